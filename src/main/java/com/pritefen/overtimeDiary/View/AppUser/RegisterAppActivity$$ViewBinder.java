/*
 * Binds the registration screen's views to RegisterAppActivity. The title, the phone, code and
 * password fields, the get-code label and the next view are stored on target. The get-code, next
 * and back views get debounced listeners. findRequiredView and castView stop binding with an error
 * naming the field when an id is missing or the type is wrong. unbind sets all six stored views to
 * null.
 */
package com.pritefen.overtimeDiary.View.AppUser;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritefen.overtimeDiary.R;

public class RegisterAppActivity$$ViewBinder<T extends com.pritefen.overtimeDiary.View.AppUser.RegisterAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.center, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.center, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_mine_user_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_mine_user_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_mine_user_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_mine_user_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_mine_user_get_code, "field 'tvGetCode' and method 'clickGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_mine_user_get_code, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_mine_user_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_mine_user_password, "field 'etPassword'");
    // The next view is kept as tvNext so the activity can relabel it, and it also receives the
    // click that calls clickNext.
    view = finder.findRequiredView(source, R.id.et_mine_user_next, "field 'tvNext' and method 'clickNext'");
    target.tvNext = finder.castView(view, R.id.et_mine_user_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
    // Back only needs a listener, so it is not stored and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPassword = null;
    target.tvNext = null;
  }
}
