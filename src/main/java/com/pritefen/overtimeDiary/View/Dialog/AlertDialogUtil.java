/*
 * Builds and shows the app's dialogs from layout resources. Each public dialog method goes through
 * newDialog, which picks the host window with dialogContext and applies a title-less window with
 * the given layout. The method then fills in the texts, wires both buttons through setButtons and
 * calls show. The class keeps no state besides its lazily created single instance.
 */
package com.pritefen.overtimeDiary.View.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritefen.overtimeDiary.R;

/**
 * 通用弹窗：滚轮选择弹窗、确定/取消弹窗、退出登录弹窗。
 * 点击按钮先关闭弹窗，再回调 AlertDialogDoubleInterface。
 */
public class AlertDialogUtil {

    /**
     * Created on the first getInstance call and then reused by every caller.
     */
    private static AlertDialogUtil alertDialogUtil;

    private AlertDialogUtil() {
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized AlertDialogUtil getInstance() {
        if (alertDialogUtil == null) {
            alertDialogUtil = new AlertDialogUtil();
        }
        return alertDialogUtil;
    }

    /**
     * 底部滚轮弹窗
     * @param context 上下文（Activity）
     * @param content 滚轮等内容View，可重复传入同一个
     * @param confirm 确定按钮文字
     * @param cancel 取消按钮文字
     * @param alertDialogDoubleInterface 按钮回调
     */
    public void customDialogWheel(Context context, View content, String confirm, String cancel, final AlertDialogDoubleInterface alertDialogDoubleInterface) {
        // newDialog hosts the dialog on the parent Activity when the context is a child page of an
        // ActivityGroup.
        final Dialog dialog = newDialog(context, R.layout.dialog_wheel);
        // 同一个View上次已加在别的弹窗里，先移出
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        // The content is stretched to the dialog's width and keeps its own height.
        FrameLayout frameContent = (FrameLayout) dialog.findViewById(R.id.dialog_wheel_content);
        frameContent.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) dialog.findViewById(R.id.dialog_confirm)).setText(confirm);
        ((TextView) dialog.findViewById(R.id.dialog_cancel)).setText(cancel);
        setButtons(dialog, alertDialogDoubleInterface);

        // Gravity at the bottom plus full width turn the dialog into a bottom sheet; without
        // setLayout the window keeps the width its dialog theme gives it.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * 标题 + 内容 + 取消/确定 弹窗
     */
    public void customDialogDouble(Context context, String title, String message, final AlertDialogDoubleInterface alertDialogDoubleInterface) {
        final Dialog dialog = newDialog(context, R.layout.dialog_double);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        setButtons(dialog, alertDialogDoubleInterface);
        dialog.show();
    }

    /**
     * 退出登录确认弹窗
     */
    public void customDialogLoginOut(Context context, AlertDialogDoubleInterface alertDialogDoubleInterface) {
        // Fixed title and message; the buttons and callbacks behave exactly as in
        // customDialogDouble.
        customDialogDouble(context, "提示", "确定退出登录吗？", alertDialogDoubleInterface);
    }

    /**
     * 弹窗所用的界面：ActivityGroup 内的子界面没有自己的窗口令牌，弹窗挂到父界面上
     */
    public static Context dialogContext(Context context) {
        // Example: a HomeActivity started by MainGroupActivity's local activity manager has
        // MainGroupActivity as its parent, so that parent is returned. A top-level Activity or a
        // non-Activity context is returned unchanged.
        if (context instanceof Activity && ((Activity) context).getParent() != null) {
            return ((Activity) context).getParent();
        }
        return context;
    }

    private Dialog newDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(dialogContext(context));
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        return dialog;
    }

    /**
     * The layout must contain views with ids dialog_confirm and dialog_cancel, because both are
     * looked up and given listeners here.
     */
    private void setButtons(final Dialog dialog, final AlertDialogDoubleInterface alertDialogDoubleInterface) {
        dialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the callback always receives a dialog that
                // is already closed.
                dialog.dismiss();
                alertDialogDoubleInterface.confirmClick(dialog);
            }
        });
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                alertDialogDoubleInterface.cancelClick(dialog);
            }
        });
    }
}
