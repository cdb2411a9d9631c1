package com.pritefen.overtimeDiary.Interface;

import android.widget.TextView;

import java.util.ArrayList;

/**
 * 主页账单信息回调更新
 */
public abstract class HomeBillInterface {
    
    /**
     * Implementers fill the passed TextViews; list is untyped, so callers cast its elements.
     */
    public abstract void billResult(TextView incomeSum, TextView expenseSum, TextView balanceMoney, 
                                    boolean isVisbile, ArrayList list, boolean hasCalcu, int index);
}
