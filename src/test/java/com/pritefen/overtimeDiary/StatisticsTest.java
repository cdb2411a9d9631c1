/*
 * Seeds a user's overtime, income, expense and leave records through post(...), then checks what
 * the statistics screens show. These are the three fragments tagged Overwork, Month and Center in
 * StatisticsTwoActivity, and the bridged web page in StatisticsActivity. The screens load their
 * figures asynchronously, so the helpers poll with waitFor until a tab's text or a log count
 * changes instead of asserting at once. Months are changed through the picker wheel on
 * R.id.center: index i picks month i + 1 of the current year, and -1 confirms without scrolling.
 * tab() returns the fragment view that later reads use, so a tab must be shown before its texts
 * are compared.
 */
package com.pritefen.overtimeDiary;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.View.Statistics.MonthFragment;
import com.pritefen.overtimeDiary.View.Statistics.OtherFragment;
import com.pritefen.overtimeDiary.View.Statistics.OverworkFragment;
import com.pritefen.overtimeDiary.View.Statistics.StatisticsActivity;
import com.pritefen.overtimeDiary.View.Statistics.StatisticsTwoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StatisticsTest extends AppTest {

    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Calendar.MONTH counts from 0, so January reads 0 and becomes 1 here.
     */
    private static final int MONTH = Calendar.getInstance().get(Calendar.MONTH) + 1;
    /** Another month of this year (the picker offers only this year's months), with no records. */
    private static final int OTHER = MONTH == 1 ? 2 : MONTH - 1;

    /** J15: the three tabs show this month's figures; the picker reloads the shown tab, then the others. */
    @Test
    public void statisticsTabsShowTheMonthAndFollowThePicker() {
        String id = loggedInUser("13800000015");
        // Two paid hours and one rest hour on the daily slot, three paid weekend hours, 500 of
        // income, 30 of expense and two hours of personal leave; the tabs must show them as this
        // month's figures.
        post(ConstantURL.RECORD_OVERTIME, "userId", id, "category", "daily", "type", "pay", "hours", "2");
        post(ConstantURL.RECORD_OVERTIME, "userId", id, "category", "daily", "type", "rest", "hours", "1");
        post(ConstantURL.RECORD_OVERTIME, "userId", id, "category", "weekend", "type", "pay", "hours", "3");
        post(ConstantURL.RECORD_INCOME, "userId", id, "type", "bonus", "amount", "500");
        post(ConstantURL.RECORD_EXPENDITURE, "userId", id, "type", "food", "amount", "30");
        post(ConstantURL.RECORD_LEAVE, "userId", id, "type", "personal", "hours", "2");
        StatisticsTwoActivity a = Robolectric.buildActivity(StatisticsTwoActivity.class).setup().get();
        // The title is the year, 年, the month without padding and 月; for month 3 it ends in 3月.
        assertEquals(YEAR + "年" + MONTH + "月", text(a.getWindow().getDecorView(), R.id.center));

        // rate 50: daily 75, weekend 100; the unpaid hour counts in hours and in the wave's 525 expected
        View overwork = tab(a, "Overwork", R.id.overwork_salary, "450.0元");
        // Daily shows 3.0 hours but pays 150 = 2 × 75, because the rest hour is unpaid. Weekend
        // pays 3 × 100 = 300, and the third slot, at 150 an hour, is empty.
        assertEquals("1|6|75.0元/小时|3.0小时|￥150.0|100.0元/小时|3.0小时|￥300.0|150.0元/小时|0.0小时|￥0.0",
                texts(overwork, R.id.tv_home_base_money, R.id.tv_home_add_money, R.id.tv_pay_tag_money,
                        R.id.tv_overwork_hour, R.id.tv_overwork_days, R.id.tv_pay_tag_money_2, R.id.tv_overwork_hour_2,
                        R.id.tv_overwork_days_2, R.id.tv_pay_tag_money_3, R.id.tv_overwork_hour_3, R.id.tv_overwork_days_3));
        // 450 / 525 = 0.857142..., which the field holds to four decimals as 0.8571.
        assertEquals(0.8571f, ReflectionHelpers.<Float>getField(overwork.findViewById(R.id.wave_view), "waterLevelRatio"), 1e-6f);

        click(a, R.id.layout_month);
        // Income 950 = 450 overtime pay + 500 bonus; payment 130 = 30 food + 100 leave deduction,
        // which is the 2 leave hours at the rate of 50.
        View month = tab(a, "Month", R.id.total_price, "950元");
        assertEquals("130元", text(month, R.id.total_payment));
        assertEquals("加班工资 450元|奖金 500元", rows(month, R.id.revenue_lv, R.id.tv_pay_tag_type));
        assertEquals("餐饮 30元|请假扣款 100元", rows(month, R.id.payment_lv, R.id.tv_pay_tag_type));
        // Slices are percentages of each side: 450/950 = 47.37 and 500/950 = 52.63; 30/130 = 23.08
        // and 100/130 = 76.92.
        assertEquals("47.37|52.63", slices(month, R.id.pie_chart_view));
        assertEquals("23.08|76.92", slices(month, R.id.payment_pie_chart_view));

        click(a, R.id.layout_center);
        final View other = tab(a, "Center", R.id.tv_home_base_money, null);
        // The three slots add up to 6, the 3 daily and 3 weekend hours recorded above.
        assertEquals(6.0, hoursBySlot(other), 0);
        // All four leave types are listed even when empty; only personal leave has hours, its 2.
        assertEquals("事假|病假|调休|年假", rows(other, R.id.noscroll_lv, R.id.tv_pay_tag_type));
        assertEquals("2.0 小时|0.0 小时|0.0 小时|0.0 小时", rows(other, R.id.noscroll_lv, R.id.tv_pay_tag_money));

        // Index OTHER - 1 selects month OTHER, which has no records, so the Center tab shown now
        // must drop to zero.
        wheel(a, R.id.center, OTHER - 1, R.id.dialog_confirm);
        assertEquals(YEAR + "年" + OTHER + "月", text(a.getWindow().getDecorView(), R.id.center));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both the slot hours and the first leave row must have reloaded, since the picker
                // reloads the shown tab first.
                return hoursBySlot(other) == 0 && rows(other, R.id.noscroll_lv, R.id.tv_pay_tag_money).startsWith("0.0");
            }
        });
        click(a, R.id.layout_overwork);
        // The Overwork tab has also reloaded for the empty month by the time it is shown again.
        tab(a, "Overwork", R.id.overwork_salary, "0.0元");
        assertEquals("0", text(overwork, R.id.tv_home_add_money));
        // Cancelling after scrolling to this month leaves the title at OTHER.
        wheel(a, R.id.center, MONTH - 1, R.id.dialog_cancel);
        assertEquals(YEAR + "年" + OTHER + "月", text(a.getWindow().getDecorView(), R.id.center));
        // Confirming the reopened wheel without scrolling takes its first month, not the cancelled one.
        wheel(a, R.id.center, -1, R.id.dialog_confirm);
        assertEquals(YEAR + "年1月", text(a.getWindow().getDecorView(), R.id.center));
    }

    /** J16: the web page's getPhone call is answered with the user and the picked month; the picker reloads. */
    @Test
    public void webStatisticsAnswersGetPhoneWithUserAndMonth() {
        String id = loggedInUser("13800000016");
        String statUrl = null;
        // If several menu entries have type web, the last one wins; its url is the page the
        // activity must load.
        for (JsonElement menu : post(ConstantURL.MENU_DETAILS).getAsJsonArray("data")) {
            if ("web".equals(menu.getAsJsonObject().get("type").getAsString())) {
                statUrl = menu.getAsJsonObject().get("url").getAsString();
            }
        }
        StatisticsActivity a = Robolectric.buildActivity(StatisticsActivity.class,
                new Intent(app, StatisticsActivity.class).putExtra("statUrl", statUrl)).setup().get();
        BridgeWebView web = (BridgeWebView) a.findViewById(R.id.bridge_web_statistics);
        // The activity loads the statUrl extra exactly as given.
        assertEquals(statUrl, shadowOf(web).getLastLoadedUrl());
        JsonObject answer = getPhone(web);
        assertEquals(id, answer.get("userId").getAsString());
        // The date is year-month-01 with the month unpadded; for month 3 it ends in -3-01.
        assertEquals(YEAR + "-" + MONTH + "-01", answer.get("queryDate").getAsString());

        // Replacing the page first lets the next check prove that the picker loaded statUrl again,
        // rather than the first load still being in place.
        web.loadUrl("about:blank");
        wheel(a, R.id.center, OTHER - 1, R.id.dialog_confirm);
        assertEquals(statUrl, shadowOf(web).getLastLoadedUrl());
        assertEquals(YEAR + "-" + OTHER + "-01", getPhone(web).get("queryDate").getAsString());
        // A scrolled and cancelled month changes nothing; confirming without scrolling then takes the first month.
        wheel(a, R.id.center, MONTH - 1, R.id.dialog_cancel);
        assertEquals(YEAR + "-" + OTHER + "-01", getPhone(web).get("queryDate").getAsString());
        wheel(a, R.id.center, -1, R.id.dialog_confirm);
        assertEquals(YEAR + "-1-01", getPhone(web).get("queryDate").getAsString());
    }

    /** J15: a reply that arrives after its tab's view is gone leaves the tab alone. */
    @Test
    public void repliesAfterTheTabsAreGoneAreDropped() {
        loggedInUser("13800000017");
        StatisticsTwoActivity a = Robolectric.buildActivity(StatisticsTwoActivity.class).setup().get();
        tab(a, "Overwork", R.id.overwork_salary, null);
        click(a, R.id.layout_month);
        tab(a, "Month", R.id.total_price, null);
        click(a, R.id.layout_center);
        tab(a, "Center", R.id.tv_home_base_money, null);
        // Counted after all three tabs have loaded, so the wait below counts only log lines from
        // the new requests.
        final int replies = ShadowLog.getLogsForTag("OkHttpUtil").size();
        FragmentManager fm = a.getSupportFragmentManager();
        ((OverworkFragment) fm.findFragmentByTag("Overwork")).reqData();
        ((MonthFragment) fm.findFragmentByTag("Month")).reqData();
        ((OtherFragment) fm.findFragmentByTag("Center")).reqData();
        // All three fragments are removed before any reply can be handled;
        // executePendingTransactions applies the removal now rather than on a later looper pass.
        fm.beginTransaction().remove(fm.findFragmentByTag("Overwork")).remove(fm.findFragmentByTag("Month"))
                .remove(fm.findFragmentByTag("Center")).commit();
        fm.executePendingTransactions();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for six new OkHttpUtil log lines after the three requests.
                return ShadowLog.getLogsForTag("OkHttpUtil").size() >= replies + 6;
            }
        });
        // Runs the handlers posted to the main looper after the fragments are gone; the test
        // passes if none of them throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the bridge as the page does and returns the JSON handed back to window.bridgeCallback("cb1", ...). */
    private static JsonObject getPhone(BridgeWebView web) {
        ((BridgeWebView.JsBridge) shadowOf(web).getJavascriptInterface("AndroidBridge"))
                .callHandler("getPhone", "{}", "cb1");
        // Idling runs whatever the handler posted to the main looper before the last evaluated
        // script is read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // Takes the text between the first '(' and the last ')' and wraps it in brackets, so the
        // call's arguments parse as a JSON array: window.bridgeCallback("cb1", "{...}") gives
        // ["cb1", "{...}"].
        JsonArray args = JsonParser.parseString("[" + js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')) + "]")
                .getAsJsonArray();
        assertEquals("window.bridgeCallback", js.substring(0, js.indexOf('(')));
        assertEquals("cb1", args.get(0).getAsString());
        // The second argument is itself a JSON string, so it is parsed again into the answer
        // object.
        return JsonParser.parseString(args.get(1).getAsString()).getAsJsonObject();
    }

    /** The tab's view once its TextView shows the text (or, with null, anything but the layout's "--"). */
    private static View tab(final StatisticsTwoActivity a, final String tag, final int id, final String expected) {
        // A one-element array lets the anonymous Callable hand the found view back to this method.
        final View[] view = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
                view[0] = f == null ? null : f.getView();
                // A missing, view-less or hidden fragment keeps the wait going, so only the shown
                // tab can match.
                if (view[0] == null || !f.isVisible()) {
                    return false;
                }
                String shown = text(view[0], id);
                return expected == null ? !shown.startsWith("--") : expected.equals(shown);
            }
        });
        return view[0];
    }

    private static double hoursBySlot(View other) {
        // Double.parseDouble throws NumberFormatException on a non-numeric text such as "--", so
        // the slots must have loaded before this is called.
        return Double.parseDouble(text(other, R.id.tv_home_base_money)) + Double.parseDouble(text(other, R.id.tv_home_add_money))
                + Double.parseDouble(text(other, R.id.tv_home_pay_money));
    }

    private static String texts(View root, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            // The separator depends on the buffer length, so leading empty texts add no '|'.
            sb.append(sb.length() == 0 ? "" : "|").append(text(root, id));
        }
        return sb.toString();
    }

    /** The text of one view in each row of a list, as its adapter binds them. */
    private static String rows(View root, int listId, int textId) {
        ListView list = (ListView) root.findViewById(listId);
        StringBuilder sb = new StringBuilder();
        // With no adapter the result is empty. Rows are bound fresh through getView with no
        // recycled view, so rows that are not laid out are included too.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            sb.append(i == 0 ? "" : "|").append(text(list.getAdapter().getView(i, null, list), textId));
        }
        return sb.toString();
    }

    private static String slices(View root, int chartId) {
        List<SliceValue> values = ((PieChartView) root.findViewById(chartId)).getPieChartData().getValues();
        StringBuilder sb = new StringBuilder();
        // Each slice's float value is appended in chart order, joined by '|'.
        for (SliceValue v : values) {
            sb.append(sb.length() == 0 ? "" : "|").append(v.getValue());
        }
        return sb.toString();
    }
}
