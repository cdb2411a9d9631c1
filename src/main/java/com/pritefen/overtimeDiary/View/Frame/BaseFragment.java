/*
 * Gives fragments a fixed startup order. onCreate caches the host Activity, onCreateView returns
 * whatever initView builds, and onActivityCreated calls initDate after the host has finished its
 * own onCreate. initView takes no inflater or container, so subclasses must build or inflate their
 * root view themselves.
 */
package com.pritefen.overtimeDiary.View.Frame;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：先由 initView 创建界面，Activity 创建完成后再 initDate 加载数据。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 所在的 Activity
     */
    protected Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached to its Activity before onCreate runs, so getActivity() is
        // already set here.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDate();
    }

    /**
     * 创建界面
     * @return 此 Fragment 的根布局
     */
    public abstract View initView();

    /**
     * 初始化数据，界面创建之后调用
     */
    public abstract void initDate();
}
