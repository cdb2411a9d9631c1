/*
 * Connects the calendar screen's layout to the activity: bind finds each required view by id,
 * stores the cast view in the matching activity field, and gives three of the views click
 * listeners that call the activity's handlers. unbind clears the same fields afterwards. bind must
 * run before any of those fields or handlers are used.
 */
package com.pritefen.overtimeDiary.View.Home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.View.Views.CalenderView;

public class HomeCalendaraActivity$$ViewBinder<T extends HomeCalendaraActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error that ButterKnife raises when no view with this
    // id exists in the source, so a missing id fails at bind time rather than later as a null
    // field.
    view = finder.findRequiredView(source, R.id.cal_home, "field 'calenderView'");
    target.calenderView = finder.castView(view, R.id.cal_home, "field 'calenderView'");
    view = finder.findRequiredView(source, R.id.tv_home_cal_right_title_next, "field 'tvRightTitleNext' and method 'clickRightClickNext'");
    target.tvRightTitleNext = finder.castView(view, R.id.tv_home_cal_right_title_next, "field 'tvRightTitleNext'");
    // The debouncing listener ignores clicks that arrive in quick succession after one is handled,
    // so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightClickNext();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_cal_right_title, "field 'tvRightTitle' and method 'clickRightClick'");
    target.tvRightTitle = finder.castView(view, R.id.tv_home_cal_right_title, "field 'tvRightTitle'");
    // Pressing this view toggles batch mode in the activity; the next-step view bound above is
    // only shown while batch mode is on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_cal_overtime_salary, "field 'tvCalOvertimeSalary'");
    target.tvCalOvertimeSalary = finder.castView(view, R.id.tv_home_cal_overtime_salary, "field 'tvCalOvertimeSalary'");
    view = finder.findRequiredView(source, R.id.tv_home_cal_mouth_all_salary, "field 'tvCalMouthAllSalary'");
    target.tvCalMouthAllSalary = finder.castView(view, R.id.tv_home_cal_mouth_all_salary, "field 'tvCalMouthAllSalary'");
    view = finder.findRequiredView(source, R.id.tv_home_cal_pay_salary, "field 'tvCalPaySalary'");
    target.tvCalPaySalary = finder.castView(view, R.id.tv_home_cal_pay_salary, "field 'tvCalPaySalary'");
    view = finder.findRequiredView(source, R.id.tv_home_cal_date_title, "field 'tvDateTitle'");
    target.tvDateTitle = finder.castView(view, R.id.tv_home_cal_date_title, "field 'tvDateTitle'");
    // The back view gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  /**
   * Only the seven view fields are nulled; the click listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.calenderView = null;
    target.tvRightTitleNext = null;
    target.tvRightTitle = null;
    target.tvCalOvertimeSalary = null;
    target.tvCalMouthAllSalary = null;
    target.tvCalPaySalary = null;
    target.tvDateTitle = null;
  }
}
