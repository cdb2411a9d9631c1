/*
 * Hosts a JS-bridge WebView page whose URL, title and back-button visibility come from the
 * launching Intent, and lets the page drive native navigation through three named handlers. goWeb
 * opens a product page through CommonUtil, showHeader starts another instance of this activity
 * with its own title and URL, and finish closes this one. Each instance joins the application's
 * activity list when created and leaves it when destroyed. The hardware back key walks back
 * through web history before it closes the activity.
 */
package com.pritefen.overtimeDiary.View.Web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.widget.TextView;

import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends Activity {

    private static final int FILECHOOSER_RESULTCODE = 1;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallbackArray;
    private TextView titleTextView, backTextView;
    // 声明WebView对象
    private BridgeWebView webView;
    /**
     * Held so the anonymous bridge handlers can use this activity to build intents and to call
     * finish.
     */
    private WebViewActivity mContext;
    private TextView tvTitle, tvBack, tvRight;
    private String url = "";
    private String title = "";
    private boolean isBack = true;
    private boolean isShowRaiders = false;
    private int main = 0;
    private DyApplication dyApplication;
    private static final String TAG="WebViewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 布置webview界面
        setContentView(R.layout.activity_web);
        dyApplication = (DyApplication) getApplication();
        DyApplication.addActivityList(this);
        mContext = this;
        initData();
    }

    private void initData() {
        webView = (BridgeWebView) findViewById(R.id.bridge_web_view);
        tvTitle = (TextView) findViewById(R.id.center);
        tvBack = (TextView) findViewById(R.id.back);
        // Missing url or title extras leave null here, while isBack defaults to true.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        isBack = getIntent().getBooleanExtra("isBack", true);
        if(isBack){
            tvBack.setVisibility(View.VISIBLE);
        }else{
            tvBack.setVisibility(View.GONE);
        }
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(title);
        Log.d(TAG,"==加载地址=="+url);
        webView.loadUrl(url);
        // Expects JSON with title, url and needLogin. Any missing key throws JSONException, which
        // sends the error reply instead of opening a page.
        webView.registerHandler("goWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String title = jsonObject.getString("title");
                    String url = jsonObject.getString("url");
                    // The result is discarded, but a missing or non-boolean needLogin still throws
                    // and leads to the error reply.
                    jsonObject.getBoolean("needLogin");
                    CommonUtil.openProduct(mContext,"","",title,url);
                    function.onCallBack("success with android !");
                } catch (JSONException e) {
                    e.printStackTrace();
                    function.onCallBack("error with android !");
                }
            }
        });
        // Expects title, url and isShowBack. Each call stacks a new instance of this activity, and
        // isShowBack becomes that instance's isBack extra.
        webView.registerHandler("showHeader", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String title = jsonObject.getString("title");
                    String url = jsonObject.getString("url");
                    boolean isShowBack = jsonObject.getBoolean("isShowBack");
                    Log.d(TAG,"==启动=="+url);
                    Intent i = new Intent(mContext, WebViewActivity.class);
                    i.putExtra("title",title);
                    i.putExtra("url", url);
                    i.putExtra("isBack",isShowBack);
                    startActivity(i);
                    function.onCallBack("success with android !");
                } catch (JSONException e) {
                    e.printStackTrace();
                    function.onCallBack("error with android !");
                }
            }
        });
        // Ignores its data and closes this activity; the reply is sent after finish has been
        // requested.
        webView.registerHandler("finish", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d(TAG,"==关闭=="+url);
                mContext.finish();
                function.onCallBack("success with android !");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this instance from the application-wide list it joined in onCreate.
        DyApplication.getActivityList().remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With web history present, back goes to the previous page. The exception is when the
        // history's current index is 1 and the launch URL contains a fixed start-page address;
        // then the activity closes instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            if ((mWebBackForwardList.getCurrentIndex() == 1) && url.contains("http://www.51nbapi.com/h5/index.aspx?com=creditLoanAll")) {
                finish();
            } else {
                webView.goBack();// 返回上一页面
            }
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            // With no history, back closes the activity only on the first key event, not on
            // auto-repeats.
            finish();
            return true;
        }
        // Other keys fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
