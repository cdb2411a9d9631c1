/*
 * Shows the "mine" tab: a user header (avatar, name, phone, sex icon), the attendance cycle start
 * day, and links to settings and base pay. initData sets the title, inflates a reusable wheel
 * picker and writes a default cycle label. Each onResume posts the login user's id to the
 * user-info endpoint. On success, it copies profile fields into the shared DyApplication, relabels
 * the cycle from the server's attendance day and redraws the header. Tapping the header either
 * starts login for a result or opens the profile screen with the last fetched userInfo. The cycle
 * row opens the wheel dialog, whose confirmed pick is saved through CommonUtil.setWorkCycle.
 */
package com.pritefen.overtimeDiary.View.Mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.Common.Options;
import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.Interface.OkHttpPublicInterface;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.pritefen.overtimeDiary.Util.OkHttpUtil;
import com.pritefen.overtimeDiary.Util.ToastUtil;
import com.pritefen.overtimeDiary.View.AppUser.LoginAppActivity;
import com.pritefen.overtimeDiary.View.Dialog.AlertDialogDoubleInterface;
import com.pritefen.overtimeDiary.View.Dialog.AlertDialogUtil;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;
import com.pritefen.overtimeDiary.View.Views.NoBorder_CircularImageView;
import com.pritefen.overtimeDiary.View.Views.WheelView;
import com.pritefen.overtimeDiary.models.bean.Login;
import com.pritefen.overtimeDiary.models.bean.UserInfo;
import com.pritefen.overtimeDiary.models.bean.output.UserInfoOutput;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 我的
 */
public class MineActivity extends BaseFActivity {
    private static final String TAG = "MineActivity";
    @Bind(R.id.back)
    TextView tvBack;
    @Bind(R.id.center)
    TextView tvTitle;
    @Bind(R.id.ll_mine_login)
    LinearLayout llLogin;//登陆
    @Bind(R.id.ll_mine_attendance_cycle)
    LinearLayout rlAttendanceCycle;//考勤周期
    @Bind(R.id.rl_mine_set)
    RelativeLayout rlSet;//设置
    @Bind(R.id.rl_mine_base_pay)
    RelativeLayout rlBasePay;//基本薪资设置
    @Bind(R.id.img_mine_user_head)
    NoBorder_CircularImageView imgUserPhoto;//头像
    @Bind(R.id.tv_mine_attendance_cycle)
    TextView tvAttendanceCycle;//考勤周期
    @Bind(R.id.tv_mine_user_phone)
    TextView tvPhone;//手机号
    @Bind(R.id.tv_mine_user_name)
    TextView tvUserName;//姓名
    @Bind(R.id.img_mine_user_sex)
    ImageView imgUserSex;//性别

    private MineActivity mContext;
    private DyApplication dyApplication;

    private WheelView wheelView;
    private View rootView;
    private ArrayList<String> arrayList = new ArrayList();
    /**
     * The last profile returned by getData. It stays null until the first successful response and
     * is passed unchanged to MIneInformationActivity.
     */
    private UserInfo userInfo;
    private int daysOfMonth,mouth;
    /**
     * The wheel position scrolled to since the dialog was last closed. -1 means the user never
     * scrolled, which confirmClick treats as the first entry.
     */
    private int current = -1;
    /**
     * The day the attendance cycle starts on, taken from the confirmed wheel label. It is 1 when
     * the dialog is confirmed without scrolling.
     */
    private int workCycle=1;
    /**
     * Request code that onActivityResult matches to recognise the return from LoginAppActivity.
     */
    private final static int LOGIN = 4;

    @Override
    protected int layoutId() {
        return R.layout.mine_activity;
    }

    @Override
    protected void initData() {
        mContext = this;
        dyApplication= (DyApplication) getApplicationContext();
        init();

    }

