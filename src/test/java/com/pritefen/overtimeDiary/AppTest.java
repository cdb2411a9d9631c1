package com.pritefen.overtimeDiary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.Util.MapUtil;
import com.pritefen.overtimeDiary.Util.getMD5_32small;
import com.pritefen.overtimeDiary.View.Views.WheelView;
import com.pritefen.overtimeDiary.models.bean.Login;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import stubserver.StandInServer;

/**
 * Base of the app's tests: the stand-in server starts empty for each test; helpers wait on the
 * main looper for replies, sign requests the way OkHttpUtil does, and find views and dialogs.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    protected DyApplication app;

    @Before
    public void setUpApp() {
        StandInServer.reset();
        app = (DyApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Clicks as a user does; ButterKnife's debouncing needs the looper run after each click. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps opener, scrolls the wheel dialog it shows to index (left alone with -1) and taps button. */
    protected static void wheel(Activity activity, int opener, int index, int button) {
        click(activity, opener);
        Dialog dialog = dialogWith(R.id.basic_wheel);
        WheelView wheel = (WheelView) dialog.findViewById(R.id.basic_wheel);
        if (index >= 0) {
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, index);
        }
        click(dialog.findViewById(button));
    }

    /** The newest shown dialog that holds the given view id. */
    protected static Dialog dialogWith(final int id) {
        final Dialog[] found = new Dialog[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && d.findViewById(id) != null) {
                        found[0] = d;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Finds the visible TextView showing exactly this text under the given view. */
    protected static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The intent that this activity started, checked to open the expected class. */
    protected static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The push alias as the push stand-in logged it: the last one set, null once deleted. */
    protected static String pushAlias() {
        String alias = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPushInterface")) {
            if (item.msg.startsWith("setAlias")) {
                alias = item.msg.substring(item.msg.indexOf(" alias:") + " alias:".length());
            } else if (item.msg.startsWith("deleteAlias")) {
                alias = null;
            }
        }
        return alias;
    }

    /** A plain resumed activity to hand to the app's helpers. */
    protected static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The activity that this one started, built and resumed as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but was " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** A signed POST to the stand-in server, built as OkHttpUtil builds its sign. */
    protected static JsonObject post(String url, String... keyValues) {
        TreeMap<String, Object> map = new TreeMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("appSecret", "YOUR_SIGN_KEY");
        String sign = getMD5_32small.Md5(MapUtil.getInit().mapToStringByKeyDateNoKey(map));
        map.remove("appSecret");
        FormBody.Builder body = new FormBody.Builder().add("sign", sign);
        for (String key : map.keySet()) {
            body.add(key, String.valueOf(map.get(key)));
        }
        try {
            String reply = new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build())
                    .execute().body().string();
            return JsonParser.parseString(reply).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a phone through the server's SMS code and returns the new user id. */
    protected static String register(String phone, String password) {
        post(ConstantURL.GET_SMS, "mobile", phone);
        return post(ConstantURL.APP_RIGSTER, "mobile", phone, "vericode", StandInServer.lastSmsCode(phone),
                "password", password).get("data").getAsString();
    }

    /** A registered user with the profile set (basic salary 8700, so 50 yuan an hour), saved as logged in. */
    protected String loggedInUser(String phone) {
        String id = register(phone, "pw123456");
        post(ConstantURL.SUB_BASIC_INFO, "id", id, "sexy", "男", "workYears", "3", "basicSalary", "8700");
        JsonObject login = post(ConstantURL.APP_LOGIN, "mobile", phone, "password", "pw123456");
        app.setUser(new com.google.gson.Gson().fromJson(login.get("data"), Login.class));
        return id;
    }
}
