/*
 * Serializable summary of overtime figures. It holds total and expected overtime pay, a percent, a
 * day count and total hours. For each of weekday, weekend and holiday overtime it also holds a
 * text value, hours, total pay and a unit price. Every field has a plain getter and setter and
 * nothing is computed here, so the per-kind totals and overworkSalary agree only when callers set
 * them to agree.
 */
package com.pritefen.overtimeDiary.models.bean;

import java.io.Serializable;

public class Overwork implements Serializable {
    private double overworkSalary;
    private double expectOverworkSalary;
    /**
     * The only float among the numeric fields; no range is enforced, so its scale is whatever
     * callers store.
     */
    private float percent;
    /**
     * Whole days as an int, while overworkHours is a String and the per-kind hours are doubles.
     */
    private int overworkDays;
    private String overworkHours;
    //工作日加班
    private String dailyOverwork;
    private double dailyOverworkHours;
    //周末加班
    private String weekendOverwork;
    private double weekendOverworkHours;
    //节假日加班
    private String holidayOverwork;
    private double holidayOverworkHours;
    //加班总工资
    private double dailyOverworkTotalSalary;
    private double weekendOverworkTotalSalary;
    private double holidayOverworkTotalSalary;
    //加班单价
    private double dailyOverworkPrice;
    private double weekendOverworkPrice;
    private double holidayOverworkPrice;


    public double getOverworkSalary() {
        return overworkSalary;
    }

    public void setOverworkSalary(double overworkSalary) {
        this.overworkSalary = overworkSalary;
    }

    public double getExpectOverworkSalary() {
        return expectOverworkSalary;
    }

    public void setExpectOverworkSalary(double expectOverworkSalary) {
        this.expectOverworkSalary = expectOverworkSalary;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public int getOverworkDays() {
        return overworkDays;
    }

    public void setOverworkDays(int overworkDays) {
        this.overworkDays = overworkDays;
    }

    public String getOverworkHours() {
        return overworkHours;
    }

    public void setOverworkHours(String overworkHours) {
        this.overworkHours = overworkHours;
    }

    public String getDailyOverwork() {
        return dailyOverwork;
    }

    public void setDailyOverwork(String dailyOverwork) {
        this.dailyOverwork = dailyOverwork;
    }

    public double getDailyOverworkPrice() {
        return dailyOverworkPrice;
    }

    public void setDailyOverworkPrice(double dailyOverworkPrice) {
        this.dailyOverworkPrice = dailyOverworkPrice;
    }

    public double getDailyOverworkHours() {
        return dailyOverworkHours;
    }

    public void setDailyOverworkHours(double dailyOverworkHours) {
        this.dailyOverworkHours = dailyOverworkHours;
    }

    public double getDailyOverworkTotalSalary() {
        return dailyOverworkTotalSalary;
    }

    public void setDailyOverworkTotalSalary(double dailyOverworkTotalSalary) {
        this.dailyOverworkTotalSalary = dailyOverworkTotalSalary;
    }

    public String getWeekendOverwork() {
        return weekendOverwork;
    }

    public void setWeekendOverwork(String weekendOverwork) {
        this.weekendOverwork = weekendOverwork;
    }

    public double getWeekendOverworkPrice() {
        return weekendOverworkPrice;
    }

    public void setWeekendOverworkPrice(double weekendOverworkPrice) {
        this.weekendOverworkPrice = weekendOverworkPrice;
    }

    public double getWeekendOverworkHours() {
        return weekendOverworkHours;
    }

    public void setWeekendOverworkHours(double weekendOverworkHours) {
        this.weekendOverworkHours = weekendOverworkHours;
    }

    public double getWeekendOverworkTotalSalary() {
        return weekendOverworkTotalSalary;
    }

    public void setWeekendOverworkTotalSalary(double weekendOverworkTotalSalary) {
        this.weekendOverworkTotalSalary = weekendOverworkTotalSalary;
    }

    public String getHolidayOverwork() {
        return holidayOverwork;
    }

    public void setHolidayOverwork(String holidayOverwork) {
        this.holidayOverwork = holidayOverwork;
    }

    public double getHolidayOverworkPrice() {
        return holidayOverworkPrice;
    }

    public void setHolidayOverworkPrice(double holidayOverworkPrice) {
        this.holidayOverworkPrice = holidayOverworkPrice;
    }

    public double getHolidayOverworkHours() {
        return holidayOverworkHours;
    }

    public void setHolidayOverworkHours(double holidayOverworkHours) {
        this.holidayOverworkHours = holidayOverworkHours;
    }

    public double getHolidayOverworkTotalSalary() {
        return holidayOverworkTotalSalary;
    }

    public void setHolidayOverworkTotalSalary(double holidayOverworkTotalSalary) {
        this.holidayOverworkTotalSalary = holidayOverworkTotalSalary;
    }
}
