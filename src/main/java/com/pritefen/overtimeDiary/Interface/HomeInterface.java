package com.pritefen.overtimeDiary.Interface;

import android.widget.TextView;

/**
 * 主页统计信息回调更新
 */
public abstract class HomeInterface {

    /**
     * Implementers read the chosen leave type, remark and hours from the dialog's views.
     */
    public abstract void leaveResult(TextView tvLeaveType, TextView tvRemark, TextView tvHours, 
                                     boolean isUpdate,int position);

    /**
     * The same for overtime: work type, overtime type, remark and hours.
     */
    public abstract void overtimeResult(TextView tvWorkType, TextView tvOvertimeType, TextView tvRemark, 
                                        TextView tvHours, boolean isUpdate,int position);
}