    private void init() {
        tvBack.setVisibility(View.GONE);
        tvTitle.setText("我的");

        // The wheel layout is inflated once with no parent and reused as the body of every cycle
        // dialog.
        rootView = LayoutInflater.from(context).inflate(R.layout.wheel_basic, null);
        wheelView = (WheelView) rootView.findViewById(R.id.basic_wheel);

        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, date.getYear());
        cal.set(Calendar.MONTH, date.getMonth());
        // daysOfMonth is the last valid day of the month that cal is set to, for example 31 or 30.
        // Both it and mouth are passed to every setTvDateTitle call.
        daysOfMonth = cal.getActualMaximum(Calendar.DATE);
        // getMonth counts from 0, so adding 1 gives the calendar month, for example 0 (January)
        // becomes 1.
        mouth=date.getMonth()+1;
        // Copies each entry of home_date_list into arrayList. An entry's list index is the index
        // later passed to setTvDateTitle.
        for (int i = 0; i < getResources().getStringArray(R.array.home_date_list).length; i++) {
            arrayList.add(getResources().getStringArray(R.array.home_date_list)[i]);
        }
        // Until the server answers, the label shows the first entry with index 0.
        CommonUtil.setTvDateTitle(tvAttendanceCycle, arrayList.get(0),0,mouth,daysOfMonth);
    }

    /**
     * Asks the server for the current user's profile. On success it stores the id, avatar and
     * support contacts in the application and refreshes the header. getLoginUser() must be non-null
     * here.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", dyApplication.getLoginUser().getId());

        OkHttpUtil.publicPost(context, map, false, ConstantURL.GET_USER_INFO, new OkHttpPublicInterface() {
            @Override
            public void updateData(String s) {
                UserInfoOutput userInfoOutput = new Gson().fromJson(s, UserInfoOutput.class);
                if (userInfoOutput.getFlag()) {
                    userInfo = userInfoOutput.getData();

                    dyApplication.setAppUserId(userInfo.getId());
                    dyApplication.setAppUserAvater(userInfo.getImgUrl());

                    // The server's attendance day counts from 1 and arrayList counts from 0. Day 5
                    // therefore selects arrayList.get(4) with index 4. The value must be a numeric
                    // string from 1 up to the list size.
                    if(userInfo.getAttendanceDay() !=null){
                        //计算具体是几号
                        CommonUtil.setTvDateTitle(tvAttendanceCycle,arrayList.get(Integer.valueOf(userInfo.getAttendanceDay())-1), Integer.valueOf(userInfo.getAttendanceDay())-1,mouth,daysOfMonth);

                    }
                    //微信客服，qq客服
                    dyApplication.setWeixinService(userInfo.getWeixinService());
                    dyApplication.setQqService(userInfo.getQqService());


                    // The header is redrawn only after userInfo has been replaced, because
                    // setUserInfo's logged-in branch reads that field.
                    isLogin();

                } else {
                    // When the flag is false, only the server message is shown; userInfo and the
                    // header keep their previous values.
                    ToastUtil.show(context, userInfoOutput.getMsg());
                }
            }

        });
    }

    /**
     * Resets the wheel to its first item each time it opens and records each scroll in current.
     * Confirm writes the label and saves workCycle; cancel only clears current.
     */
    private void showWheelViewDialog(final ArrayList<String> arrayList, final TextView tv) {
        wheelView.setWheelItemList(arrayList);
        wheelView.setCurrentItem(0);
        wheelView.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void onSelect(int position, String info) {
                current = position;
            }
        });

        AlertDialogUtil.getInstance().customDialogWheel(context, rootView, "确定", "取消", new AlertDialogDoubleInterface() {
            @Override
            public void confirmClick(Object o) {
                if (current == -1) {
                    CommonUtil.setTvDateTitle(tv, arrayList.get(0), 0,mouth,daysOfMonth);
                    workCycle=1;
                } else {
                    CommonUtil.setTvDateTitle(tv, arrayList.get(current),current,mouth,daysOfMonth);
                    // The saved cycle is the label with "日" removed, for example "15日" gives 15,
                    // so every list entry must be digits followed by 日. current is then reset so
                    // the old pick does not carry into the next dialog.
                    workCycle = Integer.valueOf(arrayList.get(current).replace("日",""));
                    current = -1;
                }
                // Runs in both branches, so confirming without scrolling saves 1.
                CommonUtil.setWorkCycle(context,workCycle);
            }

            @Override
            public void cancelClick(Object o) {
                current = -1;
            }
        });
    }

    /**
     * The header is chosen from the stored login user's phone, not from userInfo. An empty or null
     * phone shows the guest header.
     */
    private void isLogin() {
        if (!TextUtils.isEmpty(dyApplication.getLoginUser().getPhone())) {
            setUserInfo(dyApplication.getLoginUser());
        } else {
            setUserInfo(null);
        }
    }

    /**
     * The guest branch hides the sex icon and shows the default avatar. The logged-in branch reads
     * name, mobile and avatar URL from userInfo, so getData must have filled it first.
     */
    private void setUserInfo(Login user) {
        if (user == null || TextUtils.isEmpty(user.getPhone())) {
            tvPhone.setText("登陆后可保存信息，快去登录吧！");
            tvUserName.setText("Hi，你好！");
            imgUserSex.setVisibility(View.GONE);
            imgUserPhoto.setImageDrawable(getResources().getDrawable(R.drawable.touxiang));
        } else {
            // ImageLoader fetches the avatar from its URL and shows the touxiang drawable as the
            // fallback image.
            ImageLoader.getInstance().displayImage(userInfo.getImgUrl(), imgUserPhoto, Options.optionsWithCircle(R.drawable.touxiang));
            tvUserName.setText(userInfo.getUserName());
            tvPhone.setText(userInfo.getMobile());
        }
    }


    private void login() {
        Intent intent = new Intent(context, LoginAppActivity.class);
        // The outcome comes back through onActivityResult under LOGIN.
        startActivityForResult(intent,LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A login result carrying "flag" true opens the profile screen with the last fetched
            // userInfo.
            case LOGIN:
                if (data != null) {
                    if (data.getBooleanExtra("flag", false)) {
                        Intent intent = new Intent(context, MIneInformationActivity.class);
                        intent.putExtra("userInfo", userInfo);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Uses the same phone test as isLogin: an empty phone starts login, otherwise the profile
     * screen opens with userInfo.
     */
    @OnClick({R.id.ll_mine_login})
    public void clickLogin() {
        if (TextUtils.isEmpty(dyApplication.getLoginUser().getPhone())) {
            login();
        } else {
            Intent intent = new Intent(context, MIneInformationActivity.class);
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
        }
    }

    @OnClick({R.id.ll_mine_attendance_cycle})
    public void clickAttendanceCycle() {
        showWheelViewDialog(arrayList, tvAttendanceCycle);
    }

    @OnClick(R.id.rl_mine_set)
    public void clickSet() {
        Intent intent = new Intent(mContext, SetActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_mine_base_pay)
    public void clickBasePay() {
        Intent intent = new Intent(mContext, BasePayActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume, for example after returning from login, settings or the
        // profile screen, keeps the header and cycle label current.
        getData();
    }
}
