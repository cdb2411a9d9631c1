/*
 * Holds a user's salary settings: base and hourly pay, overtime pay for holidays, overtime pay
 * rates for weekends and weekdays, years worked, a bookkeeping reminder time, the monthly
 * attendance rule and a list of money values. Every value is a String, so any parsing into numbers
 * happens in callers; the class only stores and returns values.
 */
package com.pritefen.overtimeDiary.models.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implementing Serializable lets the whole object be passed as one value; String and ArrayList
 * both serialize, so the list travels with it.
 */
public class ExpandIfo implements Serializable {
    private String id;
    private String basicSalary;//基本工资
    private String hourSalary;//小时工资
    private String holidayOverworkSalary;//假日加班工资
    private String workYears;//工作年限
    private String accountingRemindTime;//记账提醒时间
    private String weekendOverworkSalary;//周末加班支付倍率
    private String dailyOverworkSalary;//工作日加班支付倍率
    private String attendanceDay;//每月考勤制度
    /**
     * The getter returns the stored list itself and the setter keeps the reference it receives, so
     * changes a caller makes to the list show through this object.
     */
    private ArrayList<String> moneyValueArrayList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBasicSalary() {
        return basicSalary;
    }

    public void setBasicSalary(String basicSalary) {
        this.basicSalary = basicSalary;
    }

    public String getHourSalary() {
        return hourSalary;
    }

    public void setHourSalary(String hourSalary) {
        this.hourSalary = hourSalary;
    }

    public String getHolidayOverworkSalary() {
        return holidayOverworkSalary;
    }

    public void setHolidayOverworkSalary(String holidayOverworkSalary) {
        this.holidayOverworkSalary = holidayOverworkSalary;
    }

    public String getWorkYears() {
        return workYears;
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }

    public String getAccountingRemindTime() {
        return accountingRemindTime;
    }

    public void setAccountingRemindTime(String accountingRemindTime) {
        this.accountingRemindTime = accountingRemindTime;
    }

    public String getWeekendOverworkSalary() {
        return weekendOverworkSalary;
    }

    public void setWeekendOverworkSalary(String weekendOverworkSalary) {
        this.weekendOverworkSalary = weekendOverworkSalary;
    }

    public String getDailyOverworkSalary() {
        return dailyOverworkSalary;
    }

    public void setDailyOverworkSalary(String dailyOverworkSalary) {
        this.dailyOverworkSalary = dailyOverworkSalary;
    }

    public String getAttendanceDay() {
        return attendanceDay;
    }

    public void setAttendanceDay(String attendanceDay) {
        this.attendanceDay = attendanceDay;
    }

    public ArrayList<String> getMoneyValueArrayList() {
        return moneyValueArrayList;
    }

    public void setMoneyValueArrayList(ArrayList<String> moneyValueArrayList) {
        this.moneyValueArrayList = moneyValueArrayList;
    }
}
