/*
 * Runs the phone-and-password login screen and links to registration and password reset. clickNxet
 * checks both fields and logs in through CommonUtil.appLogin. On success it stores the Login in
 * DyApplication, calls CommonUtil.jPushSet, and opens either the main screen or the gender welcome
 * screen. On failure it stores the phone in DyApplication so the reset screen can prefill it, and
 * it clears the password. A static instance lets RegisterAppActivity close this screen.
 */
package com.pritefen.overtimeDiary.View.AppUser;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.Interface.OkHttpPublicInterface;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.pritefen.overtimeDiary.Util.ToastUtil;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;
import com.pritefen.overtimeDiary.View.MainGroupActivity;
import com.pritefen.overtimeDiary.View.Welcome.WelcomeGender;
import com.pritefen.overtimeDiary.models.bean.Login;
import com.pritefen.overtimeDiary.models.bean.output.LoginOutPut;
import com.google.gson.Gson;

public class LoginAppActivity extends BaseFActivity {

    private static final String TAG = "LoginAppActivity";
    private Context context;
    private DyApplication dyApplication;
    @Bind(R.id.et_mine_login_phone)
    EditText etPhone;
    @Bind(R.id.et_mine_login_password)
    EditText etPassword;
    @Bind(R.id.img_mine_login_pwd_show)
    ImageView imgPwdShow;

    /**
     * When false, the next tap on the icon reveals the password as plain text.
     */
    private boolean pwdShow = false;

    /**
     * Set in initData so RegisterAppActivity can finish this screen after a successful
     * registration; cleared when this screen is destroyed.
     */
    public static LoginAppActivity instance;

    @Override
    protected int layoutId() {
        return R.layout.center_login_app;
    }

    @Override
    protected void initData() {
        context = this;
        instance = this;
        dyApplication = (DyApplication) getApplication();
        init();
    }

    private void init() {

    }

    @OnClick(R.id.img_mine_login_pwd_show)
    public void clickPwdShow() {
        // Switches between masked and plain display and swaps the icon to match. The flag flips
        // with it, so each tap reverses the last one.
        if (pwdShow) {
            imgPwdShow.setImageResource(R.drawable.notsee);
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwdShow = false;
        } else {
            imgPwdShow.setImageResource(R.drawable.see);
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwdShow = true;
        }
        // Places the cursor after the last character, e.g. at position 6 for a six-character
        // password, so typing continues at the end.
        etPassword.setSelection(etPassword.getText().toString().length());
    }

    @OnClick(R.id.tv_mine_login_forget_username)
    public void clickForgetUserName() {
        Intent intent = new Intent(context, ForgetUserNameActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_mine_login_forget_register)
    public void clickRegister() {
        Intent intent = new Intent(context, RegisterAppActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_mine_login_next)
    public void clickNxet() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show(context, "请输入手机号！");
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtil.show(context, "请输入密码！");
        } else {
            CommonUtil.appLogin(context, etPhone.getText().toString(), etPassword.getText().toString(), new OkHttpPublicInterface() {
                @Override
                public void updateData(String data) {
                    LoginOutPut loginOutPut = new Gson().fromJson(data, LoginOutPut.class);
                    if (loginOutPut.getFlag()) {
                        Intent intent = new Intent();
                        Login login = loginOutPut.getData();
                        dyApplication.setUser(login);
                        CommonUtil.jPushSet(context);
                        // A getBasic() value of 1 sends the user to MainGroupActivity; any other
                        // value goes to WelcomeGender first.
                        if (login.getBasic() == 1) {
                            intent.setClass(context, MainGroupActivity.class);
                            startActivity(intent);
                        } else {
                            intent.setClass(context, WelcomeGender.class);
                            startActivity(intent);
                        }
                        // This screen closes after either destination has been started.
                        finish();
                    } else {
                        // Saved so that ForgetUserNameActivity shows this phone number the next
                        // time it opens.
                        dyApplication.setForgetUserNamePhone(etPhone.getText().toString());
                        etPassword.setText("");
                    }
                    // The server message is toasted on both success and failure.
                    ToastUtil.show(context, loginOutPut.getMsg());
                }
            });
        }
    }

    @OnClick(R.id.back)
    public void clickBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points at this object, so a newer login
        // screen registered in the meantime keeps its entry.
        if (instance == this) {
            instance = null;
        }
    }


}
