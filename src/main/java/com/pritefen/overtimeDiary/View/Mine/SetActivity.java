/*
 * Settings screen with back, about-us, feedback and logout entries. On each resume it makes the
 * logout entry visible when DyApplication reports a logged-in user, and otherwise shows a prompt
 * to log in. Confirming logout clears the stored user, cancels push through CommonUtil, opens the
 * login screen, then finishes the main group activity and this screen.
 */
package com.pritefen.overtimeDiary.View.Mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.pritefen.overtimeDiary.Util.ToastUtil;
import com.pritefen.overtimeDiary.View.AppUser.LoginAppActivity;
import com.pritefen.overtimeDiary.View.Dialog.AlertDialogDoubleInterface;
import com.pritefen.overtimeDiary.View.Dialog.AlertDialogUtil;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;
import com.pritefen.overtimeDiary.View.MainGroupActivity;

/**
 * 设置
 */
public class SetActivity extends BaseFActivity {
    @Bind(R.id.back)
    TextView tvBack;
    @Bind(R.id.center)
    TextView tvTitle;
    @Bind(R.id.tv_mine_set_login_out)
    TextView tvLoginOut;//退出登录
    private SetActivity mContext;

    private DyApplication dyApplication;
    @Override
    protected int layoutId(){
        return R.layout.set_activity;
    }

    @Override
    protected void initData(){
        // The application is cast to DyApplication for its login state and clearUser.
        dyApplication= (DyApplication)getApplication();
        mContext = this;
        init();
    }

    private void init(){
        tvTitle.setText("设置");
    }

    @OnClick(R.id.back)
    public void clickBack(){
        finish();
    }

    @OnClick(R.id.rl_mine_set_about_us)
    public void clickAboutUs(){
        Intent intent=new Intent(context,AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_mine_set_feedback)
    public void clickFeedback(){
        Intent intent=new Intent(context,FeedbackActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.tv_mine_set_login_out})
    public void clickLoginOut(){
        // Nothing changes until the dialog's confirm button is pressed; cancel only shows a toast.
        AlertDialogUtil.getInstance().customDialogLoginOut(mContext, new AlertDialogDoubleInterface() {
            @Override
            public void confirmClick(Object o) {
                ToastUtil.show(mContext,"退出登录");
                // The user is cleared before the login screen starts, so login opens with no
                // stored user.
                dyApplication.clearUser();
                //退出时解除 jpush
                CommonUtil.jPushCancelAndUserCancel(context);

                // The login screen is started before the two activities finish, so a screen is
                // still shown once they are gone.
                Intent intent = new Intent(context,LoginAppActivity.class);
                startActivity(intent);
                // instance is a static reference that can be null when no main group activity
                // exists; the check skips finish in that case.
                if (MainGroupActivity.instance != null){
                    MainGroupActivity.instance.finish();
                }
                finish();
            }

            @Override
            public void cancelClick(Object o) {
                ToastUtil.show(mContext,"取消");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so the logout entry reflects a login made on another screen.
        getIsLogin();
    }

    /**
     * Only ever makes the logout entry visible and never hides it. When the user is logged out,
     * its visibility is whatever the layout sets.
     */
    private void getIsLogin(){
        if(dyApplication.isLogin()){
            tvLoginOut.setVisibility(View.VISIBLE);
        }else{
            ToastUtil.show(mContext,"请先登录！");
        }
    }
}
