/*
 * Shows a month calendar of work records with salary totals, and lets the user change month and
 * record overtime for several dates at once. initData reads the MoneyDetails extra, init sets the
 * title and queryDate to the current month, places ContentFragment and fills the salary texts, and
 * getData then posts the user id and queryDate and hands the returned month details to the
 * calendar. Picking a month in the wheel dialog rebuilds the calendar and reloads it. Batch mode
 * first lets the user select dates, then loads three dictionaries in turn and opens an input
 * dialog whose result is submitted. After the submission the month is reloaded. queryDate, mouth
 * and current are shared between these steps.
 */
package com.pritefen.overtimeDiary.View.Home;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.Interface.CalenderViewInterface;
import com.pritefen.overtimeDiary.Interface.HomeInterface;
import com.pritefen.overtimeDiary.Interface.OkHttpPublicInterface;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.pritefen.overtimeDiary.Util.OkHttpUtil;
import com.pritefen.overtimeDiary.Util.ToastUtil;
import com.pritefen.overtimeDiary.View.Dialog.AlertDialogDoubleInterface;
import com.pritefen.overtimeDiary.View.Dialog.AlertDialogUtil;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;
import com.pritefen.overtimeDiary.View.Home.Fragment.ContentFragment;
import com.pritefen.overtimeDiary.View.Views.CalenderView;
import com.pritefen.overtimeDiary.View.Views.WheelView;
import com.pritefen.overtimeDiary.models.bean.DayDetails;
import com.pritefen.overtimeDiary.models.bean.MoneyDetails;
import com.pritefen.overtimeDiary.models.bean.MouthDetails;
import com.pritefen.overtimeDiary.models.bean.output.BaseDataObjectOutput;
import com.pritefen.overtimeDiary.models.bean.output.MouthDetailsOutput;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HomeCalendaraActivity extends BaseFActivity {

    @Bind(R.id.cal_home)
    CalenderView calenderView;
    @Bind(R.id.tv_home_cal_right_title_next)
    TextView tvRightTitleNext;
    @Bind(R.id.tv_home_cal_right_title)
    TextView tvRightTitle;
    @Bind(R.id.tv_home_cal_overtime_salary)
    TextView tvCalOvertimeSalary;
    @Bind(R.id.tv_home_cal_mouth_all_salary)
    TextView tvCalMouthAllSalary;
    @Bind(R.id.tv_home_cal_pay_salary)
    TextView tvCalPaySalary;
    @Bind(R.id.tv_home_cal_date_title)
    TextView tvDateTitle;

    private Context context;
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * A value of -1 means no wheel item has been scrolled to since the last dialog was closed.
     */
    private int current = -1;//当前点击的条目
    private WheelView wheelView;
    private View rootView;
    /**
     * This is the month number passed to calenderView.init. It starts at 0 for the first build and
     * is set from the picker afterwards.
     */
    private int mouth = 0;
    /**
     * This is the first day of the shown month, year-month-01, and is sent with every month query.
     */
    private String queryDate = "";
    private String year = "";//当前标题中年份
    /**
     * Date.getMonth is zero-based, so this value indexes arrayList directly.
     */
    private int mouthForTitle;//当前标题中月份
    private DyApplication dyApplication;
    private List<MouthDetails> mouthDetailsList;
    private MoneyDetails moneyDetails;
    private ContentFragment fragment;

    private List<DayDetails.Oper> operList;
    //-----------字典数据--------------------
    private ArrayList<String> overtimeValueArrayList = new ArrayList<>();//加班类型名称
    /**
     * Each key list is paired index by index with its value list; the dialog marks a chosen item
     * by storing its index as the tag of a TextView.
     */
    private ArrayList<String> overtimeKeyArrayList = new ArrayList<>();//加班类型ID
    private ArrayList<String> workTypeValueArrayList = new ArrayList<>();//工种名称
    private ArrayList<String> workTypeKeyArrayList = new ArrayList<>();//工种ID
    private ArrayList<String> leaveValueArrayList = new ArrayList<>();//请假类型名称
    private ArrayList<String> leaveKeyArrayList = new ArrayList<>();//请假类型ID
    private ArrayList<String> timeOvertimeValueArrayList = new ArrayList<>();//加班时间
    private ArrayList<String> timeOvertimeKeyArrayList = new ArrayList<>();//加班时间KEy
    private ArrayList<String> timeLeaveValueArrayList = new ArrayList<>();//请假时间
    private ArrayList<String> timeLeaveKeyArrayList = new ArrayList<>();//请假时间Key


    @Override
    protected int layoutId() {
        return R.layout.home_calendar;
    }

    @Override
    protected void initData() {
        context = this;
        dyApplication = (DyApplication) getApplication();
        // The starting intent must carry a MoneyDetails under "moneyDetails", because init calls
        // its getters with no null check.
        moneyDetails = (MoneyDetails) getIntent().getSerializableExtra("moneyDetails");
        // The order matters: init sets queryDate before getData sends it, and creates the fragment
        // before listener's callbacks can reach it.
        init();
        getData();
        listener();

    }

    private void init() {
        Date date = new Date(); // 系统当前时间
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        year = df.format(date);
        mouthForTitle = date.getMonth();
        for (int i = 0; i < getResources().getStringArray(R.array.home_mouth_list).length; i++) {
            arrayList.add(getResources().getStringArray(R.array.home_mouth_list)[i]);
        }
        // Example: in March getMonth returns 2, so the third entry of home_mouth_list becomes the
        // title month.
        CommonUtil.setMouthTitle(tvDateTitle, year, arrayList.get(mouthForTitle));
        // Each 月 in the month label is replaced by a dash. Example: the label "3月" gives queryDate
        // "yyyy-3-01".
        queryDate = year + "-" + arrayList.get(mouthForTitle).replace("月", "-") + "01";
        calenderView.init(context, mouth);
        FragmentManager fm;
        FragmentTransaction transaction;
        fm = getFragmentManager();
        transaction = fm.beginTransaction();
        fragment = new ContentFragment();
        transaction.replace(R.id.main_frame, fragment, "CONTENT_FRAGMENT");
        transaction.commit();
        // The wheel layout is inflated once and reused by every month picker dialog.
        rootView = LayoutInflater.from(context).inflate(R.layout.wheel_basic, null);
        wheelView = (WheelView) rootView.findViewById(R.id.basic_wheel);
        tvCalMouthAllSalary.setText(moneyDetails.getProfit());
        tvCalOvertimeSalary.setText(moneyDetails.getOverwokSalary());
        tvCalPaySalary.setText(moneyDetails.getPayment());
    }

    /**
     * The request sends the logged-in user's id with queryDate. On a true flag the calendar gets
     * the month's details; otherwise the server message is shown and the calendar keeps its
     * earlier data.
     */
    public void getData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", dyApplication.getLoginUser().getId());
        hashMap.put("queryDate", queryDate);
        OkHttpUtil.publicPost(context, hashMap, false, ConstantURL.GET_CA_DATA, new OkHttpPublicInterface() {
            @Override
            public void updateData(String data) {
                MouthDetailsOutput output = new Gson().fromJson(data, MouthDetailsOutput.class);
                if (output.getFlag()) {
                    mouthDetailsList = output.getData();
                    calenderView.setData(mouthDetailsList);
                } else {
                    ToastUtil.show(context, output.getMsg());
                }
            }
        });
    }

    //显示月份选择器
    private void showWheelViewDialog(final ArrayList<String> arrayList, final TextView tv) {
        // The list is set again and the wheel reset to item 0 each time the dialog opens.
        wheelView.setWheelItemList(arrayList);
        wheelView.setCurrentItem(0);
        wheelView.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void onSelect(int index, String data) {
                // Only marks the scrolled item; confirmClick applies it and cancelClick drops it.
                current = index;
            }
        });
        AlertDialogUtil.getInstance().customDialogWheel(context, rootView, "确定", "取消", new AlertDialogDoubleInterface() {
            @Override
            public void confirmClick(Object object) {
                // If the user confirms without scrolling, onSelect never fired and the wheel is
                // still on item 0. Item 0 is applied here as month 1. Otherwise the scrolled item
                // is applied and current is reset so the next dialog starts clean.
                if (current == -1) {
                    CommonUtil.setMouthTitle(tv, year, arrayList.get(0));
                    queryDate = year + "-" + arrayList.get(0).replace("月", "-") + "01";
                    mouth = 1;
                } else {
                    CommonUtil.setMouthTitle(tv, year, arrayList.get(current));
                    queryDate = year + "-" + arrayList.get(current).replace("月", "-") + "01";
                    // The label with 月 stripped is parsed as the month. Example: "3月" gives 3, and
                    // "03月" also gives 3 through Integer.valueOf.
                    mouth = Integer.valueOf(arrayList.get(current).replace("月", ""));
                    current = -1;
                }
                // The calendar is rebuilt for the new month first, so that the data getData
                // returns is applied to the new grid.
                calenderView.init(context, mouth);
                getData();
            }

            @Override
            public void cancelClick(Object object) {
                // Cancelling leaves the title, queryDate and mouth unchanged.
                current = -1;
            }
        });
    }


    private void listener() {
        calenderView.clickItem(new CalenderViewInterface() {
            @Override
            public void calenderClick(boolean isToday, String queryDate) {
                // A tapped day's date is passed to the fragment so it shows that day.
                fragment.initTime(queryDate);
            }
        });

        tvDateTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWheelViewDialog(arrayList, tvDateTitle);
            }
        });
    }


    /**
     * The TextViews' tags must hold Integer indexes into the key lists, because each one is
     * unboxed and used to pick the key. A null or non-Integer tag throws before the request is
     * sent.
     */
    private void overtimeSub(TextView workType, TextView dayType, TextView content, TextView hours, String dateStr) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("dateStr", dateStr);
        hashMap.put("userId", dyApplication.getLoginUser().getId());
        hashMap.put("type", workTypeKeyArrayList.get((int) workType.getTag()));
        hashMap.put("category", overtimeKeyArrayList.get((int) dayType.getTag()));
        hashMap.put("content", content.getText().toString());
        hashMap.put("hours", timeOvertimeKeyArrayList.get((int) hours.getTag()));
        OkHttpUtil.publicPost(context, hashMap, true, ConstantURL.RECORD_BATCH_OVERTIME, new OkHttpPublicInterface() {
            @Override
            public void updateData(String data) {
                BaseDataObjectOutput output = new Gson().fromJson(data, BaseDataObjectOutput.class);
                if (output.getFlag()) {
                    // After a successful submission the month is reloaded, and the fragment is
                    // refreshed for queryDate, which is the first day of the shown month, not one
                    // of the batch dates.
                    getData();
                    fragment.initTime(queryDate);
                } else {
                    ToastUtil.show(context, output.getMsg());
                }
            }
        });
    }


    //批量一
    @OnClick(R.id.tv_home_cal_right_title)
    public void clickRightClick() {
        // The button's text serves as the mode flag: "取消" means batch selection is active, and any
        // other text means it is off.
        switch (tvRightTitle.getText().toString()) {
            case "取消":
                tvRightTitle.setText("批量");
                tvRightTitleNext.setVisibility(View.GONE);
                calenderView.rightClickCancel();
                break;
            default:
                tvRightTitle.setText("取消");
                tvRightTitleNext.setVisibility(View.VISIBLE);
                calenderView.rightClick();
                break;
        }
    }

    //批量二
    @OnClick(R.id.tv_home_cal_right_title_next)
    public void clickRightClickNext() {
        // The calendar returns the selected dates as one string; an empty string means no date is
        // selected, and batch mode stays on.
        final String dateStr = calenderView.rightClickConfirm();
        Log.d("----批量日期-----", dateStr);
        if (TextUtils.isEmpty(dateStr)) {
            ToastUtil.show(context, "请先选择日期！");
        } else {
            // Batch mode is left as soon as dates are confirmed, before any data is entered.
            tvRightTitle.setText("批量");
            tvRightTitleNext.setVisibility(View.GONE);
            // The lists are cleared so that a repeated batch refills them instead of appending a
            // second copy.
            overtimeKeyArrayList.clear();
            overtimeValueArrayList.clear();
            workTypeKeyArrayList.clear();
            workTypeValueArrayList.clear();
            timeOvertimeKeyArrayList.clear();
            timeOvertimeValueArrayList.clear();

            // The three dictionary requests run one after another, each started in the previous
            // one's callback. The input dialog therefore opens only after the overtime-type,
            // work-type and overtime-time lists are all filled.
            CommonUtil.getDictionary(context, 5, overtimeKeyArrayList, overtimeValueArrayList, new OkHttpPublicInterface() {
                @Override
                public void updateData(String data) {
                    CommonUtil.getDictionary(context, 6, workTypeKeyArrayList, workTypeValueArrayList, new OkHttpPublicInterface() {
                        @Override
                        public void updateData(String data) {
                            CommonUtil.getDictionary(context, 8, timeOvertimeKeyArrayList, timeOvertimeValueArrayList, new OkHttpPublicInterface() {
                                @Override
                                public void updateData(String data) {
                                    CommonUtil.centerClickDialog(context, true, false, 0, timeLeaveValueArrayList
                                            , timeLeaveKeyArrayList, timeOvertimeValueArrayList, timeOvertimeKeyArrayList, leaveValueArrayList, leaveKeyArrayList,
                                            overtimeValueArrayList, overtimeKeyArrayList, workTypeValueArrayList, workTypeKeyArrayList, operList, dateStr, new HomeInterface() {
                                                @Override
                                                public void overtimeResult(TextView tvWorkType, TextView tvDayType, TextView tvRemark, TextView tvOvertime, boolean isUpdate, int position) {
                                                    // The isUpdate and position values are ignored;
                                                    // every result is submitted as a new record for the
                                                    // selected dates.
                                                    overtimeSub(tvWorkType, tvDayType, tvRemark, tvOvertime, dateStr);
                                                }

                                                @Override
                                                public void leaveResult(TextView tvDayType, TextView tvRemark, TextView tvOvertime, boolean isUpdate, int position) {

                                                }
                                            });
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    //返回
    @OnClick(R.id.back)
    public void clickBack() {
        finish();
    }
}
