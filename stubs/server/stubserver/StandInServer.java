/*
 * Stand-in for the app's backend (the server behind ConstantURL's mobile/... paths), which cannot
 * be had here. A small in-memory HTTP server on 127.0.0.1 for the tests and the start: it keeps
 * users, SMS codes, records and feedback in memory and computes every figure from them. Point the
 * app at it with the system property overtimeDiary.baseUrl = StandInServer.start().
 *
 * Settings (system properties): stub.port (default 0 = any free port), stub.appSecret (default
 * "YOUR_SIGN_KEY", the app's key), stub.weixinService / stub.qqService (the service contacts that
 * user/query reports; defaults "wx_service" / "800000000").
 *
 * Protocol
 * - Every /mobile/... call takes POST application/x-www-form-urlencoded (UTF-8, URL-decoded),
 *   POST multipart/form-data (text parts are fields, parts with a filename are files) or a GET
 *   query string. The reply is JSON {"flag":bool,"msg":String,"data":...}, application/json UTF-8,
 *   HTTP 200. A path it does not serve answers flag false "未知接口".
 * - Sign: all fields except "sign", plus appSecret, sorted by key (String order), their values
 *   concatenated without separators, MD5 of the UTF-8 bytes in lower-case hex. A missing or wrong
 *   sign answers flag false "签名错误". Uploaded files are not part of the sign.
 * - Unsigned extras: GET /stat/page (the "web statistics" tab: asks the page bridge getPhone for
 *   {userId, queryDate} and shows that month's figures), GET /stat/data?userId=&queryDate= (those
 *   figures as JSON), GET /icon/NAME.png (a plain one-colour placeholder, colour from the name).
 *
 * Rules it computes
 * - SMS: a random 6-digit code per phone, valid 5 minutes; a new code replaces the old one; it is
 *   printed to System.out (the SMS gateway's stand-in) and used up by a successful register or
 *   password reset. Register refuses a used phone, a wrong or stale code and empty fields; user ids
 *   count from 1001. Login: unknown phone "该手机号未注册", wrong password "密码错误".
 * - Profile (login/guide) stores sexy, workYears (a key of dictionary 1) and basicSalary, and sets
 *   basic = 1. attendanceDay is 1..28, default 1.
 * - Hourly rate = the stored hourSalary if one was set, else basicSalary / 21.75 / 8, rounded to 2
 *   decimals (half up). basicSalary/update with an empty hourSalary forgets the stored rate.
 * - Overtime price of a category = hourly rate × its multiple (daily 1.5, weekend 2, holiday 3),
 *   2 decimals. Overtime pay of a record = hours × price, 2 decimals, for work type "pay"
 *   (计加班费); 0 for "rest" (调休).
 * - Leave deduction = hours × hourly rate, 2 decimals, for 事假 (personal) and 病假 (sick); 调休
 *   (compensatory) and 年假 (annual) deduct nothing.
 * - Pay and deductions use the user's current rates at query time.
 * - A new record is dated today (server clock) and remembers the time it was saved; an edit (with
 *   id) changes the record of that user and kind in place and keeps its date and time. Hours must
 *   be a number in (0, 24], amounts a number > 0 (kept to 2 decimals); type and category must be
 *   keys of their dictionaries. Batch overtime adds one record per distinct listed date.
 * - Day: revenue = overtime pay + income of the day; payment = deductions + expenses of the day;
 *   overworkHours = the day's overtime hours. Oper amount is signed: "+pay", "-deduction" (may be
 *   "-0"), "+income", "-expense".
 * - Month (the calendar month of queryDate): revenue = basicSalary + overtime pay + income;
 *   payment = deductions + expenses; profit = revenue - payment. Month accounts list every day of
 *   the month from day 1: the category (or leave type) with the most hours that day (ties: the one
 *   first in its dictionary; null when none) and the day's total hours ("0" when none).
 * - Overtime statistics: expectOverworkSalary = the month's overtime hours paid as if all were
 *   "pay"; when that is 0 it is 8 hours of daily overtime pay, and 1 when no salary is set, so it
 *   is never 0. percent = overworkSalary / expectOverworkSalary × 100 (2 decimals). overworkDays =
 *   distinct days with overtime.
 * - Month statistics: revenueList = "加班工资" (when > 0) then each income type with an amount;
 *   paymentList = each expense type with an amount then "请假扣款" (when > 0); revenue and payment
 *   are the sums of their lists; percent = share of that sum in percent (2 decimals).
 * - Other statistics: the month's overtime hours by the time of day the record was saved
 *   (morning before 12:00, noon 12:00-18:00, night from 18:00) and the month's leave hours for
 *   every leave type.
 * - Numbers in strings carry no trailing zeros ("2", "2.5", "37.5"); dates are read leniently
 *   (yyyy-M-d, yyyy-MM-dd: split on '-').
 *
 * The server starts once per JVM; the tests' runner keeps this package out of Robolectric's sandboxes.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * 应用后台的替身服务器（内存数据，供测试与启动使用）。
 */
public final class StandInServer {

