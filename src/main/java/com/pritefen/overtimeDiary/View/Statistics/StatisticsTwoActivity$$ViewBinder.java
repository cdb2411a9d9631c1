/*
 * Binds the statistics screen's views and click handlers onto a StatisticsTwoActivity through
 * ButterKnife's ViewBinder contract. bind looks up each view by id in the source, casts it into
 * the matching target field and attaches click listeners that call back into the activity. unbind
 * later nulls the same fields, so the views are no longer referenced from the activity once the
 * binding is released.
 */
package com.pritefen.overtimeDiary.View.Statistics;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritefen.overtimeDiary.R;

public class StatisticsTwoActivity$$ViewBinder<T extends StatisticsTwoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails the whole bind instead of leaving a
   * null field. The quoted description names the field and method so the finder's error can report
   * it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view needs both a field and a click handler, so the same looked-up view is stored
    // and given a listener before the view variable is reused.
    view = finder.findRequiredView(source, R.id.back, "field 'tvBack' and method 'clickBack'");
    target.tvBack = finder.castView(view, R.id.back, "field 'tvBack'");
    // DebouncingOnClickListener drops a second click that arrives in quick succession, so
    // clickBack cannot run twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.center, "field 'tvTitle' and method 'clickTitleChoose'");
    target.tvTitle = finder.castView(view, R.id.center, "field 'tvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTitleChoose();
      }
    });
    view = finder.findRequiredView(source, R.id.overwork_tv, "field 'overworkTv'");
    target.overworkTv = finder.castView(view, R.id.overwork_tv, "field 'overworkTv'");
    view = finder.findRequiredView(source, R.id.overwork_img, "field 'overworkImg'");
    target.overworkImg = finder.castView(view, R.id.overwork_img, "field 'overworkImg'");
    view = finder.findRequiredView(source, R.id.layout_overwork, "field 'layoutOverwork' and method 'onViewClicked'");
    target.layoutOverwork = finder.castView(view, R.id.layout_overwork, "field 'layoutOverwork'");
    // All three tab layouts forward to the same onViewClicked and pass the clicked view, so the
    // activity can tell the tabs apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.month_tv, "field 'monthTv'");
    target.monthTv = finder.castView(view, R.id.month_tv, "field 'monthTv'");
    view = finder.findRequiredView(source, R.id.month_img, "field 'monthImg'");
    target.monthImg = finder.castView(view, R.id.month_img, "field 'monthImg'");
    view = finder.findRequiredView(source, R.id.layout_month, "field 'layoutMonth' and method 'onViewClicked'");
    target.layoutMonth = finder.castView(view, R.id.layout_month, "field 'layoutMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.center_tv, "field 'centerTv'");
    target.centerTv = finder.castView(view, R.id.center_tv, "field 'centerTv'");
    view = finder.findRequiredView(source, R.id.center_img, "field 'centerImg'");
    target.centerImg = finder.castView(view, R.id.center_img, "field 'centerImg'");
    view = finder.findRequiredView(source, R.id.layout_center, "field 'layoutCenter' and method 'onViewClicked'");
    target.layoutCenter = finder.castView(view, R.id.layout_center, "field 'layoutCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These last three views are stored only and get no listeners.
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
  }

  /**
   * Nulls all fourteen fields that bind assigned, keeping the same set and order. Any field added
   * to bind also needs clearing here.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.overworkTv = null;
    target.overworkImg = null;
    target.layoutOverwork = null;
    target.monthTv = null;
    target.monthImg = null;
    target.layoutMonth = null;
    target.centerTv = null;
    target.centerImg = null;
    target.layoutCenter = null;
    target.layoutBottom = null;
    target.content = null;
    target.activityMain = null;
  }
}
