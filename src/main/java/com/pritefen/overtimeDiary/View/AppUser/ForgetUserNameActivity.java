/*
 * Runs the password-reset screen: the user enters a phone number, asks for an SMS code, then sends
 * phone, code and new password to the server. initData fills the phone field from DyApplication,
 * where LoginAppActivity puts the number after a failed login. clickGetCode starts a 60-second
 * countdown on the get-code label and posts to GET_SMS. clickNext checks the three fields and
 * posts to APP_RESET_PASSWORD, closing the screen on success. The countdown timer is shared by
 * clickGetCode and onDestroy, which cancels it.
 */
package com.pritefen.overtimeDiary.View.AppUser;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.Interface.OkHttpPublicInterface;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.OkHttpUtil;
import com.pritefen.overtimeDiary.Util.ToastUtil;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;
import com.pritefen.overtimeDiary.models.bean.output.BaseDataObjectOutput;
import com.google.gson.Gson;

import java.util.HashMap;

public class ForgetUserNameActivity extends BaseFActivity {
    private Context context;
    private DyApplication dyApplication;
    @Bind(R.id.center)
    TextView tvTitle;
    @Bind(R.id.et_mine_user_phone)
    EditText etPhone;
    @Bind(R.id.et_mine_user_code)
    EditText etCode;
    @Bind(R.id.tv_mine_user_get_code)
    TextView tvGetCode;
    @Bind(R.id.et_mine_user_password)
    EditText etPassword;

    @Override
    protected int layoutId() {
        return R.layout.center_forget_username;
    }

    @Override
    protected void initData() {
        context = this;
        dyApplication = (DyApplication) getApplication();
        init();
    }

    private void init() {
        tvTitle.setText("找回密码");
        // The phone field is overwritten only when a number was stored; an empty or null value
        // leaves the field as the layout set it.
        if (!TextUtils.isEmpty(dyApplication.getForgetUserNamePhone())) {
            etPhone.setText(dyApplication.getForgetUserNamePhone());
        }
    }

    /**
     * Counts down 60 s in 1 s steps. onTick shows whole seconds left by integer division, e.g.
     * 59400 ms gives "(59)s重发". onFinish re-enables the label and restores its text so the user
     * can ask for a code again.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setText("(" + millisUntilFinished / 1000 + ")s重发");
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
        }
    };

    /**
     * Posts the phone number under "mobile". The reply is parsed as BaseDataObjectOutput, and its
     * message is toasted whether the flag is true or false.
     */
    private void getCode() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", etPhone.getText().toString());
        OkHttpUtil.publicPost(context, map, true, ConstantURL.GET_SMS,
                new OkHttpPublicInterface() {
                    @Override
                    public void updateData(String data) {
                        BaseDataObjectOutput baseDataObjectOutput = new Gson().fromJson(data, BaseDataObjectOutput.class);
                        if (baseDataObjectOutput.getFlag()) {

                        }
                        ToastUtil.show(context, baseDataObjectOutput.getMsg());
                    }
                });
    }

    /**
     * Sends mobile, vericode and password in one request. On a true flag it toasts the data's
     * string form and closes the screen; otherwise it toasts the server message and stays open so
     * the input can be corrected.
     */
    private void setNewPassWord() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", etPhone.getText().toString());
        map.put("vericode", etCode.getText().toString());
        map.put("password", etPassword.getText().toString());
        OkHttpUtil.publicPost(context, map, true, ConstantURL.APP_RESET_PASSWORD,
                new OkHttpPublicInterface() {
                    @Override
                    public void updateData(String data) {
                        BaseDataObjectOutput baseDataObjectOutput = new Gson().fromJson(data, BaseDataObjectOutput.class);
                        if (baseDataObjectOutput.getFlag()) {
                            ToastUtil.show(context, baseDataObjectOutput.getData().toString());
                            finish();
                        }else {
                            ToastUtil.show(context, baseDataObjectOutput.getMsg());
                        }
                    }
                });
    }

    @OnClick(R.id.tv_mine_user_get_code)
    public void clickGetCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show(context, "请输入手机号！");
        }else {
            // The label is disabled while the timer runs, so it cannot be tapped again until
            // onFinish re-enables it. The request is sent only after the countdown has started.
            timer.start();
            tvGetCode.setEnabled(false);
            getCode();
        }
    }

    @OnClick(R.id.et_mine_user_next)
    public void clickNext() {
        // Checks the fields in the order phone, code, password and stops at the first empty one,
        // so each tap shows only one message.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show(context, "请输入手机号！");
        } else if (TextUtils.isEmpty(etCode.getText().toString())) {
            ToastUtil.show(context, "请输入验证码！");
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtil.show(context, "请设置新密码！");
        } else {
            setNewPassWord();
        }
    }

    @OnClick(R.id.back)
    public void clickBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates this screen.
        timer.cancel();
    }
}
