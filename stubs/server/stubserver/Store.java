/*
 * Part of the stand-in for the app's backend (see StandInServer, whose header lists the rules):
 * the in-memory store of users, SMS codes, records and feedback, and every /mobile/ call computed
 * from it. All methods run under the store's lock.
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 内存数据与各接口的计算。
 */
final class Store {

    /** 接口返回：{flag, msg, data} */
    static final class Reply {
        final boolean flag;
        final String msg;
        final Object data;

        Reply(boolean flag, String msg, Object data) {
            this.flag = flag;
            this.msg = msg;
            this.data = data;
        }
    }

    /** multipart 里带文件名的部分 */
    static final class Upload {
        final String name;
        final String contentType;
        final byte[] bytes;

        Upload(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class User {
        String id;
        String mobile;
        String password;
        String sexy = "";
        String workYears = "";
        BigDecimal basicSalary;
        /** null：按月薪推算时薪 */
        BigDecimal hourSalary;
        int attendanceDay = 1;
        boolean basic;
    }

    private enum Kind {
        OVERWORK("加班"), LEAVE("请假"), INCOME("收入"), EXPENSE("支出");

        final String mainType;

        Kind(String mainType) {
            this.mainType = mainType;
        }
    }

    private static final class Rec {
        String id;
        String userId;
        Kind kind;
        LocalDate date;
        /** 保存时刻，用于按时段统计加班 */
        LocalTime savedAt;
        String type;
        String category;
        String content;
        BigDecimal hours;
        BigDecimal amount;
    }

    private static final class Code {
        final String code;
        final long expiresAt;

        Code(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    /** 验证码有效期 5 分钟 */
    static final long CODE_VALID_MILLIS = 5L * 60L * 1000L;
    /** 月薪折算时薪：月薪 / 21.75 天 / 8 小时 */
    private static final BigDecimal MONTH_HOURS = new BigDecimal("21.75").multiply(new BigDecimal("8"));
    private static final BigDecimal HUNDRED = new BigDecimal("100");
    private static final BigDecimal DAY_HOURS = new BigDecimal("8");

    private final String baseUrl;
    private final String weixinService;
    private final String qqService;
    private final Random random = new SecureRandom();

    private final Map<String, User> usersById = new LinkedHashMap<String, User>();
    private final Map<String, User> usersByMobile = new LinkedHashMap<String, User>();
    private final Map<String, Code> codes = new LinkedHashMap<String, Code>();
    private final Map<String, String> lastSent = new LinkedHashMap<String, String>();
    private final Map<String, Rec> records = new LinkedHashMap<String, Rec>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<Map<String, Object>>();
    private int nextUserId;
    private int nextRecordId;

    Store(String baseUrl, String weixinService, String qqService) {
        this.baseUrl = baseUrl;
        this.weixinService = weixinService;
        this.qqService = qqService;
        reset();
    }

    synchronized void reset() {
        usersById.clear();
        usersByMobile.clear();
        codes.clear();
        lastSent.clear();
        records.clear();
        feedbacks.clear();
        nextUserId = 1001;
        nextRecordId = 1;
    }

    synchronized String lastSmsCode(String mobile) {
        return lastSent.get(mobile);
    }

    /** 反馈的副本：userId、content、contact、files[{name, contentType, bytes}] */
    synchronized List<Map<String, Object>> feedbacks() {
        List<Map<String, Object>> copy = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> f : feedbacks) {
            copy.add(new LinkedHashMap<String, Object>(f));
        }
        return copy;
    }

    static Reply ok(String msg, Object data) {
        return new Reply(true, msg, data);
    }

    static Reply fail(String msg) {
        return new Reply(false, msg, null);
    }

    /** 一个接口的处理 */
    private interface Route {
        Reply run(Store store, Map<String, String> f, List<Upload> uploads);
    }

    /** 服务的接口（path 不带开头的 "/"）及其处理 */
    private static final Map<String, Route> ROUTES = new LinkedHashMap<String, Route>();

    static {
        ROUTES.put("mobile/user/menu/query", (s, f, u) -> s.menu());
        ROUTES.put("mobile/send/sms/vericode", (s, f, u) -> s.sendSms(f));
        ROUTES.put("mobile/user/register", (s, f, u) -> s.register(f));
        ROUTES.put("mobile/user/password/reset", (s, f, u) -> s.resetPassword(f));
        ROUTES.put("mobile/user/login", (s, f, u) -> s.login(f));
        ROUTES.put("mobile/login/guide", (s, f, u) -> s.guide(f));
        ROUTES.put("mobile/dict/value", (s, f, u) -> s.dict(f));
        ROUTES.put("mobile/user/attendanceDay/update", (s, f, u) -> s.attendanceDay(f));
        ROUTES.put("mobile/user/query", (s, f, u) -> s.userQuery(f));
        ROUTES.put("mobile/user/extend/query", (s, f, u) -> s.extendQuery(f));
        ROUTES.put("mobile/user/basicSalary/update", (s, f, u) -> s.basicSalary(f));
        ROUTES.put("mobile/user/overwork/save", (s, f, u) -> s.saveRecord(Kind.OVERWORK, f));
        ROUTES.put("mobile/user/leave/save", (s, f, u) -> s.saveRecord(Kind.LEAVE, f));
        ROUTES.put("mobile/user/income/save", (s, f, u) -> s.saveRecord(Kind.INCOME, f));
        ROUTES.put("mobile/user/expenses/save", (s, f, u) -> s.saveRecord(Kind.EXPENSE, f));
        ROUTES.put("mobile/user/overwork/batch/update", (s, f, u) -> s.batchOverwork(f));
        ROUTES.put("mobile/user/oper/delete", (s, f, u) -> s.delete(f));
        ROUTES.put("mobile/user/day/accounts/query", (s, f, u) -> s.dayQuery(f));
        ROUTES.put("mobile/user/month/overview/query", (s, f, u) -> s.monthOverview(f));
        ROUTES.put("mobile/user/month/accounts/query", (s, f, u) -> s.monthAccounts(f));
        ROUTES.put("mobile/user/stat/overwork/query", (s, f, u) -> s.statOverwork(f));
        ROUTES.put("mobile/user/stat/month/query", (s, f, u) -> s.statMonth(f));
        ROUTES.put("mobile/user/stat/other/query", (s, f, u) -> s.statOther(f));
        ROUTES.put("mobile/user/feedback/save", (s, f, u) -> s.feedback(f, u));
    }

    /**
     * 处理一个 /mobile/ 接口（path 不带开头的 "/"），签名已校验。
     */
    synchronized Reply handle(String path, Map<String, String> f, List<Upload> uploads) {
        Route route = ROUTES.get(path);
        return route == null ? fail("未知接口") : route.run(this, f, uploads);
    }

    static boolean knows(String path) {
        return ROUTES.containsKey(path);
    }

    // ---------------------------------------------------------------- 菜单、验证码、账号

    private Reply menu() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        list.add(menuItem("首页", "home", null));
        list.add(menuItem("统计", "statistics", null));
        list.add(menuItem("网页统计", "web", baseUrl + "stat/page"));
        list.add(menuItem("我的", "mine", null));
        return ok("查询成功", list);
    }

    private static Map<String, Object> menuItem(String name, String type, String url) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("name", name);
        m.put("type", type);
        m.put("url", url);
        return m;
    }

