/*
 * Shows a fixed list of time strings as cells and highlights the chosen one. The constructor keeps
 * the list, and setSelected stores a selected flag, a position and a default flag, then redraws so
 * getView can style every cell from them. A cell gets white text on the selected background when
 * selected is true and its text equals the text at selectedPosition. Every other cell, and every
 * cell while isDefault is true, gets black text on the normal background.
 */
package com.pritefen.overtimeDiary.View.Home.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritefen.overtimeDiary.R;

import java.util.List;

public class HomeCenterOvertimeAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;
    private ViewHolder viewHolder;
    public boolean selected = false;
    public boolean isDefault = true;
    /**
     * -1 stands for no position; whenever selected is true, getView uses this value as a list
     * index, so it has to be a valid index then.
     */
    public int selectedPosition = -1;
    public HomeCenterOvertimeAdapter(Context context, List<String> list){
        this.list = list;
        this.context= context;
    }
    public void setSelected(boolean selected,int selectedPosition,boolean isDefault) {
        this.selected = selected;
        this.selectedPosition = selectedPosition;
        this.isDefault = isDefault;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
        if(null == convertView){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_center_item, null);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_home_center_item);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        String time = list.get(position);
        viewHolder.tvTime.setText(time);
        // Matching by text rather than by position highlights every duplicate entry: with the list
        // ["1","2","1"] and selectedPosition 0, cells 0 and 2 both turn white.
        if (selected && list.get(selectedPosition).equals(time)) {
            viewHolder.tvTime.setTextColor(Color.WHITE);
            viewHolder.tvTime.setBackground(context.getResources().getDrawable(R.drawable.calendar_item_bg_select));
        } else {
            viewHolder.tvTime.setTextColor(Color.BLACK);
            viewHolder.tvTime.setBackground(context.getResources().getDrawable(R.drawable.calendar_item_bg_normal));
        }
        // Runs after the selection branch, so isDefault overrides any highlight and no cell looks
        // selected.
        if (isDefault) {
            viewHolder.tvTime.setTextColor(Color.BLACK);
            viewHolder.tvTime.setBackground(context.getResources().getDrawable(R.drawable.calendar_item_bg_normal));
        }
        return convertView;
    }
    class ViewHolder{
        private TextView tvTime;
    }
}
