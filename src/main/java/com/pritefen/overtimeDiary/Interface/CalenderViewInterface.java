package com.pritefen.overtimeDiary.Interface;

/**
 * 日历点击事件
 */
public abstract class CalenderViewInterface {
    
    /**
     * Subclasses receive each calendar tap with its selection state and date string.
     */
    public abstract void calenderClick(boolean isSelect ,String pitchDate);
}
