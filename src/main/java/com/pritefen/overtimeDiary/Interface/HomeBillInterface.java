package com.pritefen.overtimeDiary.Interface;

import android.widget.TextView;

import java.util.ArrayList;

/**
 * 主页账单信息回调更新
 */
public abstract class HomeBillInterface {
    
    /**
     * Implementers read the chosen type, remark and amount from the dialog's views; list holds
     * the chosen category's keys and is untyped, so callers cast its elements.
     */
    public abstract void billResult(TextView tvBillType, TextView etRemark, TextView etAmount, 
                                    boolean isIncome, ArrayList list, boolean isUpdate, int position);
}
