/*
 * A user's profile, with every field a string and getters only, so nothing here validates or
 * converts them. Implementing Serializable lets a UserInfo travel as an Intent extra or inside a
 * Bundle. Missing fields stay null, and callers showing them need to allow for that.
 */
package com.pritefen.overtimeDiary.models.bean;

import java.io.Serializable;

/**
 * 用户个人信息
 */
public class UserInfo implements Serializable {
    private String id;
    private String userName;
    private String mobile;
    private String imgUrl;
    private String attendanceDay;//考勤日
    private String weixinService;
    private String qqService;
    private String sexy;//性别
    private String workYears;//工龄
    private String basicSalary;//基本工资

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAttendanceDay() {
        return attendanceDay;
    }

    public String getWeixinService() {
        return weixinService;
    }

    public String getQqService() {
        return qqService;
    }

    public String getSexy() {
        return sexy;
    }

    public String getWorkYears() {
        return workYears;
    }

    public String getBasicSalary() {
        return basicSalary;
    }
}
