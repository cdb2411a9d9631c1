/*
 * Stand-in for JPush's Android SDK (cn.jpush.android.api.JPushInterface), which no registry serves.
 * No push server here: it keeps the debug flag and the current alias in static fields and logs
 * each call.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * 推送服务替身：记录别名的设置与删除
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static boolean debugMode;
    private static String alias;

    /**
     * 调试模式
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
        Log.d(TAG, "setDebugMode:" + debug);
    }

    /**
     * 初始化推送服务
     */
    public static void init(Context context) {
        Log.d(TAG, "init:" + context.getPackageName() + " debug:" + debugMode);
    }

    /**
     * 设置别名
     */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        Log.d(TAG, "setAlias sequence:" + sequence + " alias:" + newAlias);
    }

    /**
     * 删除别名
     */
    public static void deleteAlias(Context context, int sequence) {
        Log.d(TAG, "deleteAlias sequence:" + sequence + " alias:" + alias);
        alias = null;
    }
}
