/*
 * Binds a list of DayItem entries into calendar grid cells, showing each day's number, overtime
 * hours and leave hours. It supports two kinds of marking. One is a single highlighted day tracked
 * by a static position. The other is a multi-select mode in which usable cells show a check image
 * driven by per-position flags. Callers switch between these through setSelected, showRightImg and
 * chiceState, and each of these requests a redraw. Leaving multi-select mode collects the checked
 * days' query dates into a comma string that getBatchQueryDate returns.
 */
package com.pritefen.overtimeDiary.View.Views.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.models.DayItem;

import java.util.ArrayList;
import java.util.List;

public class CalenderViewAdapter extends BaseAdapter {

    private List<DayItem> listDate = new ArrayList<DayItem>();
    private Context context;
    /**
     * Reassigned on every getView call to the holder of the cell being bound, so it only ever
     * refers to the current cell.
     */
    private ViewHolder viewHolder;
    // 指定选中的item位置
    // 用静态变量保存被点击的view,每次点击都更新位置
    private static int selectedPosition = -1;
    // 不为0时代替列表长度作为item数量
    private int count = 0;
    private int intervalDay = 0;
    private int nowMouthDay = 0;

    // 设置点击选定与否的标记
    private boolean selected = false;

    // 设置默认点击标记
    private boolean isDefault = true;

    private boolean aLine = false;

    private int aLineSelect = -1;

    private boolean isGrey = true;

    // 每个item是否被勾选
    private boolean[] isChice = new boolean[42];

    // 显示图片的选中
    private boolean isShowImgChoose = false;

    /**
     * Built up as ",A,B" by showRightImg(false) and emptied only by showRightImg(true);
     * getBatchQueryDate strips the leading comma.
     */
    private String queryDate = "";

    public CalenderViewAdapter(Context context, List<DayItem> list,
                               int intervalDay, int nowMouthDay) {
        this.context = context;
        listDate = list;
        this.intervalDay = intervalDay;
        this.nowMouthDay = nowMouthDay;
    }

    /**
     * Replaces the list reference only; a nonzero count from setCount is not reset, so it still
     * overrides the list size in getCount.
     */
    public void setData(List<DayItem> list) {
        listDate = list;
        notifyDataSetChanged();
    }

    /**
     * A datePosition of -1 keeps the previously stored position, so a caller can change only the
     * selected and isDefault flags. Because selectedPosition is static, the stored position is
     * shared by every instance of this adapter.
     */
    public void setSelected(boolean selected, int datePosition, boolean isDefault) {
        this.selected = selected;
        if (-1 != datePosition)
            selectedPosition = datePosition;
        this.isDefault = isDefault;
        notifyDataSetChanged();
    }

    /**
     * A nonzero count makes getCount report it instead of the list size, but getView still indexes
     * listDate, so the list must hold at least count items.
     */
    public void setCount(int count, List<DayItem> list, boolean isGrey) {
        this.count = count;
        this.listDate = list;
        this.isGrey = isGrey;
        notifyDataSetChanged();
    }

    /**
     * Only stores the value; no redraw is requested.
     */
    public void setALineSelect(int aLineSelect) {
        this.aLineSelect = aLineSelect;
    }

    public int getALineSelect() {
        return this.aLineSelect;
    }

    /**
     * Turning the mode off appends the query date of each checked position to queryDate and clears
     * every flag, so getBatchQueryDate should be read after this call. For example, positions 3
     * and 5 checked with dates A and B give ",A,B". Turning the mode on empties queryDate so a new
     * batch starts fresh.
     */
    public void showRightImg(boolean isShowImgChoose) {
        this.isShowImgChoose = isShowImgChoose;
        if (!isShowImgChoose) {
            // 收集已勾选日期并清空勾选状态
            for (int i = 0; i < isChice.length; i++) {
                // listDate is indexed only for checked positions, so a checked position must lie
                // within the list's size.
                if (isChice[i])
                    queryDate += "," + listDate.get(i).getQueryDate();
                isChice[i] = false;
            }
        } else {
            queryDate = "";
        }
        notifyDataSetChanged();
    }


    public String getBatchQueryDate() {
        // Example: ",A,B" becomes "A,B", and an empty string stays empty.
        return queryDate.length() > 0 ? queryDate.substring(1) : "";
    }

    public int getPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        // Example: count 0 with 35 items gives 35, while count 42 gives 42 whatever the list size.
        return count == 0 ? listDate.size() : count;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

