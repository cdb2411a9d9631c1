/*
 * Fills one list row for each DayDetails.Oper of a calendar day, showing its type text, its amount
 * with 元 after it, its hours and an optional image. setData swaps in the caller's list and asks
 * the list view to redraw, and getCount and getView then read that same list, so the rows follow
 * whatever list was passed in last. Rows are recycled: getView inflates the layout only for a new
 * view, keeps its child views in a ViewHolder stored as the view's tag, and sets all five views
 * again on each call.
 */
package com.pritefen.overtimeDiary.View.Home.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritefen.overtimeDiary.Common.Options;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.models.bean.DayDetails;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CalenderDayPageDetailsAdapter extends BaseAdapter {
    private ViewHolder viewHolder;
    /**
     * Starts empty so getCount returns 0 before setData is first called.
     */
    private List<DayDetails.Oper> operList = new ArrayList<>();
    private Context context;
    public CalenderDayPageDetailsAdapter(Context context) {
        this.context = context;
    }
    /**
     * Keeps the reference it is given, so later changes the caller makes to that list show on the
     * next redraw; a null list would make getCount throw.
     */
    public void setData(List<DayDetails.Oper> operList) {
        this.operList = operList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return operList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means the list has no row to recycle, so a new row is inflated and
        // its views are looked up once; otherwise the holder saved in the tag gives the same views
        // without another findViewById.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.day_page_list_item, null);
            viewHolder.tvType = (TextView)convertView.findViewById(R.id.tv_day_page_type);
            viewHolder.tvTypeDetail = (TextView)convertView.findViewById(R.id.tv_day_page_details);
            viewHolder.tvTime = (TextView)convertView.findViewById(R.id.tv_day_page_time);
            viewHolder.tvTimeUnit = (TextView)convertView.findViewById(R.id.tv_day_page_time_unit);
            viewHolder.imgType = (ImageView)convertView.findViewById(R.id.img_day_page_item);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        DayDetails.Oper oper = operList.get(position);
        viewHolder.tvType.setText(oper.getTypeTxt());
        // The amount is shown as returned with 元 appended, so "50" becomes "50元".
        viewHolder.tvTypeDetail.setText(oper.getAmount() + "元");
        viewHolder.tvTime.setText(oper.getHours());
        // The unit label is hidden when hours is null or empty, so such a row shows neither a
        // number nor a unit; both states are set because a recycled row may still carry the other
        // one.
        if (!TextUtils.isEmpty(oper.getHours())) {
            viewHolder.tvTimeUnit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvTimeUnit.setVisibility(View.GONE);
        }
        // An image is loaded only for a non-empty URL, with the placeholder from Options.options;
        // otherwise the view is cleared.
        if (!TextUtils.isEmpty(oper.getImgUrl())) {
            ImageLoader.getInstance().displayImage(oper.getImgUrl(),viewHolder.imgType, Options.options(R.drawable.coloe_white));
        } else {//没有图片时清掉复用行的旧图
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.imgType);
            viewHolder.imgType.setImageDrawable(null);
        }
        return convertView;
    }

    /**
     * Holds one row's child views so rebinding skips the lookups.
     */
    class ViewHolder{
        private TextView tvType;
        private TextView tvTypeDetail;
        private TextView tvTime;
        private TextView tvTimeUnit;
        private ImageView imgType;
    }
}
