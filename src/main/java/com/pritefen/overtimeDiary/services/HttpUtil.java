/*
 * Static helpers that send HTTP requests and hand the response text to a caller-supplied callback.
 * FinalHttp handles file uploads and AsyncHttpClient handles the other GET and POST calls. Each
 * public method can show a LoadingView first and dismisses it in whichever callback runs. Before
 * most requests, mapToParams or mapToGetString write a fixed set of common fields into the
 * caller's map. Success bodies go through CatchNull, which turns an empty body or a failing
 * callback into a network toast. Failures show that toast while the Activity is alive, except in
 * NoToastGet, which only logs.
 */
package com.pritefen.overtimeDiary.services;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.Interface.UpdateDataInterface;
import com.pritefen.overtimeDiary.Interface.UpdateDataWithErrorInterface;
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.pritefen.overtimeDiary.Util.DeviceInfo;
import com.pritefen.overtimeDiary.Util.OkHttpUtil;
import com.pritefen.overtimeDiary.Util.ToastUtil;
import com.pritefen.overtimeDiary.View.Views.LoadingView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.MySSLSocketFactory;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    private static DyApplication application;
    private static final String TAG = "HttpUtil";

    /**
     * 上传文件
     */
    public static void fileUpload(final Context context, String url,
                                  AjaxParams params, final boolean showProgress,
                                  final UpdateDataInterface updateDataInterface) {

        // The Activity cast only runs when showProgress is true, because of short-circuit
        // evaluation. The failure callback casts context unconditionally, so callers must pass an
        // Activity. No loading view is created if the Activity is already finishing.
        final LoadingView loadingView = showProgress && !((Activity) context).isFinishing() ? new LoadingView(context) : null;
        if (loadingView != null) {
            loadingView.show();
        }

        FinalHttp fh = new FinalHttp();
        fh.configCharset("utf-8");
        // 100000 ms, that is 100 s, against the 20 s or 30 s used by the AsyncHttpClient requests
        // below.
        fh.configTimeout(100000);

        Log.d(TAG, "fileUpload-strMsg:" + url);
        fh.post(url, params, new AjaxCallBack<Object>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Log.d(TAG, "fileUpload-strMsg:" + strMsg);
                super.onFailure(t, errorNo, strMsg);
                if (showProgress && loadingView != null
                        && loadingView.isShowing()) {
                    loadingView.dismiss();
                }
                // The toast is only shown while the Activity is still alive; a finishing Activity
                // gets no message, and the callback is not called on failure.
                if (!((Activity) context).isFinishing()) {
                    ToastUtil.show(context, "网络不稳定，请稍后重试！");
                }
            }

            @Override
            public void onLoading(long count, long current) {
                Log.d(TAG, "fileUpload-onLoading");
                super.onLoading(count, current);
            }

            @Override
            public void onSuccess(Object object) {
                // The result object's text form is what CatchNull checks for emptiness and then
                // passes to the callback.
                Log.d(TAG, "fileUpload-onSuccess:" + object.toString());
                super.onSuccess(object);
                if (showProgress && loadingView != null
                        && loadingView.isShowing()) {
                    loadingView.dismiss();
                }

                CatchNull(updateDataInterface, object.toString(), context);
            }
        });
    }

    /**
     * post提交数据
     */
    public static void testPost(final Context context, String url,
                                HashMap<String, Object> map, final boolean showProgress,
                                final UpdateDataInterface dataInterface) {

        try {

            // The cast requires the application object to be a DyApplication; if it is not, the
            // exception lands in the catch below and nothing is sent.
            DyApplication applicationContext = (DyApplication) context.getApplicationContext();
            // This must run before the form is built because it writes the common fields (version,
            // channel, deviceToken, appName, platform, systemVersion) into map, so they also go
            // into the POST body. The returned query string is only logged.
            String params = mapToGetString(map, context);
            Log.d(TAG, "bbsPost-input:" + url + params);

            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                // Concatenating with an empty string turns every value into text, so a null value
                // is sent as the word null.
                String mapString = map.get(key) + "";
                nvps.add(new BasicNameValuePair(key, mapString));
            }
            HttpEntity entity = new UrlEncodedFormEntity(nvps, "UTF-8");
            // post already runs CatchNull on this wrapper, so a blank body never reaches it. The
            // wrapper logs the text and runs CatchNull again with the caller's callback.
            post(context, url, entity, showProgress, new UpdateDataInterface() {

                @Override
                public void updateData(Object org) {
                    Log.d(TAG, "bbsPost-Output " + org);
                    CatchNull(dataInterface, org.toString(), context);
                }
            });
        } catch (Exception e) {
            // Any failure here, such as a null map reaching map.keySet(), is only printed. No
            // request is sent and the callback is never called.
            e.printStackTrace();
        }
    }

    /**
     * get提交数据
     */
    public static void baseGet(final Context context, String url,
                               HashMap<String, Object> map, final boolean showProgress,
                               final UpdateDataInterface dataInterface) {
        final LoadingView loadingView = showProgress && !((Activity) context).isFinishing() ? new LoadingView(context) : null;
        if (loadingView != null) {
            loadingView.show();
        }
        // Each call builds a new client with a 20 s timeout.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        // mapToGetString mutates map first, and mapToParams then sets the same common keys again.
        // The values actually sent come from the second pass; this string is only for the log.
        Log.d(TAG, "baseGet-Intput:" + url + mapToGetString(map, context));
        client.get(context, url, mapToParams(map, context),
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        if (showProgress && loadingView != null
                                && loadingView.isShowing()) {
                            loadingView.dismiss();
                        }

                        // Decoded with the platform default charset before the empty check in
                        // CatchNull.
                        String response = new String(responseBody);
                        Log.d(TAG, "baseGet-Output:" + response);
                        CatchNull(dataInterface, response, context);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        if (showProgress && loadingView != null
                                && loadingView.isShowing()) {
                            loadingView.dismiss();
                        }
                        // The error is logged only when it carries a message; the toast below does
                        // not depend on it.
                        if (error != null && error.getMessage() != null) {
                            Log.d(TAG, "baseGet-error:" + error.getMessage());
                        }

                        if (!((Activity) context).isFinishing()) {
                            ToastUtil.show(context, "网络不稳定，请稍后重试！");
                        }
                    }

                });
    }

    /**
     * get提交数据
     */
    public static void get(final Context context, String url,
                           HashMap<String, Object> map, final boolean showProgress,
                           final UpdateDataInterface dataInterface) {

        final LoadingView loadingView = showProgress && !((Activity) context).isFinishing() ? new LoadingView(context) : null;
        if (loadingView != null) {
            loadingView.show();
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // Same flow as baseGet except for a 30 s timeout; the log tag on the request still reads
        // baseGet.
        client.setTimeout(30000);
        Log.d(TAG, "baseGet-Intput:" + url + mapToGetString(map, context));
        client.get(context, url, mapToParams(map, context),
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        if (showProgress && loadingView != null
                                && loadingView.isShowing()) {
                            loadingView.dismiss();
                        }

                        String response = new String(responseBody);
                        Log.d(TAG, "get-Output:" + response);
                        CatchNull(dataInterface, response, context);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        if (showProgress && loadingView != null
                                && loadingView.isShowing()) {
                            loadingView.dismiss();
                        }
                        if (error != null && error.getMessage() != null) {
                            Log.d(TAG, error.getMessage());
                        }

                        if (!((Activity) context).isFinishing()) {
                            ToastUtil.show(context, "网络不稳定，请稍后重试！");
                        }
                    }

                });
    }

    /**
     * post提交数据
     */
    private static void post(final Context context, String url,
                             HttpEntity entity, final boolean showProgress,
                             final UpdateDataInterface dataInterface) {
        // Called by testPost with an already encoded form entity, so unlike the other senders it
        // does not add the common fields itself.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        final LoadingView loadingView = showProgress && !((Activity) context).isFinishing() ? new LoadingView(context) : null;
        if (loadingView != null) {
            loadingView.show();
        }
        client.post(context, url, entity, "utf-8",
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        if (showProgress && loadingView != null
                                && loadingView.isShowing()) {
                            loadingView.dismiss();
                        }

                        // There is no log here; testPost's wrapper logs the response after
                        // CatchNull accepts it.
                        String responce = new String(responseBody);
                        CatchNull(dataInterface, responce, context);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        if (showProgress && loadingView != null
                                && loadingView.isShowing()) {
                            loadingView.dismiss();
                        }
                        if (error != null && error.getMessage() != null) {
                            Log.d(TAG, error.getMessage());
                        }

                        if (!((Activity) context).isFinishing()) {
                            ToastUtil.show(context, "网络不稳定，请稍后重试！");
                        }
                    }
                });
    }

    /**
     * hashMapToJson
     */
    private static String hashMapToJson(HashMap map) {
        // Builds single-quoted JSON-like text without escaping. For example, {a=1, b=x} gives
        // {'a':'1','b':'x'}, with pairs in HashMap iteration order.
        String string = "{";
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry) it.next();
            string += "'" + e.getKey() + "':";
            string += "'" + e.getValue() + "',";
        }
        // Cuts the text at the last comma, dropping the trailing comma after the final pair.
        string = string.substring(0, string.lastIndexOf(","));
        string += "}";
        return string;
    }

    /**
     * map to params
     */
    private static RequestParams mapToParams(HashMap<String, Object> map,
                                             Context context) {

        // Returns empty params when map is null, so such a request carries none of the common
        // fields.
        RequestParams params = new RequestParams();
        HashMap<String, Object> maps = new HashMap<String, Object>();

        if (map != null) {

            // The common fields go into the caller's map, not a copy. The caller sees them
            // afterwards, and any caller values under these keys are overwritten.
            map.put("version", ConstantURL.VERSION_KEY);
            String channels = CommonUtil.getValue(context, "UMENG_CHANNEL");
            // TextUtils.isEmpty treats null as empty, so a missing or blank channel value becomes
            // "test".
            if (TextUtils.isEmpty(channels)) {
                channels = "test";
            }
            map.put("channel", channels);

            String deviceId = DeviceInfo.getDeviceId(context);
            // A null id, or one containing fourteen consecutive zero characters, is replaced by
            // OkHttpUtil.getRandomValue(15).
            if (deviceId == null || deviceId.contains("00000000000000")) {
                deviceId = OkHttpUtil.getRandomValue(15);
            }

            map.put("deviceToken", deviceId);
            map.put("appName", ConstantURL.APP_NAME_KEY);
            map.put("platform", "1");
            map.put("systemVersion", DeviceInfo.getPhoneVersion());

            maps.putAll(map);

            Iterator<Map.Entry<String, Object>> iterator = map.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();

                // Every entry of the mutated map, caller keys and common fields alike, is copied
                // into the request params.
                params.put(key, value);
            }
        }

        return params;
    }

    /**
     * 拼接url
     */
    private static String mapToGetString(HashMap<String, Object> map,
                                         Context context) {
        // Starts with "?" so the result can be appended directly to a URL; a null map returns just
        // "?".
        String param = "?";
        HashMap<String, Object> maps = new HashMap<String, Object>();

        if (map != null) {

            // Same common-field writes as mapToParams, again applied to the caller's map.
            map.put("version", ConstantURL.VERSION_KEY);
            String channels = CommonUtil.getValue(context, "UMENG_CHANNEL");
            if (TextUtils.isEmpty(channels)) {
                channels = "test";
            }
            map.put("channel", channels);

            String deviceId = DeviceInfo.getDeviceId(context);
            if (deviceId == null || deviceId.contains("00000000000000")) {
                deviceId = OkHttpUtil.getRandomValue(15);
            }

            map.put("deviceToken", deviceId);
            map.put("appName", ConstantURL.APP_NAME_KEY);
            map.put("platform", "1");
            map.put("systemVersion", DeviceInfo.getPhoneVersion());

            maps.putAll(map);

            Iterator<Map.Entry<String, Object>> iterator = map.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                // The ampersand is added only while more entries follow, so there is no trailing
                // separator. For example, entries a=1 then b=2 give "?a=1&b=2". Values are not
                // URL-encoded.
                if (iterator.hasNext()) {
                    param += key + "=" + value + "&";
                } else {
                    param += key + "=" + value;
                }
            }
        }

        return param;
    }

    /**
     * params to json
     */
    private static String getJsonByMap(HashMap<String, Object> params,
                                       List<HashMap<String, Object>> childParams) {

        // Example: params {uid=5} and childParams [{n=1}] give
        // {"jsonString":{"uid":5,"detail":[{"n":1}]}}.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject json = null;

        try {

            Iterator<Map.Entry<String, Object>> iterator = params.entrySet()
                    .iterator();
            while (iterator.hasNext()) {

                Map.Entry<String, Object> pairs = iterator.next();
                String key = pairs.getKey();
                Object value = pairs.getValue();

                jsonObject.put(key, value);
            }

            // A null childParams leaves out the detail key. "detail" is written after params, so
            // it replaces any params entry with that key.
            if (childParams != null) {

                for (int i = 0; i < childParams.size(); i++) {

                    Iterator<Map.Entry<String, Object>> childIterator = childParams
                            .get(i).entrySet().iterator();
                    JSONObject childJsonObject = new JSONObject();

                    while (childIterator.hasNext()) {

                        Map.Entry<String, Object> pairs = childIterator.next();
                        String key = pairs.getKey();
                        Object value = pairs.getValue();

                        childJsonObject.put(key, value);
                    }

                    // Each child map becomes one JSON object at index i of the detail array.
                    jsonArray.put(i, childJsonObject);
                }

                jsonObject.put("detail", jsonArray);
            }

            json = new JSONObject();
            json.put("jsonString", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * 获取HTTPS证书
     */
    private static MySSLSocketFactory getSocketFactory(Context mcontext) {

        MySSLSocketFactory sslFactory = null;

        try {

            // Reads a single X.509 certificate from the asset named https.cer.
            InputStream ins = mcontext.getAssets().open("https.cer");
            CertificateFactory cerFactory = CertificateFactory
                    .getInstance("X.509");
            Certificate cer = cerFactory.generateCertificate(ins);
            // Requires a security provider registered as "BC"; if none is registered,
            // NoSuchProviderException is printed and null is returned.
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            // Loading with null arguments initialises an empty keystore. setCertificateEntry
            // throws KeyStoreException on a keystore that was never loaded.
            keyStore.load(null, null);
            // The certificate is stored under the alias "trust" as a certificate entry, with no
            // private key.
            keyStore.setCertificateEntry("trust", cer);

            sslFactory = new MySSLSocketFactory(keyStore);
            Scheme sch = new Scheme("https", sslFactory, 443);
            HttpClient mHttpClient = new DefaultHttpClient();
            mHttpClient.getConnectionManager().getSchemeRegistry().register(sch);
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // Returns null if any step above threw.
        return sslFactory;
    }

    /**
     * 对HTTP返回的内容进行判空
     */
    private static void CatchNull(UpdateDataInterface updateInterface,
                                  String responce, Context context) {

        try {

            // TextUtils.isEmpty covers both null and "", so only a non-empty body reaches the
            // callback.
            if (!TextUtils.isEmpty(responce)) {
                updateInterface.updateData(responce);
            } else {
                ToastUtil.show(context, "网络不稳定，请稍后重试！");
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(context, "网络不稳定，请稍后重试！");
        }
    }

    /**
     * 请求失败时不需要toast提示 post提交数据
     */
    public static void NoToastGet(final Context context, String url,
                                  HashMap<String, Object> map, final boolean showProgress,
                                  final UpdateDataInterface dataInterface) {

        final LoadingView loadingView = showProgress && !((Activity) context).isFinishing() ? new LoadingView(context) : null;
        if (loadingView != null) {
            loadingView.show();
        }

        // Despite the GET-style name, this sends a POST with the common fields added by
        // mapToParams.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        client.post(context, url, mapToParams(map, context),
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {

                        if (showProgress && loadingView != null
                                && loadingView.isShowing()) {
                            loadingView.dismiss();
                        }

                        String response = new String(responseBody);
                        Log.d(TAG, "baseGet-Output:" + response);
                        CatchNull(dataInterface, response, context);
                    }

                    // On failure only the loading view is dismissed and the error logged. There is
                    // no toast, and the callback hears nothing.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        if (showProgress && loadingView != null
                                && loadingView.isShowing()) {
                            loadingView.dismiss();
                        }
                        if (error != null && error.getMessage() != null) {
                            Log.d(TAG, "baseGet-error:" + error.getMessage());
                        }
                    }

                });
    }

    /**
     * get提交数据
     */
    public static void baseErrorGet(final Context context, String url,
                                    HashMap<String, Object> map, final boolean showProgress,
                                    final UpdateDataWithErrorInterface dataInterface) {
        final LoadingView loadingView = showProgress && !((Activity) context).isFinishing() ? new LoadingView(context) : null;
        if (loadingView != null) {
            loadingView.show();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        Log.d(TAG, "baseGet-Intput:" + url + mapToGetString(map, context));
        client.get(context, url, mapToParams(map, context),
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        if (showProgress && loadingView != null
                                && loadingView.isShowing()) {
                            loadingView.dismiss();
                        }

                        String response = new String(responseBody);
                        Log.d(TAG, "baseGet-Output:" + response);
                        // CatchNull accepts this callback, so UpdateDataWithErrorInterface is
                        // usable as an UpdateDataInterface. An empty success body shows the toast
                        // but does not call errorData.
                        CatchNull(dataInterface, response, context);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        if (showProgress && loadingView != null
                                && loadingView.isShowing()) {
                            loadingView.dismiss();
                        }

                        // errorData runs before the isFinishing check, so it is called even when
                        // no toast is shown.
                        dataInterface.errorData();

                        if (error != null && error.getMessage() != null) {
                            Log.d(TAG, "baseGet-error:" + error.getMessage());
                        }

                        if (!((Activity) context).isFinishing()) {
                            ToastUtil.show(context, "网络不稳定，请稍后重试！");
                        }
                    }

                });
    }

}
