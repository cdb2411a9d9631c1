/*
 * Calls CommonUtil's static helpers directly: text formatting into a TextView, the weekday name,
 * and the record and bill dialogs. The dialogs are driven by clicking their grids and confirm
 * button. The callbacks copy the chosen tags and values into result, and confirm() checks that a
 * refused confirmation keeps the dialog open with result still empty.
 */
package com.pritefen.overtimeDiary;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.pritefen.overtimeDiary.Interface.HomeBillInterface;
import com.pritefen.overtimeDiary.Interface.HomeInterface;
import com.pritefen.overtimeDiary.Util.CommonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * CommonUtil's rules that the home, calendar and mine screens rest on: cycle and month titles,
 * the weekday name, and what the record and bill dialogs refuse or hand back.
 */
public class CommonUtilTest extends AppTest {

    /**
     * Written only by the dialog callbacks. JUnit creates a new instance for each test, so it
     * starts all null, and confirm relies on slot 0 staying null.
     */
    private final Object[] result = new Object[4];

    @Test
    public void cycleTitlesRunFromTheStartDayToTheDayBeforeItNextMonth() {
        TextView tv = new TextView(app);
        // With day 1 the cycle is a plain calendar month.
        CommonUtil.setTvDateTitle(tv, "1日", 0, 1, 31);
        assertEquals("1月1日-1月31日", tv.getText().toString());
        // A start on the 15th ends on the 14th of the following month, wrapping from December to
        // January.
        CommonUtil.setTvDateTitle(tv, "15日", 14, 12, 31);
        assertEquals("12月15日-1月14日", tv.getText().toString());
        CommonUtil.setMouthTitle(tv, "2026", "3月");
        assertEquals("2026年3月", tv.getText().toString());
    }

    @Test
    public void weekdayName() {
        // Single-digit month and day are accepted in the date string.
        assertEquals("星期三", CommonUtil.getWeekDay("2026-3-4"));
    }

    @Test
    public void recordDialogRefusesMissingChoicesAndHandsBackIndexes() {
        CommonUtil.centerClickDialog(activity(), true, false, 0, list(), list(),
                list("1", "2", "3"), list("1", "2", "3"), list(), list(),
                list("工作日加班&u", "周末加班&u", "节假日加班&u"), list("daily", "weekend", "holiday"),
                list("计加班费&u", "调休&u"), list("pay", "rest"), null, "", new HomeInterface() {
                    public void leaveResult(TextView type, TextView content, TextView hours, boolean isUpdate, int position) {
                    }

                    public void overtimeResult(TextView workType, TextView type, TextView content, TextView hours, boolean isUpdate, int position) {
                        // The callback's TextViews carry the chosen grid indexes as tags; type
                        // holds the category grid's pick.
                        result[0] = type.getTag();
                        result[1] = workType.getTag();
                        result[2] = hours.getTag();
                    }
                });
        Dialog dialog = dialogWith(R.id.gv_dialog_record_category);
        // Refusals come in order: the category first, then the work type under the same message,
        // then the hours.
        confirm(dialog, "请选择类型！");
        pick(dialog, R.id.gv_dialog_record_category, 1);
        confirm(dialog, "请选择类型！");
        pick(dialog, R.id.gv_dialog_record_work_type, 0);
        confirm(dialog, "请选择时长！");
        pick(dialog, R.id.gv_dialog_record_hours, 2);
        click(dialog.findViewById(R.id.dialog_confirm));
        assertFalse(dialog.isShowing());
        // Category 1, work type 0 and hours 2 come back exactly as they were picked.
        assertEquals(Arrays.<Object>asList(1, 0, 2), Arrays.asList(result).subList(0, 3));
    }

    @Test
    public void billDialogRefusesMissingAmountOrTypeAndHandsBackTheChosenSide() {
        ArrayList<String> expenseKeys = list("food", "traffic");
        // The income and expense label lists are passed with their key lists; the dialog starts on
        // the income side here.
        CommonUtil.centerBillDialg(activity(), false, 0, true, list("奖金&u", "红包&u"), list("bonus", "redpacket"),
                list("餐饮&u", "交通&u"), expenseKeys, null, new HomeBillInterface() {
                    public void billResult(TextView type, TextView content, TextView amount, boolean isIncome, ArrayList keys, boolean isUpdate, int position) {
                        result[0] = type.getTag();
                        result[1] = isIncome;
                        result[2] = keys;
                        result[3] = amount.getText().toString();
                    }
                });
        Dialog dialog = dialogWith(R.id.gv_dialog_bill_type);
        pick(dialog, R.id.gv_dialog_bill_type, 0);
        confirm(dialog, "请输入金额！");
        ((TextView) dialog.findViewById(R.id.et_dialog_bill_amount)).setText("30");
        // Switching to the expense side drops the type picked on the income side, as the next
        // refusal shows.
        click(dialog.findViewById(R.id.tv_dialog_bill_expense));
        confirm(dialog, "请选择类型！");
        pick(dialog, R.id.gv_dialog_bill_type, 1);
        click(dialog.findViewById(R.id.dialog_confirm));
        assertFalse(dialog.isShowing());
        assertEquals(1, result[0]);
        assertEquals(false, result[1]);
        // The callback receives the very key list that was passed in for the chosen side.
        assertSame(expenseKeys, result[2]);
        assertEquals("30", result[3]);
    }

    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * A null view and id 0 are enough, since only the position is asserted through the tags.
     */
    private static void pick(Dialog dialog, int gridId, int index) {
        ((GridView) dialog.findViewById(gridId)).performItemClick(null, index, 0);
    }

    /** Confirming is refused with this toast and the dialog stays open. */
    private void confirm(Dialog dialog, String toast) {
        // Clearing first means an older toast with the same text cannot satisfy the check.
        ShadowToast.reset();
        click(dialog.findViewById(R.id.dialog_confirm));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(result[0]);
    }
}
