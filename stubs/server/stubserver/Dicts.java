/*
 * Part of the stand-in for the app's backend (see StandInServer): the dictionaries that
 * mobile/dict/value serves, and the rules attached to their keys (which overtime work type is
 * paid, which leave type deducts pay, the overtime multiple of each category).
 */
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据字典：类型 1..9，每项 key 与显示文字（label）。
 */
final class Dicts {

    static final int WORK_YEARS = 1;
    static final int INCOME = 2;
    static final int EXPENSE = 3;
    static final int LEAVE = 4;
    static final int CATEGORY = 5;
    static final int WORK_TYPE = 6;
    static final int LEAVE_HOURS = 7;
    static final int OVERWORK_HOURS = 8;
    static final int MULTIPLE = 9;

    /** 类型 -> (key -> label)，按显示顺序 */
    private static final Map<Integer, LinkedHashMap<String, String>> LABELS = new LinkedHashMap<Integer, LinkedHashMap<String, String>>();

    static {
        LinkedHashMap<String, String> years = new LinkedHashMap<String, String>();
        for (int i = 1; i <= 10; i++) {
            years.put(String.valueOf(i), i + "年");
        }
        LABELS.put(WORK_YEARS, years);
        LABELS.put(INCOME, map("bonus", "奖金", "parttime", "兼职", "redpacket", "红包", "otherIncome", "其他收入"));
        LABELS.put(EXPENSE, map("food", "餐饮", "traffic", "交通", "shopping", "购物", "otherExpense", "其他支出"));
        LABELS.put(LEAVE, map("personal", "事假", "sick", "病假", "compensatory", "调休", "annual", "年假"));
        LABELS.put(CATEGORY, map("daily", "工作日加班", "weekend", "周末加班", "holiday", "节假日加班"));
        LABELS.put(WORK_TYPE, map("pay", "计加班费", "rest", "调休"));
        LABELS.put(LEAVE_HOURS, hours("0.5", "1", "1.5", "2", "3", "4", "5", "6", "7", "8"));
        LABELS.put(OVERWORK_HOURS, hours("0.5", "1", "1.5", "2", "2.5", "3", "3.5", "4", "5", "6", "8", "10", "12"));
        LABELS.put(MULTIPLE, map("daily", "1.5", "weekend", "2", "holiday", "3"));
    }

    private Dicts() {
    }

    private static LinkedHashMap<String, String> map(String... keyLabel) {
        LinkedHashMap<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i < keyLabel.length; i += 2) {
            m.put(keyLabel[i], keyLabel[i + 1]);
        }
        return m;
    }

    private static LinkedHashMap<String, String> hours(String... keys) {
        LinkedHashMap<String, String> m = new LinkedHashMap<String, String>();
        for (String k : keys) {
            m.put(k, k + "小时");
        }
        return m;
    }

    static boolean exists(int type) {
        return LABELS.containsKey(type);
    }

    /** 该字典的 key，按显示顺序 */
    static List<String> keys(int type) {
        return new ArrayList<String>(LABELS.get(type).keySet());
    }

    static boolean has(int type, String key) {
        return key != null && LABELS.get(type).containsKey(key);
    }

    /** key 的显示文字；未知 key 原样返回，空 key 返回 "" */
    static String label(int type, String key) {
        if (key == null) {
            return "";
        }
        String label = LABELS.get(type).get(key);
        return label == null ? key : label;
    }

    /** 带图标的字典（2、3、4、5、6）的值是 "文字&图标地址"，其余只有文字 */
    static boolean withIcon(int type) {
        return type == INCOME || type == EXPENSE || type == LEAVE || type == CATEGORY || type == WORK_TYPE;
    }

    static String iconUrl(String baseUrl, String key) {
        return baseUrl + "icon/" + key + ".png";
    }

    /** mobile/dict/value 的 data：[{key, value}] */
    static List<Map<String, String>> entries(int type, String baseUrl) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map.Entry<String, String> e : LABELS.get(type).entrySet()) {
            Map<String, String> item = new LinkedHashMap<String, String>();
            item.put("key", e.getKey());
            item.put("value", withIcon(type) ? e.getValue() + "&" + iconUrl(baseUrl, e.getKey()) : e.getValue());
            list.add(item);
        }
        return list;
    }

    /** 加班类别的倍数：daily 1.5、weekend 2、holiday 3 */
    static BigDecimal multiple(String category) {
        return new BigDecimal(LABELS.get(MULTIPLE).get(category));
    }

    /** 只有 "计加班费"（pay）计工资，"调休"（rest）不计 */
    static boolean paidWorkType(String type) {
        return "pay".equals(type);
    }

    /** 事假、病假按 时长 × 时薪 扣款；调休、年假不扣 */
    static boolean deductingLeave(String type) {
        return "personal".equals(type) || "sick".equals(type);
    }
}
