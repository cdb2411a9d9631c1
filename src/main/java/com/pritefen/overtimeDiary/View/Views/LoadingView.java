/*
 * A title-less dialog that shows an indeterminate ProgressBar on a transparent window, hosted
 * through AlertDialogUtil.dialogContext. Touches outside do not close it, but it stays cancelable
 * with the back key.
 */
package com.pritefen.overtimeDiary.View.Views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.pritefen.overtimeDiary.View.Dialog.AlertDialogUtil;

/**
 * 加载中弹窗：透明背景上的圆形进度条，点击外部不关闭。
 */
public class LoadingView extends Dialog {

    public LoadingView(Context context) {
        super(AlertDialogUtil.dialogContext(context));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(getContext()));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }
}
