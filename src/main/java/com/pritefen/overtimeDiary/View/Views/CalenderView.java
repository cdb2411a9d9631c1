/*
 * Builds a Monday-first month grid of DayItem cells, padded with the tail of the previous month
 * and the head of the next to 35 or 42 cells, and shows it through a CalenderViewAdapter in a
 * NoScrollGridView. init must run before setData, clickItem or the batch methods, because it looks
 * up the grid and creates the adapter they use. Vertical swipes on the grid collapse the display
 * to the selected week or expand it back. While collapsed, aLine holds the cells from that week
 * onward, and clicks index into it instead of into listDate.
 */
package com.pritefen.overtimeDiary.View.Views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.pritefen.overtimeDiary.Interface.CalenderViewInterface;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.pritefen.overtimeDiary.View.Views.Adapter.CalenderViewAdapter;
import com.pritefen.overtimeDiary.models.DayItem;
import com.pritefen.overtimeDiary.models.bean.MouthDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalenderView extends LinearLayout {
    private static String TAG = "CalenderView";
    /**
     * Today's day of month as two digits from the "dd" pattern; calculationDay compares it to each
     * day number to place the cursor.
     */
    private String nowDay;
    private int lastMouthDay;
    private int nowMouthDay;
    /**
     * Grid index selected after init: today's cell when showing the current month, otherwise the
     * cell for the 1st.
     */
    private int cursor;
    private List<DayItem> listDate = new ArrayList<DayItem>();
    /**
     * Empty while the full month is shown; it is filled only while collapsed to one row, and
     * clickItem uses that to tell the two modes apart.
     */
    private List<DayItem> aLine = new ArrayList<>();
    private NoScrollGridView gvDate;
    private CalenderViewAdapter calenderViewAdapter;
    /**
     * Count of leading previous-month cells (0–6), set from the weekday of the 1st.
     */
    private int intervalDay = 0;
    private View shadow;
    public CalenderView(Context context) {
        super(context);
    }
    /**
     * Only this constructor inflates calender_view; the others leave the layout empty, so init's
     * findViewById calls find the grid only when the view was built through this one.
     */
    public CalenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.calender_view, this, true);
        this.setOrientation(VERTICAL);
    }
    public CalenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CalenderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Rebuilds listDate for the given month of the current year, where 0 means the current month,
     * then creates a new adapter and re-attaches the swipe listener.
     */
    public void init(Context context, int mouth) {
        Date date = new Date();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sDateNowFormat = new SimpleDateFormat("dd");
        SimpleDateFormat sDateYearFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat sDateMouthFormat = new SimpleDateFormat("MM");
        nowDay = sDateNowFormat.format(date);
        int year = Integer.valueOf(sDateYearFormat.format(date));
        String[] dateArry = sDateFormat.format(date).split("-");
        boolean isNowMouth = false;
        // isNowMouth decides whether today's cell, rather than the 1st, becomes the cursor.
        if (Integer.valueOf(sDateMouthFormat.format(date)) == mouth || mouth == 0) {
            isNowMouth = true;
        }
        String week;
        if (mouth == 0) {
            nowMouthDay = getDaysOfMonth(sDateFormat.format(date));
            lastMouthDay = getDaysOfMonth(dateArry[0] + "-" + (Integer.valueOf(dateArry[1]) - 1) + "-01");
            mouth = Integer.valueOf(dateArry[1]);
            week = getWeek(dateArry[0] + "-" + dateArry[1] + "-01");
        } else {
            // A non-zero month is always paired with the current year taken from today's date.
            nowMouthDay = getDaysOfMonth(dateArry[0] + "-" + mouth + "-01");
            lastMouthDay = getDaysOfMonth(dateArry[0] + "-" + (mouth - 1) + "-01");
            week = getWeek(dateArry[0] + "-" + mouth + "-01");
        }
        // listDate is reused across calls, so without this a second init would append a second
        // month to the first.
        listDate.clear();
        // Maps the Chinese weekday name of the 1st to the number of padding cells in a
        // Monday-first week; e.g. a 1st falling on Sunday needs 6 cells for Monday through
        // Saturday.
        switch (week) {
            case "星期日":
                listDate = calculationDay(lastMouthDay, nowMouthDay, 6, year, mouth, listDate, isNowMouth);
                intervalDay = 6;
                break;
            case "星期一":
                listDate = calculationDay(lastMouthDay, nowMouthDay, 0, year, mouth, listDate, isNowMouth);
                intervalDay = 0;
                break;
            case "星期二":
                listDate = calculationDay(lastMouthDay, nowMouthDay, 1, year, mouth, listDate, isNowMouth);
                intervalDay = 1;
                break;
            case "星期三":
                listDate = calculationDay(lastMouthDay, nowMouthDay, 2, year, mouth, listDate, isNowMouth);
                intervalDay = 2;
                break;
            case "星期四":
                listDate = calculationDay(lastMouthDay, nowMouthDay, 3, year, mouth, listDate, isNowMouth);
                intervalDay = 3;
                break;
            case "星期五":
                listDate = calculationDay(lastMouthDay, nowMouthDay, 4, year, mouth, listDate, isNowMouth);
                intervalDay = 4;
                break;
            case "星期六":
                listDate = calculationDay(lastMouthDay, nowMouthDay, 5, year, mouth, listDate, isNowMouth);
                intervalDay = 5;
                break;
        }
        Log.d(TAG, date.getMonth() + 1 + "月1号是：" + week + "\n 今天是：" + sDateFormat.format(date));
        gvDate = (NoScrollGridView) findViewById(R.id.gv_calender_view);
        shadow = findViewById(R.id.view_shadow);
        calenderViewAdapter = new CalenderViewAdapter(context, listDate, intervalDay, nowMouthDay);
        gvDate.setAdapter(calenderViewAdapter);
        // Preselects the cursor cell.
        calenderViewAdapter.setSelected(true, cursor, false);
        touchClick();
    }

    /**
     * Copies records into the in-month cells in order, the first record to the 1st and so on, so
     * the list is expected to run from the 1st without gaps; extra records are ignored, and cells
     * past the end of a short list keep their old values.
     */
    public void setData(List<MouthDetails> list) {
        int i = 0;
        for (int x = 0; x < listDate.size(); x++) {
            if (listDate.get(x).isUse() && list.size() > i) {
                listDate.get(x).setDay(list.get(i).getDay());
                listDate.get(x).setOverworkHours(list.get(i).getOverworkHours());
                listDate.get(x).setOverworkType(list.get(i).getOverworkType());
                listDate.get(x).setLeavesHours(list.get(i).getLeavesHours());
                listDate.get(x).setLeavesType(list.get(i).getLeavesType());
                i++;
            }
        }
        calenderViewAdapter.setData(listDate);
    }

    /**
     * 点击事件
     */
    public void clickItem(final CalenderViewInterface calenderViewInterface) {
        // Only in-month cells react to a click. The callback gets true when the clicked cell's
        // query date equals today's date in yyyy-MM-dd form.
        gvDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In collapsed mode the grid shows aLine, so the click position indexes aLine, and
                // the full-grid index stored in the item is passed to setALineSelect so it can be
                // restored on expand.
                if (aLine.size() > 0) {
                    if (aLine.get(position).isUse()) {
                        calenderViewAdapter.setSelected(true, position, false);
                        calenderViewAdapter.setALineSelect(aLine.get(position).getPosition());
                        if (aLine.get(position).getQueryDate().equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
                            calenderViewInterface.calenderClick(true, aLine.get(position).getQueryDate());
                        } else {
                            calenderViewInterface.calenderClick(false, aLine.get(position).getQueryDate());
                        }
                        calenderViewAdapter.chiceState(position);
                    }
                } else if (listDate.get(position).isUse() && aLine.size() == 0) {
                    calenderViewAdapter.setSelected(true, position, false);
                    calenderViewAdapter.setALineSelect(listDate.get(position).getPosition());
                    if (listDate.get(position).getQueryDate().equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
                        calenderViewInterface.calenderClick(true, listDate.get(position).getQueryDate());
                    } else {
                        calenderViewInterface.calenderClick(false, listDate.get(position).getQueryDate());
                    }
                    calenderViewAdapter.chiceState(position);
                }
            }
        });

    }

    public void rightClick() {
        calenderViewAdapter.showRightImg(true);
    }

    /**
     * 取消批量操作
     */
    public void rightClickCancel() {
        calenderViewAdapter.showRightImg(false);
    }

    /**
     * 确认批量操作
     */
    public String rightClickConfirm() {
        calenderViewAdapter.showRightImg(false);
        return calenderViewAdapter.getBatchQueryDate();
    }

    /**
     * Shared by the touch events of one gesture: the press point and the latest move point, both
     * in pixels.
     */
    float mPosX = 0;
    float mPosY = 0;
    float mCurPosX = 0;
    float mCurPosY = 0;

    /**
     * Turns vertical swipes on the grid into collapse or expand.
     */
    private void touchClick() {
        gvDate.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        // A tap has no move events, so it must not compare an earlier gesture's.
                        mCurPosX = mPosX;
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only vertical travel over 50 pixels counts, and horizontal travel is
                        // ignored; e.g. down at y=100 and up at y=180 gives 80, a downward swipe,
                        // which expands.
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 50)) {
                            //向下滑动
                            translateList(1);
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 50)) {
                            //向上滑动
                            translateList(0);

                        }
                        break;
                }
                // Returning false leaves the event to the grid, so item clicks still fire.
                return false;
            }
        });
    }

    /**
     * 获得月份总天数
     */
    private int getDaysOfMonth(String dateStr) {
        // If parsing fails, the Calendar keeps the current time, so the result is the length of
        // the current month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        Calendar calendar = Calendar.getInstance();
        try {
            date = sdf.parse(dateStr);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Appends three runs to listDate: greyed previous-month days, usable days of the month, then
     * greyed next-month days, giving each cell its running grid index.
     */
    private List calculationDay(int lastMouthDays, int nowMouthDays, int intervalDay, int year, int mouth, List listDate, boolean isNowMouth) {
        int position = 0;
        if (intervalDay != 0) {
            for (int i = lastMouthDays; i > lastMouthDays - intervalDay; i--) {
                DayItem dayItem = new DayItem();
                // Counts up to the last day of the previous month; e.g. lastMouthDays 30 and
                // intervalDay 2 give 29, then 30.
                dayItem.setValue(lastMouthDays - intervalDay + 1 + position + "");
                dayItem.setDayForWeek(CommonUtil.getWeekDay(year + "-" + (mouth - 1) + "" + "-" + (lastMouthDays - intervalDay + 1 + position)));
                dayItem.setQueryDate(year + "-" + dateTransformation(mouth - 1) + "-" + dateTransformation(lastMouthDays - intervalDay + 1 + position));
                dayItem.setmMonth("" + (mouth - 1));
                dayItem.setPosition(position);
                dayItem.setUse(false);
                listDate.add(dayItem);
                position++;
            }
        }
        // The cursor defaults to the cell of the 1st and is moved only if today falls in this
        // month.
        cursor = position;
        for (int i = 1; i <= nowMouthDays; i++) {
            DayItem dayItem = new DayItem();
            dayItem.setValue(i + "");
            dayItem.setDayForWeek(CommonUtil.getWeekDay(year + "-" + mouth + "" + "-" + i));
            dayItem.setQueryDate(year + "-" + dateTransformation(mouth) + "-" + dateTransformation(i));
            dayItem.setmMonth(mouth + "");
            dayItem.setPosition(i);
            // This second call replaces the day number, so the stored position is the grid index.
            dayItem.setPosition(position);
            dayItem.setUse(true);
            listDate.add(dayItem);
            position++;
            // position has already been advanced, so today's cell is position - 1.
            if (i == Integer.valueOf(nowDay) && isNowMouth) {
                cursor = position - 1;
            }
        }
        int lastDay;
        // Fills the grid to whole weeks: 31 days plus 5 leading cells is 36, which needs 42 - 36 =
        // 6 trailing cells; 30 days plus 2 is 32, which needs 35 - 32 = 3.
        if (nowMouthDays + intervalDay > 35) {
            lastDay = 42 - nowMouthDays - intervalDay;
        } else {
            lastDay = 35 - nowMouthDays - intervalDay;
        }
        for (int i = 1; i <= lastDay; i++) {
            DayItem dayItem = new DayItem();
            dayItem.setValue(i + "");
            dayItem.setDayForWeek(CommonUtil.getWeekDay(year + "-" + (mouth + 1) + "" + "-" + i));
            dayItem.setQueryDate(year + "-" + dateTransformation(mouth + 1) + "-" + dateTransformation(i));
            dayItem.setmMonth((mouth + 1) + "");
            dayItem.setPosition(position);
            dayItem.setUse(false);
            listDate.add(dayItem);
            position++;
        }
        return listDate;
    }

    /**
     * Zero-pads to two digits so query dates match the yyyy-MM-dd pattern, e.g. 7 gives "07" and
     * 12 stays "12".
     */
    private String dateTransformation(int number) {
        String padded = "" + number;
        if (number < 10) {
            padded = "0" + number;
        }
        return padded;
    }


    /**
     * A string that cannot be parsed yields today's weekday, because the Calendar keeps the
     * current time.
     */
    public String getWeek(String pTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 星期名称需与 init 中的中文匹配
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.CHINA);
        return sdf.format(c.getTime());
    }


    /**
     * targetY is 0 to collapse to one row and 1 to expand; the view moves by at most one pixel,
     * and the mode switch itself happens when the animation ends.
     */
    public void translateList(int targetY) {
        System.out.println("targetY=" + targetY);
        // With a single value, the animator runs from the current translationY to targetY.
        ObjectAnimator mover = ObjectAnimator.ofFloat(this,
                "translationY", targetY);
        mover.setDuration(150); // 定义动画时长
        mover.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                shadow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                int position = calenderViewAdapter.getPosition();
                // Start index of the selected cell's week row; e.g. position 17 gives rowStart 14.
                int rowStart = (position / 7) * 7;
                if (targetY == 0) {//向上滑动，只显示选中的一行
                    boolean isGrey = false;
                    aLine.clear();
                    aLine.addAll(listDate);
                    // intervalDay is below 7, so this is true only when the selection is in the
                    // first row, the one holding previous-month cells.
                    if (intervalDay / 7 >= position / 7) {//第一排灰色
                        isGrey = true;
                    }
                    // Drops every row before the selected one, so aLine starts at that week and
                    // the selection becomes position - rowStart (17 - 14 = 3).
                    for (int i = 0; i < rowStart; i++) {
                        aLine.remove(0);
                    }
                    calenderViewAdapter.setCount(7, aLine, isGrey);
                    calenderViewAdapter.setSelected(true, position - rowStart, false);
                } else {
                    // Restores the full grid and reselects the full-grid index saved by the last
                    // click; clearing aLine switches clickItem back to indexing listDate.
                    calenderViewAdapter.setCount(0, listDate, true);
                    calenderViewAdapter.setSelected(true, calenderViewAdapter.getALineSelect(), false);
                    aLine.clear();
                }
                shadow.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mover.start();
    }
}
