/*
 * Robolectric tests that drive WebViewActivity through its JavaScript bridge the way a page script
 * would. Each test builds the activity from an intent carrying url, title and isBack extras. It
 * then calls a named handler on the object the BridgeWebView exposes as AndroidBridge, and idles
 * the main looper so the handler and its answer run before the asserts. The first test checks the
 * loaded page, the goWeb answer and the intent goWeb starts; the second checks showHeader and that
 * finish closes only the page it is called on.
 */
package com.pritefen.overtimeDiary;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pritefen.overtimeDiary.View.Web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23: the web page and its bridge. */
public class WebViewTest extends AppTest {

    /** Loads the url under its title; goWeb opens the product page, bad JSON answers an error. */
    @Test
    public void pageAndGoWeb() {
        WebViewActivity page = page("http://127.0.0.1/h5/a", "活动", false).get();
        assertEquals("http://127.0.0.1/h5/a", shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals("活动", ((TextView) page.findViewById(R.id.center)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.back).getVisibility());
        // goWeb gets JSON with title, url and needLogin; the answer is read from the last script
        // the shadow WebView evaluated, which the bridge builds as window.bridgeCallback("cb",
        // answer).
        bridge(page, "goWeb", "{\"title\":\"产品\",\"url\":\"http://127.0.0.1/h5/p\",\"needLogin\":false}");
        assertTrue(shadowOf(webView(page)).getLastEvaluatedJavascript().contains("success with android !"));
        Intent product = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/p", product.getStringExtra("url"));
        assertEquals("产品", product.getStringExtra("title"));
        assertTrue(product.getBooleanExtra("isBack", false));
        // The JSON is cut off after the title, so it cannot be parsed, and the page must still
        // answer, with the error text.
        bridge(page, "goWeb", "{\"title\":\"产品\"");
        assertTrue(shadowOf(webView(page)).getLastEvaluatedJavascript().contains("error with android !"));
    }

    /** showHeader opens another page; finish closes the page that calls it, and a destroyed page leaves the list. */
    @Test
    public void showHeaderAndFinish() {
        WebViewActivity older = page("http://127.0.0.1/h5/a", "活动", false).get();
        bridge(older, "showHeader", "{\"title\":\"详情\",\"url\":\"http://127.0.0.1/h5/d\",\"isShowBack\":true}");
        Intent header = shadowOf(older).getNextStartedActivity();
        // Robolectric only records started intents, so the intent showHeader started is built into
        // a second activity by hand.
        ActivityController<WebViewActivity> newer = Robolectric.buildActivity(WebViewActivity.class, header).setup();
        assertEquals("http://127.0.0.1/h5/d", shadowOf(webView(newer.get())).getLastLoadedUrl());
        assertEquals(View.VISIBLE, newer.get().findViewById(R.id.back).getVisibility());
        bridge(older, "finish", "");
        assertTrue(older.isFinishing());
        assertFalse(newer.get().isFinishing());
        bridge(newer.get(), "finish", "");
        assertTrue(newer.get().isFinishing());
        // The newer page is driven all the way through destroy before the application's activity
        // list is checked.
        newer.pause().stop().destroy();
        assertFalse(DyApplication.getActivityList().contains(newer.get()));
    }

    private static ActivityController<WebViewActivity> page(String url, String title, boolean isBack) {
        Intent intent = new Intent().putExtra("url", url).putExtra("title", title).putExtra("isBack", isBack);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static WebView webView(Activity page) {
        return (WebView) page.findViewById(R.id.bridge_web_view);
    }

    /** The page calls a handler as its script does: AndroidBridge.callHandler(name, data, callbackId). */
    private static void bridge(Activity page, String name, String data) {
        ((BridgeWebView.JsBridge) shadowOf(webView(page)).getJavascriptInterface(BridgeWebView.JS_INTERFACE_NAME))
                .callHandler(name, data, "cb");
        // callHandler only posts to the main looper, so without idling here no handler would run
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
