package com.pritefen.overtimeDiary.Interface;

import android.widget.TextView;

/**
 * 主页统计信息回调更新
 */
public abstract class HomeInterface {

    /**
     * Implementers write leave figures into the three given TextViews.
     */
    public abstract void leaveResult(TextView leaveTypeCout, TextView leaveTypeUse, TextView leaveTypeMargin, 
                                     boolean isVisbile,int index);

    /**
     * Same contract for overtime figures, with four views to fill.
     */
    public abstract void overtimeResult(TextView overTimeSum, TextView overTimePay, TextView overTimeRest, 
                                        TextView overTimePayNo, boolean isVisbile,int index);
}
