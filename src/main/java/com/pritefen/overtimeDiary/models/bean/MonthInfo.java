/*
 * One month's revenue and payment totals as strings, each with a per-category breakdown list. An
 * absent list is null rather than empty.
 */
package com.pritefen.overtimeDiary.models.bean;

import java.util.List;

/**
 * 月度收支统计
 */
public class MonthInfo {
    private String revenue;
    private String payment;
    private List<RevenueDetail> revenueList;
    private List<PaymentDetail> paymentList;

    public String getRevenue() {
        return revenue;
    }

    public String getPayment() {
        return payment;
    }

    public List<RevenueDetail> getRevenueList() {
        return revenueList;
    }

    public List<PaymentDetail> getPaymentList() {
        return paymentList;
    }
}
