/*
 * Drives the home screen. It shows the current month's base salary, overtime pay, deductions and
 * profit, and today's list of entries, and it lets the user add or edit overtime, leave and income
 * or expense records. Each add or edit first fetches the needed dictionaries one after another
 * into paired key/value lists. It then opens a CommonUtil dialog, whose callback hands the chosen
 * widgets to overtimeSub, leaveSub or accountingSub. Those methods post to the server and, on
 * success, reload both the day list (getDataForDay) and the month totals (getDataOfMoney), which
 * onResume also loads. The day list held in operList is shared by the swipe menu, the dialogs and
 * the submit methods, which all address entries by list position.
 */
package com.pritefen.overtimeDiary.View.Home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.Interface.HomeBillInterface;
import com.pritefen.overtimeDiary.Interface.HomeInterface;
import com.pritefen.overtimeDiary.Interface.OkHttpPublicInterface;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.pritefen.overtimeDiary.Util.OkHttpUtil;
import com.pritefen.overtimeDiary.Util.ToastUtil;
import com.pritefen.overtimeDiary.View.Dialog.AlertDialogDoubleInterface;
import com.pritefen.overtimeDiary.View.Dialog.AlertDialogUtil;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;
import com.pritefen.overtimeDiary.View.Home.Adapter.HomeTodayDetailsAdapter;
import com.pritefen.overtimeDiary.View.Views.SwipeMenu.SwipeMenu;
import com.pritefen.overtimeDiary.View.Views.SwipeMenu.SwipeMenuCreator;
import com.pritefen.overtimeDiary.View.Views.SwipeMenu.SwipeMenuItem;
import com.pritefen.overtimeDiary.View.Views.SwipeMenu.SwipeMenuListView;
import com.pritefen.overtimeDiary.View.Views.WheelView;
import com.pritefen.overtimeDiary.models.bean.DayDetails;
import com.pritefen.overtimeDiary.models.bean.MoneyDetails;
import com.pritefen.overtimeDiary.models.bean.output.BaseDataObjectOutput;
import com.pritefen.overtimeDiary.models.bean.output.DayDetailsOutput;
import com.pritefen.overtimeDiary.models.bean.output.MoneyDetailsOutput;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HomeActivity extends BaseFActivity {
    /**
     * Set to this activity in initData. It is used as the Context for the adapter, dialogs, toasts
     * and requests.
     */
    private Context context;
    @Bind(R.id.tv_home_date_title)
    TextView tvDateTitle;
    @Bind(R.id.tv_home_all_money)
    TextView tvAllMoney;
    @Bind(R.id.tv_home_data_detail)
    TextView tvDataDetails;
    @Bind(R.id.tv_home_base_money)
    TextView tvBaseMoney;//基本工资
    @Bind(R.id.tv_home_add_money)
    TextView tvOverTimeMoney;//加班工资
    @Bind(R.id.tv_home_pay_money)
    TextView tvPayMoney;//扣款
    @Bind(R.id.tv_home_bottom_today)
    TextView tvToday;
    @Bind(R.id.tv_home_bottom_today_all_moeny)
    TextView tvTodayAllMoney;
    @Bind(R.id.list_home_bottom_today_details)
    SwipeMenuListView swipeListview;
    @Bind(R.id.tv_home_bottom_today_details)
    TextView tvBottomDetails;
    /**
     * Supplies the logged-in user's id, which every request in this class sends as userId.
     */
    private DyApplication dyApplication;
    private HomeTodayDetailsAdapter homeTodayDetailsAdapter;
    /**
     * Inflated once in init and handed to the cycle picker dialog each time it opens, so the same
     * wheel instance is reused across openings.
     */
    private View rootView;//wheelview 展示的布局
    private WheelView wheelView;
    /**
     * Cycle labels copied from R.array.home_date_list. They are shown by the wheel, and
     * getDataOfMoney also indexes this list with attendanceDay minus one.
     */
    private ArrayList<String> arrayList = new ArrayList<>();//周期天数
    /**
     * In each pair, the value list holds the labels the dialogs display and the key list holds the
     * codes sent to the server at the same index. The two lists of a pair are filled by one
     * getDictionary call and must keep the same length and order.
     */
    private ArrayList<String> overtimeValueArrayList = new ArrayList<>();//加班类型
    private ArrayList<String> overtimeKeyArrayList = new ArrayList<>();//加班类型
    private ArrayList<String> workTypeValueArrayList = new ArrayList<>();//加班工作类型
    private ArrayList<String> workTypeKeyArrayList = new ArrayList<>();//加班工作类型
    private ArrayList<String> leaveValueArrayList = new ArrayList<>();//请假类型
    private ArrayList<String> leaveKeyArrayList = new ArrayList<>();//请假类型
    private ArrayList<String> incomeValueArrayList = new ArrayList<>();//收入类型
    private ArrayList<String> incomeKeyArrayList = new ArrayList<>();//收入类型
    private ArrayList<String> expenditureValueArrayList = new ArrayList<>();//支出类型
    private ArrayList<String> expenditureKeyArrayList = new ArrayList<>();//支出类型
    private ArrayList<String> timeOvertimeValueArrayList = new ArrayList<>();//加班工时
    private ArrayList<String> timeOvertimeKeyArrayList = new ArrayList<>();//加班工时
    private ArrayList<String> timeLeaveValueArrayList = new ArrayList<>();//请假工时
    private ArrayList<String> timeLeaveKeyArrayList = new ArrayList<>();//请假工时
    /**
     * Index picked on the wheel, or -1 when nothing has been picked since the dialog last closed.
     * Confirm and cancel both restore -1.
     */
    private int current = -1;
    /**
     * Starts at 1 and is replaced whenever the cycle dialog is confirmed; the new value is then
     * saved through CommonUtil.setWorkCycle.
     */
    private int workCycle = 1;//周期
    /**
     * daysOfMonth and mouth are set once in init and passed to every setTvDateTitle call. mouth is
     * 1-based, so January is 1.
     */
    private int daysOfMonth;//月天数
    private int mouth;//当前月份
    /**
     * Today's date as yyyy-MM-dd, set in init. It is sent as the day query and split to build the
     * month query.
     */
    private String time;//日期
    /**
     * The last month totals received. It is null until getDataOfMoney first succeeds and is passed
     * unchanged to HomeCalendaraActivity.
     */
    private MoneyDetails moneyDetails;//当月收支合计
    /**
     * Replaced by each successful getDataForDay. Swipe-menu positions, the edit dialogs and the
     * submit methods all index into it, so it has to be the same list the adapter is showing.
     */
    private List<DayDetails.Oper> operList;//当天明细

    @Override
    protected int layoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initData() {
        // context and dyApplication are assigned first because init, listener and every later
        // request depend on them.
        context = this;
        dyApplication = (DyApplication) getApplication();
        init();
        listener();
    }

    /**
     * 初始化设置
     */
    private void init() {
        // The adapter starts empty; rows appear only once getDataForDay hands it a non-empty
        // operList.
        homeTodayDetailsAdapter = new HomeTodayDetailsAdapter(context);
        swipeListview.setAdapter(homeTodayDetailsAdapter);
        // Builds the two buttons revealed when a row is swiped, each 80dp wide, with white 14-size
        // titles.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleItem = new SwipeMenuItem(getApplicationContext());
                deleItem.setBackground(new ColorDrawable(getResources().getColor(R.color.red)));
                deleItem.setWidth(CommonUtil.dp2px(context, 80));
                deleItem.setTitle("删除");
                deleItem.setTitleSize(14);
                deleItem.setTitleColor(Color.WHITE);
                SwipeMenuItem editItem = new SwipeMenuItem(getApplicationContext());
                editItem.setBackground(new ColorDrawable(getResources().getColor(R.color.bar_gray)));
                editItem.setWidth(CommonUtil.dp2px(context, 80));
                editItem.setTitle("编辑");
                editItem.setTitleSize(14);
                editItem.setTitleColor(Color.WHITE);
                // Edit is added before delete, so in listener index 0 means edit and index 1 means
                // delete. Swapping these two lines would swap what the buttons do.
                menu.addMenuItem(editItem);
                menu.addMenuItem(deleItem);
            }
        };
        swipeListview.setMenuCreator(creator);
        // Inflated without a parent so that the wheel dialog can take this view as its content.
        rootView = LayoutInflater.from(context).inflate(R.layout.wheel_basic, null);
        wheelView = (WheelView) rootView.findViewById(R.id.basic_wheel);
        // Points a Calendar at the current year and month to read how many days the month has.
        // Date.getYear counts from 1900, hence the + 1900. Date.getMonth is 0-based like
        // Calendar.MONTH, so it is passed on directly.
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, date.getYear() + 1900);
        cal.set(Calendar.MONTH, date.getMonth());
        daysOfMonth = cal.getActualMaximum(Calendar.DATE);
        // Converts the 0-based month to the 1-based number shown on the title; for example,
        // getMonth 2 gives mouth 3.
        mouth = date.getMonth() + 1;
        // Copies the cycle labels in resource order, so index 0 is the default cycle used before
        // any choice or saved value.
        for (int i = 0; i < getResources().getStringArray(R.array.home_date_list).length; i++) {
            arrayList.add(getResources().getStringArray(R.array.home_date_list)[i]);
        }
        // Shows the first cycle label until getDataOfMoney supplies the user's saved attendance
        // day.
        CommonUtil.setTvDateTitle(tvDateTitle, arrayList.get(0), 0, mouth, daysOfMonth);
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat displayFormat = new SimpleDateFormat("MM月dd日");
        // time keeps the query format yyyy-MM-dd, while displayFormat is used only for the
        // on-screen label.
        time = dateFormat.format(now);
        // The label is month and day, two tabs, then the weekday from CommonUtil.getWeekDay with
        // its 星期 prefix shortened to 周.
        tvToday.setText(displayFormat.format(now) + "\t\t" + CommonUtil.getWeekDay(time).replace("星期", "周"));
    }

    /**
     * 监听
     */
    private void listener() {
        // index is the swipe button (0 edit, 1 delete, matching the order set in init), and
        // position is the row in operList. The menu exists only while the list is visible, which
        // requires a non-empty operList.
        swipeListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0://编辑
                        // The row's main type picks the form. Overtime and leave rows each get
                        // their own dialog, and every other type falls to the bill dialog.
                        switch (operList.get(position).getMainType()) {
                            case "加班":
                                // Lists are cleared before the fetches, so they hold only what
                                // this round of getDictionary adds. Key and value stay aligned
                                // because both lists of a pair start empty together.
                                overtimeKeyArrayList.clear();
                                overtimeValueArrayList.clear();
                                workTypeKeyArrayList.clear();
                                workTypeValueArrayList.clear();
                                timeOvertimeKeyArrayList.clear();
                                timeOvertimeValueArrayList.clear();
                                // Each fetch starts inside the previous callback, so the dialog
                                // opens only after overtime categories, work types and overtime
                                // hours are all loaded.
                                CommonUtil.getDictionary(context, 5, overtimeKeyArrayList, overtimeValueArrayList, new OkHttpPublicInterface() {
                                    @Override
                                    public void updateData(String result) {
                                        //加班类型
                                        CommonUtil.getDictionary(context, 6, workTypeKeyArrayList, workTypeValueArrayList, new OkHttpPublicInterface() {
                                            @Override
                                            public void updateData(String result) {
                                                //加班工作类型
                                                CommonUtil.getDictionary(context, 8, timeOvertimeKeyArrayList, timeOvertimeValueArrayList, new OkHttpPublicInterface() {
                                                    @Override
                                                    public void updateData(String result) {
                                                        //加班工时
                                                        CommonUtil.centerClickDialog(context, true, true, position, timeLeaveValueArrayList, timeLeaveKeyArrayList, timeOvertimeValueArrayList, timeOvertimeKeyArrayList, leaveValueArrayList, leaveKeyArrayList, overtimeValueArrayList, overtimeKeyArrayList, workTypeValueArrayList, workTypeKeyArrayList, operList, "", new HomeInterface() {
                                                            @Override
                                                            public void overtimeResult(TextView workType, TextView dayType, TextView content, TextView hours, boolean isUpdate, int position) {
                                                                overtimeSub(workType, dayType, content, hours, isUpdate, position);
                                                            }

                                                            // Left empty because the overtime form reports only
                                                            // through overtimeResult.
                                                            @Override
                                                            public void leaveResult(TextView leaveType, TextView content, TextView hours, boolean isUpdate, int position) {

                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });

                                break;
                            case "请假":
                                leaveKeyArrayList.clear();
                                leaveValueArrayList.clear();
                                timeLeaveKeyArrayList.clear();
                                timeLeaveValueArrayList.clear();
                                // Same chain for a leave row: leave types, then leave hours, then
                                // the leave form with its edit flag set.
                                CommonUtil.getDictionary(context, 4, leaveKeyArrayList, leaveValueArrayList, new OkHttpPublicInterface() {
                                    @Override
                                    public void updateData(String result) {
                                        //请假类型
                                        CommonUtil.getDictionary(context, 7, timeLeaveKeyArrayList, timeLeaveValueArrayList, new OkHttpPublicInterface() {
                                            @Override
                                            public void updateData(String result) {
                                                //请假工时

                                                CommonUtil.centerClickDialog(context, false, true, position, timeLeaveValueArrayList, timeLeaveKeyArrayList, timeOvertimeValueArrayList, timeOvertimeKeyArrayList, leaveValueArrayList, leaveKeyArrayList, overtimeValueArrayList, overtimeKeyArrayList, workTypeValueArrayList, workTypeKeyArrayList, operList, "", new HomeInterface() {
                                                    @Override
                                                    public void overtimeResult(TextView workType, TextView dayType, TextView content, TextView hours, boolean isUpdate, int position) {
                                                    }

                                                    @Override
                                                    public void leaveResult(TextView leaveType, TextView content, TextView hours, boolean isUpdate, int position) {
                                                        leaveSub(leaveType, content, hours, isUpdate, position);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });

                                break;
                            default:
                                incomeKeyArrayList.clear();
                                incomeValueArrayList.clear();
                                expenditureKeyArrayList.clear();
                                expenditureValueArrayList.clear();
                                //收入类型数据
                                CommonUtil.getDictionary(context, 2, incomeKeyArrayList, incomeValueArrayList, new OkHttpPublicInterface() {
                                    @Override
                                    public void updateData(String result) {
                                        //支出类型数据
                                        CommonUtil.getDictionary(context, 3, expenditureKeyArrayList, expenditureValueArrayList, new OkHttpPublicInterface() {
                                            @Override
                                            public void updateData(String result) {
                                                // The income flag passed to the dialog follows the
                                                // entry's main type, so any type other than 收入 opens
                                                // as an expense.
                                                if ("收入".equals(operList.get(position).getMainType())) {
                                                    CommonUtil.centerBillDialg(context, true, position, true, incomeValueArrayList, incomeKeyArrayList, expenditureValueArrayList, expenditureKeyArrayList, operList, new HomeBillInterface() {
                                                        @Override
                                                        public void billResult(TextView billType, TextView content, TextView money, boolean isIncome, ArrayList arrayList, boolean isUpdate, int position) {
                                                            accountingSub(billType, content, money, isIncome, arrayList, isUpdate, position);
                                                        }
                                                    });
                                                } else {
                                                    CommonUtil.centerBillDialg(context, true, position, false, incomeValueArrayList, incomeKeyArrayList, expenditureValueArrayList, expenditureKeyArrayList, operList, new HomeBillInterface() {
                                                        @Override
                                                        public void billResult(TextView billType, TextView content, TextView money, boolean isIncome, ArrayList arrayList, boolean isUpdate, int position) {
                                                            accountingSub(billType, content, money, isIncome, arrayList, isUpdate, position);
                                                        }
                                                    });
                                                }

                                            }
                                        });
                                    }
                                });
                                break;
                        }
                        break;
                    case 1://删除
                        // Delete needs no dictionaries and goes straight to the server request.
                        deleteDayDetails(position);
                        break;
                    default:
                        break;
                }
            }

        });
        // Row taps do nothing; an entry can be edited only through the swipe menu.
        swipeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * 删除当天某些生活明细或者工作明细
     */
    private void deleteDayDetails(int position) {
        // CommonUtil.deleteDayDetails receives operList and position to identify the entry. On a
        // true flag, both the day list and the month totals are reloaded, since removing an entry
        // changes both; otherwise the server's message is toasted.
        CommonUtil.deleteDayDetails(context, position, operList, new OkHttpPublicInterface() {
            @Override
            public void updateData(String result) {
                BaseDataObjectOutput baseDataObjectOutput = new Gson().fromJson(result, BaseDataObjectOutput.class);
                if (baseDataObjectOutput.getFlag()) {
                    getDataForDay();
                    getDataOfMoney();
                } else {
                    ToastUtil.show(context, baseDataObjectOutput.getMsg());
                }
            }
        });
    }

    /**
     * 获取当天的数据明细
     */
    private void getDataForDay() {
        // Queries the entries for the date in time. On success it replaces operList, so every
        // position-based action afterwards refers to the new list.
        CommonUtil.getDataForDay(context, time, new OkHttpPublicInterface() {
            @Override
            public void updateData(String result) {
                DayDetailsOutput dayDetailsOutput = new Gson().fromJson(result, DayDetailsOutput.class);
                if (dayDetailsOutput.getFlag()) {
                    DayDetails dayDetails = dayDetailsOutput.getData();
                    operList = dayDetails.getOperList();
                    // The day's revenue is shown as the text the server sends, with no formatting
                    // here.
                    tvTodayAllMoney.setText(dayDetails.getRevenue());
                    // An empty day hides the list and shows tvBottomDetails in its place. The
                    // adapter is given data only when there is at least one entry.
                    if (dayDetails.getOperList().size() == 0) {
                        swipeListview.setVisibility(View.GONE);
                        tvBottomDetails.setVisibility(View.VISIBLE);
                    } else {
                        swipeListview.setVisibility(View.VISIBLE);
                        tvBottomDetails.setVisibility(View.GONE);
                        homeTodayDetailsAdapter.setData(operList);
                    }
                } else {
                    ToastUtil.show(context, dayDetailsOutput.getMsg());
                }
            }
        });
    }


    /**
     * 获取当月的收入支出合计
     */
    private void getDataOfMoney() {
        // queryDate is always the first day of the month in time. The yyyy-MM-dd string is split
        // on '-' and its day part replaced, so a date ending in -15 becomes the same year and
        // month ending in -01.
        HashMap<String, Object> map = new HashMap<>();
        String[] times = time.split("-");
        map.put("userId", dyApplication.getLoginUser().getId());
        map.put("queryDate", times[0] + "-" + times[1] + "-01");
        OkHttpUtil.publicPost(context, map, false, ConstantURL.NOW_MOUTH_MONEY, new OkHttpPublicInterface() {
            @Override
            public void updateData(String result) {
                MoneyDetailsOutput moneyDetailsOutput = new Gson().fromJson(result, MoneyDetailsOutput.class);
                if (moneyDetailsOutput.getFlag()) {
                    moneyDetails = moneyDetailsOutput.getData();
                    tvBaseMoney.setText(moneyDetails.getBasicSalary());
                    tvOverTimeMoney.setText(moneyDetails.getOverwokSalary());
                    tvPayMoney.setText(moneyDetails.getPayment());
                    tvAllMoney.setText(moneyDetails.getProfit());
                    // attendanceDay is a 1-based numeric string. Minus one, it indexes arrayList,
                    // so a value of 1 selects the first cycle label. It must lie between 1 and the
                    // number of cycle labels; when it is absent, the title keeps its current
                    // cycle.
                    if (moneyDetails.getAttendanceDay() != null) {
                        CommonUtil.setTvDateTitle(tvDateTitle, arrayList.get(Integer.valueOf(moneyDetails.getAttendanceDay()) - 1), Integer.valueOf(moneyDetails.getAttendanceDay()) - 1, mouth, daysOfMonth);
                    }
                } else {
                    ToastUtil.show(context, moneyDetailsOutput.getMsg());
                }
            }
        });
    }

    /**
     * 点击周期展示周期选择框
     */
    @OnClick(R.id.tv_home_date_title)
    public void clickDateTitle() {
        // Opens the cycle picker over the cycle labels and writes the confirmed choice back into
        // tvDateTitle.
        showWheelViewDialog(arrayList, tvDateTitle);
    }

    /**
     * 展示可选周期
     */
    private void showWheelViewDialog(final ArrayList<String> arrayList, final TextView tv) {
        // The wheel is reset to the list and to its first item on every opening, matching the
        // default that confirm applies when current is still -1.
        wheelView.setWheelItemList(arrayList);
        wheelView.setCurrentItem(0);
        wheelView.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void onSelect(int index, String selectedText) {
                // Only records the index; the title and workCycle change only when the dialog is
                // confirmed.
                current = index;
            }
        });
        AlertDialogUtil.getInstance().customDialogWheel(context, rootView, "确定", "取消", new AlertDialogDoubleInterface() {
            @Override
            public void confirmClick(Object o) {
                // Confirming without scrolling leaves current at -1, so the first label and a
                // cycle of 1 are applied.
                if (current == -1) {//没有选择时以默认的第一个为准
                    CommonUtil.setTvDateTitle(tv, arrayList.get(0), 0, mouth, daysOfMonth);
                    workCycle = 1;
                } else {//选择后以选择的为准
                    CommonUtil.setTvDateTitle(tv, arrayList.get(current), current, mouth, daysOfMonth);
                    // The cycle number is the label with 日 removed, so a label reading 15日 yields
                    // 15. Labels must be a number followed by 日 for Integer.valueOf to parse them.
                    workCycle = Integer.valueOf(arrayList.get(current).replace("日", ""));
                    // Reset so the next opening starts from the default again; cancel does the
                    // same.
                    current = -1;
                }
                // The resulting cycle is saved whichever branch ran.
                CommonUtil.setWorkCycle(context, workCycle);
            }

            @Override
            public void cancelClick(Object o) {
                current = -1;

            }
        });
    }

    /**
     * 点击加班出现加班dialog
     */
    @OnClick(R.id.tv_home_center_overtime)
    public void clickOvertime() {
        // New overtime entry. It runs the same three-step dictionary chain as the edit path, but
        // opens the dialog with the edit flag false and position 0.
        overtimeKeyArrayList.clear();
        overtimeValueArrayList.clear();
        workTypeKeyArrayList.clear();
        workTypeValueArrayList.clear();
        timeOvertimeKeyArrayList.clear();
        timeOvertimeValueArrayList.clear();
        CommonUtil.getDictionary(context, 5, overtimeKeyArrayList, overtimeValueArrayList, new OkHttpPublicInterface() {
            @Override
            public void updateData(String result) {
                //加班类型
                CommonUtil.getDictionary(context, 6, workTypeKeyArrayList, workTypeValueArrayList, new OkHttpPublicInterface() {
                    @Override
                    public void updateData(String result) {
                        //加班工作类型
                        CommonUtil.getDictionary(context, 8, timeOvertimeKeyArrayList, timeOvertimeValueArrayList, new OkHttpPublicInterface() {
                            @Override
                            public void updateData(String result) {
                                //加班工时
                                CommonUtil.centerClickDialog(context, true, false, 0, timeLeaveValueArrayList, timeLeaveKeyArrayList, timeOvertimeValueArrayList, timeOvertimeKeyArrayList, leaveValueArrayList, leaveKeyArrayList, overtimeValueArrayList, overtimeKeyArrayList, workTypeValueArrayList, workTypeKeyArrayList, operList, "", new HomeInterface() {
                                    @Override
                                    public void overtimeResult(TextView workType, TextView dayType, TextView content, TextView hours, boolean isUpdate, int position) {
                                        overtimeSub(workType, dayType, content, hours, isUpdate, position);
                                    }

                                    @Override
                                    public void leaveResult(TextView leaveType, TextView content, TextView hours, boolean isUpdate, int position) {
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 加班提交
     */
    private void overtimeSub(TextView workType, TextView dayType, TextView content, TextView hours, boolean isUpdate, int position) {
        // The dialog is expected to leave an Integer index in each TextView's tag, which selects
        // the code to send from the matching key list. For example, a tag of 2 on workType sends
        // workTypeKeyArrayList.get(2).
        HashMap<String, Object> map = new HashMap<>();
        // Only an edit sends id, taken from the entry at position in operList; a new entry is
        // posted without it.
        if (isUpdate) {
            map.put("id", operList.get(position).getDataId());
        }
        map.put("userId", dyApplication.getLoginUser().getId());
        map.put("type", workTypeKeyArrayList.get((Integer) workType.getTag()));
        map.put("category", overtimeKeyArrayList.get((Integer) dayType.getTag()));
        map.put("content", content.getText().toString());
        map.put("hours", timeOvertimeKeyArrayList.get((Integer) hours.getTag()));
        // On success, both the day list and the month totals are reloaded, since a new or changed
        // entry alters both. A false flag shows the server's message instead.
        OkHttpUtil.publicPost(context, map, true, ConstantURL.RECORD_OVERTIME, new OkHttpPublicInterface() {
            @Override
            public void updateData(String result) {
                BaseDataObjectOutput baseDataObjectOutput = new Gson().fromJson(result, BaseDataObjectOutput.class);
                if (baseDataObjectOutput.getFlag()) {
                    getDataForDay();
                    getDataOfMoney();
                } else {
                    ToastUtil.show(context, baseDataObjectOutput.getMsg());
                }
            }
        });
    }

    /**
     * 增加或者修改请假信息
     */
    private void leaveSub(TextView leaveType, TextView content, TextView hours, boolean isUpdate, int position) {
        // Same shape as overtimeSub but without a category: the leave type and hours codes come
        // from the leave key lists, through the tags set by the dialog.
        HashMap<String, Object> map = new HashMap<>();
        if (isUpdate) {
            map.put("id", operList.get(position).getDataId());
        }
        map.put("userId", dyApplication.getLoginUser().getId());
        map.put("type", leaveKeyArrayList.get((Integer) leaveType.getTag()));
        map.put("content", content.getText().toString());
        map.put("hours", timeLeaveKeyArrayList.get((Integer) hours.getTag()));
        OkHttpUtil.publicPost(context, map, true, ConstantURL.RECORD_LEAVE, new OkHttpPublicInterface() {
            @Override
            public void updateData(String result) {
                BaseDataObjectOutput baseDataObjectOutput = new Gson().fromJson(result, BaseDataObjectOutput.class);
                if (baseDataObjectOutput.getFlag()) {
                    getDataForDay();
                    getDataOfMoney();
                } else {
                    ToastUtil.show(context, baseDataObjectOutput.getMsg());
                }
            }
        });
    }

    /**
     * 点击假期出现假期dialog
     */
    @OnClick(R.id.tv_home_center_leave)
    public void clickLeave() {

        // Fetches leave types, then leave hours, and only then opens the leave form for a new
        // entry, with the edit flag false and position 0.
        leaveKeyArrayList.clear();
        leaveValueArrayList.clear();
        timeLeaveKeyArrayList.clear();
        timeLeaveValueArrayList.clear();
        CommonUtil.getDictionary(context, 4, leaveKeyArrayList, leaveValueArrayList, new OkHttpPublicInterface() {
            @Override
            public void updateData(String result) {
                //请假类型
                CommonUtil.getDictionary(context, 7, timeLeaveKeyArrayList, timeLeaveValueArrayList, new OkHttpPublicInterface() {
                    @Override
                    public void updateData(String result) {
                        //请假工时

                        CommonUtil.centerClickDialog(context, false, false, 0, timeLeaveValueArrayList, timeLeaveKeyArrayList, timeOvertimeValueArrayList, timeOvertimeKeyArrayList, leaveValueArrayList, leaveKeyArrayList, overtimeValueArrayList, overtimeKeyArrayList, workTypeValueArrayList, workTypeKeyArrayList, operList, "", new HomeInterface() {
                            @Override
                            public void overtimeResult(TextView workType, TextView dayType, TextView content, TextView hours, boolean isUpdate, int position) {
                            }

                            @Override
                            public void leaveResult(TextView leaveType, TextView content, TextView hours, boolean isUpdate, int position) {
                                leaveSub(leaveType, content, hours, isUpdate, position);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 点击记账出现记账dialog
     */
    @OnClick(R.id.tv_home_center_bill)
    public void clickBill() {
        // Both type lists are fetched before the bill dialog opens. It opens in income mode and
        // not as an edit.
        incomeKeyArrayList.clear();
        incomeValueArrayList.clear();
        expenditureKeyArrayList.clear();
        expenditureValueArrayList.clear();
        //收入类型数据
        CommonUtil.getDictionary(context, 2, incomeKeyArrayList, incomeValueArrayList, new OkHttpPublicInterface() {
            @Override
            public void updateData(String result) {
                //支出类型数据
                CommonUtil.getDictionary(context, 3, expenditureKeyArrayList, expenditureValueArrayList, new OkHttpPublicInterface() {
                    @Override
                    public void updateData(String result) {
                        CommonUtil.centerBillDialg(context, false, 0, true, incomeValueArrayList, incomeKeyArrayList, expenditureValueArrayList, expenditureKeyArrayList, operList, new HomeBillInterface() {
                            @Override
                            public void billResult(TextView billType, TextView content, TextView money, boolean isIncome, ArrayList arrayList, boolean isUpdate, int position) {
                                accountingSub(billType, content, money, isIncome, arrayList, isUpdate, position);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 点击查看所有收支情况
     */
    @OnClick(R.id.tv_home_data_detail)
    public void clickDataDetail() {
        // Passes the latest month totals, which are null if getDataOfMoney has not yet succeeded.
        Intent intent = new Intent(context, HomeCalendaraActivity.class);
        intent.putExtra("moneyDetails", moneyDetails);
        startActivity(intent);
    }

    /**
     * 增加或修改收入或者支出信息
     */
    private void accountingSub(TextView tvBillType, TextView etRemark, TextView etBillTypeMoney, boolean isIncome, ArrayList arrayList, boolean isUpdate, int position) {
        // The isIncome flag returned by the dialog picks the endpoint, with expenditure as the
        // default.
        String url = ConstantURL.RECORD_EXPENDITURE;
        if (isIncome) {
            url = ConstantURL.RECORD_INCOME;
        }
        HashMap<String, Object> map = new HashMap<>();
        if (isUpdate) {
            map.put("id", operList.get(position).getDataId());
        }
        map.put("userId", dyApplication.getLoginUser().getId());
        // The arrayList parameter hides the cycle-label field of the same name. It is the key list
        // the dialog returned for the chosen mode, indexed by the tag on tvBillType.
        map.put("type", arrayList.get((Integer) tvBillType.getTag()));
        // amount and content are sent as the raw text of the fields; nothing here parses or checks
        // them.
        map.put("amount", etBillTypeMoney.getText().toString());
        map.put("content", etRemark.getText().toString());
        OkHttpUtil.publicPost(context, map, true, url, new OkHttpPublicInterface() {
            @Override
            public void updateData(String result) {
                BaseDataObjectOutput baseDataObjectOutput = new Gson().fromJson(result, BaseDataObjectOutput.class);
                if (baseDataObjectOutput.getFlag()) {
                    getDataForDay();
                    getDataOfMoney();
                } else {
                    ToastUtil.show(context, baseDataObjectOutput.getMsg());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the month totals and the day list each time the activity returns to the
        // foreground, so both are loaded again after any other screen has been on top.
        getDataOfMoney();
        getDataForDay();
    }
}
