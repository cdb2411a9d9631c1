/*
 * Binds OtherFragment's three text fields and its list for ButterKnife. bind finds each id in the
 * source, casts the view and assigns it to the target. unbind resets the same four fields to null.
 */
package com.pritefen.overtimeDiary.View.Statistics;

import android.view.View;

import butterknife.ButterKnife;

import com.pritefen.overtimeDiary.R;

public class OtherFragment$$ViewBinder<T extends OtherFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required; the quoted description names the field in ButterKnife's error when an
   * id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_base_money, "field 'tvHomeBaseMoney'");
    target.tvHomeBaseMoney = finder.castView(view, R.id.tv_home_base_money, "field 'tvHomeBaseMoney'");
    view = finder.findRequiredView(source, R.id.tv_home_add_money, "field 'tvHomeAddMoney'");
    target.tvHomeAddMoney = finder.castView(view, R.id.tv_home_add_money, "field 'tvHomeAddMoney'");
    view = finder.findRequiredView(source, R.id.tv_home_pay_money, "field 'tvHomePayMoney'");
    target.tvHomePayMoney = finder.castView(view, R.id.tv_home_pay_money, "field 'tvHomePayMoney'");
    view = finder.findRequiredView(source, R.id.noscroll_lv, "field 'noscrollLv'");
    target.noscrollLv = finder.castView(view, R.id.noscroll_lv, "field 'noscrollLv'");
  }

  /**
   * Clearing the fields releases the fragment's hold on the destroyed views.
   */
  @Override public void unbind(T target) {
    target.tvHomeBaseMoney = null;
    target.tvHomeAddMoney = null;
    target.tvHomePayMoney = null;
    target.noscrollLv = null;
  }
}
