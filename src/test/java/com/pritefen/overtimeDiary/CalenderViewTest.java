/*
 * Tests CalenderView on its own. The view is inflated from the calendar screen's layout inside a
 * plain activity, then set to a month with init. Cells are read by building them from the grid
 * adapter. The highlighted day is found by the cell background's colour. The tests cover the
 * padded month grid, the today flag in tap callbacks, the dates that batch mode collects, and the
 * grid collapsing to one week on an upward swipe.
 */
package com.pritefen.overtimeDiary;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pritefen.overtimeDiary.Interface.CalenderViewInterface;
import com.pritefen.overtimeDiary.View.Views.CalenderView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * CalenderView's month grid (Monday first, padded with the neighbouring months) and the batch dates
 * that its adapter collects.
 */
public class CalenderViewTest extends AppTest {

    /**
     * Assigned by calendar(); grid() and selected() both need it, so calendar() must be called
     * first.
     */
    private Activity activity;

    /** A calendar inflated from the calendar screen's layout and set to a month (0 = this month). */
    private GridView grid(CalenderView cal, int month) {
        // The year is whatever init takes as current; the tests build YearMonth values from the
        // current year to match.
        cal.init(activity, month);
        return (GridView) cal.findViewById(R.id.gv_calender_view);
    }

    private CalenderView calendar() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflated with no parent, then the CalenderView is taken out of the layout by its id.
        return (CalenderView) LayoutInflater.from(activity).inflate(R.layout.home_calendar, null).findViewById(R.id.cal_home);
    }

    private static String date(GridView gv, int position) {
        return ((TextView) gv.getAdapter().getView(position, null, gv).findViewById(R.id.tv_calender_view_date)).getText().toString();
    }

    /** The day number of the highlighted cell. */
    private String selected(GridView gv) {
        // A cell counts as selected when its item background is a ColorDrawable of exactly this
        // colour.
        int colour = activity.getResources().getColor(R.color.text_calender_click);
        String found = null;
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            View cell = gv.getAdapter().getView(i, null, gv);
            if (((ColorDrawable) cell.findViewById(R.id.rl_calender_view_item).getBackground()).getColor() == colour) {
                // Fails if more than one cell is highlighted; returns null if none is.
                assertEquals(null, found);
                found = date(gv, i);
            }
        }
        return found;
    }

    private static int lead(YearMonth month) {
        // The count of previous-month padding cells: 0 when the month starts on Monday, up to 6
        // when it starts on Sunday.
        return month.atDay(1).getDayOfWeek().getValue() - 1;
    }

    @Test
    public void gridPadsEachWeekdayOfTheFirstToWholeWeeks() {
        CalenderView cal = calendar();
        LocalDate today = LocalDate.now();
        Set<Integer> leads = new HashSet<>();
        for (int m = 1; m <= 12; m++) {
            YearMonth month = YearMonth.of(today.getYear(), m);
            int lead = lead(month);
            // Only one month is tested for each padding count. Across any year's twelve months the
            // first days fall on all seven weekdays, as the final assertion checks.
            if (!leads.add(lead)) {
                continue;
            }
            GridView gv = grid(cal, m);
            int days = month.lengthOfMonth();
            // The grid always has five or six weeks. For example, a 31-day month starting on
            // Saturday has lead 5, and 5 + 31 = 36 > 35 gives 42 cells. A 28-day month starting on
            // Monday still gets 35.
            assertEquals(lead + days > 35 ? 42 : 35, gv.getAdapter().getCount());
            int lastOfPrevious = month.minusMonths(1).lengthOfMonth();
            for (int i = 0; i < lead; i++) {
                // The padding shows the last days of the previous month: with lead 2 and a 30-day
                // previous month, positions 0 and 1 read 29 and 30.
                assertEquals(String.valueOf(lastOfPrevious - lead + 1 + i), date(gv, i));
            }
            assertEquals("1", date(gv, lead));
            assertEquals(String.valueOf(days), date(gv, lead + days - 1));
            if (lead + days < gv.getAdapter().getCount()) {
                // Trailing padding restarts at the next month's 1st.
                assertEquals("1", date(gv, lead + days));
            }
            // A month other than the current one highlights its 1st.
            assertEquals(m == today.getMonthValue() ? String.valueOf(today.getDayOfMonth()) : "1", selected(gv));
        }
        assertEquals(7, leads.size());
    }

    @Test
    public void currentMonthSelectsToday() {
        CalenderView cal = calendar();
        GridView gv = grid(cal, 0);
        YearMonth month = YearMonth.now();
        assertEquals("1", date(gv, lead(month)));
        assertEquals(String.valueOf(LocalDate.now().getDayOfMonth()), selected(gv));
        final StringBuilder tapped = new StringBuilder();
        cal.clickItem(new CalenderViewInterface() {
            @Override
            public void calenderClick(boolean isToday, String pitchDate) {
                tapped.append(isToday).append(' ');
            }
        });
        int today = lead(month) + LocalDate.now().getDayOfMonth() - 1;
        // The 1st of the month, or the 2nd when today is the 1st, so the two taps are always
        // different days.
        int other = today == lead(month) ? today + 1 : lead(month);
        gv.performItemClick(null, today, today);
        gv.performItemClick(null, other, other);
        // The first callback argument is true only for today's cell.
        assertEquals("true false ", tapped.toString());
    }

    @Test
    public void batchCollectsTheTickedDaysOfTheMonthOnce() {
        CalenderView cal = calendar();
        YearMonth month = YearMonth.of(LocalDate.now().getYear(), 1);
        // Skips months that start on Monday so position 0 is a padding cell from the previous
        // month.
        while (lead(month) == 0) {
            month = month.plusMonths(1);
        }
        GridView gv = grid(cal, month.getMonthValue());
        final StringBuilder tapped = new StringBuilder();
        cal.clickItem(new CalenderViewInterface() {
            @Override
            public void calenderClick(boolean isSelect, String pitchDate) {
                tapped.append(pitchDate).append(' ');
            }
        });
        int lead = lead(month);
        cal.rightClick();
        // Taps the 5th, a padding cell, the 1st, and the 10th twice.
        for (int position : new int[]{lead + 4, 0, lead, lead + 9, lead + 9}) {
            gv.performItemClick(null, position, position);
        }
        // The padding tap is ignored, the second tap on the 10th unticks it, and the dates come
        // out ascending even though the 5th was tapped first.
        assertEquals(month.atDay(1) + "," + month.atDay(5), cal.rightClickConfirm());
        // The callback still fires for both taps on the 10th but not for the padding cell.
        assertEquals(month.atDay(5) + " " + month.atDay(1) + " " + month.atDay(10) + " " + month.atDay(10) + " ", tapped.toString());
        cal.rightClick();
        // After rightClick is called a second time, rightClickConfirm gives "", so the earlier
        // ticks are not kept.
        assertEquals("", cal.rightClickConfirm());
    }

    /** Sends one touch event to the grid at height y and lets the 150 ms grid animation finish. */
    private static void touch(GridView gv, int action, float y) {
        // Event at x 10 with down and event time 0. Each call idles 300 ms of looper time, twice
        // the animation length.
        gv.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void swipesCollapseAndExpandButATapLeavesTheGrid() {
        CalenderView cal = calendar();
        GridView gv = grid(cal, 0);
        int all = gv.getAdapter().getCount();
        // An upward swipe of 200 px collapses the grid to a single week of 7 cells.
        touch(gv, MotionEvent.ACTION_DOWN, 300);
        touch(gv, MotionEvent.ACTION_MOVE, 100);
        touch(gv, MotionEvent.ACTION_UP, 100);
        assertEquals(7, gv.getAdapter().getCount());
        touch(gv, MotionEvent.ACTION_DOWN, 100);
        // A downward swipe restores the full month's cell count.
        touch(gv, MotionEvent.ACTION_MOVE, 300);
        touch(gv, MotionEvent.ACTION_UP, 300);
        assertEquals(all, gv.getAdapter().getCount());
        // A tap with no move after the downward swipe.
        touch(gv, MotionEvent.ACTION_DOWN, 400);
        touch(gv, MotionEvent.ACTION_UP, 400);
        assertEquals(all, gv.getAdapter().getCount());
    }
}
