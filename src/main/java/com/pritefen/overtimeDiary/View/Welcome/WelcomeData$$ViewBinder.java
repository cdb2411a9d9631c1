/*
 * Connects WelcomeData's views. It stores the work-years text view and the salary field on the
 * target, and sends clicks on the work-years text, the back view and the next view to
 * clickWorkTime, clickBack and clickNext. Every lookup uses findRequiredView, so the layout must
 * contain all four ids. Each listener is a DebouncingOnClickListener, which ignores a click that
 * arrives before the previous one has been handled.
 */
package com.pritefen.overtimeDiary.View.Welcome;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.ClearEditTextUtil.ClearEditText;

public class WelcomeData$$ViewBinder<T extends WelcomeData> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_welcome_data_work_time, "field 'tvWorkTime' and method 'clickWorkTime'");
        target.tvWorkTime = finder.castView(view, R.id.tv_welcome_data_work_time, "field 'tvWorkTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickWorkTime();
            }
        });
        view = finder.findRequiredView(source, R.id.et_welcome_data_work_money, "field 'etWorkMoney'");
        target.etWorkMoney = finder.castView(view, R.id.et_welcome_data_work_money, "field 'etWorkMoney'");
        view = finder.findRequiredView(source, R.id.back, "method 'clickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickBack();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_welcome_data_next, "method 'clickNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickNext();
            }
        });
    }

    /**
     * Clears only the two stored view fields; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.tvWorkTime = null;
        target.etWorkMoney = null;
    }
}
