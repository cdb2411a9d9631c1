/*
 * Connects each annotated view field of a ContentFragment to its view in the inflated layout, and
 * clears them again. bind looks each id up in source through the Finder, failing if a required
 * view is absent, then casts it to the field's type. unbind sets the same eight fields back to
 * null, so the fragment holds no views once its view is destroyed.
 */
package com.pritefen.overtimeDiary.View.Home.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.View.Views.SwipeMenu.SwipeMenuListView;

public class ContentFragment$$ViewBinder<T extends ContentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, quoting the field description, when the id is missing from source, so
   * every one of these ids must exist in the layout passed in. The description string only feeds
   * that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_day_page_overtime, "field 'tvOvertime'");
    target.tvOvertime = finder.castView(view, R.id.tv_day_page_overtime, "field 'tvOvertime'");
    view = finder.findRequiredView(source, R.id.tv_day_page_pay_money, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tv_day_page_pay_money, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_day_page_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_day_page_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.tv_day_page_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_day_page_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_day_page_date_week, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.tv_day_page_date_week, "field 'tvWeek'");
    view = finder.findRequiredView(source, R.id.img_day_page_date_type, "field 'imgToday'");
    target.imgToday = finder.castView(view, R.id.img_day_page_date_type, "field 'imgToday'");
    view = finder.findRequiredView(source, R.id.list_day_page, "field 'listDayDetail'");
    target.listDayDetail = finder.castView(view, R.id.list_day_page, "field 'listDayDetail'");
    view = finder.findRequiredView(source, R.id.tv_home_bottom_day_page_details, "field 'tvBottomDetails'");
    target.tvBottomDetails = finder.castView(view, R.id.tv_home_bottom_day_page_details, "field 'tvBottomDetails'");
  }

  /**
   * Must cover the same fields bind sets. ContentFragment reaches this through ButterKnife.unbind
   * in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.tvOvertime = null;
    target.tvPayMoney = null;
    target.tvIncome = null;
    target.tvDate = null;
    target.tvWeek = null;
    target.imgToday = null;
    target.listDayDetail = null;
    target.tvBottomDetails = null;
  }
}
