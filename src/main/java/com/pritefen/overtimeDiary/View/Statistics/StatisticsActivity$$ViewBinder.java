/*
 * Connects StatisticsActivity's back text, title text and bridge web view to its fields and routes
 * taps on the two texts to clickBack and clickTitleChoose. The listeners are
 * DebouncingOnClickListener, which ignores a further tap arriving in quick succession. unbind
 * clears the three fields but leaves the listeners on the views.
 */
package com.pritefen.overtimeDiary.View.Statistics;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritefen.overtimeDiary.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class StatisticsActivity$$ViewBinder<T extends StatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'tvBack' and method 'clickBack'");
    target.tvBack = finder.castView(view, R.id.back, "field 'tvBack'");
    // target is final so this anonymous listener can call back into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.center, "field 'tvTitle' and method 'clickTitleChoose'");
    target.tvTitle = finder.castView(view, R.id.center, "field 'tvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTitleChoose();
      }
    });
    view = finder.findRequiredView(source, R.id.bridge_web_statistics, "field 'webStatistics'");
    target.webStatistics = finder.castView(view, R.id.bridge_web_statistics, "field 'webStatistics'");
  }

  @Override
  public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.webStatistics = null;
  }
}
