/*
 * Shows an about screen: the base activity inflates about_activity and calls initData, which finds
 * the views, attaches listeners and fills text, in that order. Most rows hand off to other apps
 * through intents. The rlWeChat row copies the account name to the clipboard. The rlQQ and
 * rlQQGroup rows open a chat deep link or a web link after a half-second delay. The phone row
 * dials after a confirmation, and the last row launches another installed app or offers its
 * download. The account name in weiXin is read once in setData and shared by the label and the
 * copy handler.
 */
package com.pritefen.overtimeDiary.View.Mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.pritefen.overtimeDiary.Util.ToastUtil;
import com.pritefen.overtimeDiary.View.Dialog.AlertDialogDoubleInterface;
import com.pritefen.overtimeDiary.View.Dialog.AlertDialogUtil;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;

public class AboutActivity extends BaseFActivity {
    @Bind(R.id.back)
    TextView tvBack;
    @Bind(R.id.center)
    TextView tvTitle;
    private TextView tvVersion;
    private TextView tvWeiXin;
    private LinearLayout rlWeChat;
    private LinearLayout rlQQ;
    private RelativeLayout rlQQGroup;
    private RelativeLayout rlPhone;
    /**
     * Holds the activity itself so the anonymous listeners can pass it as the Context for toasts
     * and dialogs.
     */
    private AboutActivity mContext;
    private String weiXin;
    private RelativeLayout rlOpenOtherApp;
    private DyApplication application;

    @Override
    protected int layoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected void initData() {
        this.mContext = this;
        application = (DyApplication) getApplicationContext();
        // findView must run before setListener, because setListener dereferences every row field
        // that findView assigns; a reversed order would throw on the first setOnClickListener.
        findView();
        setListener();
        setData();
    }

    private void setData() {
        tvTitle.setText("关于我们");
        // weiXin is fetched once here, and the clipboard handler reuses this same value instead of
        // asking the application again.
        weiXin = application.getWeixinService();
        tvWeiXin.setText("关注微信公众号：" + weiXin);
    }

    private void findView() {
        rlWeChat = (LinearLayout) findViewById(R.id.ll_we_chat);
        rlQQ = (LinearLayout) findViewById(R.id.ll_qq);
        rlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
        rlQQGroup = (RelativeLayout) findViewById(R.id.rl_qq_group);
        rlOpenOtherApp = (RelativeLayout) findViewById(R.id.rl_open_other_app);
        tvWeiXin = (TextView) findViewById(R.id.tv_we_chat);
    }

    private void setListener() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制到粘贴板
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies exactly the value shown in the tvWeiXin label, and the toast echoes it
                // back in quotes.
                cmb.setText(weiXin);
                ToastUtil.show(mContext, "已复制\"" + weiXin + "\"到剪切板");
            }
        });
        rlQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defers the launch by 500 ms through a Handler created on the UI thread in
                // onClick; the catch turns a failed start, such as no app handling the scheme,
                // into a toast instead of a crash.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The uin parameter is the value returned by getQqService,
                            // concatenated into the query as is.
                            String url = "mqqwpa://im/chat?chat_type=crm&uin=" + application.getQqService() + "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(mContext, "请先安装qq！");
                        }
                    }
                }, 500);
            }
        });
        rlQQGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same 500 ms deferral as the chat row, then opens a fixed link with a
                // generic ACTION_VIEW intent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String url = "http://jq.qq.com/?_wv=1027&k=29acVqP";
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }, 500);
            }
        });
        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call happens only in confirmClick; cancelClick does nothing, so dismissing
                // the dialog leaves no side effect.
                AlertDialogUtil.getInstance().customDialogDouble(mContext, "提示", "确认拨打", new AlertDialogDoubleInterface() {
                    @Override
                    public void confirmClick(Object object) {
                        String phoneNum = "400-000-0000";
                        //用intent启动拨打电话
                        Intent intent = new Intent();
                        // ACTION_CALL places the call directly rather than opening the dialer,
                        // which is why the confirmation dialog comes first.
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phoneNum));
                        startActivity(intent);
                    }

                    @Override
                    public void cancelClick(Object object) {

                    }
                });
            }
        });
        rlOpenOtherApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries to open the other app by its package name; startAPP falls back to offering
                // the download.
                startAPP("com.greate.myapplication");
            }
        });
    }

    /**
     * 跳转指定应用
     */
    public void startAPP(String appPackageName) {
        // getLaunchIntentForPackage returns null when the package has no launchable entry, and any
        // exception from the lookup or from starting the intent is treated as the app being
        // unavailable.
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage(appPackageName);
            startActivity(intent);
        } catch (Exception e) {
            // On Wi-Fi the download starts at once; on any other connection the user must confirm
            // first, and cancelling starts nothing.
            if (CommonUtil.isWifi(mContext)) {
                getApk();
            } else {
                AlertDialogUtil.getInstance().customDialogDouble(mContext, "提示", "您当前在非wifi环境下，是否确认下载？", new AlertDialogDoubleInterface() {
                    @Override
                    public void confirmClick(Object object) {
                        getApk();
                    }

                    @Override
                    public void cancelClick(Object object) {

                    }
                });
            }
        }
    }


    private void getApk() {
        // Hands the APK link to whatever handles ACTION_VIEW, such as a browser; the activity
        // itself downloads nothing.
        String url = "http://downloads.example/soft/app_v3.0.1.apk";
        Uri uri = Uri.parse(url);
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(viewIntent);

    }
}