            // A newly inflated cell stores its holder as the view tag, so recycled cells skip the
            // findViewById lookups. Each branch below sets visibility, color and background
            // explicitly, because a recycled cell keeps whatever the previous day set.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.calender_view_item, null);
                viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_calender_view_date);
                viewHolder.tvTimeOther = (TextView) convertView.findViewById(R.id.tv_calender_view_other);
                viewHolder.tvTimeVacation = (TextView) convertView.findViewById(R.id.tv_calender_view_vacation);
                viewHolder.imgChoose = (ImageView) convertView.findViewById(R.id.img_calender_view_choose);
                viewHolder.imgType = (ImageView) convertView.findViewById(R.id.img_calender_view_type);
                viewHolder.rlBg = (RelativeLayout) convertView.findViewById(R.id.rl_calender_view_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            DayItem day = listDate.get(position);
            viewHolder.tvDate.setText(day.getValue());

            // Days with isUse false get grey text and no hour badges.
            if (!day.isUse()) {
                viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.text_calender_grey));
                viewHolder.tvTimeOther.setVisibility(View.GONE);
                viewHolder.tvTimeVacation.setVisibility(View.GONE);

            } else {
                viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.text_calender_type));
                //星期六与星期天的颜色
                switch (day.getDayForWeek()) {
                    // The weekday is matched by its Chinese name; Sunday and Saturday replace the
                    // default text color with orange.
                    case "星期日":
                    case "星期六":
                        viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.text_orange));
                        break;
                }
                //加班时长及类型
                if (day.getOverworkHours() != null && !"0".equals(day.getOverworkHours())) {
                    // The overtime badge is shown only when the hours are non-null and not the
                    // literal "0".
                    viewHolder.tvTimeOther.setVisibility(View.VISIBLE);
                    viewHolder.tvTimeOther.setText(day.getOverworkHours());

                    // The type string picks the badge background: "daily" and "weekend" have their
                    // own badges, and any other value falls to the holiday badge.
                    switch (day.getOverworkType()) {
                        case "daily":
                            viewHolder.tvTimeOther.setBackgroundResource(R.drawable.ic_home_calender_type_work_item);
                            break;
                        case "weekend":
                            viewHolder.tvTimeOther.setBackgroundResource(R.drawable.ic_home_calender_type_week_item);
                            break;
                        default:
                            viewHolder.tvTimeOther.setBackgroundResource(R.drawable.ic_home_calender_type_holiday_item);
                            break;
                    }
                } else {
                    viewHolder.tvTimeOther.setVisibility(View.GONE);
                }

                //调休
                if (day.getLeavesHours() != null && !"0".equals(day.getLeavesHours())) {
                    // Leave hours follow the same non-null and not-"0" rule as overtime.
                    viewHolder.tvTimeVacation.setVisibility(View.VISIBLE);
                    viewHolder.tvTimeVacation.setText(day.getLeavesHours());
                } else {
                    viewHolder.tvTimeVacation.setVisibility(View.GONE);
                }
            }

            // The check image appears only in multi-select mode and only for usable days.
            if (isShowImgChoose && day.isUse()) {
                viewHolder.imgChoose.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgChoose.setVisibility(View.GONE);
            }

            // The checked or unchecked image is set from this position's flag even while the image
            // is hidden.
            if (isChice[position]) {
                viewHolder.imgChoose.setImageDrawable(context.getResources().getDrawable(R.drawable.xuanze_pre));
            } else {
                viewHolder.imgChoose.setImageDrawable(context.getResources().getDrawable(R.drawable.xuanze_nor));
            }

            // The single-day highlight applies only when the stored position lies inside the list
            // and the check image is hidden, so multi-select mode always draws white cells. A cell
            // is highlighted when selected is true, its day equals the day at the stored position
            // and that day is usable. isDefault true then forces white.
            if (selectedPosition >= 0 && selectedPosition < listDate.size() && (viewHolder.imgChoose.getVisibility() == View.GONE)) {
                if (selected && (listDate.get(selectedPosition).equals(day))
                        && listDate.get(selectedPosition).isUse()) {
                    // 选中点击状态
                    viewHolder.rlBg.setBackgroundResource(R.color.text_calender_click);
                } else {
                    viewHolder.rlBg.setBackgroundResource(R.color.white);
                }
                if (isDefault) viewHolder.rlBg.setBackgroundResource(R.color.white);
            } else {
                viewHolder.rlBg.setBackgroundResource(R.color.white);
            }

        return convertView;
    }

    /**
     * Toggles one position's check flag; post must be below the flag array's length of 42.
     */
    public void chiceState(int post) {
        isChice[post] = !isChice[post];
        notifyDataSetChanged();
    }

    /**
     * Caches the cell's child views, which are looked up once per inflated cell.
     */
    class ViewHolder {
        TextView tvDate, tvTimeOther, tvTimeVacation;
        ImageView imgChoose, imgType;
        RelativeLayout rlBg;
    }
}
