/*
 * Stand-in for jsbridge's BridgeHandler (com.github.lzyzsd.jsbridge), which no registry serves:
 * a handler the page calls by name through BridgeWebView.
 */
package com.github.lzyzsd.jsbridge;

/**
 * 页面调用的处理器
 */
public interface BridgeHandler {

    /**
     * @param data     页面传来的数据
     * @param function 把结果交还页面
     */
    void handler(String data, CallBackFunction function);
}
