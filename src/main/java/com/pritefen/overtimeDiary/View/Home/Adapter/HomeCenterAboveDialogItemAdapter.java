/*
 * Shows a dialog list in which each entry is one string holding a label and an image URL joined by
 * '&'. setData replaces the list and a flag that decides whether the image column is visible, then
 * redraws. getView splits each entry at '&', puts the first part in the text view and hands the
 * second part to ImageLoader with a white placeholder, reusing rows through a ViewHolder kept in
 * the view tag.
 */
package com.pritefen.overtimeDiary.View.Home.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritefen.overtimeDiary.Common.Options;
import com.pritefen.overtimeDiary.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomeCenterAboveDialogItemAdapter extends BaseAdapter {
    private ViewHolder viewHolder;
    private ArrayList<String> arrayList = new ArrayList<>();
    private Context context;
    /**
     * Read on every getView call: false hides the image view and true shows it.
     */
    private boolean isNeedImg = false;
    public HomeCenterAboveDialogItemAdapter(Context context) {
        this.context = context;
    }
    /**
     * The parameter is a raw ArrayList, but getView reads each element as a String, so an element
     * of any other type fails with a cast error there.
     */
    public void setData(ArrayList arrayList, boolean isNeedImg) {
        this.arrayList.clear();
        this.arrayList = arrayList;
        this.isNeedImg = isNeedImg;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.home_center_above_dialog_item, null);
            viewHolder.tvType = (TextView)convertView.findViewById(R.id.tv_home_center_above_item);
            viewHolder.imgType = (ImageView)convertView.findViewById(R.id.img_home_center_above_item);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        String data = arrayList.get(position);
        // Each entry has to contain '&'. For "Meal&pic.png" the label is "Meal" and the URL is
        // "pic.png"; any third '&'-separated part is ignored, and an entry without '&' makes index
        // 1 throw.
        viewHolder.tvType.setText(data.split("&")[0]);
        ImageLoader.getInstance().displayImage(data.split("&")[1],viewHolder.imgType, Options.options(R.drawable.coloe_white));
        // Visibility is set both ways because a recycled row may still be in the other state.
        if (isNeedImg) {
            viewHolder.imgType.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgType.setVisibility(View.GONE);
        }
        return convertView;
    }
    class ViewHolder{
        private TextView tvType;
        private ImageView imgType;
    }
}
