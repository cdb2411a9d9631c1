package com.pritefen.overtimeDiary.View.Views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中弹窗：透明背景上的圆形进度条，点击外部不关闭。
 */
public class LoadingView extends Dialog {

    public LoadingView(Context context) {
        super(windowContext(context));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(getContext()));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    /**
     * ActivityGroup 内的子界面没有自己的窗口令牌，弹窗挂到父界面上
     */
    private static Context windowContext(Context context) {
        if (context instanceof Activity && ((Activity) context).getParent() != null) {
            return ((Activity) context).getParent();
        }
        return context;
    }
}
