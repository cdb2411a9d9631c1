/*
 * Stand-in for jsbridge's CallBackFunction (com.github.lzyzsd.jsbridge), which no registry serves:
 * hands a handler's answer back to the page's callback.
 */
package com.github.lzyzsd.jsbridge;

/**
 * 回传结果给页面
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
