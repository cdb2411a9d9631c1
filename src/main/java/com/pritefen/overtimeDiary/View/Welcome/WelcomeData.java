/*
 * Second onboarding screen: collects work years and monthly basic salary, adds the sex passed in
 * by WelcomeGender and submits all three. initData inflates the wheel dialog view once and starts
 * loading dictionary type 1, which fills keyArrayList with codes and arrayList with labels at
 * matching indexes. On confirm, the wheel dialog puts the chosen label into tvWorkTime and the
 * code at the same index into workTime. clickNext checks both inputs before subData posts them. On
 * success subData opens the main screen and finishes both onboarding screens.
 */
package com.pritefen.overtimeDiary.View.Welcome;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.Interface.OkHttpPublicInterface;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.ClearEditTextUtil.ClearEditText;
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.pritefen.overtimeDiary.Util.OkHttpUtil;
import com.pritefen.overtimeDiary.Util.ToastUtil;
import com.pritefen.overtimeDiary.View.Dialog.AlertDialogDoubleInterface;
import com.pritefen.overtimeDiary.View.Dialog.AlertDialogUtil;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;
import com.pritefen.overtimeDiary.View.MainGroupActivity;
import com.pritefen.overtimeDiary.View.Views.WheelView;
import com.pritefen.overtimeDiary.models.bean.output.BaseDataStringOutput;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class WelcomeData extends BaseFActivity {
    @Bind(R.id.tv_welcome_data_work_time)
    TextView tvWorkTime;//工作年限

    @Bind(R.id.et_welcome_data_work_money)
    ClearEditText etWorkMoney;//每月基本工资

    private Context context;

    private DyApplication dyApplication;
    private View rootView;

    private WheelView wheelView;

    /**
     * Labels shown in the wheel; label i here belongs with code i in keyArrayList, so the two
     * lists must keep the same length and order.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    private ArrayList<String> keyArrayList = new ArrayList<>();

    /**
     * Index last reached by scrolling the wheel; -1 means there has been no scroll since the
     * dialog opened.
     */
    private int current = -1;

    private String sex = "";
    /**
     * Dictionary code of the chosen work years; it stays empty until a confirm, and clickNext
     * checks exactly that.
     */
    private String workTime = "";

    @Override
    protected int layoutId() {
        return R.layout.welcome_data;
    }

    @Override
    protected void initData() {
        context = this;
        dyApplication = (DyApplication) getApplication();

        init();

        CommonUtil.getDictionary(context, 1, keyArrayList, arrayList, new OkHttpPublicInterface() {
            @Override
            public void updateData(String data) {
                // Keeps only the text before the first "&" of each label, so "a&b" becomes "a" and
                // a label without "&" stays whole. The list is refilled in place because the wheel
                // is later given this same list object.
                ArrayList<String> labels = new ArrayList<>();
                for (String s : arrayList) {
                    labels.add(s.split("&")[0]);
                }
                arrayList.clear();
                arrayList.addAll(labels);
            }
        });
    }

    private void init(){
        // Inflated once and reused each time the dialog opens; the list and listener are set again
        // on every opening.
        rootView = LayoutInflater.from(context).inflate(R.layout.wheel_basic, null);
        wheelView = (WheelView) rootView.findViewById(R.id.basic_wheel);

        // getStringExtra returns null when the caller passed no "sex" extra, and that value would
        // be sent as it is.
        sex = getIntent().getStringExtra("sex");
    }

    /**
     * 个人信息填写
     */
    private void subData(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", dyApplication.getLoginUser().getId());
        map.put("sexy", sex);
        map.put("workYears", workTime);
        // The salary is sent as the raw text of the field; clickNext only checks that it is not
        // empty.
        map.put("basicSalary", etWorkMoney.getText().toString());
        OkHttpUtil.publicPost(context, map, true, ConstantURL.SUB_BASIC_INFO, new OkHttpPublicInterface() {
            @Override
            public void updateData(String data) {
                BaseDataStringOutput baseDataStringOutput = new Gson().fromJson(data, BaseDataStringOutput.class);
                if (baseDataStringOutput.getFlag()){
                    //登录成功操作
                    dyApplication.setAppUserId(baseDataStringOutput.getData());

                    Intent intent = new Intent(context, MainGroupActivity.class);
                    startActivity(intent);
                    // WelcomeGender stays open under this screen, so it is closed here through its
                    // static instance, together with this screen. This leaves no onboarding page
                    // behind the main screen.
                    WelcomeGender.instance.finish();
                    finish();
                } else {
                    //错误信息弹窗
                    ToastUtil.show(context, baseDataStringOutput.getMsg());
                }
            }
        });
    }

    /**
     * 弹出工龄选择滚轮弹窗
     * @param list
     * @param tv
     */
    private void showWheelViewDialog(final ArrayList<String> list, final TextView tv){

        wheelView.setWheelItemList(list);
        // Each opening starts at the first item, which matches the fallback in confirmClick while
        // current is still -1.
        wheelView.setCurrentItem(0);
        wheelView.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void onSelect(int selected, String str) {
                current = selected;
            }
        });

        AlertDialogUtil.getInstance().customDialogWheel(context, rootView, "确定", "取消", new AlertDialogDoubleInterface() {
            @Override
            public void confirmClick(Object o) {
                // Confirming without scrolling never fires onSelect, so the first item is applied
                // here. Otherwise the scrolled item is applied and current is reset for the next
                // opening. Before the dictionary has loaded there is nothing to apply.
                if (list.isEmpty()) {
                    return;
                }
                if (current == -1){
                    tv.setText(list.get(0));
                    workTime = keyArrayList.get(0);
                } else {
                    tv.setText(list.get(current));
                    workTime = keyArrayList.get(current);
                    current = -1;
                }
            }

            @Override
            public void cancelClick(Object o) {
                // Resetting here stops a scroll in a cancelled dialog from being applied later:
                // scroll to index 2, cancel, reopen and confirm without scrolling, and item 0 is
                // chosen, not item 2.
                current = -1;
            }
        });
    }

    @OnClick(R.id.tv_welcome_data_work_time)
    public void clickWorkTime(){
        showWheelViewDialog(arrayList, tvWorkTime);
    }

    @OnClick(R.id.back)
    public void clickBack(){
        finish();
    }

    @OnClick(R.id.tv_welcome_data_next)
    public void clickNext(){
        // Work years are checked before salary, so only the first missing input is reported.
        if (TextUtils.isEmpty(workTime)){
            ToastUtil.show(context, "请选择工龄！");
        } else if (TextUtils.isEmpty(etWorkMoney.getText().toString())){
            ToastUtil.show(context, "请输入每月基本工资！");
        } else {
            subData();
        }
    }
}
