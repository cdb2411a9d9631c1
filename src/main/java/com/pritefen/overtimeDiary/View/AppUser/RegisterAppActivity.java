/*
 * Runs account registration by phone: the user asks for an SMS code, then submits phone, code and
 * password. clickGetCode starts the shared 60-second timer on the get-code label and posts to
 * GET_SMS. clickNext checks the three fields and posts to APP_RIGSTER. On success the returned
 * user id, password and phone are stored in DyApplication, CommonUtil.jPushSet is called and
 * WelcomeGender opens. This screen and any open LoginAppActivity are then finished, and onDestroy
 * cancels the timer.
 */
package com.pritefen.overtimeDiary.View.AppUser;

import android.content.Context;
import android.content.Intent;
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
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.pritefen.overtimeDiary.Util.OkHttpUtil;
import com.pritefen.overtimeDiary.Util.ToastUtil;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;
import com.pritefen.overtimeDiary.View.Welcome.WelcomeGender;
import com.pritefen.overtimeDiary.models.bean.output.BaseDataObjectOutput;
import com.pritefen.overtimeDiary.models.bean.output.BaseDataStringOutput;
import com.google.gson.Gson;

import java.util.HashMap;

public class RegisterAppActivity extends BaseFActivity {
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
    @Bind(R.id.et_mine_user_next)
    TextView tvNext;

    @Override
    protected int layoutId() {
        return R.layout.center_register_app;
    }

    @Override
    protected void initData() {
        context = this;
        dyApplication = (DyApplication) getApplication();
        init();
    }

    private void init() {
        tvTitle.setText("注册账号");
        tvNext.setText("立即注册");
    }

    /**
     * Counts down 60 s in 1 s steps. onTick shows whole seconds left, e.g. 42700 ms becomes
     * "(42)s重发". onFinish re-enables the label with its default text.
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
     * On a true flag the toast shows the data field's string form; otherwise it shows the server
     * message.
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
                            ToastUtil.show(context, baseDataObjectOutput.getData().toString());
                        }else {
                            ToastUtil.show(context, baseDataObjectOutput.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends mobile, vericode and password. The reply is parsed as BaseDataStringOutput, and its
     * data string is stored as the new user id.
     */
    private void appRegister() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", etPhone.getText().toString());
        map.put("vericode", etCode.getText().toString());
        map.put("password", etPassword.getText().toString());
        OkHttpUtil.publicPost(context, map, true, ConstantURL.APP_RIGSTER,
                new OkHttpPublicInterface() {
                    @Override
                    public void updateData(String data) {
                        BaseDataStringOutput baseDataStringOutput = new Gson().fromJson(data, BaseDataStringOutput.class);
                        if (baseDataStringOutput.getFlag()) {
                            dyApplication.setAppUserId(baseDataStringOutput.getData());
                            // Password and phone are read from the fields when the reply arrives,
                            // so they hold whatever the fields contain at that moment.
                            dyApplication.setAppUserPassword(etPassword.getText().toString());
                            dyApplication.setAppUserPhone(etPhone.getText().toString());
                            CommonUtil.jPushSet(context);
                            Intent intent = new Intent(context, WelcomeGender.class);
                            startActivity(intent);
                            // The login screen is closed through its static instance, so it is not
                            // left behind WelcomeGender. The reference is null when no login
                            // screen is registered, and then the step is skipped.
                            if (LoginAppActivity.instance != null) {
                                LoginAppActivity.instance.finish();
                            }
                            finish();
                        }else {
                            ToastUtil.show(context, baseDataStringOutput.getMsg());
                        }
                    }
                });
    }

    @OnClick(R.id.tv_mine_user_get_code)
    public void clickGetCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show(context, "请输入手机号！");
        }else {
            // The countdown starts and the label is disabled before the request is sent, so the
            // label stays disabled for the full 60 s whatever the reply.
            timer.start();
            tvGetCode.setEnabled(false);
            getCode();
        }
    }

    @OnClick(R.id.et_mine_user_next)
    public void clickNext() {
        // Checks phone, then code, then password; the first empty field is reported and no request
        // is sent.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show(context, "请输入手机号！");
        } else if (TextUtils.isEmpty(etCode.getText().toString())) {
            ToastUtil.show(context, "请输入验证码！");
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtil.show(context, "请设置密码！");
        } else {
            appRegister();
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
