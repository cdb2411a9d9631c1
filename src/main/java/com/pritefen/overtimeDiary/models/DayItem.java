/*
 * Holds one day's entry for a calendar-style list: on top of the inherited MouthDetails record it
 * adds a display value, weekday text, month text, a list position, a usage flag and a query date,
 * all through plain getters and setters.
 */
package com.pritefen.overtimeDiary.models;

import com.pritefen.overtimeDiary.models.bean.MouthDetails;

/**
 * Serializable through MouthDetails, and its added fields are Strings, an int and a boolean, so
 * they are serialized along with the inherited ones.
 */
public class DayItem extends MouthDetails {
    private String value;
    private String dayForWeek;
    private String mMonth;
    private int position;
    private boolean isUse;
    private String queryDate;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDayForWeek() {
        return dayForWeek;
    }

    public void setDayForWeek(String dayForWeek) {
        this.dayForWeek = dayForWeek;
    }

    public String getmMonth() {
        return mMonth;
    }

    public void setmMonth(String mMonth) {
        this.mMonth = mMonth;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isUse() {
        return isUse;
    }

    public void setUse(boolean use) {
        isUse = use;
    }

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }
}
