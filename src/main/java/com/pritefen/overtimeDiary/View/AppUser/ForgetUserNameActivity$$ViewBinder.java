/*
 * Connects the views of the forgot-password layout to ForgetUserNameActivity's fields and click
 * handlers, and later clears those fields. bind looks up each id in source and stops with an error
 * naming the field or method if a view is missing or has the wrong type. It stores the view on
 * target and attaches debounced listeners that call clickGetCode, clickNext and clickBack. unbind
 * sets the five stored view fields back to null.
 */
package com.pritefen.overtimeDiary.View.AppUser;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritefen.overtimeDiary.R;

public class ForgetUserNameActivity$$ViewBinder<T extends com.pritefen.overtimeDiary.View.AppUser.ForgetUserNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn, so each castView call must use the view found
    // just before it for the same id.
    View view;
    view = finder.findRequiredView(source, R.id.center, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.center, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_mine_user_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_mine_user_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_mine_user_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_mine_user_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_mine_user_get_code, "field 'tvGetCode' and method 'clickGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_mine_user_get_code, "field 'tvGetCode'");
    // The get-code label is both a stored field and a click target, so the listener goes on the
    // same view object that was just stored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_mine_user_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_mine_user_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_mine_user_next, "method 'clickNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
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
    target.tvTitle = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPassword = null;
  }
}
