/*
 * One chart slice with type, amount and percent. Only colorId has a setter, so a chart colour can
 * be assigned after the data is filled.
 */
package com.pritefen.overtimeDiary.models.bean;

/**
 * 月度收入（或支出）的一类：类型、金额、占比，colorId 为饼图颜色
 */
public class RevenueDetail {
    private String type;
    private String amount;
    private double percent;
    private int colorId;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public double getPercent() {
        return percent;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }
}
