/*
 * Groups shared helpers around the logged-in user. Request helpers put their parameters in a
 * HashMap and post them with OkHttpUtil.publicPost to a ConstantURL endpoint, taking the user id
 * from the login user held by DyApplication. The record and bill dialogs build bottom sheets from
 * parallel value and key lists, and a value's text before "&" is what gets shown. A pick stores
 * its list index as the tag of a TextView; confirm checks those tags and then hands the views to
 * HomeInterface or HomeBillInterface. The remaining helpers cover date titles, weekday names,
 * network type, meta-data and bitmap scaling.
 */
package com.pritefen.overtimeDiary.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.Interface.HomeBillInterface;
import com.pritefen.overtimeDiary.Interface.HomeInterface;
import com.pritefen.overtimeDiary.Interface.OkHttpPublicInterface;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.View.Dialog.AlertDialogUtil;
import com.pritefen.overtimeDiary.View.Home.Adapter.HomeCenterAboveDialogItemAdapter;
import com.pritefen.overtimeDiary.View.Home.Adapter.HomeCenterOvertimeAdapter;
import com.pritefen.overtimeDiary.View.Web.WebViewActivity;
import com.pritefen.overtimeDiary.models.bean.DayDetails;
import com.pritefen.overtimeDiary.models.bean.output.BaseDataObjectOutput;
import com.pritefen.overtimeDiary.models.bean.output.BaseTowOutput;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 公共工具类：登录、推送别名、字典、当日明细、记加班/请假/记账弹窗、日期标题等
 */
public class CommonUtil {

    /**
     * 推送别名操作的序号
     */
    private static final int JPUSH_SEQUENCE = 1;
    /**
     * 上传图片压缩后最长边
     */
    private static final int MAX_PICTURE_SIDE = 800;
    /**
     * 弹窗中选中条目的背景色
     */
    private static final int CHOSEN_COLOR = 0xFFDCE9FA;

