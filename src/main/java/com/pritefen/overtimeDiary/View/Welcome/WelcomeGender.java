/*
 * First onboarding screen: the user picks one of two gender images, the choice is kept in sex, and
 * it is passed to WelcomeData as the "sex" extra. This screen stays open underneath and stores
 * itself in the static instance so that WelcomeData can finish it after submitting.
 */
package com.pritefen.overtimeDiary.View.Welcome;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;

public class WelcomeGender extends BaseFActivity {
    @Bind(R.id.img_welcome_gender_man)
    ImageView imgMan;

    @Bind(R.id.img_welcome_gender_woman)
    ImageView imgWoman;

    private Context context;

    private String sex = "男";

    /**
     * Set in initData to the most recently created screen; WelcomeData calls finish on it.
     */
    public static WelcomeGender instance;//关闭引导页
    @Override
    protected int layoutId() {
        return R.layout.welcome_gender;
    }

    @Override
    protected void initData() {
        context = this;
        instance = this;

        init();
    }

    private void init(){
        // Runs clickImgMan through the bound listener, so the screen opens with the man image
        // highlighted and sex set to "男"; the views must already be bound when init runs.
        imgMan.performClick();
    }

    /**
     * Resets both images to their unselected drawables, so only the image set right after this
     * call appears chosen.
     */
    private void clearClick(){
        imgMan.setImageDrawable(getResources().getDrawable(R.drawable.nan_nor));
        imgWoman.setImageDrawable(getResources().getDrawable(R.drawable.nv_nor));
    }

    @OnClick(R.id.img_welcome_gender_man)
    public void clickImgMan(){
        clearClick();
        imgMan.setImageDrawable(getResources().getDrawable(R.drawable.nan_pre));
        sex = "男";
    }

    @OnClick(R.id.img_welcome_gender_woman)
    public void clickImgWoman(){
        clearClick();
        imgWoman.setImageDrawable(getResources().getDrawable(R.drawable.nv_pre));
        sex = "女";
    }

    @OnClick(R.id.tv_welcome_gender_next)
    public void clickNext(){
        Intent intent = new Intent(context, WelcomeData.class);
        intent.putExtra("sex", sex);
        // This screen is not finished here, so Back from WelcomeData returns to it.
        startActivity(intent);
    }
}
