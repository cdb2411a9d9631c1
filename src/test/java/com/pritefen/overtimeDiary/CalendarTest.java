/*
 * Drives the calendar screen end to end. Each test logs in a fresh user and writes records
 * straight to the server with the signed post helper. It then opens HomeCalendaraActivity from the
 * home screen. Grid cells are read by building them from the grid's adapter at a computed
 * position, and the day page is read by view id. Replies come back from OkHttp threads, so every
 * check of loaded data polls through waitFor with the shows or cellShows conditions instead of
 * asserting at once.
 */
package com.pritefen.overtimeDiary;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.View.Home.HomeActivity;
import com.pritefen.overtimeDiary.View.Home.HomeCalendaraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * J13 the calendar (month grid, month picker, day page) and J14 batch overtime.
 */
public class CalendarTest extends AppTest {

    /**
     * Set by openCalendar; every cell, hours and tap helper reads the grid from it, so
     * openCalendar must run first.
     */
    private HomeCalendaraActivity cal;

    /** Opens the calendar from the home screen once its month figures have arrived. */
    private void openCalendar() {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting for the base salary figure (8700, set by loggedInUser) makes sure the home
        // screen has its month data before the tap that leaves it.
        waitFor(shows(home.findViewById(R.id.tv_home_base_money), "8700"));
        click(home, R.id.tv_home_data_detail);
        cal = next(home, HomeCalendaraActivity.class);
    }

    /** The grid position of a day of the shown month (the grid starts on Monday). */
    private static int position(YearMonth month, int day) {
        // Day 1 sits after value - 1 padding cells from the previous month, so the position is
        // (value - 1) + (day - 1). For example, a month starting on Wednesday (value 3) puts day 1
        // at 2 and day 10 at 11.
        return month.atDay(1).getDayOfWeek().getValue() - 2 + day;
    }

    private View cell(YearMonth month, int day) {
        // Each call builds a new cell from the adapter rather than reading a laid-out child, so
        // the result always reflects the adapter's current data.
        GridView gv = (GridView) cal.findViewById(R.id.gv_calender_view);
        return gv.getAdapter().getView(position(month, day), null, gv);
    }

    /** Hours shown by a cell's overtime (tv_calender_view_other) or leave label, "" when hidden. */
    private String hours(YearMonth month, int day, int label) {
        TextView tv = (TextView) cell(month, day).findViewById(label);
        // A hidden label counts as "", so a day without hours compares equal to "" whatever text
        // the label still holds.
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "";
    }

    /**
     * Passes a freshly built cell as the clicked view along with its grid position, as the grid's
     * item listener would receive it.
     */
    private void tap(YearMonth month, int day) {
        ((GridView) cal.findViewById(R.id.gv_calender_view)).performItemClick(cell(month, day), position(month, day), 0);
    }

