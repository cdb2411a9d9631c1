/*
 * Exercises the app's HTTP helpers HttpUtil, OkHttpUtil and WebApiClient against the local test
 * server, then the signing, URL encoding and cookie parsing those helpers depend on. Replies
 * arrive on callbacks, so each test passes a Body, which stores the reply text or an error flag,
 * and blocks in Body.await until data is set. Unsigned requests are answered with a sign error,
 * which the first tests use as proof that the body was handed on. Only OkHttpUtil's signed calls
 * get real data back.
 */
package com.pritefen.overtimeDiary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.Interface.OkHttpPublicInterface;
import com.pritefen.overtimeDiary.Interface.UpdateDataWithErrorInterface;
import com.pritefen.overtimeDiary.Util.OkHttpUtil;
import com.pritefen.overtimeDiary.services.HttpUtil;
import com.pritefen.overtimeDiary.services.WebApiClient;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J24 request helpers, then the sign, URL encoding and cookie rules that requests rest on. */
public class RequestTest extends AppTest {

    /**
     * Dictionary endpoint, used wherever any reachable URL will do.
     */
    private static final String DICT = ConstantURL.GET_DICTIONARY;
    /**
     * The toast text the helpers show when a request fails.
     */
    private static final String NET_ERROR = "网络不稳定，请稍后重试！";

    /** HttpUtil's GET, POST and upload reach the server and hand its body on (unsigned, so refused). */
    @Test
    public void httpUtilHandsBodyOn() throws Exception {
        Activity activity = activity();
        Body body = new Body();
        // A fresh Body for each call, because await returns as soon as data is non-null, and a
        // reused one would return the previous reply.
        HttpUtil.baseGet(activity, DICT, map(), false, body);
        assertTrue(body.await().contains("签名错误"));
        HttpUtil.get(activity, DICT, map(), true, body = new Body());
        assertTrue(body.await().contains("签名错误"));
        HttpUtil.testPost(activity, DICT, map(), false, body = new Body());
        assertTrue(body.await().contains("签名错误"));
        HttpUtil.NoToastGet(activity, DICT, map(), false, body = new Body());
        assertTrue(body.await().contains("签名错误"));
        HttpUtil.baseErrorGet(activity, DICT, map(), false, body = new Body());
        assertTrue(body.await().contains("签名错误"));
        // A real file in the app's files directory, so the upload has bytes to send.
        File file = new File(activity.getFilesDir(), "note.txt");
        FileWriter writer = new FileWriter(file);
        writer.write("hello");
        writer.close();
        AjaxParams params = new AjaxParams();
        params.put("userId", "1001");
        params.put("file", file);
        HttpUtil.fileUpload(activity, ConstantURL.USER_FEED_BACK, params, false, body = new Body());
        assertTrue(body.await().contains("签名错误"));
    }

    /** Failures: an HTTP error toasts and calls errorData; a closed port toasts on upload. */
    @Test
    public void httpUtilFailures() {
        Activity activity = activity();
        final Body body = new Body();
        // An unknown path answers with an HTTP error instead of a body.
        HttpUtil.baseErrorGet(activity, ConstantURL.BASE_URL + "none", map(), false, body);
        waitForToast(NET_ERROR);
        assertTrue(body.error);
        // errorData is called without updateData, so data stays null.
        assertEquals(null, body.data);
        // Clears recorded toasts so the next wait can only match the upload's own toast.
        ShadowToast.reset();
        AjaxParams params = new AjaxParams();
        params.put("userId", "1001");
        // Port 1 on the loopback address has no listener, so the connection fails.
        HttpUtil.fileUpload(activity, "http://127.0.0.1:1/", params, false, body);
        waitForToast(NET_ERROR);
        // Reusing the Body is fine here because data is still null from the failed call.
        assertEquals(null, body.data);
    }

