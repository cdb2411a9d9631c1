/*
 * Hands every adapter call to an inner RevenueAdapter, so payment rows look the same as revenue
 * rows. setData copies the payments into a List<RevenueDetail>, which compiles only because
 * PaymentDetail is a RevenueDetail. It then notifies this adapter's own observers, because the
 * list view watches this adapter and not the inner one.
 */
package com.pritefen.overtimeDiary.View.Mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pritefen.overtimeDiary.models.bean.PaymentDetail;
import com.pritefen.overtimeDiary.models.bean.RevenueDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists payment entries exactly as RevenueAdapter lists revenue: type, amount in 元 and a coloured
 * circle. The rows are RevenueAdapter's own.
 */
public class PaymentAdapter extends BaseAdapter {
    private RevenueAdapter revenueAdapter;

    public PaymentAdapter(Context context) {
        revenueAdapter = new RevenueAdapter(context);
    }

    public void setData(List<PaymentDetail> paymentList) {
        // The new ArrayList is a separate copy, so later changes to paymentList do not reach the
        // rows until setData is called again.
        revenueAdapter.setData(new ArrayList<RevenueDetail>(paymentList));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return revenueAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return revenueAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return revenueAdapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return revenueAdapter.getView(position, convertView, parent);
    }
}
