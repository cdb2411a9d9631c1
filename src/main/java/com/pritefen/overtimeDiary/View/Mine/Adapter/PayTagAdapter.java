/*
 * Fills a fixed three-row list of overtime pay rates: row 0 is weekday, row 1 is weekend, and row
 * 2 is holiday. Each row shows an hourly amount from the held ExpandIfo. When the multiple list
 * has an entry for that row, the row also shows the multiple, with a background chosen by
 * setBackground. setData swaps the whole ExpandIfo and makes the list redraw. getView reuses rows
 * through a ViewHolder kept in each row's tag.
 */
package com.pritefen.overtimeDiary.View.Mine.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.models.bean.ExpandIfo;

public class PayTagAdapter extends BaseAdapter {

    private Context context;

    /**
     * Starts as an empty ExpandIfo, so getView has an object to read even before setData is first
     * called.
     */
    private ExpandIfo expandIfo = new ExpandIfo();

    /**
     * Keeps the passed reference as is. notifyDataSetChanged then makes the list call getView
     * again for all three rows.
     */
    public void setData(ExpandIfo ifo) {
        this.expandIfo = ifo;
        notifyDataSetChanged();
    }

    public PayTagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count is fixed at 3 and does not depend on the data; positions 0, 1 and 2 match
        // the switch cases in getView.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not backed by item objects. getView builds each row from its position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up only when a row is first inflated; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pay_tag_center_item, null);
            viewHolder.tvPayType = (TextView) convertView.findViewById(R.id.tv_pay_tag_type);
            viewHolder.tvPayMoeny = (TextView) convertView.findViewById(R.id.tv_pay_tag_money);
            viewHolder.tvPayMultiple = (TextView) convertView.findViewById(R.id.tv_pay_tag_multiple);
            viewHolder.llPayTagBg = (LinearLayout) convertView.findViewById(R.id.ll_pay_tag_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A row without a multiple shows none, as a freshly inflated row does.
        viewHolder.tvPayMultiple.setText("");
        // Resource 0 clears the background, so a recycled row does not keep the previous row's
        // multiple drawable.
        viewHolder.tvPayMultiple.setBackgroundResource(0);
        switch (position) {
            case 0:
                viewHolder.tvPayType.setText("工作日加班工资");
                viewHolder.tvPayMoeny.setText(expandIfo.getDailyOverworkSalary() + "元/小时");
                // The multiple is set only when the list has an entry at this position.
                if (expandIfo.getMoneyValueArrayList() != null && expandIfo.getMoneyValueArrayList().size() > position) {
                    viewHolder.tvPayMultiple.setText(expandIfo.getMoneyValueArrayList().get(0) + "倍");
                    setBackground(expandIfo.getMoneyValueArrayList().get(0), viewHolder.tvPayMultiple);
                }

                break;
            case 1:
                viewHolder.tvPayType.setText("周末加班工资");
                viewHolder.tvPayMoeny.setText(expandIfo.getWeekendOverworkSalary() + "元/小时");
                if (expandIfo.getMoneyValueArrayList() != null && expandIfo.getMoneyValueArrayList().size() > position) {
                    viewHolder.tvPayMultiple.setText(expandIfo.getMoneyValueArrayList().get(1) + "倍");
                    setBackground(expandIfo.getMoneyValueArrayList().get(1), viewHolder.tvPayMultiple);
                }

                break;
            // With a count of 3, only position 2 reaches this case. If the list has just two
            // entries, 2 > 2 is false and the holiday row shows no multiple.
            default:
                viewHolder.tvPayType.setText("节假日加班工资");
                viewHolder.tvPayMoeny.setText(expandIfo.getHolidayOverworkSalary() + "元/小时");
                if (expandIfo.getMoneyValueArrayList() != null && expandIfo.getMoneyValueArrayList().size() > position) {
                    viewHolder.tvPayMultiple.setText(expandIfo.getMoneyValueArrayList().get(2) + "倍");
                    setBackground(expandIfo.getMoneyValueArrayList().get(2), viewHolder.tvPayMultiple);
                }

                break;
        }
        return convertView;
    }

    /**
     * Matches only the exact strings "1.5", "2" and "3". Any other text, such as "1.50" or "2.5",
     * falls to the same drawable as "1.5".
     */
    private void setBackground(String moneyValue , TextView textView ){
        if (moneyValue.equals("1.5")){
            textView.setBackgroundResource(R.drawable.gongzi_1);
        }else if (moneyValue.equals("2")){
            textView.setBackgroundResource(R.drawable.gongzi_2);
        }else if (moneyValue.equals("3")){
            textView.setBackgroundResource(R.drawable.gongzi_3);
        }else {
            textView.setBackgroundResource(R.drawable.gongzi_1);
        }
    }

    /**
     * Shared by every getView call and overwritten on each one. It only refers to the row being
     * built in the current call.
     */
    private ViewHolder viewHolder;

    /**
     * Holds the row's views, so findViewById runs once per inflated row instead of on every bind.
     */
    class ViewHolder {
        private TextView tvPayType, tvPayMoeny, tvPayMultiple;
        private LinearLayout llPayTagBg;
    }
}
