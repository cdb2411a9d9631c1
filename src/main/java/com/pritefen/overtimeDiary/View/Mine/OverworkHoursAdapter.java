/*
 * Adapts a list of leave-type hour entries for a ListView. Each row shows the entry's type text
 * and its hours followed by "小时". setData swaps in a new list and redraws. getView reuses recycled
 * rows through a ViewHolder kept as the row's tag, so the same views are found only once per row.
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
import com.pritefen.overtimeDiary.models.bean.OtherInfo;

import java.util.ArrayList;
import java.util.List;

public class OverworkHoursAdapter extends BaseAdapter {
    private ViewHolder viewHolder;
    private Context context;
    /**
     * Starts empty so getCount returns 0 before setData runs. setData stores the given reference,
     * so a null list would make getCount throw.
     */
    private List<OtherInfo.LeavesTypesBean> leavesTypes = new ArrayList();

    public OverworkHoursAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<OtherInfo.LeavesTypesBean> leavesTypes) {
        this.leavesTypes = leavesTypes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return leavesTypes.size();
    }

    /**
     * The adapter gives no item or id lookup, so callers must keep the list themselves to map a
     * position back to an entry.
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
        // Only a fresh row is inflated and searched for its views. A recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.overwork_hour_item, null);
            viewHolder.tvPayType = (TextView) convertView.findViewById(R.id.tv_pay_tag_type);
            viewHolder.tvPayMoeny = (TextView) convertView.findViewById(R.id.tv_pay_tag_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvPayType.setText(leavesTypes.get(position).getTypeTxt());
        // The text is rebuilt on every call, so a recycled row shows the new position's data; for
        // example, hours 3 becomes "3 小时".
        viewHolder.tvPayMoeny.setText(leavesTypes.get(position).getHours()+" 小时");

        return convertView;
    }

    class ViewHolder {
        private LinearLayout llPayTagBg;
        private TextView tvPayType;
        private TextView tvPayMultiple;
        private TextView tvPayMoeny;

    }

}
