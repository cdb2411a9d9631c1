/*
 * Shows one day's overtime hours, income, spending and record list, and lets each record be edited
 * or deleted by swiping it. initTime picks the day (today when given an empty string), stores it
 * in time and fills the date header. getDataForDay then fetches that day from the server, stores
 * operList and refreshes the totals and the list. The swipe menu's edit button loads the needed
 * dictionary lists in a chain of requests and then opens a dialog whose result goes to
 * overtimeSub, leaveSub or accountingSub, while delete goes to deleteDayDetails. Every successful
 * save or delete calls getDataForDay again, which in turn asks the hosting HomeCalendaraActivity
 * to reload its own data.
 */
package com.pritefen.overtimeDiary.View.Home.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.Interface.HomeBillInterface;
import com.pritefen.overtimeDiary.Interface.HomeInterface;
import com.pritefen.overtimeDiary.Interface.OkHttpPublicInterface;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.pritefen.overtimeDiary.Util.OkHttpUtil;
import com.pritefen.overtimeDiary.Util.ToastUtil;
import com.pritefen.overtimeDiary.View.Frame.BaseFragment;
import com.pritefen.overtimeDiary.View.Home.Adapter.CalenderDayPageDetailsAdapter;
import com.pritefen.overtimeDiary.View.Home.HomeCalendaraActivity;
import com.pritefen.overtimeDiary.View.Views.SwipeMenu.SwipeMenu;
import com.pritefen.overtimeDiary.View.Views.SwipeMenu.SwipeMenuCreator;
import com.pritefen.overtimeDiary.View.Views.SwipeMenu.SwipeMenuItem;
import com.pritefen.overtimeDiary.View.Views.SwipeMenu.SwipeMenuListView;
import com.pritefen.overtimeDiary.models.bean.DayDetails;
import com.pritefen.overtimeDiary.models.bean.output.BaseDataObjectOutput;
import com.pritefen.overtimeDiary.models.bean.output.DayDetailsOutput;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ContentFragment extends BaseFragment {


    @Bind(R.id.tv_day_page_overtime)//加班时长
            TextView tvOvertime;
    @Bind(R.id.tv_day_page_pay_money)//当日支出
            TextView tvPayMoney;
    @Bind(R.id.tv_day_page_income)//当日收入
            TextView tvIncome;
    @Bind(R.id.tv_day_page_date)//日期（日）
            TextView tvDate;
    @Bind(R.id.tv_day_page_date_week)//日期（星期）
            TextView tvWeek;
    @Bind(R.id.img_day_page_date_type)//日期类型
            ImageView imgToday;
    @Bind(R.id.list_day_page)
    SwipeMenuListView listDayDetail;//当日记录
    @Bind(R.id.tv_home_bottom_day_page_details)//没有加班等信息
            TextView tvBottomDetails;
    private Context context;
    private DyApplication dyApplication;
    /**
     * The selected day as a yyyy-MM-dd string. initTime sets it and getDataForDay reads it, so
     * initTime must run before any fetch.
     */
    private String time;
    /**
     * Records of the shown day, replaced on each successful fetch. Edit and delete look records up
     * here by the row position the swipe menu reports.
     */
    private List<DayDetails.Oper> operList;//接口返回数据
    private CalenderDayPageDetailsAdapter calenderDayPageDetailsAdapter;
    /**
     * Each key/value pair of lists is filled by CommonUtil.getDictionary just before an edit
     * dialog opens. The submit methods read an Integer index from a TextView's tag and send the
     * key-list entry at that index.
     */
    private ArrayList<String> overtimeValueArrayList = new ArrayList<>();//加班类型
    private ArrayList<String> overtimeKeyArrayList = new ArrayList<>();//加班类型
    private ArrayList<String> workTypeValueArrayList = new ArrayList<>();//工种
    private ArrayList<String> workTypeKeyArrayList = new ArrayList<>();//工种
    private ArrayList<String> leaveValueArrayList = new ArrayList<>();//请假类型
    private ArrayList<String> leaveKeyArrayList = new ArrayList<>();//请假类型
    private ArrayList<String> incomeValueArrayList = new ArrayList<>();//收入分类
    private ArrayList<String> incomeKeyArrayList = new ArrayList<>();//收入分类
    private ArrayList<String> expenditureValueArrayList = new ArrayList<>();//支出分类
    private ArrayList<String> expenditureKeyArrayList = new ArrayList<>();//支出分类
    private ArrayList<String> timeOvertimeValueArrayList = new ArrayList<>();//加班时长
    private ArrayList<String> timeOvertimeKeyArrayList = new ArrayList<>();//加班时长
    private ArrayList<String> timeLeaveValueArrayList = new ArrayList<>();//请假时长
    private ArrayList<String> timeLeaveKeyArrayList = new ArrayList<>();//请假时长

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_content, null);
        ButterKnife.bind(this, view);
        // This base context is used for toasts, the adapter and the swipe menu's resources.
        context = mActivity.getBaseContext();
        dyApplication = (DyApplication) mActivity.getApplication();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound view fields, which is why the asynchronous fetch callback checks
        // getView() before touching them.
        ButterKnife.unbind(this);
    }

    @Override
    public void initDate() {
        // An empty string selects today and starts the first fetch for it.
        initTime("");
        calenderDayPageDetailsAdapter = new CalenderDayPageDetailsAdapter(context);
        // Enabling the list keeps it accepting touches, so swipes and menu clicks reach it.
        listDayDetail.setAdapter(calenderDayPageDetailsAdapter);
        listDayDetail.setEnabled(true);
        // Builds the same swipe menu for every row: a grey edit button and a red delete button.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                deleteItem.setBackground(new ColorDrawable(context.getResources()
                        .getColor(R.color.red)));
                // The width is given in dp and converted with CommonUtil.dp2px, so the buttons
                // keep their size across screen densities.
                deleteItem.setWidth(CommonUtil.dp2px(context, 80));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);

                SwipeMenuItem editItem = new SwipeMenuItem(
                        context); // 创建各菜单
                editItem.setBackground(new ColorDrawable(context.getResources()
                        .getColor(R.color.bar_gray)));
                editItem.setWidth(CommonUtil.dp2px(context, 80));
                editItem.setTitle("编辑");
                editItem.setTitleSize(14);
                editItem.setTitleColor(Color.WHITE);
                // Edit is added before delete, so in listener() the menu index is 0 for edit and 1
                // for delete. Swapping these addMenuItem calls would swap those actions.
                menu.addMenuItem(editItem);
                menu.addMenuItem(deleteItem);
            }
        };
        listDayDetail.setMenuCreator(creator);
        // Registers the edit and delete handler, which reads operList as filled by the fetch
        // started above.
        listener();
    }

    //初始化时间相关数据
    public void initTime(String time) {
        // The shown day comes from time when it is non-empty, and from today otherwise. Either
        // way, timeToday ends up holding only the day part, which is what tvDate displays and what
        // the today check compares.
        Date nowTime = new Date(); //得到当前日期
        SimpleDateFormat nowTimeFormat = new SimpleDateFormat("yyyy-MM-dd");//当前时间格式
        SimpleDateFormat nowTimeDayFormat = new SimpleDateFormat("dd");//当前几号的时间格式
        SimpleDateFormat nowTimeMouthFormat = new SimpleDateFormat("MM");//当前几月的时间格式
        SimpleDateFormat nowTimeYearFormat = new SimpleDateFormat("yyyy");//当前年份的时间格式
        String timeToday = nowTimeDayFormat.format(nowTime);//当前几号,用于比较
        String selectedDate;//选择的日期
        if (TextUtils.isEmpty(time)) {
            selectedDate = nowTimeFormat.format(nowTime);
        } else {
            // In this chained assignment, selectedDate keeps the full string while timeToday is
            // narrowed to its third dash-separated part. For example, an input shaped Y-M-D with
            // day part 07 shows 07. The input must have at least three parts, or the index throws.
            selectedDate = timeToday = time;
            String timeData[] = timeToday.split("-");
            timeToday = timeData[2];
        }
        // Stored before the fetch, because getDataForDay reads this field rather than taking a
        // parameter.
        this.time = selectedDate;
        getDataForDay();
        tvDate.setText(timeToday);
        tvWeek.setText(CommonUtil.getWeekDay(selectedDate));
        String nowDay = nowTimeDayFormat.format(nowTime);//和当前几号比较,用于比较
        String nowMouth = nowTimeMouthFormat.format(nowTime);//当前月份,用于比较
        String nowYear = nowTimeYearFormat.format(nowTime);//当前年份,用于比较
        // Month and year are taken from the stored string by position, so time must be in
        // year-month-day order, as the yyyy-MM-dd format produces.
        String todayMouth = this.time.split("-")[1];//本日月份
        String todayYear = this.time.split("-")[0];//本日年份
        // All three parts are compared as strings, so the marker shows only when the selected day
        // is exactly today. With an empty input, every part comes from the same Date and the
        // marker is shown.
        if (timeToday.equals(nowDay) && todayMouth.equals(nowMouth) && todayYear.equals(nowYear)) {
            imgToday.setVisibility(View.VISIBLE);
        } else {
            imgToday.setVisibility(View.GONE);
        }
    }

    //删除当日记录
    private void deleteDayDetails(final int position) {
        // CommonUtil receives the position and operList to identify the record. On a true flag the
        // day is fetched again so the totals and list reflect the removal; otherwise the server's
        // message is toasted.
        CommonUtil.deleteDayDetails(mActivity, position, operList, new OkHttpPublicInterface() {
            @Override
            public void updateData(String json) {
                Gson gson = new Gson();
                BaseDataObjectOutput baseDataObjectOutput = gson.fromJson(json, BaseDataObjectOutput.class);
                if (baseDataObjectOutput.getFlag()) {
                    getDataForDay();
                } else {
                    ToastUtil.show(context, baseDataObjectOutput.getMsg());
                }
            }
        });

    }


    //加班相关提交或修改
    private void overtimeSub(TextView tvWorkType, TextView tvDayType, TextView tvRemark, TextView tvOvertime, boolean isUpdata, int position) {
        // The id is added only for updates and is taken from operList at position, so position
        // must be valid for the current list.
        HashMap<String, Object> parameHashMap = new HashMap<>();
        if (isUpdata) {
            parameHashMap.put("id", operList.get(position).getDataId());
        }
        parameHashMap.put("userId", dyApplication.getLoginUser().getId());
        // Each tag must hold an Integer index into the matching key list. A missing tag unboxes
        // null and throws, and an index past the end of the list throws as well.
        parameHashMap.put("type", workTypeKeyArrayList.get((Integer) tvWorkType.getTag()));
        parameHashMap.put("category", overtimeKeyArrayList.get((Integer) tvDayType.getTag()));
        parameHashMap.put("content", tvRemark.getText().toString());
        parameHashMap.put("hours", timeOvertimeKeyArrayList.get((Integer) tvOvertime.getTag()));
        // The response is parsed as BaseDataObjectOutput. A true flag triggers a full refetch of
        // the day instead of a local update; a false flag shows the server's message.
        OkHttpUtil.publicPost(mActivity, parameHashMap, true, ConstantURL.RECORD_OVERTIME, new OkHttpPublicInterface() {
            @Override
            public void updateData(String json) {
                Gson gson = new Gson();
                BaseDataObjectOutput baseDataObjectOutput = gson.fromJson(json, BaseDataObjectOutput.class);
                if (baseDataObjectOutput.getFlag()) {
                    getDataForDay();
                } else {
                    ToastUtil.show(context, baseDataObjectOutput.getMsg());
                }
            }
        });
    }

    //请假相关提交或修改
    private void leaveSub(TextView tvLeaveType, TextView tvRemark, TextView tvHours, boolean isUpdata, int position) {
        // This follows the same pattern as overtimeSub. tvLeaveType indexes leaveKeyArrayList and
        // tvHours indexes timeLeaveKeyArrayList.
        HashMap<String, Object> parameHashMap = new HashMap<>();
        if (isUpdata) {
            parameHashMap.put("id", operList.get(position).getDataId());
        }
        parameHashMap.put("userId", dyApplication.getLoginUser().getId());
        parameHashMap.put("type", leaveKeyArrayList.get((Integer) tvLeaveType.getTag()));
        parameHashMap.put("content", tvRemark.getText().toString());
        parameHashMap.put("hours", timeLeaveKeyArrayList.get((Integer) tvHours.getTag()));
        // Posts to the leave endpoint. Unlike the overtime submit, no category field is sent.
        OkHttpUtil.publicPost(mActivity, parameHashMap, true, ConstantURL.RECORD_LEAVE, new OkHttpPublicInterface() {
            @Override
            public void updateData(String json) {
                Gson gson = new Gson();
                BaseDataObjectOutput baseDataObjectOutput = gson.fromJson(json, BaseDataObjectOutput.class);
                if (baseDataObjectOutput.getFlag()) {
                    getDataForDay();
                } else {
                    ToastUtil.show(context, baseDataObjectOutput.getMsg());
                }
            }
        });
    }

    /**
     * 记账相关提交或修改
     *
     * @param tvBillType       账目分类
     * @param etRemark         账目备注
     * @param etBillTypeMoney  账目金额
     * @param isIncome         是否是收入
     * @param arrayList        分类列表
     * @param isUpdate         是否是更新
     * @param position         更新的下标
     */
    private void accountingSub(TextView tvBillType, TextView etRemark, TextView etBillTypeMoney, boolean isIncome, ArrayList arrayList, boolean isUpdate, int position) {
        // The endpoint defaults to expenditure and switches to income only when isIncome is true.
        String urlString = ConstantURL.RECORD_EXPENDITURE;
        if (isIncome) {
            urlString = ConstantURL.RECORD_INCOME;
        }
        HashMap<String, Object> parameHashMap = new HashMap<>();
        if (isUpdate) {
            parameHashMap.put("id", operList.get(position).getDataId());
        }
        parameHashMap.put("userId", dyApplication.getLoginUser().getId());
        // Unlike the other submits, the key list comes from the caller, so the tag index must
        // refer to whichever of the income or expenditure key lists the dialog passed back.
        parameHashMap.put("type", arrayList.get((Integer) tvBillType.getTag()));
        // The amount is sent as the raw text of the field, with no parsing here.
        parameHashMap.put("amount", etBillTypeMoney.getText().toString());
        parameHashMap.put("content", etRemark.getText().toString());
        OkHttpUtil.publicPost(mActivity, parameHashMap, true, urlString, new OkHttpPublicInterface() {
            @Override
            public void updateData(String json) {
                Gson gson = new Gson();
                BaseDataObjectOutput baseDataObjectOutput = gson.fromJson(json, BaseDataObjectOutput.class);
                if (baseDataObjectOutput.getFlag()) {
                    getDataForDay();
                } else {
                    ToastUtil.show(context, baseDataObjectOutput.getMsg());
                }
            }
        });
    }

    //获取历史某一天数据
    private void getDataForDay() {
        // Fetches the day stored in time. The callback may run after the view is gone, hence the
        // getView() guard before any view field is touched.
        CommonUtil.getDataForDay(mActivity, time, new OkHttpPublicInterface() {
            @Override
            public void updateData(String json) {
                if (getView() == null) {//页面已销毁时不再更新
                    return;
                }
                Gson gson = new Gson();
                DayDetailsOutput dayDetailsOutput = gson.fromJson(json, DayDetailsOutput.class);
                if (dayDetailsOutput.getFlag()) {
                    DayDetails dayDetails = dayDetailsOutput.getData();
                    // operList is replaced before the list is drawn, so edit and delete positions
                    // refer to the new data.
                    operList = dayDetails.getOperList();
                    // The totals are shown by appending unit suffixes to whatever the server
                    // returned: hours for overtime and yuan for money.
                    tvOvertime.setText(dayDetails.getOverworkHours() + "小时");
                    tvIncome.setText(dayDetails.getRevenue() + "元");
                    tvPayMoney.setText(dayDetails.getPayment() + "元");
                    // An empty record list hides the list and shows the placeholder text instead.
                    // The adapter is only given data when there is something to show.
                    if (dayDetails.getOperList().size() == 0) {
                        listDayDetail.setVisibility(View.GONE);
                        tvBottomDetails.setVisibility(View.VISIBLE);
                    } else {
                        listDayDetail.setVisibility(View.VISIBLE);
                        tvBottomDetails.setVisibility(View.GONE);
                        calenderDayPageDetailsAdapter.setData(operList);
                    }
                    // Lets the calendar activity refresh after each successful load. The cast
                    // throws unless this fragment is hosted by HomeCalendaraActivity.
                    HomeCalendaraActivity homeCalendaraActivity = (HomeCalendaraActivity) getActivity();
                    homeCalendaraActivity.getData();
                } else {
                    ToastUtil.show(context, dayDetailsOutput.getMsg());
                }
            }
        });
    }

    //ListView 每项相关监听事件
    public void listener() {
        // index is the menu button's position from the creator in initDate (0 for edit, 1 for
        // delete), and position is the row, which is used directly against operList.
        listDayDetail.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        ToastUtil.show(context, "点击编辑");
                        // mainType is read once and captured for the chain of callbacks below.
                        final String mainType = operList.get(position).getMainType();
                        // Records are routed by their main-type string: overtime and leave each
                        // have their own branch, and every other type is handled as a bill.
                        switch (mainType) {
                            case "加班":
                                // The lists are cleared before refetching, so each edit starts
                                // from empty lists that the dictionary requests then fill.
                                overtimeKeyArrayList.clear();
                                overtimeValueArrayList.clear();
                                workTypeKeyArrayList.clear();
                                workTypeValueArrayList.clear();
                                timeOvertimeKeyArrayList.clear();
                                timeOvertimeValueArrayList.clear();
                                // The requests run one after another, each started from the
                                // previous callback, so the dialog opens only after the callbacks
                                // for dictionaries 5, 6 and 8 have all run. The json argument is
                                // not read; only the filled lists matter.
                                CommonUtil.getDictionary(mActivity, 5, overtimeKeyArrayList, overtimeValueArrayList, new OkHttpPublicInterface() {
                                    @Override
                                    public void updateData(String json) {
                                        CommonUtil.getDictionary(mActivity, 6, workTypeKeyArrayList, workTypeValueArrayList, new OkHttpPublicInterface() {
                                            @Override
                                            public void updateData(String json) {
                                                CommonUtil.getDictionary(mActivity, 8, timeOvertimeKeyArrayList, timeOvertimeValueArrayList, new OkHttpPublicInterface() {
                                                    @Override
                                                    public void updateData(String json) {
                                                        // The dialog gets every list pair, including the
                                                        // leave lists, which this branch does not reload.
                                                        // Only its overtime result is submitted, through
                                                        // overtimeSub.
                                                        CommonUtil.centerClickDialog(mActivity, true, true, position, timeLeaveValueArrayList, timeLeaveKeyArrayList, timeOvertimeValueArrayList, timeOvertimeKeyArrayList, leaveValueArrayList, leaveKeyArrayList, overtimeValueArrayList, overtimeKeyArrayList, workTypeValueArrayList, workTypeKeyArrayList, operList, "", new HomeInterface() {
                                                            @Override
                                                            public void overtimeResult(TextView workType, TextView dayType, TextView content, TextView hours, boolean isUpdata, int position) {
                                                                overtimeSub(workType, dayType, content, hours, isUpdata, position);
                                                            }

                                                            @Override
                                                            public void leaveResult(TextView leaveType, TextView content, TextView hours, boolean isUpdata, int position) {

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
                                // Leave records use the same chain with dictionaries 4 and 7. The
                                // dialog opens with false as its first flag, and only leaveResult
                                // submits.
                                CommonUtil.getDictionary(mActivity, 4, leaveKeyArrayList, leaveValueArrayList, new OkHttpPublicInterface() {
                                    @Override
                                    public void updateData(String json) {
                                        CommonUtil.getDictionary(mActivity, 7, timeLeaveKeyArrayList, timeLeaveValueArrayList, new OkHttpPublicInterface() {
                                            @Override
                                            public void updateData(String json) {
                                                CommonUtil.centerClickDialog(mActivity, false, true, position, timeLeaveValueArrayList, timeLeaveKeyArrayList, timeOvertimeValueArrayList, timeOvertimeKeyArrayList, leaveValueArrayList, leaveKeyArrayList, overtimeValueArrayList, overtimeKeyArrayList, workTypeValueArrayList, workTypeKeyArrayList, operList, "", new HomeInterface() {
                                                    @Override
                                                    public void overtimeResult(TextView workType, TextView dayType, TextView content, TextView hours, boolean isUpdata, int position) {

                                                    }

                                                    @Override
                                                    public void leaveResult(TextView leaveType, TextView content, TextView hours, boolean isUpdata, int position) {
                                                        leaveSub(leaveType, content, hours, isUpdata, position);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                                break;
                            default:
                                // Both the income and expenditure lists are loaded whatever the
                                // record's type, so the bill dialog receives both sets.
                                incomeKeyArrayList.clear();
                                incomeValueArrayList.clear();
                                expenditureKeyArrayList.clear();
                                expenditureValueArrayList.clear();
                                // Dictionaries 2 and then 3 are requested in sequence, and the
                                // bill dialog waits for both.
                                CommonUtil.getDictionary(mActivity, 2, incomeKeyArrayList, incomeValueArrayList, new OkHttpPublicInterface() {
                                    @Override
                                    public void updateData(String json) {
                                        CommonUtil.getDictionary(mActivity, 3, expenditureKeyArrayList, expenditureValueArrayList, new OkHttpPublicInterface() {
                                            @Override
                                            public void updateData(String json) {
                                                // The fourth argument is true only for records whose
                                                // main type is income. Otherwise both calls pass the
                                                // same arguments and hand the result to
                                                // accountingSub.
                                                if ("收入".equals(operList.get(position).getMainType())) {
                                                    CommonUtil.centerBillDialg(mActivity, true, position, true, incomeValueArrayList, incomeKeyArrayList, expenditureValueArrayList, expenditureKeyArrayList, operList, new HomeBillInterface() {
                                                        @Override
                                                        public void billResult(TextView tvBillType, TextView etRemark, TextView etBillTypeMoney, boolean isIncome, ArrayList arrayList, boolean isUpdate, int position) {
                                                            accountingSub(tvBillType, etRemark, etBillTypeMoney, isIncome, arrayList, isUpdate, position);
                                                        }
                                                    });
                                                } else {
                                                    CommonUtil.centerBillDialg(mActivity, true, position, false, incomeValueArrayList, incomeKeyArrayList, expenditureValueArrayList, expenditureKeyArrayList, operList, new HomeBillInterface() {
                                                        @Override
                                                        public void billResult(TextView tvBillType, TextView etRemark, TextView etBillTypeMoney, boolean isIncome, ArrayList arrayList, boolean isUpdate, int position) {
                                                            accountingSub(tvBillType, etRemark, etBillTypeMoney, isIncome, arrayList, isUpdate, position);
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
                    case 1:
                        // Delete runs straight from the swipe, with no confirmation step in this
                        // method.
                        ToastUtil.show(context, "点击删除");
                        deleteDayDetails(position);
                        break;
                }

            }
        });
    }

}