    private Reply sendSms(Map<String, String> f) {
        String mobile = text(f, "mobile");
        if (mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new Code(code, System.currentTimeMillis() + CODE_VALID_MILLIS));
        lastSent.put(mobile, code);
        // 短信网关的替身：验证码只写进服务器日志
        System.out.println("[StandInServer] SMS to " + mobile + ": 验证码 " + code + "，5分钟内有效");
        return ok("验证码已发送", "验证码已发送");
    }

    /** 验证码对且未过期 */
    private boolean codeValid(String mobile, String code) {
        Code c = codes.get(mobile);
        return c != null && c.code.equals(code) && System.currentTimeMillis() <= c.expiresAt;
    }

    private Reply register(Map<String, String> f) {
        String mobile = text(f, "mobile");
        String code = text(f, "vericode");
        String password = text(f, "password");
        if (mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        if (code.isEmpty()) {
            return fail("请输入验证码");
        }
        if (password.isEmpty()) {
            return fail("请输入密码");
        }
        if (usersByMobile.containsKey(mobile)) {
            return fail("该手机号已注册");
        }
        if (!codeValid(mobile, code)) {
            return fail("验证码错误");
        }
        codes.remove(mobile);
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.mobile = mobile;
        u.password = password;
        usersById.put(u.id, u);
        usersByMobile.put(mobile, u);
        return ok("注册成功", u.id);
    }

    private Reply resetPassword(Map<String, String> f) {
        String mobile = text(f, "mobile");
        String code = text(f, "vericode");
        String password = text(f, "password");
        if (mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        if (code.isEmpty()) {
            return fail("请输入验证码");
        }
        if (password.isEmpty()) {
            return fail("请输入新密码");
        }
        User u = usersByMobile.get(mobile);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!codeValid(mobile, code)) {
            return fail("验证码错误");
        }
        codes.remove(mobile);
        u.password = password;
        return ok("密码重置成功", "密码重置成功");
    }

    private Reply login(Map<String, String> f) {
        String mobile = text(f, "mobile");
        String password = text(f, "password");
        if (mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        if (password.isEmpty()) {
            return fail("请输入密码");
        }
        User u = usersByMobile.get(mobile);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!u.password.equals(password)) {
            return fail("密码错误");
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", u.id);
        m.put("phone", u.mobile);
        m.put("password", u.password);
        m.put("avatar", avatar());
        m.put("basic", u.basic ? 1 : 0);
        return ok("登录成功", m);
    }

    private String avatar() {
        return Dicts.iconUrl(baseUrl, "avatar");
    }

    private Reply guide(Map<String, String> f) {
        User u = usersById.get(text(f, "id"));
        if (u == null) {
            return fail("用户不存在");
        }
        String sexy = text(f, "sexy");
        String workYears = text(f, "workYears");
        String basicSalary = text(f, "basicSalary");
        if (sexy.isEmpty() || workYears.isEmpty() || basicSalary.isEmpty()) {
            return fail("请完善基本信息");
        }
        if (!Dicts.has(Dicts.WORK_YEARS, workYears)) {
            return fail("工龄选择错误");
        }
        BigDecimal salary = number(basicSalary);
        if (salary == null || salary.signum() < 0) {
            return fail("基本工资格式错误");
        }
        u.sexy = sexy;
        u.workYears = workYears;
        u.basicSalary = salary;
        u.basic = true;
        return ok("保存成功", u.id);
    }

    private Reply dict(Map<String, String> f) {
        int type;
        try {
            type = Integer.parseInt(text(f, "type"));
        } catch (NumberFormatException e) {
            return fail("字典类型错误");
        }
        if (!Dicts.exists(type)) {
            return fail("字典类型错误");
        }
        return ok("查询成功", Dicts.entries(type, baseUrl));
    }

    // ---------------------------------------------------------------- 用户信息与工资

    private Reply attendanceDay(Map<String, String> f) {
        User u = usersById.get(text(f, "userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        int day;
        try {
            day = Integer.parseInt(text(f, "attendanceDay"));
        } catch (NumberFormatException e) {
            day = 0;
        }
        if (day < 1 || day > 28) {
            return fail("考勤日须在1日到28日之间");
        }
        u.attendanceDay = day;
        return ok("考勤周期设置成功", "考勤周期设置成功");
    }

    private Reply userQuery(Map<String, String> f) {
        User u = usersById.get(text(f, "id"));
        if (u == null) {
            return fail("用户不存在");
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", u.id);
        m.put("userName", "用户" + (u.mobile.length() > 4 ? u.mobile.substring(u.mobile.length() - 4) : u.mobile));
        m.put("mobile", u.mobile);
        m.put("imgUrl", avatar());
        m.put("attendanceDay", String.valueOf(u.attendanceDay));
        m.put("weixinService", weixinService);
        m.put("qqService", qqService);
        m.put("sexy", u.sexy);
        m.put("workYears", u.workYears.isEmpty() ? "" : Dicts.label(Dicts.WORK_YEARS, u.workYears));
        m.put("basicSalary", u.basicSalary == null ? "" : fmt(u.basicSalary));
        return ok("查询成功", m);
    }

    private Reply extendQuery(Map<String, String> f) {
        User u = usersById.get(text(f, "id"));
        if (u == null) {
            return fail("用户不存在");
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", u.id);
        m.put("basicSalary", fmt(basic(u)));
        m.put("hourSalary", fmt(rate(u)));
        m.put("dailyOverworkSalary", fmt(price(u, "daily")));
        m.put("weekendOverworkSalary", fmt(price(u, "weekend")));
        m.put("holidayOverworkSalary", fmt(price(u, "holiday")));
        m.put("workYears", u.workYears.isEmpty() ? "" : Dicts.label(Dicts.WORK_YEARS, u.workYears));
        m.put("attendanceDay", String.valueOf(u.attendanceDay));
        m.put("accountingRemindTime", "");
        return ok("查询成功", m);
    }

    private Reply basicSalary(Map<String, String> f) {
        User u = usersById.get(text(f, "id"));
        if (u == null) {
            return fail("用户不存在");
        }
        String basicText = text(f, "basicSalary");
        if (basicText.isEmpty()) {
            return fail("请输入基本工资");
        }
        BigDecimal basic = number(basicText);
        if (basic == null || basic.signum() < 0) {
            return fail("基本工资格式错误");
        }
        String hourText = text(f, "hourSalary");
        BigDecimal hour = null;
        if (!hourText.isEmpty()) {
            hour = number(hourText);
            if (hour == null || hour.signum() < 0) {
                return fail("时薪格式错误");
            }
        }
        u.basicSalary = basic;
        u.hourSalary = hour == null ? null : money(hour);
        return ok("保存成功", "保存成功");
    }

    // ---------------------------------------------------------------- 记录

    private Reply saveRecord(Kind kind, Map<String, String> f) {
        User u = usersById.get(text(f, "userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        Rec values = new Rec();
        String error = readRecord(kind, f, values);
        if (error != null) {
            return fail(error);
        }
        String id = text(f, "id");
        Rec rec;
        if (id.isEmpty()) {
            rec = newRecord(u, kind, LocalDate.now());
        } else {
            rec = records.get(id);
            if (rec == null || !rec.userId.equals(u.id) || rec.kind != kind) {
                return fail("记录不存在");
            }
        }
        rec.type = values.type;
        rec.category = values.category;
        rec.content = values.content;
        rec.hours = values.hours;
        rec.amount = values.amount;
        return ok("保存成功", rec.id);
    }

    /** 读取并校验一条记录的字段，出错时返回提示 */
    private String readRecord(Kind kind, Map<String, String> f, Rec into) {
        into.content = text(f, "content");
        String type = text(f, "type");
        switch (kind) {
            case OVERWORK: {
                if (type.isEmpty()) {
                    return "请选择加班类型";
                }
                if (!Dicts.has(Dicts.WORK_TYPE, type)) {
                    return "加班类型错误";
                }
                String category = text(f, "category");
                if (category.isEmpty()) {
                    return "请选择加班类别";
                }
                if (!Dicts.has(Dicts.CATEGORY, category)) {
                    return "加班类别错误";
                }
                into.category = category;
                break;
            }
            case LEAVE:
                if (type.isEmpty()) {
                    return "请选择请假类型";
                }
                if (!Dicts.has(Dicts.LEAVE, type)) {
                    return "请假类型错误";
                }
                break;
            default: {
                int dict = kind == Kind.INCOME ? Dicts.INCOME : Dicts.EXPENSE;
                if (type.isEmpty()) {
                    return kind == Kind.INCOME ? "请选择收入类型" : "请选择支出类型";
                }
                if (!Dicts.has(dict, type)) {
                    return kind == Kind.INCOME ? "收入类型错误" : "支出类型错误";
                }
                String amountText = text(f, "amount");
                if (amountText.isEmpty()) {
                    return "请输入金额";
                }
                BigDecimal amount = number(amountText);
                if (amount == null || amount.signum() <= 0) {
                    return "金额格式错误";
                }
                into.amount = money(amount);
                break;
            }
        }
        into.type = type;
        if (kind == Kind.OVERWORK || kind == Kind.LEAVE) {
            String word = kind == Kind.OVERWORK ? "加班" : "请假";
            String hoursText = text(f, "hours");
            if (hoursText.isEmpty()) {
                return "请选择" + word + "时长";
            }
            BigDecimal hours = number(hoursText);
            if (hours == null || hours.signum() <= 0 || hours.compareTo(new BigDecimal("24")) > 0) {
                return word + "时长格式错误";
            }
            into.hours = hours;
        }
        return null;
    }

    private Rec newRecord(User u, Kind kind, LocalDate date) {
        Rec rec = new Rec();
        rec.id = String.valueOf(nextRecordId++);
        rec.userId = u.id;
        rec.kind = kind;
        rec.date = date;
        rec.savedAt = LocalTime.now();
        records.put(rec.id, rec);
        return rec;
    }

    private Reply batchOverwork(Map<String, String> f) {
        User u = usersById.get(text(f, "userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        String dateStr = text(f, "dateStr");
        Set<LocalDate> dates = new LinkedHashSet<LocalDate>();
        for (String part : dateStr.split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            LocalDate d = date(part);
            if (d == null) {
                return fail("日期格式错误");
            }
            dates.add(d);
        }
        if (dates.isEmpty()) {
            return fail("请选择日期");
        }
        Rec values = new Rec();
        String error = readRecord(Kind.OVERWORK, f, values);
        if (error != null) {
            return fail(error);
        }
        StringBuilder ids = new StringBuilder();
        for (LocalDate d : dates) {
            Rec rec = newRecord(u, Kind.OVERWORK, d);
            rec.type = values.type;
            rec.category = values.category;
            rec.content = values.content;
            rec.hours = values.hours;
            ids.append(ids.length() == 0 ? "" : ",").append(rec.id);
        }
        return ok("批量记录成功", ids.toString());
    }

    private Reply delete(Map<String, String> f) {
        User u = usersById.get(text(f, "userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        Rec rec = records.get(text(f, "id"));
        if (rec == null || !rec.userId.equals(u.id)) {
            return fail("记录不存在");
        }
        records.remove(rec.id);
        return ok("删除成功", rec.id);
    }

    // ---------------------------------------------------------------- 工资规则

    private static BigDecimal basic(User u) {
        return u.basicSalary == null ? BigDecimal.ZERO : u.basicSalary;
    }

    /** 时薪：设置过的时薪，否则 月薪 / 21.75 / 8，保留两位 */
    private static BigDecimal rate(User u) {
        if (u.hourSalary != null) {
            return u.hourSalary;
        }
        return basic(u).divide(MONTH_HOURS, 2, RoundingMode.HALF_UP);
    }

    /** 某类别加班单价：时薪 × 倍数，保留两位 */
    private static BigDecimal price(User u, String category) {
        return money(rate(u).multiply(Dicts.multiple(category)));
    }

    /** 加班工资：计加班费时 时长 × 单价，调休为 0 */
    private static BigDecimal overworkPay(User u, Rec r) {
        return Dicts.paidWorkType(r.type) ? expectedPay(u, r) : BigDecimal.ZERO;
    }

    /** 这条加班若计加班费应得的工资 */
    private static BigDecimal expectedPay(User u, Rec r) {
        return money(r.hours.multiply(price(u, r.category)));
    }

    /** 请假扣款：事假、病假 时长 × 时薪，其余为 0 */
    private static BigDecimal deduction(User u, Rec r) {
        return Dicts.deductingLeave(r.type) ? money(r.hours.multiply(rate(u))) : BigDecimal.ZERO;
    }

    /** 记录的正负金额：加班、收入为收入，请假扣款、支出为支出 */
    private static BigDecimal value(User u, Rec r) {
        switch (r.kind) {
            case OVERWORK:
                return overworkPay(u, r);
            case LEAVE:
                return deduction(u, r);
            default:
                return r.amount;
        }
    }

    private List<Rec> recordsOf(User u, LocalDate day, YearMonth month) {
        List<Rec> list = new ArrayList<Rec>();
        for (Rec r : records.values()) {
            if (!r.userId.equals(u.id)) {
                continue;
            }
            if (day != null && !r.date.equals(day)) {
                continue;
            }
            if (month != null && !YearMonth.from(r.date).equals(month)) {
                continue;
            }
            list.add(r);
        }
        return list;
    }

    // ---------------------------------------------------------------- 查询

    private Reply dayQuery(Map<String, String> f) {
        User u = usersById.get(text(f, "userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        LocalDate day = date(text(f, "queryDate"));
        if (day == null) {
            return fail("日期格式错误");
        }
        List<Map<String, Object>> operList = new ArrayList<Map<String, Object>>();
        BigDecimal revenue = BigDecimal.ZERO;
        BigDecimal payment = BigDecimal.ZERO;
        BigDecimal hours = BigDecimal.ZERO;
        for (Rec r : recordsOf(u, day, null)) {
            BigDecimal v = value(u, r);
            boolean plus = r.kind == Kind.OVERWORK || r.kind == Kind.INCOME;
            if (plus) {
                revenue = revenue.add(v);
            } else {
                payment = payment.add(v);
            }
            if (r.kind == Kind.OVERWORK) {
                hours = hours.add(r.hours);
            }
            Map<String, Object> oper = new LinkedHashMap<String, Object>();
            oper.put("dataId", r.id);
            oper.put("mainType", r.kind.mainType);
            oper.put("typeTxt", typeTxt(r));
            oper.put("amount", (plus ? "+" : "-") + fmt(v));
            oper.put("hours", r.hours == null ? null : fmt(r.hours));
            oper.put("imgUrl", Dicts.iconUrl(baseUrl, r.type));
            oper.put("type", r.type);
            oper.put("category", r.category);
            oper.put("content", r.content);
            operList.add(oper);
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("operList", operList);
        m.put("revenue", fmt(revenue));
        m.put("payment", fmt(payment));
        m.put("overworkHours", fmt(hours));
        return ok("查询成功", m);
    }

    private static String typeTxt(Rec r) {
        switch (r.kind) {
            case OVERWORK:
                return Dicts.label(Dicts.CATEGORY, r.category) + "-" + Dicts.label(Dicts.WORK_TYPE, r.type);
            case LEAVE:
                return Dicts.label(Dicts.LEAVE, r.type);
            case INCOME:
                return Dicts.label(Dicts.INCOME, r.type);
            default:
                return Dicts.label(Dicts.EXPENSE, r.type);
        }
    }

    /** 一个月的合计 */
    private static final class MonthSums {
        BigDecimal overworkPay = BigDecimal.ZERO;
        BigDecimal overworkExpected = BigDecimal.ZERO;
        BigDecimal overworkHours = BigDecimal.ZERO;
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal deductions = BigDecimal.ZERO;
        BigDecimal expenses = BigDecimal.ZERO;
        Set<LocalDate> overworkDays = new LinkedHashSet<LocalDate>();
        /** key 为 类别/类型，按字典顺序 */
        Map<String, BigDecimal> hoursByCategory = zeroMap(Dicts.CATEGORY);
        Map<String, BigDecimal> payByCategory = zeroMap(Dicts.CATEGORY);
        Map<String, BigDecimal> incomeByType = zeroMap(Dicts.INCOME);
        Map<String, BigDecimal> expenseByType = zeroMap(Dicts.EXPENSE);
        Map<String, BigDecimal> leaveHoursByType = zeroMap(Dicts.LEAVE);
        BigDecimal morning = BigDecimal.ZERO;
        BigDecimal noon = BigDecimal.ZERO;
        BigDecimal night = BigDecimal.ZERO;
    }

    private static Map<String, BigDecimal> zeroMap(int dict) {
        Map<String, BigDecimal> m = new LinkedHashMap<String, BigDecimal>();
        for (String k : Dicts.keys(dict)) {
            m.put(k, BigDecimal.ZERO);
        }
        return m;
    }

    private static void add(Map<String, BigDecimal> m, String key, BigDecimal v) {
        BigDecimal old = m.get(key);
        m.put(key, old == null ? v : old.add(v));
    }

    private MonthSums sums(User u, YearMonth month) {
        MonthSums s = new MonthSums();
        for (Rec r : recordsOf(u, null, month)) {
            switch (r.kind) {
                case OVERWORK: {
                    BigDecimal pay = overworkPay(u, r);
                    s.overworkPay = s.overworkPay.add(pay);
                    s.overworkExpected = s.overworkExpected.add(expectedPay(u, r));
                    s.overworkHours = s.overworkHours.add(r.hours);
                    s.overworkDays.add(r.date);
                    add(s.hoursByCategory, r.category, r.hours);
                    add(s.payByCategory, r.category, pay);
                    int hour = r.savedAt.getHour();
                    if (hour < 12) {
                        s.morning = s.morning.add(r.hours);
                    } else if (hour < 18) {
                        s.noon = s.noon.add(r.hours);
                    } else {
                        s.night = s.night.add(r.hours);
                    }
                    break;
                }
                case LEAVE:
                    s.deductions = s.deductions.add(deduction(u, r));
                    add(s.leaveHoursByType, r.type, r.hours);
                    break;
                case INCOME:
                    s.income = s.income.add(r.amount);
                    add(s.incomeByType, r.type, r.amount);
                    break;
                default:
                    s.expenses = s.expenses.add(r.amount);
                    add(s.expenseByType, r.type, r.amount);
                    break;
            }
        }
        return s;
    }

    /** 按 userId 与 queryDate 取用户与月份；出错时 error 非空 */
    private final class MonthQuery {
        User user;
        YearMonth month;
        Reply error;

        MonthQuery(Map<String, String> f) {
            user = usersById.get(text(f, "userId"));
            if (user == null) {
                error = fail("用户不存在");
                return;
            }
            LocalDate d = date(text(f, "queryDate"));
            if (d == null) {
                error = fail("日期格式错误");
                return;
            }
            month = YearMonth.from(d);
        }
    }

    private Reply monthOverview(Map<String, String> f) {
        MonthQuery q = new MonthQuery(f);
        if (q.error != null) {
            return q.error;
        }
        MonthSums s = sums(q.user, q.month);
        BigDecimal basic = basic(q.user);
        BigDecimal revenue = basic.add(s.overworkPay).add(s.income);
        BigDecimal payment = s.deductions.add(s.expenses);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("basicSalary", fmt(basic));
        m.put("attendanceDay", String.valueOf(q.user.attendanceDay));
        m.put("overworkSalary", fmt(s.overworkPay));
        m.put("incomeAmount", fmt(s.income));
        m.put("leavesAmount", fmt(s.deductions));
        m.put("expensesAmount", fmt(s.expenses));
        m.put("revenue", fmt(revenue));
        m.put("payment", fmt(payment));
        m.put("profit", fmt(revenue.subtract(payment)));
        return ok("查询成功", m);
    }

    private Reply monthAccounts(Map<String, String> f) {
        MonthQuery q = new MonthQuery(f);
        if (q.error != null) {
            return q.error;
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        List<Rec> monthRecords = recordsOf(q.user, null, q.month);
        for (int day = 1; day <= q.month.lengthOfMonth(); day++) {
            LocalDate d = q.month.atDay(day);
            Map<String, BigDecimal> overwork = zeroMap(Dicts.CATEGORY);
            Map<String, BigDecimal> leave = zeroMap(Dicts.LEAVE);
            for (Rec r : monthRecords) {
                if (!r.date.equals(d)) {
                    continue;
                }
                if (r.kind == Kind.OVERWORK) {
                    add(overwork, r.category, r.hours);
                } else if (r.kind == Kind.LEAVE) {
                    add(leave, r.type, r.hours);
                }
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("day", d.toString());
            m.put("overworkType", largest(overwork));
            m.put("overworkHours", fmt(total(overwork)));
            m.put("leavesType", largest(leave));
            m.put("leavesHours", fmt(total(leave)));
            list.add(m);
        }
        return ok("查询成功", list);
    }

    /** 时长最多的 key（相同时取字典中靠前的），全为 0 时为 null */
    private static String largest(Map<String, BigDecimal> m) {
        String best = null;
        BigDecimal max = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> e : m.entrySet()) {
            if (e.getValue().compareTo(max) > 0) {
                max = e.getValue();
                best = e.getKey();
            }
        }
        return best;
    }

    private static BigDecimal total(Map<String, BigDecimal> m) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal v : m.values()) {
            sum = sum.add(v);
        }
        return sum;
    }

    private Reply statOverwork(Map<String, String> f) {
        MonthQuery q = new MonthQuery(f);
        if (q.error != null) {
            return q.error;
        }
        User u = q.user;
        MonthSums s = sums(u, q.month);
        BigDecimal expected = s.overworkExpected;
        if (expected.signum() == 0) {
            // 本月没有加班：以 8 小时工作日加班工资为参照；未设工资时为 1
            expected = money(DAY_HOURS.multiply(price(u, "daily")));
            if (expected.signum() == 0) {
                expected = BigDecimal.ONE;
            }
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("overworkSalary", s.overworkPay.doubleValue());
        m.put("expectOverworkSalary", expected.doubleValue());
        m.put("percent", s.overworkPay.multiply(HUNDRED).divide(expected, 2, RoundingMode.HALF_UP).floatValue());
        m.put("overworkDays", s.overworkDays.size());
        m.put("overworkHours", fmt(s.overworkHours));
        for (String category : Dicts.keys(Dicts.CATEGORY)) {
            m.put(category + "Overwork", Dicts.label(Dicts.CATEGORY, category));
            m.put(category + "OverworkHours", s.hoursByCategory.get(category).doubleValue());
            m.put(category + "OverworkTotalSalary", s.payByCategory.get(category).doubleValue());
            m.put(category + "OverworkPrice", price(u, category).doubleValue());
        }
        return ok("查询成功", m);
    }

    private Reply statMonth(Map<String, String> f) {
        MonthQuery q = new MonthQuery(f);
        if (q.error != null) {
            return q.error;
        }
        MonthSums s = sums(q.user, q.month);
        Map<String, BigDecimal> revenue = new LinkedHashMap<String, BigDecimal>();
        if (s.overworkPay.signum() > 0) {
            revenue.put("加班工资", s.overworkPay);
        }
        for (Map.Entry<String, BigDecimal> e : s.incomeByType.entrySet()) {
            if (e.getValue().signum() > 0) {
                revenue.put(Dicts.label(Dicts.INCOME, e.getKey()), e.getValue());
            }
        }
        Map<String, BigDecimal> payment = new LinkedHashMap<String, BigDecimal>();
        for (Map.Entry<String, BigDecimal> e : s.expenseByType.entrySet()) {
            if (e.getValue().signum() > 0) {
                payment.put(Dicts.label(Dicts.EXPENSE, e.getKey()), e.getValue());
            }
        }
        if (s.deductions.signum() > 0) {
            payment.put("请假扣款", s.deductions);
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("revenue", fmt(total(revenue)));
        m.put("payment", fmt(total(payment)));
        m.put("revenueList", shares(revenue));
        m.put("paymentList", shares(payment));
        return ok("查询成功", m);
    }

    /** [{type, amount, percent}]，percent 为占合计的百分比，保留两位 */
    private static List<Map<String, Object>> shares(Map<String, BigDecimal> amounts) {
        BigDecimal sum = total(amounts);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, BigDecimal> e : amounts.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("type", e.getKey());
            item.put("amount", fmt(e.getValue()));
            item.put("percent", e.getValue().multiply(HUNDRED).divide(sum, 2, RoundingMode.HALF_UP).doubleValue());
            list.add(item);
        }
        return list;
    }

    private Reply statOther(Map<String, String> f) {
        MonthQuery q = new MonthQuery(f);
        if (q.error != null) {
            return q.error;
        }
        MonthSums s = sums(q.user, q.month);
        List<Map<String, Object>> leaves = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, BigDecimal> e : s.leaveHoursByType.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("type", e.getKey());
            item.put("typeTxt", Dicts.label(Dicts.LEAVE, e.getKey()));
            item.put("hours", e.getValue().doubleValue());
            leaves.add(item);
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("morningHours", s.morning.doubleValue());
        m.put("noonHours", s.noon.doubleValue());
        m.put("nightHours", s.night.doubleValue());
        m.put("leavesTypes", leaves);
        return ok("查询成功", m);
    }

    /** 网页统计 /stat/data 的数据（不签名） */
    synchronized Reply statData(String userId, String queryDate) {
        User u = usersById.get(userId == null ? "" : userId.trim());
        if (u == null) {
            return fail("用户不存在");
        }
        LocalDate d = date(queryDate);
        if (d == null) {
            return fail("日期格式错误");
        }
        YearMonth month = YearMonth.from(d);
        MonthSums s = sums(u, month);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("userId", u.id);
        m.put("month", month.toString());
        m.put("overworkHours", fmt(s.overworkHours));
        m.put("overworkSalary", fmt(s.overworkPay));
        m.put("incomeAmount", fmt(s.income));
        m.put("expensesAmount", fmt(s.expenses));
        m.put("leavesAmount", fmt(s.deductions));
        m.put("payment", fmt(s.expenses.add(s.deductions)));
        return ok("查询成功", m);
    }

    // ---------------------------------------------------------------- 反馈

    private Reply feedback(Map<String, String> f, List<Upload> uploads) {
        User u = usersById.get(text(f, "userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        String content = text(f, "content");
        if (content.isEmpty()) {
            return fail("请输入反馈内容");
        }
        List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
        for (Upload up : uploads) {
            Map<String, Object> file = new LinkedHashMap<String, Object>();
            file.put("name", up.name);
            file.put("contentType", up.contentType);
            file.put("bytes", up.bytes);
            files.add(file);
        }
        Map<String, Object> fb = new LinkedHashMap<String, Object>();
        fb.put("userId", u.id);
        fb.put("content", content);
        fb.put("contact", text(f, "contact"));
        fb.put("files", files);
        feedbacks.add(fb);
        System.out.println("[StandInServer] feedback from " + u.id + " with " + files.size() + " file(s)");
        return ok("感谢您的反馈", "感谢您的反馈");
    }

    // ---------------------------------------------------------------- 工具

    private static String text(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v.trim();
    }

    private static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    /** 去掉末尾的 0："2"、"2.5"、"37.5" */
    static String fmt(BigDecimal v) {
        if (v.signum() == 0) {
            return "0";
        }
        return v.stripTrailingZeros().toPlainString();
    }

    /** 宽松解析 yyyy-M-d / yyyy-MM-dd：按 "-" 拆开取年月日 */
    static LocalDate date(String s) {
        if (s == null) {
            return null;
        }
        String[] parts = s.trim().split("-");
        if (parts.length != 3) {
            return null;
        }
        try {
            return LocalDate.of(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
