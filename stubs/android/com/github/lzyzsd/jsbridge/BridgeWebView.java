/*
 * Stand-in for jsbridge's BridgeWebView (com.github.lzyzsd.jsbridge), which no registry serves.
 * A WebView with JavaScript on that keeps handlers by name. The page calls
 * AndroidBridge.callHandler(handlerName, data, callbackId); the handler runs on the main thread and
 * its answer goes back through window.bridgeCallback(callbackId, answer).
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 带 JS 桥的 WebView
 */
public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";

    /** 页面里的接口名 */
    public static final String JS_INTERFACE_NAME = "AndroidBridge";

    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Unlike the jsbridge library, whose BridgeWebView injects its own page script and carries
        // messages through a custom URL scheme caught by its WebViewClient, this stub exposes a
        // Java object with addJavascriptInterface and answers through window.bridgeCallback.
        addJavascriptInterface(new JsBridge(), JS_INTERFACE_NAME);
    }

    /**
     * 按名称注册处理器
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(handlerName);
        } else {
            handlers.put(handlerName, handler);
        }
    }

    /**
     * 在主线程执行页面回调
     */
    private void answer(final String callbackId, final String data) {
        final String js = "window.bridgeCallback(" + JSONObject.quote(callbackId) + ","
                + JSONObject.quote(data) + ")";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(js, null);
                }
            });
        }
    }

    /**
     * 页面通过 AndroidBridge 调用的对象
     */
    public final class JsBridge {

        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    if (handler == null) {
                        Log.w(TAG, "no handler: " + handlerName);
                        return;
                    }
                    Log.d(TAG, "callHandler:" + handlerName + " data:" + data);
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answerData) {
                            answer(callbackId, answerData);
                        }
                    });
                }
            });
        }
    }
}
