/*
 * Runs process-wide setup at start-up and acts as a shared store that the rest of the app reaches
 * through the Application object or static methods. onCreate starts JPush push messaging, relaxes
 * the StrictMode VM policy on Android N and later, configures Universal Image Loader, and installs
 * LeakCanary. Open activities and home menu channels are kept in static lists. Location and
 * service strings are held only in memory. The user profile is kept in the "kdjbuser"
 * SharedPreferences file, the advert hour and day in "kdjbadvert", and the first-launch flag in
 * "dy". Login state is derived from whether a phone number is stored, so clearUser is what logs
 * the user out.
 */
package com.pritefen.overtimeDiary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.pritefen.overtimeDiary.models.bean.Login;
import com.pritefen.overtimeDiary.models.bean.Menu;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.squareup.leakcanary.LeakCanary;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DyApplication extends Application {
    private double latitude;//纬度
    private double longitude;//经度
    private String qqService;
    private String weixinService;
    private String agreementUrl;
    /**
     * Shared by every caller of getMenuList. setMenuList refills this same list object instead of
     * replacing it, so references taken earlier see the new items.
     */
    private static ArrayList<Menu> menuList = new ArrayList<Menu>();
    /**
     * Newest activity first, because addActivityList inserts at index 0. No method here removes
     * entries.
     */
    private static List<Activity> activityList = new ArrayList<>();
    /**
     * Cached value only. isLogin() overwrites it from the stored phone number on every call.
     */
    private boolean isLogin = false;//判断用户是否是登录状态
    private boolean isBackGround;//判断应用是否为后台运行
    private String forgetUserNamePhone;

    /**
     * 获得当前打开的activity集合
     */
    public static List<Activity> getActivityList() {
        // Returns the live static list rather than a copy, so any change a caller makes is seen by
        // all other callers.
        return activityList;
    }

    /**
     * 向集合中保存当前打开的activity
     */
    public static void addActivityList(Activity activity) {
        // Inserting at index 0 keeps the most recently opened activity at the front, so index 0 is
        // always the latest one added.
        activityList.add(0, activity);
    }

    /**
     * 获取菜单列表主页频道
     */
    public static ArrayList<Menu> getMenuList() {
        return menuList;
    }

    /**
     * 设置菜单列表主页频道
     */
    public static void setMenuList(ArrayList<Menu> menuList) {
        // The list is cleared before copying. A null argument therefore leaves the list empty and
        // then throws when addAll is reached.
        DyApplication.menuList.clear();
        DyApplication.menuList.addAll(menuList);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Debug logging is switched on before init so that output from initialisation is included.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // Must run before any code calls ImageLoader.getInstance() to display images, because the
        // loader needs this configuration first.
        init_uil();

        LeakCanary.install(this);
    }

    /**
     * 保存用户信息
     */
    public void setUser(Login login) {
        // login must not be null. setAppUserId commits "userId" on its own, and the same value is
        // then written again in this editor together with the other fields.
        setAppUserId(login.getId());

        SharedPreferences sp = getSharedPreferences("kdjbuser",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("avater", login.getAvatar());
        editor.putString("phone", login.getPhone());
        editor.putString("userId", login.getId());
        editor.putString("password", login.getPassword());
        // commit writes to disk synchronously on the calling thread, so the values can be read
        // back as soon as it returns.
        editor.commit();
    }

    /**
     * 清除用户信息
     */
    public void clearUser() {
        // Clearing the editor removes every key in "kdjbuser", including "phone". Because of that,
        // isLogin() also returns false afterwards, not only this field.
        setLogin(false);
        SharedPreferences sp = getSharedPreferences("kdjbuser",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 获取用户信息
     */
    public Login getLoginUser() {
        SharedPreferences sp = getSharedPreferences("kdjbuser",
                Context.MODE_PRIVATE);
        // Always returns a new Login object. When nothing has been saved, every field is null.
        Login login = new Login();
        login.setAvatar(sp.getString("avater", null));
        login.setPhone(sp.getString("phone", null));
        login.setId(sp.getString("userId", null));
        login.setPassword(sp.getString("password", null));

        return login;
    }

    /**
     * 保存用户密码密码;
     */

    public void setAppUserPassword(String appUserPassword) {

        SharedPreferences sp = getSharedPreferences("kdjbuser",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("password", appUserPassword);
        editor.commit();
    }

    /**
     * 保存用户id
     */

    public void setAppUserId(String appUserId) {

        SharedPreferences sp = getSharedPreferences("kdjbuser",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userId", appUserId);
        editor.commit();
    }

    /**
     * 保存用户手机号
     */
    public void setAppUserPhone(String appUserPhone) {

        SharedPreferences sp = getSharedPreferences("kdjbuser",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("phone", appUserPhone);
        editor.commit();
    }

    /**
     * 保存用户头像
     */
    public void setAppUserAvater(String appUserAvater) {

        SharedPreferences sp = getSharedPreferences("kdjbuser",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("avater", appUserAvater);
        editor.commit();
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    private void init_uil() {
        // Image cache files go into a directory named "imageloader/Cache", which the disk cache
        // below uses.
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)

                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                        .denyCacheImageMultipleSizesInMemory()
                        .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                        .memoryCacheSize(2 * 1024 * 1024)
                        .diskCacheSize(50 * 1024 * 1024)
                        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .diskCacheFileCount(100)
                        .diskCache(new UnlimitedDiskCache(cacheDir))
                        .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                        .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
                        .writeDebugLogs()
                        .build();
        ImageLoader.getInstance().init(config);
    }

    public boolean isBackGround() {
        return isBackGround;
    }

    public void setIsBackGround(boolean isBackGround) {
        this.isBackGround = isBackGround;

    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getQqService() {
        return qqService;
    }

    public void setQqService(String qqService) {
        this.qqService = qqService;
    }

    public String getWeixinService() {
        return weixinService;
    }

    public void setWeixinService(String weixinService) {
        this.weixinService = weixinService;
    }

    /**
     * 保存时
     */
    public int getAdvertHour() {
        SharedPreferences sp = getSharedPreferences("kdjbadvert",
                Context.MODE_PRIVATE);
        // Returns 0 until setAdvertHour has stored a value; getAdvertDay behaves the same way.
        return sp.getInt("hour", 0);
    }

    public void setAdvertHour(int advertHour) {
        SharedPreferences sp = getSharedPreferences("kdjbadvert",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("hour", advertHour);
        editor.commit();
    }

    /**
     * 保存日
     */
    public int getAdvertDay() {
        SharedPreferences sp = getSharedPreferences("kdjbadvert",
                Context.MODE_PRIVATE);
        return sp.getInt("day", 0);
    }

    public void setAdvertDay(int advertDay) {
        SharedPreferences sp = getSharedPreferences("kdjbadvert",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("day", advertDay);
        editor.commit();
    }

    /**
     * 首次进入app
     */
    public boolean getIsFirst(Context context) {
        SharedPreferences preferences = getSharedPreferences("dy",
                Context.MODE_PRIVATE);
        // Defaults to true, so every launch counts as the first one until setIsFirst(..., false)
        // has been stored. The value is read from this application's own preferences, not from the
        // context argument.
        return preferences.getBoolean("isFirst_v1", true);
    }
    /**
     * 记录：首次进入app
     */
    public void setIsFirst(Context context, Boolean isFirst) {
        SharedPreferences preferences = getSharedPreferences("dy",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirst_v1", isFirst);
        editor.commit();
    }
    /**
     * 判断是否是登录状态
     *
     * @return 登陆 true   未登录 false
     */
    public boolean isLogin() {
        SharedPreferences sp = getSharedPreferences("kdjbuser",
                Context.MODE_PRIVATE);

        // Logged in means a non-empty phone number is stored. For example, a missing key or an
        // empty string gives false, while "138..." gives true. The result also overwrites the
        // isLogin field.
        if (sp.getString("phone", null) == null
                || TextUtils.isEmpty(sp.getString("phone", null))) {
            isLogin = false;
        } else {
            isLogin = true;
        }

        return isLogin;
    }

    /**
     * 设置登陆状态
     */
    public void setLogin(boolean isLogin) {
        // Changes only the in-memory field. The next call to isLogin() recomputes it from the
        // stored phone number.
        this.isLogin = isLogin;
    }

    public String getForgetUserNamePhone() {
        return forgetUserNamePhone;
    }

    public void setForgetUserNamePhone(String forgetUserNamePhone) {
        this.forgetUserNamePhone = forgetUserNamePhone;
    }
}
