/*
 * Attaches the login screen's views to LoginAppActivity. The phone field, the password field and
 * the show-password icon become fields, and five views get debounced click listeners that call the
 * activity's handlers. Each lookup fails at bind time if the id is absent or the view has the
 * wrong type, and the quoted text names the field or method concerned. unbind nulls the three
 * stored view fields.
 */
package com.pritefen.overtimeDiary.View.AppUser;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritefen.overtimeDiary.R;

public class LoginAppActivity$$ViewBinder<T extends com.pritefen.overtimeDiary.View.AppUser.LoginAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local holds each looked-up view in turn. Views that only carry a click handler are
    // not stored on target.
    View view;
    view = finder.findRequiredView(source, R.id.et_mine_login_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_mine_login_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_mine_login_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_mine_login_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.img_mine_login_pwd_show, "field 'imgPwdShow' and method 'clickPwdShow'");
    target.imgPwdShow = finder.castView(view, R.id.img_mine_login_pwd_show, "field 'imgPwdShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPwdShow();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_login_forget_username, "method 'clickForgetUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForgetUserName();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_login_forget_register, "method 'clickRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister();
      }
    });
    // Tapping this view starts a login through the activity's clickNxet, so the name here must
    // match that method exactly.
    view = finder.findRequiredView(source, R.id.tv_mine_login_next, "method 'clickNxet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNxet();
      }
    });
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
    target.etPhone = null;
    target.etPassword = null;
    target.imgPwdShow = null;
  }
}
