/*
 * Adapts a list of revenue entries for a ListView. Each row shows a coloured circle and the
 * entry's type and amount in yuan. setData swaps in a new list and redraws. getView reuses
 * recycled rows through a ViewHolder kept as the row's tag, so the circle and text views are found
 * only once per row.
 */
package com.pritefen.overtimeDiary.View.Mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.View.Views.CircleView;
import com.pritefen.overtimeDiary.models.bean.RevenueDetail;

import java.util.ArrayList;
import java.util.List;

public class RevenueAdapter extends BaseAdapter {
    private ViewHolder viewHolder;
    private Context context;
    /**
     * Starts empty so getCount returns 0 before setData runs. setData stores the given reference,
     * so a null list would make getCount throw.
     */
    private List<RevenueDetail> revenueList = new ArrayList();

    public RevenueAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RevenueDetail> revenueList) {
        this.revenueList = revenueList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return revenueList.size();
    }

    /**
     * The adapter gives no item or id lookup, so a click handler cannot get a RevenueDetail back
     * from a position through it.
     */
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
        // Only a fresh row is inflated and searched for its circle and text views. A recycled row
        // gets them from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.revenue_item, null);
            viewHolder.mCircleView= (CircleView) convertView.findViewById(R.id.circle_view);
            viewHolder.tvPayType = (TextView) convertView.findViewById(R.id.tv_pay_tag_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Type and amount are joined with a space and "元" is appended; for example, type A with
        // amount 200 reads "A 200元".
        viewHolder.tvPayType.setText(revenueList.get(position).getType()+" "+revenueList.get(position).getAmount()+"元");
        // The colour is set on every bind, so a recycled row takes the colour of the entry now
        // shown.
        viewHolder.mCircleView.setColor(revenueList.get(position).getColorId());

        return convertView;
    }

    class ViewHolder {
        private LinearLayout llPayTagBg;
        private TextView tvPayType;
        private TextView tvPayMultiple;
        private TextView tvPayMoeny;
        private CircleView mCircleView;

    }

}
