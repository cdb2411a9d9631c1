/*
 * Looks up the back and center views in the source and stores them in the target's tvBack and
 * tvTitle, so binding fails at once if the layout lacks either id; unbind clears both references.
 */
package com.pritefen.overtimeDiary.View.Mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pritefen.overtimeDiary.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.center, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.center, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
  }
}
