/*
 * Gives screen width, height and dp-to-px conversion, read from the display metrics of one lazily
 * created, shared instance.
 */
package com.pritefen.overtimeDiary.Util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类（像素）
 */
public class ScreenUtil {

    private static ScreenUtil instance;
    private Context context;

    private ScreenUtil(Context context) {
        // Keeps the application context, so the instance made by the first caller does not hold an
        // activity; contexts passed by later callers are ignored.
        this.context = context.getApplicationContext();
    }

    public static synchronized ScreenUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUtil(context);
        }
        return instance;
    }

    private DisplayMetrics getMetrics() {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * @return 屏幕宽度，px
     */
    public int getWidth() {
        return getMetrics().widthPixels;
    }

    /**
     * @return 屏幕高度，px
     */
    public int getHeight() {
        return getMetrics().heightPixels;
    }

    /**
     * dp 转 px（四舍五入）
     */
    public int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds a positive result; for example, 10dp at density
        // 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dpValue * getMetrics().density + 0.5f);
    }
}
