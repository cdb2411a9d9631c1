/*
 * Connects the feedback screen's layout to its FeedbackActivity fields and click handlers. bind
 * looks up each view by id in source through the finder and casts it into the matching target
 * field. For the three image slots, the next button and the back button, it also attaches a
 * debouncing listener that calls the target's handler. unbind clears the six view fields so the
 * activity no longer holds them, while the listeners stay on the views.
 */
package com.pritefen.overtimeDiary.View.Mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritefen.overtimeDiary.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so every
    // view listed here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.center, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.center, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img_mine_set_feed_1, "field 'img1' and method 'clickImg1'");
    target.img1 = finder.castView(view, R.id.img_mine_set_feed_1, "field 'img1'");
    // The debouncing listener suppresses a rapid second tap, so one tap opens one photo dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickImg1();
      }
    });
    view = finder.findRequiredView(source, R.id.img_mine_set_feed_2, "field 'img2' and method 'clickImg2'");
    target.img2 = finder.castView(view, R.id.img_mine_set_feed_2, "field 'img2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickImg2();
      }
    });
    view = finder.findRequiredView(source, R.id.img_mine_set_feed_3, "field 'img3' and method 'clickImg3'");
    target.img3 = finder.castView(view, R.id.img_mine_set_feed_3, "field 'img3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickImg3();
      }
    });
    view = finder.findRequiredView(source, R.id.et_mine_set_feed_content, "field 'etFeedbackContent'");
    target.etFeedbackContent = finder.castView(view, R.id.et_mine_set_feed_content, "field 'etFeedbackContent'");
    view = finder.findRequiredView(source, R.id.et_mine_set_feed_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_mine_set_feed_phone, "field 'etPhone'");
    // The next and back buttons get only a listener and no field, which is why unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.et_mine_set_feed_next, "method 'clickNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickNext();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.etFeedbackContent = null;
    target.etPhone = null;
  }
}