    /**
     * 登录
     */
    public static void appLogin(Context context, String phone, String password, OkHttpPublicInterface okHttpPublicInterface) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("password", password);
        OkHttpUtil.publicPost(context, map, true, ConstantURL.APP_LOGIN, okHttpPublicInterface);
    }

    /**
     * 以保存的用户id设置推送别名
     */
    public static void jPushSet(Context context) {
        // Needs the login user already stored in DyApplication; its id becomes the push alias.
        // Sequence 1 is also the one used when the alias is deleted.
        DyApplication application = (DyApplication) context.getApplicationContext();
        JPushInterface.setAlias(context, JPUSH_SEQUENCE, application.getLoginUser().getId());
    }

    /**
     * 退出登录时删除推送别名
     */
    public static void jPushCancelAndUserCancel(Context context) {
        JPushInterface.deleteAlias(context, JPUSH_SEQUENCE);
    }

    /**
     * 获取字典数据，按顺序填入keys和values（调用前先清空），成功后回调
     * @param type 字典类型
     */
    public static void getDictionary(final Context context, int type, final ArrayList<String> keys, final ArrayList<String> values, final OkHttpPublicInterface okHttpPublicInterface) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        // The response is parsed here before the caller sees it, so the caller's callback fires
        // only after both lists have grown.
        OkHttpUtil.publicPost(context, map, false, ConstantURL.GET_DICTIONARY, new OkHttpPublicInterface() {
            @Override
            public void updateData(String data) {
                DictionaryOutput output = new Gson().fromJson(data, DictionaryOutput.class);
                if (output.getFlag()) {
                    if (output.data != null) {
                        // Key and value are appended in one pass, so index i in values matches
                        // index i in keys. The dialogs rely on this to map a stored key to the
                        // value shown. A second call without clearing duplicates every entry.
                        for (DictionaryItem item : output.data) {
                            keys.add(item.key);
                            values.add(item.value);
                        }
                    }
                    okHttpPublicInterface.updateData(data);
                } else {
                    // On a false flag only the server message is shown, and the caller's callback
                    // is not called at all.
                    ToastUtil.show(context, output.getMsg());
                }
            }
        });
    }

    /**
     * 查询保存的用户某一天的明细
     * @param date yyyy-MM-dd
     */
    public static void getDataForDay(Context context, String date, OkHttpPublicInterface okHttpPublicInterface) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId(context));
        map.put("queryDate", date);
        OkHttpUtil.publicPost(context, map, false, ConstantURL.GET_HOME_DATA, okHttpPublicInterface);
    }

    /**
     * 删除当天的某条记录
     */
    public static void deleteDayDetails(Context context, int position, List<DayDetails.Oper> list, OkHttpPublicInterface okHttpPublicInterface) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId(context));
        // position must be a valid index into list; the server receives the record's data id, not
        // the position.
        map.put("id", list.get(position).getDataId());
        OkHttpUtil.publicPost(context, map, true, ConstantURL.DELETE_DAY_DETAILS, okHttpPublicInterface);
    }

    /**
     * 保存考勤周期的开始日，提示服务器返回的信息
     * @param day 每月几号
     */
    public static void setWorkCycle(final Context context, int day) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId(context));
        map.put("attendanceDay", day);
        OkHttpUtil.publicPost(context, map, true, ConstantURL.SET_WORK_CYCLE, new OkHttpPublicInterface() {
            @Override
            public void updateData(String data) {
                BaseDataObjectOutput output = new Gson().fromJson(data, BaseDataObjectOutput.class);
                // Only the message is used, and it is shown whether or not the flag reports
                // success.
                ToastUtil.show(context, output.getMsg());
            }
        });
    }

    /**
     * 记加班或记请假弹窗。选中的类型、工作类型、时长显示在对应的TextView上，tag为其在key列表中的下标（Integer）。
     * @param isOvertime true 加班，false 请假
     * @param isUpdate 修改时以operList.get(position)的值回显
     * @param dateStr 批量日期，不为空时显示
     */
    public static void centerClickDialog(Context context, final boolean isOvertime, final boolean isUpdate, final int position,
                                         ArrayList<String> timeLeaveValues, ArrayList<String> timeLeaveKeys,
                                         ArrayList<String> timeOvertimeValues, ArrayList<String> timeOvertimeKeys,
                                         ArrayList<String> leaveValues, ArrayList<String> leaveKeys,
                                         ArrayList<String> overtimeValues, ArrayList<String> overtimeKeys,
                                         final ArrayList<String> workTypeValues, ArrayList<String> workTypeKeys,
                                         List<DayDetails.Oper> operList, String dateStr, final HomeInterface homeInterface) {
        // The dialog and its inflated layout are both built on the context returned by
        // AlertDialogUtil.dialogContext.
        final Context dialogContext = AlertDialogUtil.dialogContext(context);
        final Dialog dialog = new Dialog(dialogContext, R.style.MyDialog);
        View view = LayoutInflater.from(dialogContext).inflate(R.layout.dialog_record, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        TextView tvDate = (TextView) view.findViewById(R.id.tv_dialog_record_date);
        TextView tvTypeLabel = (TextView) view.findViewById(R.id.tv_dialog_record_type_label);
        final TextView tvType = (TextView) view.findViewById(R.id.tv_dialog_record_type);
        GridView gvType = (GridView) view.findViewById(R.id.gv_dialog_record_category);
        View llWorkType = view.findViewById(R.id.ll_dialog_record_work_type);
        final TextView tvWorkType = (TextView) view.findViewById(R.id.tv_dialog_record_work_type);
        GridView gvWorkType = (GridView) view.findViewById(R.id.gv_dialog_record_work_type);
        TextView tvHoursLabel = (TextView) view.findViewById(R.id.tv_dialog_record_hours_label);
        final TextView tvHours = (TextView) view.findViewById(R.id.tv_dialog_record_hours);
        GridView gvHours = (GridView) view.findViewById(R.id.gv_dialog_record_hours);
        final EditText etRemark = (EditText) view.findViewById(R.id.et_dialog_record_remark);

        // Each line picks, by mode, a value list to show or a key list used to echo an existing
        // record. Each value list must be parallel to its key list.
        final ArrayList<String> typeValues = isOvertime ? overtimeValues : leaveValues;
        ArrayList<String> typeKeys = isOvertime ? overtimeKeys : leaveKeys;
        final ArrayList<String> hoursValues = isOvertime ? timeOvertimeValues : timeLeaveValues;
        ArrayList<String> hoursKeys = isOvertime ? timeOvertimeKeys : timeLeaveKeys;

        tvTitle.setText(isOvertime ? "记加班" : "记请假");
        tvTypeLabel.setText(isOvertime ? "加班类型" : "请假类型");
        tvHoursLabel.setText(isOvertime ? "加班时长" : "请假时长");
        if (TextUtils.isEmpty(dateStr)) {
            tvDate.setVisibility(View.GONE);
        } else {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText("批量日期：" + dateStr);
        }

        //类型：加班为加班类型，请假为请假类型
        final ChoiceAdapter typeAdapter = new ChoiceAdapter(dialogContext);
        // The adapter gets its own copy of the values, so it does not share the caller's list.
        typeAdapter.setData(new ArrayList<>(typeValues), true);
        gvType.setAdapter(typeAdapter);
        gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
                choose(tvType, typeAdapter, typeValues, i);
            }
        });

        //工作类型，仅加班
        final ChoiceAdapter workTypeAdapter = new ChoiceAdapter(dialogContext);
        if (isOvertime) {
            workTypeAdapter.setData(new ArrayList<>(workTypeValues), true);
            gvWorkType.setAdapter(workTypeAdapter);
            gvWorkType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
                    choose(tvWorkType, workTypeAdapter, workTypeValues, i);
                }
            });
        } else {
            // Leave records have no work type, so the row, grid and label are hidden. tvWorkType's
            // tag stays null, which the confirm check ignores when isOvertime is false.
            llWorkType.setVisibility(View.GONE);
            gvWorkType.setVisibility(View.GONE);
            tvWorkType.setVisibility(View.GONE);
        }

        //时长
        final HomeCenterOvertimeAdapter hoursAdapter = new HomeCenterOvertimeAdapter(dialogContext, labels(hoursValues));
        gvHours.setAdapter(hoursAdapter);
        gvHours.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
                chooseHours(tvHours, hoursAdapter, hoursValues, i);
            }
        });

        //修改时回显
        if (isUpdate) {
            // For overtime, the record's category maps to the type grid and its type maps to the
            // work-type grid. For leave, its type maps to the type grid. A key not found in its
            // list leaves that choice empty, and the user must pick it again before confirm
            // passes.
            DayDetails.Oper oper = operList.get(position);
            int typeIndex = typeKeys.indexOf(isOvertime ? oper.getCategory() : oper.getType());
            if (typeIndex >= 0) {
                choose(tvType, typeAdapter, typeValues, typeIndex);
            }
            if (isOvertime) {
                int workTypeIndex = workTypeKeys.indexOf(oper.getType());
                if (workTypeIndex >= 0) {
                    choose(tvWorkType, workTypeAdapter, workTypeValues, workTypeIndex);
                }
            }
            int hoursIndex = hoursKeys.indexOf(oper.getHours());
            if (hoursIndex >= 0) {
                chooseHours(tvHours, hoursAdapter, hoursValues, hoursIndex);
            }
            etRemark.setText(oper.getContent());
        }

        view.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type, plus work type for overtime, is checked before hours, so only the first
                // missing choice is reported. On success the callback receives the views
                // themselves, and then the dialog closes.
                if (tvType.getTag() == null || (isOvertime && tvWorkType.getTag() == null)) {
                    ToastUtil.show(dialogContext, "请选择类型！");
                } else if (tvHours.getTag() == null) {
                    ToastUtil.show(dialogContext, "请选择时长！");
                } else {
                    if (isOvertime) {
                        homeInterface.overtimeResult(tvWorkType, tvType, etRemark, tvHours, isUpdate, position);
                    } else {
                        homeInterface.leaveResult(tvType, etRemark, tvHours, isUpdate, position);
                    }
                    dialog.dismiss();
                }
            }
        });
        showBottom(dialog, view);
    }

    /**
     * 记账弹窗：收入/支出切换、类型、金额、备注。选中的类型显示在tv_dialog_bill_type上，tag为其在该侧key列表中的下标（Integer）。
     * @param isUpdate 修改时以operList.get(position)的值回显
     * @param isIncome 打开时显示收入（true）或支出（false）
     */
    public static void centerBillDialg(Context context, final boolean isUpdate, final int position, boolean isIncome,
                                       final ArrayList<String> incomeValues, final ArrayList<String> incomeKeys,
                                       final ArrayList<String> expenditureValues, final ArrayList<String> expenditureKeys,
                                       List<DayDetails.Oper> operList, final HomeBillInterface homeBillInterface) {
        final Context dialogContext = AlertDialogUtil.dialogContext(context);
        final Dialog dialog = new Dialog(dialogContext, R.style.MyDialog);
        View view = LayoutInflater.from(dialogContext).inflate(R.layout.dialog_bill, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        final TextView tvIncome = (TextView) view.findViewById(R.id.tv_dialog_bill_income);
        final TextView tvExpense = (TextView) view.findViewById(R.id.tv_dialog_bill_expense);
        final TextView tvType = (TextView) view.findViewById(R.id.tv_dialog_bill_type);
        GridView gvType = (GridView) view.findViewById(R.id.gv_dialog_bill_type);
        final EditText etAmount = (EditText) view.findViewById(R.id.et_dialog_bill_amount);
        final EditText etRemark = (EditText) view.findViewById(R.id.et_dialog_bill_remark);
        tvTitle.setText("记账");

        // A one-element array lets the anonymous listeners below switch the current side, because
        // captured locals must be final.
        final boolean[] income = {isIncome};//当前显示收入还是支出
        final ChoiceAdapter typeAdapter = new ChoiceAdapter(dialogContext);
        gvType.setAdapter(typeAdapter);
        // Fills the type grid for the starting side and resets any selection before the echo below
        // runs.
        showBillSide(dialogContext, isIncome, tvIncome, tvExpense, tvType, typeAdapter, incomeValues, expenditureValues);
        gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
                // The index points into whichever value list is showing now, so it only has
                // meaning together with income[0].
                choose(tvType, typeAdapter, income[0] ? incomeValues : expenditureValues, i);
            }
        });
        tvIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the side already shown does nothing, so a chosen type is kept; switching
                // sides clears it.
                if (!income[0]) {
                    income[0] = true;
                    showBillSide(dialogContext, true, tvIncome, tvExpense, tvType, typeAdapter, incomeValues, expenditureValues);
                }
            }
        });
        tvExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (income[0]) {
                    income[0] = false;
                    showBillSide(dialogContext, false, tvIncome, tvExpense, tvType, typeAdapter, incomeValues, expenditureValues);
                }
            }
        });

        //修改时回显
        if (isUpdate) {
            DayDetails.Oper oper = operList.get(position);
            // The key is looked up on the side the dialog opened with, so the caller's isIncome
            // must match the record. A missing key leaves the type empty.
            int typeIndex = (isIncome ? incomeKeys : expenditureKeys).indexOf(oper.getType());
            if (typeIndex >= 0) {
                choose(tvType, typeAdapter, isIncome ? incomeValues : expenditureValues, typeIndex);
            }
            // Every "+" and "-" is removed, for example "-12.50" shows as "12.50"; the chosen
            // side, not the sign, carries the direction.
            etAmount.setText(oper.getAmount().replace("+", "").replace("-", ""));//去掉正负号
            etRemark.setText(oper.getContent());
        }

        view.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is checked before the type, and only for emptiness, not for number
                // format.
                if (TextUtils.isEmpty(etAmount.getText().toString())) {
                    ToastUtil.show(dialogContext, "请输入金额！");
                } else if (tvType.getTag() == null) {
                    ToastUtil.show(dialogContext, "请选择类型！");
                } else {
                    // The current side's key list is passed along with the views, so the tag index
                    // can be resolved against the right side.
                    homeBillInterface.billResult(tvType, etRemark, etAmount, income[0], income[0] ? incomeKeys : expenditureKeys, isUpdate, position);
                    dialog.dismiss();
                }
            }
        });
        showBottom(dialog, view);
    }

    /**
     * 考勤周期标题：从本月第index+1天到下月的前一天，如“12月15日-1月14日”；从1日开始时为本月1日到月底
     * @param dayLabel 开始日的文字（“15日”），与index对应
     * @param index 开始日减一
     * @param month 本月（1-12）
     * @param daysOfMonth 本月天数
     */
    public static void setTvDateTitle(TextView tv, String dayLabel, int index, int month, int daysOfMonth) {
        // The start day is index + 1, capped at the month's length.
        int startDay = Math.min(index + 1, daysOfMonth);
        String end;
        // Starting on the 1st covers the whole month; for example, month 3 with 31 days gives
        // "3月1日-3月31日".
        if (startDay <= 1) {
            startDay = 1;
            end = month + "月" + daysOfMonth + "日";
        } else {
            Calendar next = Calendar.getInstance();
            // The day is set to 1 before the month changes so a long current day cannot spill into
            // a later month. Month 12 plus one rolls to January: index 14, month 12, 31 days gives
            // "12月15日-1月14日".
            next.set(Calendar.DAY_OF_MONTH, 1);
            next.set(Calendar.MONTH, month - 1);
            next.add(Calendar.MONTH, 1);
            // The end is the day before the start, capped at next month's length. For example,
            // index 30 in a 28-day month 2 gives start 28, and the next month's end is 27:
            // "2月28日-3月27日".
            int endDay = Math.min(startDay - 1, next.getActualMaximum(Calendar.DAY_OF_MONTH));
            end = (next.get(Calendar.MONTH) + 1) + "月" + endDay + "日";
        }
        tv.setText(month + "月" + startDay + "日-" + end);
    }

    /**
     * 年月标题，如“2026年3月”
     * @param monthLabel 月份文字（“3月”）
     */
    public static void setMouthTitle(TextView tv, String year, String monthLabel) {
        tv.setText(year + "年" + monthLabel);
    }

    /**
     * 某天是星期几
     * @param date yyyy-M-d 或 yyyy-MM-dd（月、日超出范围时顺延）
     * @return 星期一 … 星期日
     */
    public static String getWeekDay(String date) {
        // Anything after the first space is dropped before splitting on "-". Fewer than three
        // parts throws an index error, and a non-numeric part throws NumberFormatException.
        String[] parts = date.trim().split(" ")[0].split("-");
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time, so only the given date counts. set is lenient, so month
        // 13 or day 32 rolls forward into the next month or year.
        calendar.clear();
        calendar.set(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1, Integer.parseInt(parts[2].trim()));
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
            // Only Sunday reaches default, since DAY_OF_WEEK has seven values and six are handled
            // above.
            default:
                return "星期日";
        }
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dp) {
        return ScreenUtil.getInstance(context).dip2px(dp);
    }

    /**
     * 当前网络是否为wifi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing active network or any non-wifi type gives false.
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 读取应用 AndroidManifest 中的 meta-data
     * @return 没有时为null
     */
    public static String getValue(Context context, String key) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                // Bundle.get returns the stored type, so integer meta-data comes back as its
                // decimal text.
                Object value = applicationInfo.metaData.get(key);
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is only printed, and null is then returned as if the key were
            // absent.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 上传前压缩图片：最长边不超过800像素，保持宽高比；已够小时原样返回
     */
    public static Bitmap comp(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= MAX_PICTURE_SIDE) {
            // An image whose longest side is 800 or less is returned as the same object.
            return bitmap;
        }
        // One scale for both sides keeps the aspect ratio; for example, 1600×1200 gives scale 0.5
        // and a result of 800×600.
        float scale = (float) MAX_PICTURE_SIDE / longest;
        // Rounding can reach 0 for a very thin image: 3000×1 scales the height to 0.27. Each side
        // is therefore kept at 1 pixel or more.
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * 打开网页
     * @param identification 产品标识（未用）
     * @param urlType 地址类型（未用）
     */
    public static void openProduct(Context context, String identification, String urlType, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isBack", true);
        context.startActivity(intent);
    }

    //---------------------------------------------------------------------------------

    /**
     * 保存的用户id
     */
    private static String userId(Context context) {
        // Every helper here that sends userId goes through this call, which dereferences
        // getLoginUser() and so needs a stored login user.
        return ((DyApplication) context.getApplicationContext()).getLoginUser().getId();
    }

    /**
     * 底部弹出，取消按钮关闭弹窗
     */
    private static void showBottom(final Dialog dialog, View view) {
        // Cancel only dismisses the dialog; no callback is called, so backing out reports nothing.
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The window is placed at the bottom and stretched to full width after the content is set.
        // getWindow can return null, hence the check.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /**
     * 选中类型：显示“&”前的文字，tag为下标，高亮
     */
    private static void choose(TextView tv, ChoiceAdapter adapter, ArrayList<String> values, int index) {
        // Confirm treats a non-null Integer tag as "chosen". The text drops everything from the
        // first "&" onward, and the adapter highlights the row.
        tv.setTag(index);
        tv.setText(values.get(index).split("&")[0]);
        adapter.setChosen(index);
    }

    /**
     * 选中时长
     */
    private static void chooseHours(TextView tv, HomeCenterOvertimeAdapter adapter, ArrayList<String> values, int index) {
        tv.setTag(index);
        tv.setText(values.get(index).split("&")[0]);
        // Same tag and text rule as choose; the highlight goes through the hours adapter's own
        // setSelected.
        adapter.setSelected(true, index, false);
    }

    /**
     * 记账弹窗切换收入/支出：换类型列表，清除已选类型
     */
    private static void showBillSide(Context context, boolean isIncome, TextView tvIncome, TextView tvExpense, TextView tvType,
                                     ChoiceAdapter adapter, ArrayList<String> incomeValues, ArrayList<String> expenditureValues) {
        // Colours mark the active side. The tag, text and highlight are then reset before the list
        // changes, because an old index would point into the other side's list.
        int blue = context.getResources().getColor(R.color.text_blue);
        int black = context.getResources().getColor(R.color.text_black);
        tvIncome.setTextColor(isIncome ? blue : black);
        tvExpense.setTextColor(isIncome ? black : blue);
        tvIncome.setBackgroundColor(isIncome ? CHOSEN_COLOR : Color.TRANSPARENT);
        tvExpense.setBackgroundColor(isIncome ? Color.TRANSPARENT : CHOSEN_COLOR);
        tvType.setTag(null);
        tvType.setText("");
        // -1 matches no position, so no row is highlighted.
        adapter.setChosen(-1);
        adapter.setData(new ArrayList<>(isIncome ? incomeValues : expenditureValues), true);
    }

    /**
     * 只取“&”前的文字
     */
    private static ArrayList<String> labels(ArrayList<String> values) {
        ArrayList<String> list = new ArrayList<>();
        for (String value : values) {
            // A value without "&" is kept whole, since split then returns the entire string.
            list.add(value.split("&")[0]);
        }
        return list;
    }

    /**
     * 类型列表，选中的条目高亮
     */
    private static class ChoiceAdapter extends HomeCenterAboveDialogItemAdapter {
        /**
         * -1 means nothing is chosen; setChosen redraws the grid so getView repaints every row.
         */
        private int chosen = -1;

        ChoiceAdapter(Context context) {
            super(context);
        }

        void setChosen(int chosen) {
            this.chosen = chosen;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // Every row's background is set, not just the chosen row's, because recycled views
            // keep the colour of the row they last showed.
            view.setBackgroundColor(position == chosen ? CHOSEN_COLOR : Color.TRANSPARENT);
            return view;
        }
    }

    /**
     * 字典返回：data为{key, value}数组
     */
    private static class DictionaryOutput extends BaseTowOutput {
        /**
         * Gson fills these private fields by reflection, so the names data, key and value must
         * match the JSON field names.
         */
        private List<DictionaryItem> data;
    }

    private static class DictionaryItem {
        private String key;
        private String value;
    }
}
