/*
 * Stand-in for afinal's AjaxCallBack (net.tsz.afinal.http), which no registry serves: the callback
 * FinalHttp calls on the main thread. The base methods log; callers override them and call super.
 */
package net.tsz.afinal.http;

import android.util.Log;

/**
 * 请求回调
 */
public abstract class AjaxCallBack<T> {

    private static final String TAG = "AjaxCallBack";

    /**
     * 上传进度
     */
    public void onLoading(long count, long current) {
        Log.d(TAG, "onLoading " + current + "/" + count);
    }

    /**
     * 请求成功
     */
    public void onSuccess(T t) {
        Log.d(TAG, "onSuccess " + t);
    }

    /**
     * 请求失败，errorNo 为 HTTP 状态码，网络错误时为 0
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        Log.w(TAG, "onFailure " + errorNo + " " + strMsg, t);
    }
}
