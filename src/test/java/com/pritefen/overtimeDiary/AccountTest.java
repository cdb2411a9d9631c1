/*
 * Robolectric tests that drive the account screens end to end. Each test builds activities, types
 * into fields and taps views through AppTest helpers. It then checks toasts, started activities,
 * the login saved on the app, and what the server reports when queried directly with post. Steps
 * that depend on a server reply wait with waitFor or waitForToast, while checks the screens make
 * before any request are asserted at once. Each test uses its own phone number so that
 * registrations do not collide.
 */
package com.pritefen.overtimeDiary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.View.AppUser.ForgetUserNameActivity;
import com.pritefen.overtimeDiary.View.AppUser.LoginAppActivity;
import com.pritefen.overtimeDiary.View.AppUser.RegisterAppActivity;
import com.pritefen.overtimeDiary.View.MainGroupActivity;
import com.pritefen.overtimeDiary.View.Welcome.WelcomeData;
import com.pritefen.overtimeDiary.View.Welcome.WelcomeGender;
import com.pritefen.overtimeDiary.models.bean.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J3 log in, J4 register, J5 password reset, J6 profile setup, with their refusals.
 */
public class AccountTest extends AppTest {

    /** J3: the account is saved, the push alias is the user id; profile set opens main, else setup. */
    @Test
    public void loginSavesAccountAndOpensSetupOrMain() {
        // register returns the new account's id, which is later compared with the saved login and
        // the push alias.
        String id = register("13900000001", "pw1");
        LoginAppActivity login = login("13900000001", "pw1");
        // The login screen finishes only after the reply arrives, so the test waits before
        // checking what it started.
        waitFor(finished(login));
        // A new account has no profile yet, so login leads to gender setup rather than main.
        started(login, WelcomeGender.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Login saved = app.getLoginUser();
        // Joining the three fields gives one assert that reports all of them on failure.
        assertEquals(id + " 13900000001 pw1", saved.getId() + " " + saved.getPhone() + " " + saved.getPassword());
        assertEquals(id, pushAlias());

        // Posting the profile straight to the server fills basic info, so the second login goes to
        // main.
        post(ConstantURL.SUB_BASIC_INFO, "id", id, "sexy", "男", "workYears", "3", "basicSalary", "8700");
        login = login("13900000001", "pw1");
        waitFor(finished(login));
        started(login, MainGroupActivity.class);
    }

    /** J3 refusals: empty fields prompt; a wrong password keeps the phone for reset and clears the password. */
    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        register("13900000002", "pw2");
        // Empty fields are refused before any request, so the toast is there without waiting.
        LoginAppActivity login = login("", "");
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_mine_login_phone, "13900000002");
        click(login, R.id.tv_mine_login_next);
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_mine_login_password, "bad");
        click(login, R.id.tv_mine_login_next);
        // A wrong password needs the server's answer, so this toast is awaited.
        waitForToast("密码错误");
        // The phone is kept on the app for the reset screen to prefill, which
        // resetPasswordAfterRefusedLogin relies on.
        assertEquals("13900000002", app.getForgetUserNamePhone());
        assertEquals("", text(login, R.id.et_mine_login_password));
        assertFalse(login.isFinishing());
        // Nothing was started, so a refused login leaves the user on this screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(app.isLogin());
    }

    /** J3: the eye icon shows the password, a second tap hides it again. */
    @Test
    public void eyeIconShowsAndHidesPassword() {
        // setup runs create, start, resume and visible, so the views are ready to click.
        LoginAppActivity login = Robolectric.buildActivity(LoginAppActivity.class).setup().get();
        EditText password = (EditText) login.findViewById(R.id.et_mine_login_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.img_mine_login_pwd_show);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.img_mine_login_pwd_show);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** J4: SMS code with a 60 s countdown, then register: account stored, login closed, setup opened. */
    @Test
    public void registerWithSmsCodeOpensProfileSetup() {
        LoginAppActivity login = Robolectric.buildActivity(LoginAppActivity.class).setup().get();
        click(login, R.id.tv_mine_login_forget_register);
        RegisterAppActivity register = next(login, RegisterAppActivity.class);
        type(register, R.id.et_mine_user_phone, "13900000003");
        click(register, R.id.tv_mine_user_get_code);
        TextView getCode = (TextView) register.findViewById(R.id.tv_mine_user_get_code);
        // The tap disables the button and shows 59 at once, before the server's reply toast
        // arrives.
        assertFalse(getCode.isEnabled());
        assertEquals("(59)s重发", getCode.getText().toString());
        waitForToast("验证码已发送");
        // Advancing the main looper clock by one second ticks 59 to 58. The following 59 seconds
        // reach the end, restoring the label and the enabled state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("(58)s重发", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // The code last sent to this phone, used as the valid code.
        type(register, R.id.et_mine_user_code, StandInServer.lastSmsCode("13900000003"));
        type(register, R.id.et_mine_user_password, "pw3");
        click(register, R.id.et_mine_user_next);
        waitFor(finished(register));
        started(register, WelcomeGender.class);
        // Successful registration also finishes the login screen that opened it.
        assertTrue(login.isFinishing());
        // Logging in directly reads the new account's id from the server, to compare with what the
        // app saved.
        JsonObject user = post(ConstantURL.APP_LOGIN, "mobile", "13900000003", "password", "pw3")
                .getAsJsonObject("data");
        Login saved = app.getLoginUser();
        assertEquals(user.get("id").getAsString() + " 13900000003 pw3",
                saved.getId() + " " + saved.getPhone() + " " + saved.getPassword());
    }

    /** J4 refusals: empty phone, code or password, and a wrong code. */
    @Test
    public void registerRefusesEmptyFieldsAndWrongCode() {
        RegisterAppActivity register = Robolectric.buildActivity(RegisterAppActivity.class).setup().get();
        // Asking for a code with no phone is refused without disabling the button, so no countdown
        // starts.
        assertEquals("请输入手机号！", toastAfter(register, R.id.tv_mine_user_get_code));
        assertTrue(register.findViewById(R.id.tv_mine_user_get_code).isEnabled());
        assertEquals("请输入手机号！", toastAfter(register, R.id.et_mine_user_next));
        type(register, R.id.et_mine_user_phone, "13900000004");
        // Fields are checked in the order phone, code, password. With a phone but no code, the
        // code prompt wins even though the password is also empty.
        assertEquals("请输入验证码！", toastAfter(register, R.id.et_mine_user_next));
        // Requesting a code straight from the server ensures one exists. Appending 0 then gives a
        // wrong code that still passes the empty check.
        post(ConstantURL.GET_SMS, "mobile", "13900000004");
        type(register, R.id.et_mine_user_code, StandInServer.lastSmsCode("13900000004") + "0");
        assertEquals("请设置密码！", toastAfter(register, R.id.et_mine_user_next));
        type(register, R.id.et_mine_user_password, "pw4");
        click(register, R.id.et_mine_user_next);
        waitForToast("验证码错误");
        assertNull(shadowOf(register).getNextStartedActivity());
        // The refused registration created no account, so the server still reports this phone as
        // unregistered.
        assertEquals("该手机号未注册",
                post(ConstantURL.APP_LOGIN, "mobile", "13900000004", "password", "pw4").get("msg").getAsString());
    }

    /** J5: after a refused login the reset screen has the phone; code and new password; the new one logs in. */
    @Test
    public void resetPasswordAfterRefusedLogin() {
        register("13900000005", "old");
        // A wrong password stores the phone that the reset screen then shows.
        LoginAppActivity login = login("13900000005", "bad");
        waitForToast("密码错误");
        click(login, R.id.tv_mine_login_forget_username);
        ForgetUserNameActivity reset = next(login, ForgetUserNameActivity.class);
        assertEquals("13900000005", text(reset, R.id.et_mine_user_phone));
        // With the phone prefilled, the first refusal is the missing code.
        assertEquals("请输入验证码！", toastAfter(reset, R.id.et_mine_user_next));
        click(reset, R.id.tv_mine_user_get_code);
        waitForToast("验证码已发送");
        String code = StandInServer.lastSmsCode("13900000005");
        type(reset, R.id.et_mine_user_code, code + "0");
        // The reset screen uses its own wording for a missing password.
        assertEquals("请设置新密码！", toastAfter(reset, R.id.et_mine_user_next));
        type(reset, R.id.et_mine_user_password, "new");
        click(reset, R.id.et_mine_user_next);
        waitForToast("验证码错误");

        // Only the code is retyped; the new password is still in its field from the refused
        // attempt.
        type(reset, R.id.et_mine_user_code, code);
        click(reset, R.id.et_mine_user_next);
        waitFor(finished(reset));
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post(ConstantURL.APP_LOGIN, "mobile", "13900000005", "password", "new").get("flag").getAsBoolean());
        // The old password no longer works after the reset.
        assertEquals("密码错误",
                post(ConstantURL.APP_LOGIN, "mobile", "13900000005", "password", "old").get("msg").getAsString());
    }

    /** J6: man at start, woman chosen, work years from the wheel, salary; the server then holds the profile. */
    @Test
    public void profileSetupSavesGenderYearsAndSalaryThenOpensMain() {
        String id = register("13900000006", "pw6");
        // WelcomeGender is opened directly, so the user id that login would store is set by hand.
        app.setAppUserId(id);
        WelcomeGender gender = Robolectric.buildActivity(WelcomeGender.class).setup().get();
        click(gender, R.id.tv_welcome_gender_next);
        // Man is preselected, so Next with no choice passes 男. getNextStartedActivity removes the
        // intent it returns, leaving the second tap's intent for later.
        assertEquals("男", shadowOf(gender).getNextStartedActivity().getStringExtra("sex"));
        click(gender, R.id.img_welcome_gender_woman);
        click(gender, R.id.tv_welcome_gender_next);
        WelcomeData data = next(gender, WelcomeData.class);
        assertEquals("女", data.getIntent().getStringExtra("sex"));

        NumberPicker wheel = openWheel(data);
        // The listener is called directly with a move from index 0 to 2, which is confirmed below
        // as 3年.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 2);
        click(dialogWith(R.id.basic_wheel).findViewById(R.id.dialog_confirm));
        assertEquals("3年", text(data, R.id.tv_welcome_data_work_time));
        type(data, R.id.et_welcome_data_work_money, "8700");
        click(data, R.id.tv_welcome_data_next);
        waitFor(finished(data));
        started(data, MainGroupActivity.class);
        assertTrue(gender.isFinishing());
        // A completed setup marks basic as 1 on the account.
        assertEquals(1, post(ConstantURL.APP_LOGIN, "mobile", "13900000006", "password", "pw6")
                .getAsJsonObject("data").get("basic").getAsInt());
        JsonObject user = post(ConstantURL.GET_USER_INFO, "id", id).getAsJsonObject("data");
        assertEquals("女 3年 8700", user.get("sexy").getAsString() + " " + user.get("workYears").getAsString()
                + " " + user.get("basicSalary").getAsString());
    }

    /** J6 refusals: no work years (the wheel confirmed before its list came, or scrolled and cancelled), then
     * (first year confirmed without scrolling) no salary. */
    @Test
    public void profileSetupRefusesMissingYearsOrSalary() {
        // Only create runs here, so the wheel dialog can be opened and confirmed before its list
        // has arrived.
        ActivityController<WelcomeData> controller = Robolectric.buildActivity(WelcomeData.class,
                new Intent().putExtra("sex", "男")).create();
        WelcomeData data = controller.get();
        data.findViewById(R.id.tv_welcome_data_work_time).performClick();
        // Confirming the empty wheel leaves work years unset.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        controller.start().resume().visible();
        assertEquals("请选择工龄！", toastAfter(data, R.id.tv_welcome_data_next));
        NumberPicker wheel = openWheel(data);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 2);
        // Cancel discards the scroll to index 2, so the field stays empty.
        click(dialogWith(R.id.basic_wheel).findViewById(R.id.dialog_cancel));
        assertEquals("", text(data, R.id.tv_welcome_data_work_time));
        openWheel(data);
        // Confirming without scrolling takes index 0, shown as 1年.
        click(dialogWith(R.id.basic_wheel).findViewById(R.id.dialog_confirm));
        assertEquals("1年", text(data, R.id.tv_welcome_data_work_time));
        assertEquals("请输入每月基本工资！", toastAfter(data, R.id.tv_welcome_data_next));
        // Missing salary stops before any request, so nothing is started.
        assertNull(shadowOf(data).getNextStartedActivity());
    }

    /** Opens the login screen, fills it in and taps the login button. */
    private static LoginAppActivity login(String phone, String password) {
        LoginAppActivity login = Robolectric.buildActivity(LoginAppActivity.class).setup().get();
        type(login, R.id.et_mine_login_phone, phone);
        type(login, R.id.et_mine_login_password, password);
        click(login, R.id.tv_mine_login_next);
        return login;
    }

    /** Taps the work-years field until the wheel shows the dictionary, which loads in the background. */
    private static NumberPicker openWheel(final Activity data) {
        // The single-element array lets the anonymous Callable hand back the picker it found.
        final NumberPicker[] wheel = new NumberPicker[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                click(data, R.id.tv_welcome_data_work_time);
                Dialog dialog = dialogWith(R.id.basic_wheel);
                wheel[0] = (NumberPicker) dialog.findViewById(R.id.basic_wheel);
                // The dictionary has not arrived yet. This dialog is cancelled before returning
                // false, so repeated attempts do not stack dialogs.
                if (wheel[0].getDisplayedValues() == null) {
                    click(dialog.findViewById(R.id.dialog_cancel));
                    return false;
                }
                return true;
            }
        });
        return wheel[0];
    }

    /** The toast a synchronous check shows for this click. */
    private static String toastAfter(Activity activity, int id) {
        // Clearing first means a click that shows no toast returns null instead of an earlier
        // toast.
        ShadowToast.reset();
        click(activity, id);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Polled by waitFor until the activity has called finish.
     */
    private static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }
}
