/*
 * Shows the first-run welcome layout. Tapping its start button tells the application that the
 * first run is over, opens the login screen and finishes this screen, so Back from login does not
 * return to the welcome page.
 */
package com.pritefen.overtimeDiary.View.Welcome;

import android.content.Intent;
import android.view.View;

import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.View.AppUser.LoginAppActivity;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;

/**
 * 首次进入的引导页：点击“立即体验”记录已看过引导，进入登录页
 */
public class WelcomFirst extends BaseFActivity {

    @Override
    protected int layoutId() {
        return R.layout.welcom_first;
    }

    @Override
    protected void initData() {
        findViewById(R.id.tv_welcom_first_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DyApplication) getApplication()).setIsFirst(context, false);
                Intent intent = new Intent(context, LoginAppActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
