package com.pritefen.overtimeDiary.models.bean;

/**
 * 月度支出的一类：与收入相同的类型、金额、占比和饼图颜色
 */
public class PaymentDetail extends RevenueDetail {
}