    /** Overlapping requests that show progress each close their own dialog. */
    @Test
    public void overlappingProgressDialogsAllClose() {
        Activity activity = activity();
        Body first = new Body();
        Body second = new Body();
        Body third = new Body();
        Body fourth = new Body();
        HttpUtil.get(activity, DICT, map(), true, first);
        HttpUtil.get(activity, DICT, map(), true, second);
        // Two HttpUtil and two OkHttpUtil requests run at once, each with a progress dialog.
        OkHttpUtil.publicPost(activity, map(), true, DICT, third.ok());
        OkHttpUtil.publicPost(activity, map(), true, DICT, fourth.ok());
        first.await();
        second.await();
        third.await();
        fourth.await();
        // Every request showed its own dialog, and all four are closed once every reply is in.
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /** OkHttpUtil's upload sends a picture as a JPEG copy and any other file as it is; the caller's files stay. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadKeepsCallersFiles() throws Exception {
        Activity activity = activity();
        File photo = new File(activity.getFilesDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Kept to prove later that the upload left the file unchanged.
        byte[] photoBytes = Files.readAllBytes(photo.toPath());
        File note = new File(activity.getFilesDir(), "note.txt");
        Files.write(note.toPath(), "hello".getBytes("UTF-8"));
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", loggedInUser("13800000025"));
        map.put("content", "附件");
        Body body = new Body();
        OkHttpUtil.UpDataFile(activity, map, ConstantURL.USER_FEED_BACK, false,
                Arrays.asList(photo.getPath(), note.getPath()), body.ok());
        assertTrue(body.await().contains("感谢您的反馈"));
        assertArrayEquals(photoBytes, Files.readAllBytes(photo.toPath()));
        assertEquals("hello", new String(Files.readAllBytes(note.toPath()), "UTF-8"));
        // The test server records each feedback with its files in upload order: the PNG first, the
        // text second.
        List<?> files = (List<?>) StandInServer.feedbacks().get(0).get("files");
        // The picture arrives re-encoded as JPEG, while the text file's bytes are unchanged.
        assertEquals("image/jpeg", ((Map<?, ?>) files.get(0)).get("contentType"));
        assertArrayEquals("hello".getBytes("UTF-8"), (byte[]) ((Map<?, ?>) files.get(1)).get("bytes"));
    }

    /** WebApiClient reaches BASE_URL + the relative url and hands on the JSON. */
    @Test
    public void webApiClientGet() {
        // A one-element array, since the anonymous handler can only write through a final local.
        final JSONObject[] reply = new JSONObject[1];
        WebApiClient.get("mobile/dict/value", new RequestParams("type", "5"), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                reply[0] = response;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reply[0] != null;
            }
        });
        // Unsigned, so the answer is a sign error, which still proves the relative URL reached the
        // server.
        assertEquals("签名错误", reply[0].optString("msg"));
    }

    /** OkHttpUtil's signed request is accepted. */
    @Test
    public void signedRequestIsAccepted() {
        Body body = new Body();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // An Integer value, signed and sent like the strings used elsewhere.
        map.put("type", 5);
        OkHttpUtil.publicPost(activity(), map, false, DICT, body.ok());
        JsonObject accepted = JsonParser.parseString(body.await()).getAsJsonObject();
        assertTrue(accepted.get("flag").getAsBoolean());
        // The first dictionary entry for type 5 has key "daily".
        assertEquals("daily", accepted.getAsJsonArray("data").get(0).getAsJsonObject().get("key").getAsString());
    }

    /** A remark with Chinese, &, =, + and ? reaches the server intact through OkHttpUtil's URL encoding. */
    @Test
    public void urlEncodingKeepsRemark() throws Exception {
        String userId = loggedInUser("13800000024");
        // Chinese text, a space, &, =, %, + and ? all have special meanings in form or query
        // encoding.
        String remark = "午饭 a&b=c 50%+1?";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        map.put("type", "food");
        map.put("amount", "12.5");
        map.put("content", remark);
        Body body = new Body();
        OkHttpUtil.publicPost(activity(), map, false, ConstantURL.RECORD_EXPENDITURE, body.ok());
        assertTrue(body.await().contains("保存成功"));
        // Reads today's records back, dated in the yyyy-MM-dd form the query takes.
        JsonObject day = post(ConstantURL.GET_HOME_DATA, "userId", userId,
                "queryDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // The new user's only record is the expense just saved, so its content must equal the
        // remark character for character.
        assertEquals(remark, day.getAsJsonObject("data").getAsJsonArray("operList").get(0).getAsJsonObject()
                .get("content").getAsString());
    }

    /** The cookie helpers as their comments describe them. */
    @Test
    public void cookieHelpers() {
        // Three Set-Cookie headers; the bare "HttpOnly;" one has no name=value and adds nothing.
        Response both = response("a=1; HttpOnly; Path=/", "b=2; Secure; path=/", "HttpOnly;");
        // Pairs are joined with a leading space and each ends in ";", while attributes such as
        // HttpOnly, Secure and Path are dropped.
        assertEquals(" a=1; b=2;", OkHttpUtil.getCookies(both).toString());
        // This form starts with "Secure" and separates pairs with "; ", with none trailing.
        assertEquals("Secure; a=1; b=2", OkHttpUtil.getCookiesWithSecure(both).toString());
        // With no headers the plain form is empty, and the secure form is just "Secure".
        assertEquals("", OkHttpUtil.getCookies(response()).toString());
        assertEquals("Secure", OkHttpUtil.getCookiesWithSecure(response()).toString());
        // HttpOnly placed last instead of straight after the pair gives the same results.
        Response httpOnlyLast = response("a=1; Path=/; HttpOnly");
        assertEquals(" a=1;", OkHttpUtil.getCookies(httpOnlyLast).toString());
        assertEquals("Secure; a=1", OkHttpUtil.getCookiesWithSecure(httpOnlyLast).toString());
        // A repeated name keeps the later value, and a piece without "=" is dropped.
        assertEquals("a=3;", OkHttpUtil.getCookiesWithOnly("a=1;a=3;junk"));
        // This result is checked by containment and by counting, not by exact text.
        String only = OkHttpUtil.getCookiesWithOnly("a=3; b=2; c=2");
        assertTrue(only.contains("a=3;"));
        // Splitting with limit -1 keeps trailing empty strings, so the piece count minus one is
        // the number of "=2;" occurrences; one is expected although two pairs carry the value 2.
        assertEquals(1, only.split("=2;", -1).length - 1);
    }

    private static Response response(String... setCookies) {
        // OkHttp's builder needs a request, protocol, code and message before build succeeds.
        Response.Builder builder = new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK");
        for (String cookie : setCookies) {
            builder.addHeader("Set-Cookie", cookie);
        }
        return builder.build();
    }

    private static HashMap<String, Object> map() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Type 5 is the parameter every dictionary call here sends.
        map.put("type", "5");
        return map;
    }

    /** Receives a body (or an error) from any of the helpers. */
    private static class Body extends UpdateDataWithErrorInterface {
        /**
         * Null until a reply arrives; await polls it.
         */
        String data;
        boolean error;

        @Override
        public void updateData(Object t) {
            // String.valueOf turns a null reply into the text "null", which still ends await.
            data = String.valueOf(t);
        }

        @Override
        public void errorData() {
            // Sets only the flag, so a failure alone never releases await.
            error = true;
        }

        /** The same receiver for OkHttpUtil's callbacks. */
        OkHttpPublicInterface ok() {
            return new OkHttpPublicInterface() {
                @Override
                public void updateData(String t) {
                    data = t;
                }
            };
        }

        /**
         * Returns the first non-null data, polling through waitFor.
         */
        String await() {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return data != null;
                }
            });
            return data;
        }
    }
}
