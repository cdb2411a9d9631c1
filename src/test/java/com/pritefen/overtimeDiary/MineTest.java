/*
 * Checks the user screens MineActivity, MIneInformationActivity and BasePayActivity against server
 * data, with a user logged in or with none. Tests set server state through post before building an
 * activity, then poll the views with waitForText or waitForRates, since data arrives
 * asynchronously. cycle builds the expected attendance-cycle title from the current month.
 * waitForRates flattens the salary fields and rate rows into one string so that a mismatch shows
 * every figure at once.
 */
package com.pritefen.overtimeDiary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.View.AppUser.LoginAppActivity;
import com.pritefen.overtimeDiary.View.Mine.BasePayActivity;
import com.pritefen.overtimeDiary.View.Mine.MIneInformationActivity;
import com.pritefen.overtimeDiary.View.Mine.MineActivity;
import com.pritefen.overtimeDiary.View.Mine.SetActivity;
import com.pritefen.overtimeDiary.models.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MineTest extends AppTest {

    /** J17: the user's name, phone and attendance cycle from user/query; the rows open profile, settings, base pay. */
    @Test
    public void mineShowsTheUserAndOpensItsScreens() {
        String id = loggedInUser("13800000017");
        // Set before the screen is built, so its first user query already returns day 15.
        post(ConstantURL.SET_WORK_CYCLE, "userId", id, "attendanceDay", "15");
        MineActivity a = Robolectric.buildActivity(MineActivity.class).setup().get();
        waitForText(a, R.id.tv_mine_user_phone, "13800000017");
        // The expected name is the prefix followed by the phone's last four digits.
        assertEquals("用户0017", text(a, R.id.tv_mine_user_name));
        assertEquals(cycle(15), text(a, R.id.tv_mine_attendance_cycle));
        assertEquals(View.GONE, a.findViewById(R.id.back).getVisibility());

        click(a, R.id.ll_mine_login);
        Intent profile = started(a, MIneInformationActivity.class);
        // The profile intent carries the whole UserInfo as a Serializable extra, checked here by
        // its phone.
        assertEquals("13800000017", ((UserInfo) profile.getSerializableExtra("userInfo")).getMobile());
        click(a, R.id.rl_mine_set);
        started(a, SetActivity.class);
        click(a, R.id.rl_mine_base_pay);
        started(a, BasePayActivity.class);
    }

    /** J12 (Mine): the cycle wheel's day is saved with user/attendanceDay/update and shown as the cycle. */
    @Test
    public void mineCycleWheelSavesTheDay() {
        String id = loggedInUser("13800000012");
        MineActivity a = Robolectric.buildActivity(MineActivity.class).setup().get();
        waitForText(a, R.id.tv_mine_user_phone, "13800000012");
        // Scroll index 9 is day 10, one more than the zero-based position.
        wheel(a, R.id.ll_mine_attendance_cycle, 9, R.id.dialog_confirm);
        waitForToast("考勤周期设置成功");
        assertEquals(cycle(10), text(a, R.id.tv_mine_attendance_cycle));
        assertEquals("10", post(ConstantURL.GET_USER_INFO, "id", id).getAsJsonObject("data").get("attendanceDay").getAsString());
        // Cancelling after scrolling to day 5 must leave the saved day 10 and its title.
        wheel(a, R.id.ll_mine_attendance_cycle, 4, R.id.dialog_cancel);
        assertEquals(cycle(10), text(a, R.id.tv_mine_attendance_cycle));
    }

    /** J17 logged out: the invitation to log in, and the header opens the login screen. */
    @Test
    public void loggedOutMineOpensLogin() {
        // No loggedInUser call, so the screen runs without a user.
        MineActivity a = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("登陆后可保存信息，快去登录吧！", text(a, R.id.tv_mine_user_phone));
        click(a, R.id.ll_mine_login);
        started(a, LoginAppActivity.class);
    }

    /** J18: the profile shows the UserInfo that user/query gave; back closes it. */
    @Test
    public void profileShowsTheUserInfoItIsGiven() {
        String id = loggedInUser("13800000018");
        // The same JSON the screen would get, converted to UserInfo and passed in through the
        // intent.
        UserInfo info = new Gson().fromJson(post(ConstantURL.GET_USER_INFO, "id", id).get("data"), UserInfo.class);
        MIneInformationActivity a = Robolectric.buildActivity(MIneInformationActivity.class,
                new Intent(app, MIneInformationActivity.class).putExtra("userInfo", info)).setup().get();
        // Waits on work years, then reads the other four fields together so that one assertion
        // shows them all.
        waitForText(a, R.id.tv_mine_info_work_years, "3年");
        assertEquals("用户0018|13800000018|男|8700元", text(a, R.id.tv_mine_info_name) + "|" + text(a, R.id.tv_mine_info_phone)
                + "|" + text(a, R.id.tv_mine_info_sex) + "|" + text(a, R.id.tv_mine_info_basic_salary));
        click(a, R.id.back);
        // Back finishes this activity instead of starting another.
        assertTrue(a.isFinishing());
    }

    /**
     * J19: salaries and the three rates with their multiples; "计算" saves the salary and shows the rates
     * recomputed: an unchanged hourly rate is not sent (the server derives it), a changed one is.
     */
    @Test
    public void basePayShowsRatesAndRecomputesThem() {
        String id = loggedInUser("13800000019");
        BasePayActivity a = Robolectric.buildActivity(BasePayActivity.class).setup().get();
        // 8700 a month gives 50 an hour, and the rows are that rate times 1.5, 2 and 3: 75, 100,
        // 150.
        waitForRates(a, "8700", "50", "75", "100", "150");

        type(a, R.id.et_mine_base_pay_money_mouth, "10440");
        // Only the monthly figure changed, so the hourly rate is derived again: 10440 gives 60,
        // the same 174 to 1 ratio as 8700 to 50, then 90, 120, 180.
        click(a, R.id.goNext);
        waitForRates(a, "10440", "60", "90", "120", "180");

        type(a, R.id.et_mine_base_pay_money_hours, "80");
        click(a, R.id.goNext);
        // A typed hourly rate of 80 is kept, and the multiples follow it: 120, 160, 240.
        waitForRates(a, "10440", "80", "120", "160", "240");
        // Read back from the expanded info to confirm the changed hourly rate was sent and stored.
        assertEquals("80", post(ConstantURL.APP_EXPAND_INFO, "id", id).getAsJsonObject("data").get("hourSalary").getAsString());
    }

    /** Waits until the salaries and the rows (with the multiples of dictionary 9) show these figures. */
    private static void waitForRates(final Activity a, String month, String hour, String daily, String weekend, String holiday) {
        final String expected = month + "|" + hour + "|工作日加班工资 " + daily + "元/小时 1.5倍|周末加班工资 " + weekend
                + "元/小时 2倍|节假日加班工资 " + holiday + "元/小时 3倍";
        // A one-element array lets the callback keep the last shown string, since captured locals
        // must be final.
        final String[] shown = new String[1];
        try {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    StringBuilder sb = new StringBuilder(text(a, R.id.et_mine_base_pay_money_mouth) + "|"
                            + text(a, R.id.et_mine_base_pay_money_hours));
                    ListView list = (ListView) a.findViewById(R.id.noscroll_lv);
                    for (int i = 0; i < list.getAdapter().getCount(); i++) {
                        // Rows are built straight from the adapter, so they exist without a layout
                        // pass.
                        View row = list.getAdapter().getView(i, null, list);
                        sb.append("|").append(text(row, R.id.tv_pay_tag_type)).append(" ").append(text(row, R.id.tv_pay_tag_money))
                                .append(" ").append(text(row, R.id.tv_pay_tag_multiple));
                    }
                    shown[0] = sb.toString();
                    return expected.equals(shown[0]);
                }
            });
        } catch (AssertionError e) {
            // If waitFor gives up with an AssertionError, comparing with the last shown string
            // makes the failure show both texts.
            assertEquals(expected, shown[0]);
        }
    }

    /** The cycle title for a start day (under 29) in this month: "M月D日-M'月(D-1)日". */
    private static String cycle(int day) {
        // Calendar months are zero-based, hence + 1.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Day 10 in December gives "12月10日-1月9日".
        return month + "月" + day + "日-" + (month % 12 + 1) + "月" + (day - 1) + "日";
    }

    private static void waitForText(final Activity a, final int id, final String expected) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(a, id));
            }
        });
    }
}
