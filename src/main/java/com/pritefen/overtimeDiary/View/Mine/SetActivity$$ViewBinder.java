/*
 * Connects SetActivity's layout to its three view fields and its four click handlers. bind finds
 * each view by resource id in source and stores back, title and logout on the target. It attaches
 * a debouncing listener to the back, logout, about-us and feedback views. unbind clears only the
 * three stored fields.
 */
package com.pritefen.overtimeDiary.View.Mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritefen.overtimeDiary.R;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source. Back is both stored in a field
    // and given the clickBack listener.
    view = finder.findRequiredView(source, R.id.back, "field 'tvBack' and method 'clickBack'");
    target.tvBack = finder.castView(view, R.id.back, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.center, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.center, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_mine_set_login_out, "field 'tvLoginOut' and method 'clickLoginOut'");
    target.tvLoginOut = finder.castView(view, R.id.tv_mine_set_login_out, "field 'tvLoginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLoginOut();
      }
    });
    // The about-us and feedback views are looked up only to attach a listener: no field holds
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_mine_set_about_us, "method 'clickAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAboutUs();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_set_feedback, "method 'clickFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFeedback();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.tvLoginOut = null;
  }
}
