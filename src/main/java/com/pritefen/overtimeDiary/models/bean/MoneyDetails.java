/*
 * Holds a money summary as Strings: base salary, attendance, overtime pay, income, leave,
 * deductions, total revenue, a payment value and profit, each with a plain getter and setter and
 * none computed from the others.
 */
package com.pritefen.overtimeDiary.models.bean;

import java.io.Serializable;

public class MoneyDetails implements Serializable{
    private String basicSalary;//基本工资
    private String attendanceDay;//出勤
    private String  overworkSalary;//加班
    private String incomeAmount;//盈利
    private String leavesAmount;//请假
    private String expensesAmount;//扣款
    private String revenue;//总收入
    private String payment ;//信用返回
    private String profit;

    public String getBasicSalary() {
        return basicSalary;
    }

    public void setBasicSalary(String basicSalary) {
        this.basicSalary = basicSalary;
    }

    /**
     * The accessors are spelled getOverwokSalary and setOverwokSalary while the field is
     * overworkSalary, so bean-style mapping through the accessors sees the property name
     * overwokSalary.
     */
    public String getOverwokSalary() {
        return overworkSalary;
    }

    public void setOverwokSalary(String overwokSalary) {
        this.overworkSalary = overwokSalary;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public String getLeavesAmount() {
        return leavesAmount;
    }

    public void setLeavesAmount(String leavesAmount) {
        this.leavesAmount = leavesAmount;
    }

    public String getExpensesAmount() {
        return expensesAmount;
    }

    public void setExpensesAmount(String expensesAmount) {
        this.expensesAmount = expensesAmount;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getAttendanceDay() {
        return attendanceDay;
    }

    public void setAttendanceDay(String attendanceDay) {
        this.attendanceDay = attendanceDay;
    }
}
