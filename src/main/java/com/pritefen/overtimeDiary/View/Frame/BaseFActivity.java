/*
 * Gives screens a fixed startup order. onCreate stores the Activity as context, inflates layoutId,
 * binds ButterKnife fields and only then calls initData, so initData can use the bound views.
 */
package com.pritefen.overtimeDiary.View.Frame;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * 界面基类：设置布局，绑定控件（ButterKnife），再初始化数据。
 */
public abstract class BaseFActivity extends FragmentActivity {

    /**
     * 当前界面，供子类作上下文使用。
     */
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(layoutId());
        // Binding must come after setContentView, because ButterKnife looks up views in the
        // inflated layout.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * @return 界面的布局id
     */
    protected abstract int layoutId();

    /**
     * 布局和控件就绪后初始化数据
     */
    protected abstract void initData();
}
