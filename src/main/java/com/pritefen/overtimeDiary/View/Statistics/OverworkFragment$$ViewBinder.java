/*
 * Connects the views of the overtime statistics layout to OverworkFragment's fields and later
 * releases them. bind looks up each id in the source and stores it in the matching field, cast to
 * that field's declared type; findRequiredView throws if an id is absent. unbind sets the same
 * nineteen fields to null, so the fragment holds no views once its view is gone. The fields form a
 * header group (wave, salary, base money, add money) and three rows, each with multiple, money,
 * days, hour and background, whose ids and names carry no suffix, _2/2 and _3/3.
 */
package com.pritefen.overtimeDiary.View.Statistics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.View.Views.WaveView;

/**
 * The bound type may be OverworkFragment or a subclass; the target fields have no access modifier,
 * so this binder has to live in the same package to assign them.
 */
public class OverworkFragment$$ViewBinder<T extends OverworkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and only matters between the find and the cast of the
    // same id.
    View view;
    // The quoted text goes into the exception message when the id is missing or the cast fails, so
    // it has to name the field being filled.
    view = finder.findRequiredView(source, R.id.wave_view, "field 'waveView'");
    // castView infers its return type from the assignment, here WaveView, so a layout that puts a
    // different view type under this id fails at this point.
    target.waveView = finder.castView(view, R.id.wave_view, "field 'waveView'");
    view = finder.findRequiredView(source, R.id.overwork_salary, "field 'overworkSalary'");
    target.overworkSalary = finder.castView(view, R.id.overwork_salary, "field 'overworkSalary'");
    view = finder.findRequiredView(source, R.id.tv_home_base_money, "field 'tvHomeBaseMoney'");
    target.tvHomeBaseMoney = finder.castView(view, R.id.tv_home_base_money, "field 'tvHomeBaseMoney'");
    view = finder.findRequiredView(source, R.id.tv_home_add_money, "field 'tvHomeAddMoney'");
    target.tvHomeAddMoney = finder.castView(view, R.id.tv_home_add_money, "field 'tvHomeAddMoney'");
    // First of three row groups; rows 2 and 3 repeat the same five lookups in the same order with
    // the _2 and _3 ids.
    view = finder.findRequiredView(source, R.id.tv_pay_tag_multiple, "field 'tvPayTagMultiple'");
    target.tvPayTagMultiple = finder.castView(view, R.id.tv_pay_tag_multiple, "field 'tvPayTagMultiple'");
    view = finder.findRequiredView(source, R.id.tv_pay_tag_money, "field 'tvPayTagMoney'");
    target.tvPayTagMoney = finder.castView(view, R.id.tv_pay_tag_money, "field 'tvPayTagMoney'");
    view = finder.findRequiredView(source, R.id.tv_overwork_days, "field 'tvOverworkDays'");
    target.tvOverworkDays = finder.castView(view, R.id.tv_overwork_days, "field 'tvOverworkDays'");
    view = finder.findRequiredView(source, R.id.tv_overwork_hour, "field 'tvOverworkHour'");
    target.tvOverworkHour = finder.castView(view, R.id.tv_overwork_hour, "field 'tvOverworkHour'");
    // The background entry of each row is a LinearLayout, not a TextView, and is cast accordingly.
    view = finder.findRequiredView(source, R.id.ll_pay_tag_bg, "field 'llPayTagBg'");
    target.llPayTagBg = finder.castView(view, R.id.ll_pay_tag_bg, "field 'llPayTagBg'");
    view = finder.findRequiredView(source, R.id.tv_pay_tag_multiple_2, "field 'tvPayTagMultiple2'");
    target.tvPayTagMultiple2 = finder.castView(view, R.id.tv_pay_tag_multiple_2, "field 'tvPayTagMultiple2'");
    view = finder.findRequiredView(source, R.id.tv_pay_tag_money_2, "field 'tvPayTagMoney2'");
    target.tvPayTagMoney2 = finder.castView(view, R.id.tv_pay_tag_money_2, "field 'tvPayTagMoney2'");
    view = finder.findRequiredView(source, R.id.tv_overwork_days_2, "field 'tvOverworkDays2'");
    target.tvOverworkDays2 = finder.castView(view, R.id.tv_overwork_days_2, "field 'tvOverworkDays2'");
    view = finder.findRequiredView(source, R.id.tv_overwork_hour_2, "field 'tvOverworkHour2'");
    target.tvOverworkHour2 = finder.castView(view, R.id.tv_overwork_hour_2, "field 'tvOverworkHour2'");
    view = finder.findRequiredView(source, R.id.ll_pay_tag_bg_2, "field 'llPayTagBg2'");
    target.llPayTagBg2 = finder.castView(view, R.id.ll_pay_tag_bg_2, "field 'llPayTagBg2'");
    view = finder.findRequiredView(source, R.id.tv_pay_tag_multiple_3, "field 'tvPayTagMultiple3'");
    target.tvPayTagMultiple3 = finder.castView(view, R.id.tv_pay_tag_multiple_3, "field 'tvPayTagMultiple3'");
    view = finder.findRequiredView(source, R.id.tv_pay_tag_money_3, "field 'tvPayTagMoney3'");
    target.tvPayTagMoney3 = finder.castView(view, R.id.tv_pay_tag_money_3, "field 'tvPayTagMoney3'");
    view = finder.findRequiredView(source, R.id.tv_overwork_days_3, "field 'tvOverworkDays3'");
    target.tvOverworkDays3 = finder.castView(view, R.id.tv_overwork_days_3, "field 'tvOverworkDays3'");
    view = finder.findRequiredView(source, R.id.tv_overwork_hour_3, "field 'tvOverworkHour3'");
    target.tvOverworkHour3 = finder.castView(view, R.id.tv_overwork_hour_3, "field 'tvOverworkHour3'");
    view = finder.findRequiredView(source, R.id.ll_pay_tag_bg_3, "field 'llPayTagBg3'");
    target.llPayTagBg3 = finder.castView(view, R.id.ll_pay_tag_bg_3, "field 'llPayTagBg3'");
  }

  @Override
  public void unbind(T target) {
    target.waveView = null;
    target.overworkSalary = null;
    target.tvHomeBaseMoney = null;
    target.tvHomeAddMoney = null;
    target.tvPayTagMultiple = null;
    target.tvPayTagMoney = null;
    target.tvOverworkDays = null;
    target.tvOverworkHour = null;
    target.llPayTagBg = null;
    target.tvPayTagMultiple2 = null;
    target.tvPayTagMoney2 = null;
    target.tvOverworkDays2 = null;
    target.tvOverworkHour2 = null;
    target.llPayTagBg2 = null;
    target.tvPayTagMultiple3 = null;
    target.tvPayTagMoney3 = null;
    target.tvOverworkDays3 = null;
    target.tvOverworkHour3 = null;
    target.llPayTagBg3 = null;
  }
}
