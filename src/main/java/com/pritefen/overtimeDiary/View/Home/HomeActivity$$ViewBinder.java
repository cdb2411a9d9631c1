/*
 * Connects HomeActivity's annotated view fields and click handlers to the inflated layout. bind
 * looks up each id in the source, stores the cast views in the target's package-visible fields and
 * attaches debounced click listeners that call the activity's handler methods. unbind clears the
 * same ten fields afterwards. Because the fields are assigned here, they stay null until bind has
 * run, so the activity can use them only after binding.
 */
package com.pritefen.overtimeDiary.View.Home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritefen.overtimeDiary.R;

/**
 * Typed on T extends HomeActivity, so HomeActivity or any subclass of it is bound with the same
 * field assignments.
 */
public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up the views in the order they appear here. findRequiredView throws if an id is absent
   * from source, so a layout missing any of these views fails at bind time instead of leaving a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text only feeds the error message that names which field and method needed
    // this view.
    view = finder.findRequiredView(source, R.id.tv_home_date_title, "field 'tvDateTitle' and method 'clickDateTitle'");
    target.tvDateTitle = finder.castView(view, R.id.tv_home_date_title, "field 'tvDateTitle'");
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap does not open two dialogs or start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDateTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_all_money, "field 'tvAllMoney'");
    target.tvAllMoney = finder.castView(view, R.id.tv_home_all_money, "field 'tvAllMoney'");
    view = finder.findRequiredView(source, R.id.tv_home_data_detail, "field 'tvDataDetails' and method 'clickDataDetail'");
    target.tvDataDetails = finder.castView(view, R.id.tv_home_data_detail, "field 'tvDataDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDataDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_base_money, "field 'tvBaseMoney'");
    target.tvBaseMoney = finder.castView(view, R.id.tv_home_base_money, "field 'tvBaseMoney'");
    view = finder.findRequiredView(source, R.id.tv_home_add_money, "field 'tvOverTimeMoney'");
    target.tvOverTimeMoney = finder.castView(view, R.id.tv_home_add_money, "field 'tvOverTimeMoney'");
    view = finder.findRequiredView(source, R.id.tv_home_pay_money, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tv_home_pay_money, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_home_bottom_today, "field 'tvToday'");
    target.tvToday = finder.castView(view, R.id.tv_home_bottom_today, "field 'tvToday'");
    view = finder.findRequiredView(source, R.id.tv_home_bottom_today_all_moeny, "field 'tvTodayAllMoney'");
    target.tvTodayAllMoney = finder.castView(view, R.id.tv_home_bottom_today_all_moeny, "field 'tvTodayAllMoney'");
    view = finder.findRequiredView(source, R.id.list_home_bottom_today_details, "field 'swipeListview'");
    target.swipeListview = finder.castView(view, R.id.list_home_bottom_today_details, "field 'swipeListview'");
    view = finder.findRequiredView(source, R.id.tv_home_bottom_today_details, "field 'tvBottomDetails'");
    target.tvBottomDetails = finder.castView(view, R.id.tv_home_bottom_today_details, "field 'tvBottomDetails'");
    // The leave, overtime and bill views are only click targets. Nothing is stored in the activity
    // for them, so unbind has no field to clear.
    view = finder.findRequiredView(source, R.id.tv_home_center_leave, "method 'clickLeave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLeave();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_center_overtime, "method 'clickOvertime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOvertime();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_center_bill, "method 'clickBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBill();
      }
    });
  }

  /**
   * Nulls only the ten stored view references. The listeners attached in bind are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.tvDateTitle = null;
    target.tvAllMoney = null;
    target.tvDataDetails = null;
    target.tvBaseMoney = null;
    target.tvOverTimeMoney = null;
    target.tvPayMoney = null;
    target.tvToday = null;
    target.tvTodayAllMoney = null;
    target.swipeListview = null;
    target.tvBottomDetails = null;
  }
}
