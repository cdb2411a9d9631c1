/*
 * Drives HomeActivity under Robolectric and checks the month figures and today's list after
 * records are posted through the API or entered through the screen's dialogs. Each test logs a
 * user in, seeds data if it needs any, then calls open, which builds the activity into the home
 * field and waits for base pay 8700. The row, list and wait helpers all read that field, so open
 * must run before them. Server replies arrive asynchronously, so checks poll with waitFor instead
 * of asserting at once.
 */
package com.pritefen.overtimeDiary;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.View.Home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The home screen: month overview (J8), recording overtime (J9), leave (J10), income and spending
 * (J11) and the attendance cycle (J12), answered by the stand-in server.
 */
public class HomeTest extends AppTest {

    /**
     * Set by open; every helper that reads views goes through it.
     */
    private HomeActivity home;

    @Test
    public void monthOverviewShowsThisMonthAndToday() {
        String id = loggedInUser("13800000001");
        // Seeded before the activity is built, so the first load already contains both records.
        post(ConstantURL.RECORD_OVERTIME, "userId", id, "type", "pay", "category", "weekend", "hours", "2", "content", "");
        post(ConstantURL.RECORD_LEAVE, "userId", id, "type", "personal", "hours", "1", "content", "");
        open();
        waitRow("周末加班-计加班费2小时");
        // Weekend overtime pays 100 an hour, so 2 hours give 200.
        assertEquals("200", text(home, R.id.tv_home_add_money));
        assertEquals("50", text(home, R.id.tv_home_pay_money));
        // All money is base plus overtime minus leave: 8700 + 200 − 50 = 8850.
        assertEquals("8850", text(home, R.id.tv_home_all_money));
        assertEquals("200", text(home, R.id.tv_home_bottom_today_all_moeny));
        assertNotNull(row("事假1小时"));
        // With records present, the empty-state text stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.tv_home_bottom_today_details).getVisibility());
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH) + 1;
        // Without a saved attendance day the cycle is the whole calendar month; in a 30-day April
        // it reads "4月1日-4月30日".
        assertEquals(month + "月1日-" + month + "月" + now.getActualMaximum(Calendar.DAY_OF_MONTH) + "日",
                text(home, R.id.tv_home_date_title));
    }

    @Test
    public void recordOvertimeThenEditAndDeleteIt() {
        loggedInUser("13800000001");
        open();
        // A new user has no records, so the empty text shows and overtime pay is 0.
        waitFor(emptyTextShown());
        assertEquals("0", text(home, R.id.tv_home_add_money));
        click(home, R.id.tv_home_center_overtime);
        // Category item 1, work type item 0 and hours item 3 give the weekend, paid, 2-hour record
        // checked below.
        Dialog dialog = choose(R.id.gv_dialog_record_category, 1, R.id.gv_dialog_record_work_type, 0, R.id.gv_dialog_record_hours, 3);
        ((TextView) dialog.findViewById(R.id.et_dialog_record_remark)).setText("赶工");
        click(dialog.findViewById(R.id.dialog_confirm));
        waitRow("周末加班-计加班费2小时");
        waitText(R.id.tv_home_add_money, "200");
        assertNotNull(row("+200"));

        click(row("编辑"));
        // Editing reopens the record dialog prefilled, and only the hours change: item 5 is
        // expected to mean 3 hours, so 300.
        dialog = choose(R.id.gv_dialog_record_hours, 5);
        assertEquals("周末加班", ((TextView) dialog.findViewById(R.id.tv_dialog_record_type)).getText().toString());
        assertEquals("计加班费", ((TextView) dialog.findViewById(R.id.tv_dialog_record_work_type)).getText().toString());
        assertEquals("赶工", ((TextView) dialog.findViewById(R.id.et_dialog_record_remark)).getText().toString());
        click(dialog.findViewById(R.id.dialog_confirm));
        waitRow("周末加班-计加班费3小时");
        waitText(R.id.tv_home_add_money, "300");
        // The edit replaces the record instead of adding a second one.
        assertEquals(1, list().getAdapter().getCount());

        click(row("删除"));
        waitFor(emptyTextShown());
        waitText(R.id.tv_home_add_money, "0");
        // After deletion the list itself is hidden, not just emptied.
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void recordLeaveThenEditIt() {
        loggedInUser("13800000001");
        open();
        click(home, R.id.tv_home_center_leave);
        // Leave category item 0 with hours item 3 gives 2 hours of personal leave, deducted at 50
        // an hour as 100.
        click(choose(R.id.gv_dialog_record_category, 0, R.id.gv_dialog_record_hours, 3).findViewById(R.id.dialog_confirm));
        waitRow("事假2小时");
        waitText(R.id.tv_home_pay_money, "100");

        click(row("编辑"));
        // In the leave dialog hours item 4 is expected to mean 3 hours, so the deduction rises to
        // 150.
        Dialog dialog = choose(R.id.gv_dialog_record_hours, 4);
        assertEquals("事假", ((TextView) dialog.findViewById(R.id.tv_dialog_record_type)).getText().toString());
        click(dialog.findViewById(R.id.dialog_confirm));
        waitRow("事假3小时");
        waitText(R.id.tv_home_pay_money, "150");
        assertEquals(1, list().getAdapter().getCount());
    }

    @Test
    public void recordExpenseAndIncome() {
        loggedInUser("13800000001");
        open();
        click(home, R.id.tv_home_center_bill);
        // The bill dialog is found by its type grid.
        Dialog dialog = dialogWith(R.id.gv_dialog_bill_type);
        // Switches to expense first; the second bill below leaves the dialog as it opens and is
        // recorded as income.
        click(dialog.findViewById(R.id.tv_dialog_bill_expense));
        bill(dialog, 0, "30");
        waitRow("-30");
        waitText(R.id.tv_home_pay_money, "30");

        click(home, R.id.tv_home_center_bill);
        bill(dialogWith(R.id.gv_dialog_bill_type), 0, "100");
        waitRow("+100");
        assertNotNull(row("餐饮"));
        assertNotNull(row("奖金"));
        // 8700 − 30 + 100 = 8770.
        waitText(R.id.tv_home_all_money, "8770");
    }

    @Test
    public void attendanceCycleIsSavedAndTitled() {
        String id = loggedInUser("13800000001");
        open();
        // Scrolling the wheel 14 places and confirming picks day 15.
        wheel(home, R.id.tv_home_date_title, 14, R.id.dialog_confirm);
        waitForToast("考勤周期设置成功");
        // The day is read back from the server to prove it was saved, not only shown.
        assertEquals("15", post(ConstantURL.GET_USER_INFO, "id", id).getAsJsonObject("data").get("attendanceDay").getAsString());
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH) + 1;
        // The cycle runs into the next month; month % 12 + 1 wraps December (12) to 1.
        assertEquals(month + "月15日-" + (month % 12 + 1) + "月14日", text(home, R.id.tv_home_date_title));
        // A scrolled and cancelled day changes nothing; confirming without scrolling then takes day 1.
        wheel(home, R.id.tv_home_date_title, 9, R.id.dialog_cancel);
        assertEquals(month + "月15日-" + (month % 12 + 1) + "月14日", text(home, R.id.tv_home_date_title));
        wheel(home, R.id.tv_home_date_title, -1, R.id.dialog_confirm);
        assertEquals(month + "月1日-" + month + "月" + now.getActualMaximum(Calendar.DAY_OF_MONTH) + "日",
                text(home, R.id.tv_home_date_title));
    }

    /** Builds the home screen and waits for the month's figures. */
    private void open() {
        // setup takes the activity through create, start and resume, so its first data load begins
        // here.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The base pay is the first figure waited for, so its arrival marks the month's figures as
        // loaded.
        waitText(R.id.tv_home_base_money, "8700");
    }

    /** In the newest record dialog, picks each grid's item (grid id, index, ...). */
    private static Dialog choose(int... gridAndIndex) {
        // Found by its hours grid, which both the overtime and the leave dialog contain.
        Dialog dialog = dialogWith(R.id.gv_dialog_record_hours);
        // Arguments come in pairs, so an odd count would read past the end of the array.
        for (int i = 0; i < gridAndIndex.length; i += 2) {
            ((GridView) dialog.findViewById(gridAndIndex[i])).performItemClick(null, gridAndIndex[i + 1], 0);
        }
        return dialog;
    }

    /**
     * Picks a type grid item, fills the amount and confirms; the index selects among the types the
     * dialog currently lists.
     */
    private static void bill(Dialog dialog, int type, String amount) {
        ((GridView) dialog.findViewById(R.id.gv_dialog_bill_type)).performItemClick(null, type, 0);
        ((TextView) dialog.findViewById(R.id.et_dialog_bill_amount)).setText(amount);
        click(dialog.findViewById(R.id.dialog_confirm));
    }

    private ListView list() {
        return (ListView) home.findViewById(R.id.list_home_bottom_today_details);
    }

    /**
     * waitRow polls this until it stops returning null.
     */
    private TextView row(String text) {
        return textView(list(), text);
    }

    private void waitText(final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(home, id));
            }
        });
    }

    private void waitRow(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The list and the empty text swap visibility, so a row only counts once the list
                // is shown.
                return list().getVisibility() == View.VISIBLE && row(text) != null;
            }
        });
    }

    private Callable<Boolean> emptyTextShown() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(R.id.tv_home_bottom_today_details).getVisibility() == View.VISIBLE;
            }
        };
    }
}
