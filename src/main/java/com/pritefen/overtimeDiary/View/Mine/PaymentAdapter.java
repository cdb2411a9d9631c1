package com.pritefen.overtimeDiary.View.Mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.View.Views.CircleView;
import com.pritefen.overtimeDiary.models.bean.PaymentDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists payment entries, each row showing the type, the amount in 元 and a coloured circle.
 */
public class PaymentAdapter extends BaseAdapter {
    private ViewHolder viewHolder;
    private Context context;
    /**
     * Starts empty so getCount() returns 0 before setData() is called. setData keeps the caller's
     * reference.
     */
    private List<PaymentDetail> paymentList = new ArrayList<>();

    public PaymentAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PaymentDetail> paymentList) {
        this.paymentList = paymentList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paymentList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.revenue_item, null);
            viewHolder.mCircleView = (CircleView) convertView.findViewById(R.id.circle_view);
            viewHolder.tvPayType = (TextView) convertView.findViewById(R.id.tv_pay_tag_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Type "餐饮" with amount 300 reads "餐饮 300元".
        viewHolder.tvPayType.setText(paymentList.get(position).getType() + " " + paymentList.get(position).getAmount() + "元");
        // Set on every bind, because a recycled row still carries the previous row's colour.
        viewHolder.mCircleView.setColor(paymentList.get(position).getColorId());

        return convertView;
    }

    class ViewHolder {
        private TextView tvPayType;
        private CircleView mCircleView;
    }

}
