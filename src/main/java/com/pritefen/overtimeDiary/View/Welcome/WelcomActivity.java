/*
 * Splash screen that waits until the permissions in ConstantPermission.permArray are held, loads
 * the menu list from the server and then sends the user on. initData either calls start() at once
 * or asks for the permissions with request code 100. That result comes back through
 * onRequestPermissionsResult to getLocationYes or getLocationNo. start() stores the menu and
 * schedules LoadMainActivity after the delay held in time. That runnable opens the guide pages or
 * the login page, or logs in with the saved phone and password and then opens the main screen or
 * the gender page.
 */
package com.pritefen.overtimeDiary.View.Welcome;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.Common.ConstantPermission;
import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.Interface.OkHttpPublicInterface;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.pritefen.overtimeDiary.Util.OkHttpUtil;
import com.pritefen.overtimeDiary.Util.ToastUtil;
import com.pritefen.overtimeDiary.View.AppUser.LoginAppActivity;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;
import com.pritefen.overtimeDiary.View.MainGroupActivity;
import com.pritefen.overtimeDiary.models.bean.Login;
import com.pritefen.overtimeDiary.models.bean.output.LoginOutPut;
import com.pritefen.overtimeDiary.models.bean.output.MenuOutput;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class WelcomActivity extends BaseFActivity {

    private static final String TAG = "WelcomActivity";

    /**
     * Same object as this, kept as a field so the anonymous callbacks and LoadMainActivity can
     * pass it as a Context.
     */
    private WelcomActivity mcontext;
    private DyApplication application;

    /**
     * Read once in initData from the application; when true, LoadMainActivity opens WelcomFirst
     * and skips every login check.
     */
    private boolean isFirst;

    /**
     * Delay in milliseconds for gotoNext; it is 0 until start() sets it to 1000 once the menu has
     * loaded.
     */
    private int time;

    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews remoteViews;
    private static final int CUSTOM_VIEW_ID = 1;  // 通知栏显示避免不同的通知重复


    @Override
    protected int layoutId() {
        return R.layout.welcom_activity;
    }

    @Override
    protected void initData() {
        application = (DyApplication) getApplication();

        mcontext = this;
        application.getLoginUser();//初始化登录判定
        setContentView(R.layout.welcom_activity);

        // Read before any permission check, so the field is set by the time start() schedules the
        // runnable that reads it.
        isFirst = application.getIsFirst(mcontext);

        // When every permission is already held the menu is loaded at once; otherwise start()
        // waits for getLocationYes, so the user cannot leave this screen before the permissions
        // are granted.
        if (AndPermission.hasPermission(WelcomActivity.this, ConstantPermission.permArray)) {
            start();
        } else {
            // Request code 100 must match the @PermissionYes(100) and @PermissionNo(100) methods
            // below, which AndPermission calls after onRequestPermissionsResult passes the result
            // on.
            AndPermission.with(WelcomActivity.this)
                    .requestCode(100)
                    .permission(ConstantPermission.permArray)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            // Shown when the system asks for a rationale; the Rationale object
                            // lets the dialog resume or cancel the pending request.
                            AndPermission.rationaleDialog(WelcomActivity.this, rationale).show();
                        }
                    })
                    .send();
        }
    }

    private void start(){//权限请求结束后加载页面

        // The menu request carries no parameters, so the map stays empty.
        HashMap<String, Object> map = new HashMap<>();
        OkHttpUtil.publicPost(mcontext, map, true, ConstantURL.MENU_DETAILS, new OkHttpPublicInterface() {
            @Override
            public void updateData(String data) {
                MenuOutput menuOutput = new Gson().fromJson(data, MenuOutput.class);
                // A false flag only shows the server message and schedules nothing, so the user
                // stays on the splash screen.
                if (menuOutput.getFlag()){
                    DyApplication.setMenuList(menuOutput.getData());
                    // Keeps the splash up for one second after the menu arrives; a 300 ms
                    // response, for example, gives about 1.3 s on this screen.
                    time = 1000;
                    gotoNext();//加载下一页面
                } else {
                    ToastUtil.show(mcontext, menuOutput.getMsg());
                }
            }
        });
    }

    /**
     * 跳转操作
     */
    private void gotoNext(){
        // A new Handler binds to the Looper of the calling thread, so LoadMainActivity runs on the
        // thread that called gotoNext, time milliseconds later.
        new Handler().postDelayed(new LoadMainActivity(), time);
    }

    /**
     * Runnable that does the routing; each branch that starts another screen also finishes this
     * one, so Back does not return to the splash.
     */
    private class LoadMainActivity implements Runnable{

        @Override
        public void run() {
            // Declared final because the login callback below reuses it to choose its target
            // class.
            final Intent intent=new Intent();
            if (isFirst){
                intent.setClass(mcontext, WelcomFirst.class);//引导页
                startActivity(intent);
                WelcomActivity.this.finish();
            } else {
                // Automatic login is tried only when both the saved password and the saved phone
                // are non-empty; if either is missing the user goes to the manual login page.
                if (TextUtils.isEmpty(application.getLoginUser().getPassword())||TextUtils.isEmpty(application.getLoginUser().getPhone())){//判断账号密码是否保存
                    intent.setClass(mcontext, LoginAppActivity.class);//登录页
                    startActivity(intent);
                    WelcomActivity.this.finish();//关闭当前页面
                } else {//登录操作
                    CommonUtil.appLogin(mcontext,application.getLoginUser().getPhone(), application.getLoginUser().getPassword(), new OkHttpPublicInterface() {
                        @Override
                        public void updateData(String data) {
                            LoginOutPut loginOutPut = new Gson().fromJson(data, LoginOutPut.class);
                            if (loginOutPut.getFlag()){
                                // The returned Login is stored as the current user before jPushSet
                                // runs and before any screen is opened.
                                Login login = loginOutPut.getData();
                                application.setUser(login);
                                CommonUtil.jPushSet(mcontext);
                                // A getBasic() of 1 opens the main screen; any other value, such
                                // as 0, starts the WelcomeGender then WelcomeData flow that
                                // collects sex, work years and salary.
                                if (login.getBasic()==1){//判断是否有基本信息
                                    intent.setClass(mcontext, MainGroupActivity.class);
                                    startActivity(intent);
                                } else {
                                    intent.setClass(mcontext, WelcomeGender.class);
                                    startActivity(intent);
                                }
                                WelcomActivity.this.finish();
                            } else {
                                // A rejected saved login shows the server message and falls back
                                // to the manual login page, closing this screen as the other
                                // branches do.
                                ToastUtil.show(mcontext, loginOutPut.getMsg());
                                intent.setClass(mcontext, LoginAppActivity.class);//登录页
                                startActivity(intent);
                                WelcomActivity.this.finish();//关闭当前页面
                            }
                        }
                    });
                }
            }
        }
    }

    private static boolean isWifi(WelcomActivity mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // 开始下载
    private void startDownload(String path) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int icon = android.R.drawable.stat_sys_download;
        String tickerText = "下载中...";
        Intent notificationIntent = new Intent();
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // 点击通知时复用栈顶的activity
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        notification = new Notification(icon, tickerText, System.currentTimeMillis());
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_view_sample);
        remoteViews.setTextViewText(R.id.notificationTitle, getResources().getString(R.string.app_name) + " 下载中...");
        remoteViews.setTextViewText(R.id.notificationPercent, "0%");
        remoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notification.contentView = remoteViews;
        notification.contentIntent = contentIntent;
        notificationManager.notify(CUSTOM_VIEW_ID, notification);
        download(path);
    }

    // 下载线程
    private void download(final String urlString) {
        new Thread() {

            @Override
            public void run() {
                down(urlString);
            }

        }.start();
    }

    private void down(String urlString) {
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(urlString);
        try {
            HttpResponse response = client.execute(get);
            HttpEntity entity = response.getEntity();
            long length = entity.getContentLength();
            InputStream is = entity.getContent();
            FileOutputStream fileOutputStream = null;

            File file = new File(Environment.getExternalStorageDirectory(), "icsp_main.apk");
            if (is != null) {
                fileOutputStream = new FileOutputStream(file);
                byte[] b = new byte[1024];
                int count = 0;// 计数
                int percentCount = 0; // 百分比计数，防止更新频率太快
                int readCount = -1;
                while ((readCount = is.read(b)) != -1) {
                    fileOutputStream.write(b, 0, readCount);
                    if (count == 512 || (length == file.length())) { // 每512次读取更新一次，或者最后一条更新
                        int percent = (int) (file.length() * 100 / length);
                        if (percentCount < percent) { // 百分比
                            percentCount = percent;
                            notifyNotification(percentCount);
                        }
                        count = 0;
                    }
                    count++;
                }
            }
            fileOutputStream.flush();
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }

            notificationManager.cancel(CUSTOM_VIEW_ID);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(i);

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void notifyNotification(int percentCount) {
        remoteViews.setProgressBar(R.id.notificationProgress, 100, percentCount, false);
        remoteViews.setTextViewText(R.id.notificationPercent, percentCount + "%");
        notification.contentView = remoteViews;
        notificationManager.notify(CUSTOM_VIEW_ID, notification);
    }

    /**
     * 请求权限
     */
    private void getPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(ConstantPermission.permArray, 1);
        }
    }

    /**
     * Passes every permission result to AndPermission, which sends request code 100 on to the
     * annotated methods below; without this call neither of them would run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Granted path: loads the menu in the same way as when the permissions were already held.
     */
    @PermissionYes(100)
    private void getLocationYes(List<String> grantedPermissions) {
        // Successfully.
        start();
    }

    /**
     * Denied path: the settings dialog, with request code 100, opens only when a permission is
     * permanently denied; after an ordinary denial the user stays on the splash and this code does
     * nothing more.
     */
    @PermissionNo(100)
    private void getLocationNo(List<String> deniedPermissions) {
        // Failure.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // Display the dialog, guide the user to set up.
            AndPermission.defaultSettingDialog(this, 100).show();
        }
    }
}
