package com.pritefen.overtimeDiary.Interface;

/**
 * 日历点击事件
 */
public abstract class CalenderViewInterface {
    
    /**
     * Subclasses receive each calendar tap: whether the tapped day is today, and its date string.
     */
    public abstract void calenderClick(boolean isToday ,String pitchDate);
}
