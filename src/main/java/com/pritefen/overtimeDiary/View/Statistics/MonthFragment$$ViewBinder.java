/*
 * Binds MonthFragment's six view fields for ButterKnife. bind finds each id in the source, casts
 * the view to the field's type and assigns it to the target. unbind sets the same six fields back
 * to null.
 */
package com.pritefen.overtimeDiary.View.Statistics;

import android.view.View;

import butterknife.ButterKnife;

import com.pritefen.overtimeDiary.R;

public class MonthFragment$$ViewBinder<T extends MonthFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast into the matching field. The quoted field description is
   * what ButterKnife reports when a required view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.revenue_lv, "field 'revenueLv'");
    target.revenueLv = finder.castView(view, R.id.revenue_lv, "field 'revenueLv'");
    view = finder.findRequiredView(source, R.id.pie_chart_view, "field 'pieChartView'");
    target.pieChartView = finder.castView(view, R.id.pie_chart_view, "field 'pieChartView'");
    view = finder.findRequiredView(source, R.id.total_payment, "field 'totalPayment'");
    target.totalPayment = finder.castView(view, R.id.total_payment, "field 'totalPayment'");
    view = finder.findRequiredView(source, R.id.payment_lv, "field 'paymentLv'");
    target.paymentLv = finder.castView(view, R.id.payment_lv, "field 'paymentLv'");
    view = finder.findRequiredView(source, R.id.payment_pie_chart_view, "field 'paymentPieChartView'");
    target.paymentPieChartView = finder.castView(view, R.id.payment_pie_chart_view, "field 'paymentPieChartView'");
  }

  /**
   * Nulling the fields drops the fragment's references to the destroyed view hierarchy.
   */
  @Override public void unbind(T target) {
    target.totalPrice = null;
    target.revenueLv = null;
    target.pieChartView = null;
    target.totalPayment = null;
    target.paymentLv = null;
    target.paymentPieChartView = null;
  }
}
