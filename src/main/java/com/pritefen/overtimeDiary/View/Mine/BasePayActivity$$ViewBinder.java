/*
 * Connects BasePayActivity's annotated fields and click methods to the inflated views. Each id is
 * looked up with findRequiredView, so a missing view makes binding fail, and castView converts it
 * to the field's type. The goNext view is stored as tvRight and also given a click that calls
 * clickRight, while back only gets a click that calls clickBack. unbind clears the five view
 * fields but leaves the click listeners on the views.
 */
package com.pritefen.overtimeDiary.View.Mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.View.Views.NoScrollListView;

public class BasePayActivity$$ViewBinder<T extends BasePayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.center, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.center, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.goNext, "field 'tvRight' and method 'clickRight'");
    target.tvRight = finder.castView(view, R.id.goNext, "field 'tvRight'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap triggers clickRight once and sends one calculation request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRight();
      }
    });
    view = finder.findRequiredView(source, R.id.et_mine_base_pay_money_mouth, "field 'etMoneyMouth'");
    target.etMoneyMouth = finder.castView(view, R.id.et_mine_base_pay_money_mouth, "field 'etMoneyMouth'");
    view = finder.findRequiredView(source, R.id.et_mine_base_pay_money_hours, "field 'etMoneyHours'");
    target.etMoneyHours = finder.castView(view, R.id.et_mine_base_pay_money_hours, "field 'etMoneyHours'");
    view = finder.findRequiredView(source, R.id.noscroll_lv, "field 'mNoScrollListView'");
    target.mNoScrollListView = finder.castView(view, R.id.noscroll_lv, "field 'mNoScrollListView'");
    view = finder.findRequiredView(source, R.id.back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.etMoneyMouth = null;
    target.etMoneyHours = null;
    target.mNoScrollListView = null;
  }
}