    private static Callable<Boolean> shows(final View view, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The cast happens inside call, so any view passed in must be a TextView by the
                // time the condition is polled.
                return text.equals(((TextView) view).getText().toString());
            }
        };
    }

    private Callable<Boolean> cellShows(final YearMonth month, final int day, final int label, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Rebuilds the cell on every poll, so the condition turns true once a reload
                // changes the adapter's data.
                return text.equals(hours(month, day, label));
            }
        };
    }

    /**
     * loggedInUser gives 50 yuan an hour. In the asserted figures, the overtime hours account for
     * 250 - 100 bonus = 150 of the income, and the one leave hour accounts for 80 - 30 food = 50
     * of the spending.
     */
    @Test
    public void gridShowsEachDaysHoursAndATappedDayShowsItsRecords() {
        String id = loggedInUser("13800001301");
        post(ConstantURL.RECORD_OVERTIME, "userId", id, "type", "pay", "category", "daily", "hours", "2");
        post(ConstantURL.RECORD_LEAVE, "userId", id, "type", "personal", "hours", "1");
        post(ConstantURL.RECORD_INCOME, "userId", id, "type", "bonus", "amount", "100");
        post(ConstantURL.RECORD_EXPENDITURE, "userId", id, "type", "food", "amount", "30");
        openCalendar();
        YearMonth month = YearMonth.now();
        int today = LocalDate.now().getDayOfMonth();
        // Picks another day of the same month with no records: the 1st, or the 2nd when today is
        // the 1st.
        int other = today == 1 ? 2 : 1;
        // The records were posted without a date, and the test expects them on today's cell.
        waitFor(cellShows(month, today, R.id.tv_calender_view_other, "2"));
        assertEquals("1", hours(month, today, R.id.tv_calender_view_vacation));
        assertEquals("", hours(month, other, R.id.tv_calender_view_other));
        TextView dayHours = (TextView) cal.findViewById(R.id.tv_day_page_overtime);
        // The day page opens on today before any tap.
        waitFor(shows(dayHours, "2小时"));

        tap(month, other);
        // A day with no records shows zero hours and hides the record list.
        waitFor(shows(dayHours, "0小时"));
        ListView list = (ListView) cal.findViewById(R.id.list_day_page);
        assertEquals(View.GONE, list.getVisibility());
        tap(month, today);
        waitFor(shows(dayHours, "2小时"));
        assertEquals("250元", ((TextView) cal.findViewById(R.id.tv_day_page_income)).getText().toString());
        assertEquals("80元", ((TextView) cal.findViewById(R.id.tv_day_page_pay_money)).getText().toString());
        // One entry for each of the four posted records; index 1 is the personal leave entry.
        assertEquals(4, list.getAdapter().getCount());
        assertNotNull(textView(list.getAdapter().getView(1, null, list), "事假"));

        // 侧滑删除请假记录：当天支出与日历上的请假时长随之更新
        click(textView(list.getAdapter().getView(1, null, list), "删除"));
        // Removing the leave takes its 50 off the spending, leaving only the 30 for food.
        waitFor(shows(cal.findViewById(R.id.tv_day_page_pay_money), "30元"));
        waitFor(cellShows(month, today, R.id.tv_calender_view_vacation, ""));
        // Only the leave row goes; the other three records remain.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void monthPickerReloadsThePickedMonth() {
        String id = loggedInUser("13800001302");
        YearMonth now = YearMonth.now();
        // The previous month, or the next one in January, so the picked month always stays in the
        // current year. The month wheel's index is just month - 1.
        YearMonth picked = now.getMonthValue() == 1 ? now.plusMonths(1) : now.minusMonths(1);
        post(ConstantURL.RECORD_BATCH_OVERTIME, "userId", id, "dateStr", picked.atDay(15).toString(),
                "type", "pay", "category", "weekend", "hours", "3");
        openCalendar();
        // Index month - 1 assumes the wheel lists the twelve months from January.
        wheel(cal, R.id.tv_home_cal_date_title, picked.getMonthValue() - 1, R.id.dialog_confirm);
        assertEquals(picked.getYear() + "年" + picked.getMonthValue() + "月",
                ((TextView) cal.findViewById(R.id.tv_home_cal_date_title)).getText().toString());
        // The month reload is asynchronous, so this polls for the batch record written on the
        // 15th.
        waitFor(cellShows(picked, 15, R.id.tv_calender_view_other, "3"));
        // A scrolled and cancelled month changes nothing; confirming without scrolling then takes January.
        wheel(cal, R.id.tv_home_cal_date_title, now.getMonthValue() - 1, R.id.dialog_cancel);
        assertEquals(picked.getYear() + "年" + picked.getMonthValue() + "月",
                ((TextView) cal.findViewById(R.id.tv_home_cal_date_title)).getText().toString());
        // An index of -1 leaves the wheel untouched before confirming.
        wheel(cal, R.id.tv_home_cal_date_title, -1, R.id.dialog_confirm);
        assertEquals(now.getYear() + "年1月", ((TextView) cal.findViewById(R.id.tv_home_cal_date_title)).getText().toString());
    }

    @Test
    public void batchOvertimeRecordsEveryTickedDay() {
        // openCalendar needs a logged-in user, whose id is used by the server query below.
        String id = loggedInUser("13800001401");
        openCalendar();
        YearMonth month = YearMonth.now();
        int last = month.lengthOfMonth();
        TextView right = (TextView) cal.findViewById(R.id.tv_home_cal_right_title);
        View next = cal.findViewById(R.id.tv_home_cal_right_title_next);
        // The right title toggles batch mode: it reads 取消 while ticking days and 批量 otherwise, and
        // the next button shows only in batch mode.
        click(right);
        assertEquals("取消", right.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());
        tap(month, 1);
        tap(month, last);
        click(next);
        // Batch entry reuses the record dialog, with the date label listing the ticked days.
        Dialog dialog = dialogWith(R.id.gv_dialog_record_category);
        assertEquals("批量日期：" + month.atDay(1) + "," + month.atDay(last),
                ((TextView) dialog.findViewById(R.id.tv_dialog_record_date)).getText().toString());
        ((GridView) dialog.findViewById(R.id.gv_dialog_record_category)).performItemClick(null, 1, 1);
        ((GridView) dialog.findViewById(R.id.gv_dialog_record_work_type)).performItemClick(null, 0, 0);
        ((GridView) dialog.findViewById(R.id.gv_dialog_record_hours)).performItemClick(null, 3, 3);
        // Per the assertions, category index 1 maps to "weekend" and hours index 3 to "2".
        click(dialog.findViewById(R.id.dialog_confirm));
        waitFor(cellShows(month, 1, R.id.tv_calender_view_other, "2"));
        waitFor(cellShows(month, last, R.id.tv_calender_view_other, "2"));
        // The server returns one entry per day of the month, so day d is at index d - 1.
        JsonArray days = post(ConstantURL.GET_CA_DATA, "userId", id, "queryDate", month.atDay(1).toString())
                .getAsJsonArray("data");
        for (int day : new int[]{1, last}) {
            assertEquals("weekend", days.get(day - 1).getAsJsonObject().get("overworkType").getAsString());
            assertEquals("2", days.get(day - 1).getAsJsonObject().get("overworkHours").getAsString());
        }
        // A confirmed batch leaves batch mode.
        assertEquals("批量", right.getText().toString());
        assertEquals(View.GONE, next.getVisibility());

        // A new batch starts with no ticked days, so pressing next at once is refused with a
        // toast.
        click(right);
        click(next);
        waitForToast("请先选择日期！");
    }
}
