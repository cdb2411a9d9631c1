package com.pritefen.overtimeDiary.Util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具类
 */
public class ToastUtil {

    /**
     * 短时显示一条提示
     * @param context 上下文
     * @param msg 提示内容
     */
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
