/*
 * Connects MineActivity's layout to its fields and click handlers. bind looks up each view by
 * resource id in source, casts it to the field's type and stores it on the target. For the four
 * clickable rows, it also attaches a debouncing listener that calls the matching click method.
 * unbind sets the same eleven fields back to null, and leaves the listeners set in bind on the
 * views. bind must run once the layout exists in source, because every lookup is required.
 */
package com.pritefen.overtimeDiary.View.Mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritefen.overtimeDiary.R;

public class MineActivity$$ViewBinder<T extends MineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source. The quoted text names the field
    // and method, so that failure message says which binding broke.
    view = finder.findRequiredView(source, R.id.back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.center, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.center, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_mine_login, "field 'llLogin' and method 'clickLogin'");
    target.llLogin = finder.castView(view, R.id.ll_mine_login, "field 'llLogin'");
    // A debouncing listener ignores a second tap that arrives before the first has been handled. A
    // quick double tap therefore calls clickLogin only once and opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_attendance_cycle, "field 'rlAttendanceCycle' and method 'clickAttendanceCycle'");
    target.rlAttendanceCycle = finder.castView(view, R.id.ll_mine_attendance_cycle, "field 'rlAttendanceCycle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAttendanceCycle();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mine_set, "field 'rlSet' and method 'clickSet'");
    target.rlSet = finder.castView(view, R.id.rl_mine_set, "field 'rlSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSet();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mine_base_pay, "field 'rlBasePay' and method 'clickBasePay'");
    target.rlBasePay = finder.castView(view, R.id.rl_mine_base_pay, "field 'rlBasePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBasePay();
      }
    });
    // The last five views are display-only: each is stored in a field but gets no listener.
    view = finder.findRequiredView(source, R.id.img_mine_user_head, "field 'imgUserPhoto'");
    target.imgUserPhoto = finder.castView(view, R.id.img_mine_user_head, "field 'imgUserPhoto'");
    view = finder.findRequiredView(source, R.id.tv_mine_attendance_cycle, "field 'tvAttendanceCycle'");
    target.tvAttendanceCycle = finder.castView(view, R.id.tv_mine_attendance_cycle, "field 'tvAttendanceCycle'");
    view = finder.findRequiredView(source, R.id.tv_mine_user_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_mine_user_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_mine_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_mine_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.img_mine_user_sex, "field 'imgUserSex'");
    target.imgUserSex = finder.castView(view, R.id.img_mine_user_sex, "field 'imgUserSex'");
  }

  /**
   * Only the field references are cleared here. The views themselves and their click listeners are
   * not touched.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.llLogin = null;
    target.rlAttendanceCycle = null;
    target.rlSet = null;
    target.rlBasePay = null;
    target.imgUserPhoto = null;
    target.tvAttendanceCycle = null;
    target.tvPhone = null;
    target.tvUserName = null;
    target.imgUserSex = null;
  }
}
