/*
 * Drives the flow of a WaveView with one ValueAnimator. The animator sweeps a ratio from 0 to 1
 * once per second in linear time and restarts forever, passing each value to setWaveShiftRatio.
 * start cancels any running animator first, so calling it twice still leaves a single animation.
 * cancel stops the animator and drops it.
 */
package com.pritefen.overtimeDiary.View.Views;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * 驱动 WaveView 的波浪流动动画：start 开始无限循环，cancel 停止。
 */
public class WaveHelper {
    private WaveView waveView;
    private ValueAnimator shiftAnimator;

    public WaveHelper(WaveView waveView) {
        this.waveView = waveView;
    }

    /**
     * 开始波浪水平流动（每秒移动一个波长，无限重复）
     */
    public void start() {
        cancel();
        shiftAnimator = ValueAnimator.ofFloat(0f, 1f);
        shiftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveView.setWaveShiftRatio((Float) animation.getAnimatedValue());
            }
        });
        shiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shiftAnimator.setRepeatMode(ValueAnimator.RESTART);
        shiftAnimator.setDuration(1000);
        shiftAnimator.setInterpolator(new LinearInterpolator());
        shiftAnimator.start();
    }

    /**
     * 停止动画
     */
    public void cancel() {
        if (shiftAnimator != null) {
            shiftAnimator.cancel();
            // Clearing the reference makes a second cancel a no-op and lets start build a fresh
            // animator.
            shiftAnimator = null;
        }
    }
}
