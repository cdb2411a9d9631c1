/*
 * Lists a day's operations on the home screen, each row showing the main type, an amount colored
 * by sign and, when there is type text, a detail line with hours and an icon. setData swaps in the
 * caller's list and triggers a redraw, and getView reads from that list by position. Rows are
 * recycled through a ViewHolder in the view tag, and each branch sets visibility explicitly so a
 * reused row never keeps a visibility state from its earlier item.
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

public class HomeTodayDetailsAdapter extends BaseAdapter {
    private ViewHolder viewHolder;
    /**
     * Starts empty so getCount returns 0 before setData is called.
     */
    private List<DayDetails.Oper> operList = new ArrayList<>();
    private Context context;
    public HomeTodayDetailsAdapter(Context context) {
        this.context = context;
    }
    /**
     * Stores the caller's reference; a null list would make getCount throw.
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
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_bottom_item, null);
            viewHolder.tvType = (TextView)convertView.findViewById(R.id.tv_home_bottom_item_type);
            viewHolder.tvTypeDetail = (TextView)convertView.findViewById(R.id.tv_home_bottom_item_details);
            viewHolder.tvTypeMoney = (TextView)convertView.findViewById(R.id.tv_home_bottom_item_money);
            viewHolder.imgType = (ImageView)convertView.findViewById(R.id.img_home_bottom_item_type);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        DayDetails.Oper oper = operList.get(position);
        viewHolder.tvType.setText(oper.getMainType());
        // getAmount must not return null, because contains is called on it next.
        viewHolder.tvTypeMoney.setText(oper.getAmount());
        // A '+' anywhere in the text selects green and anything else selects orange: "+120" is
        // green, while "-30" and "120" are orange.
        if (oper.getAmount().contains("+")) {
            viewHolder.tvTypeMoney.setTextColor(context.getResources().getColor(R.color.text_green));
        } else {
            viewHolder.tvTypeMoney.setTextColor(context.getResources().getColor(R.color.text_orange));
        }
        // A null or empty typeTxt hides both the detail line and the icon, so neither needs new
        // content in that case.
        if (TextUtils.isEmpty(oper.getTypeTxt())) {
            viewHolder.tvTypeDetail.setVisibility(View.GONE);
            viewHolder.imgType.setVisibility(View.GONE);
        } else {
            viewHolder.tvTypeDetail.setVisibility(View.VISIBLE);
            viewHolder.imgType.setVisibility(View.VISIBLE);
            // With typeTxt "加班" and hours "2" the line reads "加班2小时"; with null hours it is just
            // "加班".
            if (oper.getHours() != null) {
                viewHolder.tvTypeDetail.setText(oper.getTypeTxt() + oper.getHours() + "小时");
            } else {
                viewHolder.tvTypeDetail.setText(oper.getTypeTxt());
            }
            if (!TextUtils.isEmpty(oper.getImgUrl())) {
                ImageLoader.getInstance().displayImage(oper.getImgUrl(),viewHolder.imgType, Options.options(R.drawable.coloe_white));
            } else {//没有图片时清掉复用行的旧图
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.imgType);
                viewHolder.imgType.setImageDrawable(null);
            }
        }
        return convertView;
    }

    /**
     * Holds one row's child views so rebinding skips the lookups.
     */
    class ViewHolder{
        private TextView tvType;
        private TextView tvTypeDetail;
        private TextView tvTypeMoney;
        private ImageView imgType;
    }
}
