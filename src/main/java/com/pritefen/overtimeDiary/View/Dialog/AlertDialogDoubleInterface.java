package com.pritefen.overtimeDiary.View.Dialog;

/**
 * 双按钮弹窗的回调
 */
public abstract class AlertDialogDoubleInterface {

    /**
     * 点击确定
     * @param object 被关闭的弹窗（Dialog）
     */
    public abstract void confirmClick(Object object);

    /**
     * 点击取消
     * @param object 被关闭的弹窗（Dialog）
     */
    public abstract void cancelClick(Object object);
}
