/*
 * Serializable record of one day's overtime and leave: the date, the overtime type and hours, and
 * the leave type and hours, all kept as Strings with plain accessors; DayItem extends it.
 */
package com.pritefen.overtimeDiary.models.bean;

import java.io.Serializable;

public class MouthDetails implements Serializable{
    private String day;//操作的日期
    private String overworkType;//加班类型
    /**
     * Hours are stored as text, so callers must parse them before doing any arithmetic.
     */
    private String overworkHours;//加班时间
    private String leavesType;//请假类型
    private String leavesHours;//请假时间

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getOverworkType() {
        return overworkType;
    }

    public void setOverworkType(String overworkType) {
        this.overworkType = overworkType;
    }

    public String getOverworkHours() {
        return overworkHours;
    }

    public void setOverworkHours(String overworkHours) {
        this.overworkHours = overworkHours;
    }

    public String getLeavesType() {
        return leavesType;
    }

    public void setLeavesType(String leavesType) {
        this.leavesType = leavesType;
    }

    public String getLeavesHours() {
        return leavesHours;
    }

    public void setLeavesHours(String leavesHours) {
        this.leavesHours = leavesHours;
    }
}