    /** 默认签名密钥，与应用相同 */
    public static final String DEFAULT_APP_SECRET = "YOUR_SIGN_KEY";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static String baseUrl;
    private static Store store;
    private static final Map<String, byte[]> ICONS = new HashMap<String, byte[]>();

    private StandInServer() {
    }

    /**
     * 启动服务器（每个 JVM 一次），返回 "http://127.0.0.1:PORT/"；再次调用返回同一地址。
     */
    public static synchronized String start() {
        if (baseUrl != null) {
            return baseUrl;
        }
        try {
            System.setProperty("java.awt.headless", "true");
            int port = Integer.getInteger("stub.port", 0);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            store = new Store(url, System.getProperty("stub.weixinService", "wx_service"),
                    System.getProperty("stub.qqService", "800000000"));
            server.createContext("/", new Handler());
            // 所有请求在同一个守护线程上处理
            server.setExecutor(Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                }
            }));
            server.start();
            baseUrl = url;
            System.out.println("[StandInServer] listening on " + baseUrl);
            return baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    /** 最近一次发给该手机号的验证码（短信网关的替身），没有时为 null */
    public static String lastSmsCode(String mobile) {
        start();
        return store.lastSmsCode(mobile);
    }

    /** 清空所有用户、验证码、记录与反馈 */
    public static synchronized void reset() {
        start();
        store.reset();
    }

    /**
     * 收到的反馈：每条 {userId, content, contact, files}，files 为 [{name, contentType, bytes (byte[])}]。
     */
    public static List<Map<String, Object>> feedbacks() {
        start();
        return store.feedbacks();
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                String path = ex.getRequestURI().getRawPath();
                if (path.startsWith("/mobile/")) {
                    mobile(ex, path.substring(1));
                } else if ("/stat/page".equals(path)) {
                    send(ex, 200, "text/html;charset=utf-8", STAT_PAGE.getBytes(StandardCharsets.UTF_8));
                } else if ("/stat/data".equals(path)) {
                    Map<String, String> q = new LinkedHashMap<String, String>();
                    parseForm(ex.getRequestURI().getRawQuery(), q);
                    sendJson(ex, store.statData(q.get("userId"), q.get("queryDate")));
                } else if (path.startsWith("/icon/") && path.endsWith(".png")) {
                    byte[] png = icon(path.substring("/icon/".length(), path.length() - ".png".length()));
                    if (png == null) {
                        send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(ex, 200, "image/png", png);
                    }
                } else {
                    send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                sendJson(ex, Store.fail("服务器错误"));
            } finally {
                ex.close();
            }
        }
    }

    private static void mobile(HttpExchange ex, String path) throws IOException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        List<Store.Upload> uploads = new ArrayList<Store.Upload>();
        parseForm(ex.getRequestURI().getRawQuery(), fields);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            byte[] body = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String boundary = boundary(contentType);
            if (boundary != null) {
                parseMultipart(body, boundary, fields, uploads);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
        }
        Store.Reply reply;
        if (!Store.knows(path)) {
            reply = Store.fail("未知接口");
        } else if (!signValid(fields)) {
            reply = Store.fail("签名错误");
        } else {
            reply = store.handle(path, fields, uploads);
        }
        sendJson(ex, reply);
    }

    /** 重新计算签名并比较 */
    static boolean signValid(Map<String, String> fields) {
        String sign = fields.get("sign");
        if (sign == null || sign.isEmpty()) {
            return false;
        }
        return sign.equals(sign(fields, System.getProperty("stub.appSecret", DEFAULT_APP_SECRET)));
    }

    /** 除 sign 外所有字段加 appSecret，按 key 排序，值直接拼接，取 MD5 小写十六进制 */
    static String sign(Map<String, String> fields, String appSecret) {
        TreeMap<String, String> sorted = new TreeMap<String, String>(fields);
        sorted.remove("sign");
        sorted.put("appSecret", appSecret);
        StringBuilder sb = new StringBuilder();
        for (String v : sorted.values()) {
            sb.append(v);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sendJson(HttpExchange ex, Store.Reply reply) throws IOException {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("flag", reply.flag);
        m.put("msg", reply.msg);
        m.put("data", reply.data);
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** a=1&b=%E4%B8%AD → 字段（UTF-8 解码，同名时后者为准） */
    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("(?i)multipart/form-data.*;\\s*boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("(?i);\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILENAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");

    private static String boundary(String contentType) {
        if (contentType == null) {
            return null;
        }
        Matcher m = BOUNDARY.matcher(contentType);
        return m.find() ? m.group(1).trim() : null;
    }

    /** 自己按 boundary 拆 multipart：有 filename 的部分是文件，其余是文本字段 */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, List<Store.Upload> uploads) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int after = pos + delimiter.length;
            if (after + 1 >= body.length || (body[after] == '-' && body[after + 1] == '-')) {
                break;
            }
            int headersStart = after + 2;
            int headersEnd = indexOf(body, headerEnd, headersStart);
            if (headersEnd < 0) {
                break;
            }
            int dataStart = headersEnd + headerEnd.length;
            int dataEnd = indexOf(body, nextDelimiter, dataStart);
            if (dataEnd < 0) {
                break;
            }
            String name = null;
            String filename = null;
            String partType = null;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = PART_NAME.matcher(line);
                    if (n.find()) {
                        name = n.group(1);
                    }
                    Matcher fn = PART_FILENAME.matcher(line);
                    if (fn.find()) {
                        filename = fn.group(1);
                    }
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring("content-type:".length()).trim();
                }
            }
            byte[] data = Arrays.copyOfRange(body, dataStart, dataEnd);
            if (filename != null) {
                uploads.add(new Store.Upload(filename, partType, data));
            } else if (name != null) {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = dataEnd + 2;
        }
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- 图标与网页统计

    private static final Pattern ICON_NAME = Pattern.compile("[A-Za-z0-9_-]{1,64}");

    /** 48×48 的纯色 PNG，颜色由名称决定；名称不合法时为 null */
    private static byte[] icon(String name) throws IOException {
        if (!ICON_NAME.matcher(name).matches()) {
            return null;
        }
        byte[] png = ICONS.get(name);
        if (png == null) {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            float hue = (name.hashCode() & 0x7fffffff) % 360 / 360f;
            g.setColor(Color.getHSBColor(hue, 0.45f, 0.85f));
            g.fillRect(0, 0, 48, 48);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
            ICONS.put(name, png);
        }
        return png;
    }

    /** 网页统计页：通过 getPhone 取 userId 与月份，再取 /stat/data 显示当月数字 */
    private static final String STAT_PAGE = "<!DOCTYPE html>\n"
            + "<html><head><meta charset=\"utf-8\">\n"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">\n"
            + "<title>网页统计</title>\n"
            + "<style>body{font-family:sans-serif;margin:16px;color:#333}h3{color:#09C1AD}"
            + "table{width:100%;border-collapse:collapse}td{padding:10px 4px;border-bottom:1px solid #eee}"
            + "td.v{text-align:right}#status{color:#999;font-size:13px}</style>\n"
            + "</head><body>\n"
            + "<h3 id=\"title\">网页统计</h3>\n"
            + "<table>\n"
            + "<tr><td>加班时长</td><td class=\"v\" id=\"overworkHours\">-</td></tr>\n"
            + "<tr><td>加班工资</td><td class=\"v\" id=\"overworkSalary\">-</td></tr>\n"
            + "<tr><td>收入</td><td class=\"v\" id=\"incomeAmount\">-</td></tr>\n"
            + "<tr><td>支出</td><td class=\"v\" id=\"expensesAmount\">-</td></tr>\n"
            + "<tr><td>请假扣款</td><td class=\"v\" id=\"leavesAmount\">-</td></tr>\n"
            + "</table>\n"
            + "<p id=\"status\">正在获取用户信息…</p>\n"
            + "<script>\n"
            + "function setText(id, text) { document.getElementById(id).textContent = text; }\n"
            + "function load(userId, queryDate) {\n"
            + "  setText('status', '加载中…');\n"
            + "  var xhr = new XMLHttpRequest();\n"
            + "  xhr.open('GET', '/stat/data?userId=' + encodeURIComponent(userId) + '&queryDate=' + encodeURIComponent(queryDate));\n"
            + "  xhr.onload = function () {\n"
            + "    var r = JSON.parse(xhr.responseText);\n"
            + "    if (!r.flag) { setText('status', r.msg); return; }\n"
            + "    var d = r.data, ym = d.month.split('-');\n"
            + "    setText('title', ym[0] + '年' + parseInt(ym[1], 10) + '月统计');\n"
            + "    setText('overworkHours', d.overworkHours + '小时');\n"
            + "    setText('overworkSalary', d.overworkSalary + '元');\n"
            + "    setText('incomeAmount', d.incomeAmount + '元');\n"
            + "    setText('expensesAmount', d.expensesAmount + '元');\n"
            + "    setText('leavesAmount', d.leavesAmount + '元');\n"
            + "    setText('status', '');\n"
            + "  };\n"
            + "  xhr.onerror = function () { setText('status', '网络不稳定，请稍后重试'); };\n"
            + "  xhr.send();\n"
            + "}\n"
            + "window.bridgeCallback = function (id, data) {\n"
            + "  if (id !== 'cb1') { return; }\n"
            + "  var info = typeof data === 'string' ? JSON.parse(data) : data;\n"
            + "  load(info.userId, info.queryDate);\n"
            + "};\n"
            + "function param(name) {\n"
            + "  var m = new RegExp('[?&]' + name + '=([^&]*)').exec(location.search);\n"
            + "  return m ? decodeURIComponent(m[1]) : null;\n"
            + "}\n"
            + "if (window.AndroidBridge) {\n"
            + "  AndroidBridge.callHandler('getPhone', '{}', 'cb1');\n"
            + "} else if (param('userId')) {\n"
            + "  load(param('userId'), param('queryDate') || '');\n"
            + "} else {\n"
            + "  setText('status', '请在应用内打开');\n"
            + "}\n"
            + "</script>\n"
            + "</body></html>\n";
}
