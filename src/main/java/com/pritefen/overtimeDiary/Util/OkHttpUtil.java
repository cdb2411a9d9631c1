/*
 * Sends signed HTTP requests through one shared OkHttp client and passes each response body,
 * decoded as UTF-8, to an OkHttpPublicInterface on the UI thread. publicGet, publicPost and
 * UpDataFile show an optional LoadingView, build the request on a new thread, enqueue it, and
 * dismiss the view in whichever callback fires. Each first adds the same public fields and a
 * timestamp to the caller's map, signs them together with the sign key, then drops that key. The
 * context must be an Activity, since every request method casts it. Other helpers reshape
 * Set-Cookie headers, turn maps into query strings or RequestParams, and build random ids.
 */
package com.pritefen.overtimeDiary.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.Interface.OkHttpPublicInterface;
import com.pritefen.overtimeDiary.View.Views.LoadingView;
import com.loopj.android.http.RequestParams;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okhttp 获取数据工具类。
 */
public class OkHttpUtil {
    
    private  static  final  String TAG="OkHttpUtil";
    /**
     * One client, built once when the class loads, serves every request; passing false keeps
     * OkHttp's default of following redirects.
     */
    private static OkHttpClient okHttpClient = initClient(false);
    /**
     * Public and not final, so assigning it changes the appName sent, and signed, with every later
     * request.
     */
    public static String appName=ConstantURL.APP_NAME_KEY;
    private static  DyApplication application;
    /**
     * Put into the map only while the sign is computed, then removed before the request is built.
     */
    private static  String SignKey=ConstantURL.SIGN_KEY;

    /**
     * 上传多个文件和post请求附带的参数。
     * @param context 上下文
     * @param map post请求的参数。key-value。
     * @param url  请求网址
     * @param filePath 上传的文件路径及名字
     */
    public static  void  UpDataFile(final Context context, final HashMap<String, Object> map, final String url, final boolean showProgress, final List<String> filePath, final OkHttpPublicInterface okHttpPublicInterface){
        // Each request keeps its own dialog, so overlapping requests each dismiss theirs.
        final LoadingView loadingView = showProgress ? new LoadingView(context) : null;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(showProgress&&!((Activity) context).isFinishing()){//界面未销毁时才显示加载动画
                    loadingView.show();
                }

            }
        });
        // The worker thread only builds the body, including the image decoding and compression,
        // off the UI thread; enqueue then returns at once and the response arrives on an OkHttp
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                Timestamp now = new Timestamp(System.currentTimeMillis());//  获取当前时间戳。
                // Milliseconds, not the seconds that GetTimeStemp returns.
                String stemp=String.valueOf(now.getTime());
                String deviceId=DeviceInfo.getDeviceId(context);
                // A null id, or one containing a run of fourteen zeros, is replaced by a new
                // random 15-character id, so such a device reports a different id on each request.
                if(deviceId==null||deviceId.contains("00000000000000")){
                    deviceId=getRandomValue(15);
                }
                // These puts go into the caller's map, so afterwards it still holds the public
                // fields and timestamp, though not appSecret.
                map.put("platform","1");
                map.put("appName",appName);
                map.put("version",ConstantURL.VERSION_KEY);
                map.put("systemVersion",DeviceInfo.getPhoneVersion());
                map.put("device",deviceId);
                // An empty or null channel value falls back to "test".
                String UMENG_CHANNEL= CommonUtil.getValue(context,"UMENG_CHANNEL");
                if(TextUtils.isEmpty(UMENG_CHANNEL)){
                    UMENG_CHANNEL="test";
                }
                map.put("channel",UMENG_CHANNEL);
                map.put("appSecret",SignKey);
                map.put("timestamp",stemp);
                // The sign is the first form part, ahead of the fields; the fields sent are
                // exactly the signed ones minus appSecret.
                builder.addFormDataPart("sign", getMD5_32small.Md5(MapUtil.getInit().mapToStringByKeyDateNoKey(map)));    //用所有参数（含appSecret）生成签名
                map.remove("appSecret");//签名后删除appSecret，不随请求发送。

                if (map != null) {
                    Set<String> set = map.keySet();
                    // Each value is sent as its String.valueOf text, so a null value goes as
                    // "null".
                    for (String key : set) {
                        builder.addFormDataPart(key, String.valueOf(map.get(key)));
                    }
                }
                // Each image is decoded, recompressed and written to a copy in the cache folder before
                // upload, so the caller's files stay as they are.
                for(int i=0;i<filePath.size();i++){
                    File f = new File(filePath.get(i));//本地文件路径
                    Log.d(TAG, "okHttp-updateFile-" + f.getName() + "压缩前的大小是:" + f.length());

                    // decodeFile returns null for anything it cannot decode as an image, such as a
                    // non-image file, which leaves upload pointing at the original.
                    Bitmap bitmap= BitmapFactory.decodeFile(filePath.get(i)); // 用于文件压缩使用。
                    File upload = f;//不能解码或写入失败时上传原文件
                    if (bitmap != null) {
                        try {
                            // Each image gets its own temporary file in the app's cache directory,
                            // holding CommonUtil.comp's bitmap written as JPEG at quality 100.
                            File comp = File.createTempFile("upload", ".jpg", context.getCacheDir());
                            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(comp));
                            Bitmap compBitmap=CommonUtil.comp(bitmap);//压缩后的图片，用compBitmap来表示。
                            compBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                            bos.flush();
                            bos.close();
                            // upload switches to the copy only after flush and close succeed, so a
                            // failure while writing still sends the original.
                            upload = comp;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (f != null) {
                        // Every file uses the part name "file" and the original file name, even
                        // when the compressed copy is sent; only that copy is typed image/jpeg,
                        // the original goes as application/octet-stream.
                        builder.addFormDataPart("file", f.getName(), RequestBody.create(upload == f ? MEDIA_TYPE_FILE : MEDIA_TYPE_JPEG, upload));
                    Log.d(TAG, "okHttp-updateFile-" + f.getName() + "压缩后的大小是:" + upload.length());
                    }
                }
                MultipartBody requestBody = builder.build();

                //构建请求
                Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)//传参数、文件或者混合，改造这里就行
                        .build();


                // Both callbacks run on an OkHttp worker thread, which is why the toast and the
                // result are posted back with runOnUiThread.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        if(showProgress){
                            if (loadingView!=null&&loadingView.isShowing()){
                                loadingView.dismiss();
                            }
                        }

                        if(e!=null&&e.getMessage()!=null){
                            Log.d(TAG, "上传失败：okHttp-updateFile-error:"+e.getMessage());
                        }
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the caller's callback is not invoked; the user only
                                // sees a toast, and only while the activity is not finishing.
                                if (!((Activity) context).isFinishing())
                                    ToastUtil.show(context, "网络不稳定，请稍后重试！");
                            }
                        });

                    }
                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        if(showProgress){
                            if (loadingView!=null&&loadingView.isShowing()){
                                loadingView.dismiss();
                            }
                        }
                        // Any HTTP status, server errors included, arrives here, so the caller
                        // gets error bodies as ordinary data; bytes() reads the whole body into
                        // memory.
                        byte[] result = response.body().bytes();//请求得到的内容
                        final String data = new String(result, "utf-8");


                        Log.d(TAG, "okHttp-updateFile-Output:" + data);

                        ((Activity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs even if the activity has finished meanwhile; of the
                                        // three request methods only publicPost checks isFinishing
                                        // first.
                                        okHttpPublicInterface.updateData(data);
                                    }
                                });
                    }
                });
            }
        }).start();
        
    }
    /**
     * Static fields are initialized in textual order when the class loads, before any method can
     * run, so declaring these after UpDataFile does not affect it.
     */
    private static final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
    private static final MediaType MEDIA_TYPE_FILE = MediaType.parse("application/octet-stream");


    /**
     * 请求公共get地址
     * @param context 上下文
     * @param map get请求的参数
     * @param url 网址
     */
    public static void publicGet(final Context context, final HashMap<String, Object> map, final boolean showProgress, final String url, final OkHttpPublicInterface okHttpPublicInterface){
        // Each request keeps its own dialog, so overlapping requests each dismiss theirs.
        final LoadingView loadingView = showProgress ? new LoadingView(context) : null;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(showProgress&&!((Activity) context).isFinishing()){//界面未销毁时才显示加载动画
                    loadingView.show();
                }

            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlNeed = null;
                try {
                    // url must not already carry a query, because the appended part, e.g.
                    // "?platform=1&...&sign=...", starts with its own '?'.
                    urlNeed = url + mapToPublicParamSign(map, context);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The logged URL holds the full query, sign included.
                Log.d(TAG, "okHttp-publicGet-url:" + urlNeed);
                //构建请求
                Request request = new Request.Builder()
                        .url(urlNeed)
                        .get()
                        .build();


                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        if(showProgress){
                            if (loadingView!=null&&loadingView.isShowing()){
                                loadingView.dismiss();
                            }
                        }

                        if(e!=null&&e.getMessage()!=null){
                            Log.d(TAG, "okHttp-publicGet-error:"+e.getMessage());
                        }
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!((Activity) context).isFinishing())
                                    ToastUtil.show(context, "网络不稳定，请稍后重试！");

                            }
                        });

                    }
                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        if(showProgress){
                            if (loadingView!=null&&loadingView.isShowing()){
                                loadingView.dismiss();
                            }
                        }
                        byte[] result = response.body().bytes();//请求得到的内容
                        final String data = new String(result, "utf-8");


                        Log.d(TAG, "okHttp-publicGet-Output:" + data);

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Called without an isFinishing check, as in UpDataFile.
                                okHttpPublicInterface.updateData(data);
                            }
                        });
                    }
                });
            }

        }).start();
    }

    /**
     * 请求公共post地址.
     * @param context  上下文
     * @param map post请求的参数。key-value类型的。
     * @param showProgress  是否显示加载进度条。
     * @param url 请求地址。
     * @param okHttpPublicInterface 返回数据接口。
     */
    public static void publicPost(final Context context, final HashMap<String, Object> map, final boolean showProgress, final String url, final OkHttpPublicInterface okHttpPublicInterface){
        // Each request keeps its own dialog, so overlapping requests each dismiss theirs.
        final LoadingView loadingView = showProgress ? new LoadingView(context) : null;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(showProgress&&!((Activity) context).isFinishing()){//界面未销毁时才显示加载动画
                    loadingView.show();
                }

            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlNeed= null;
                try {
                    // Values are URL-encoded, so a '?' inside a value is already %3F; this removes
                    // the leading '?' and any in a key, leaving a body like
                    // "platform=1&...&sign=...".
                    urlNeed = mapToPublicParamSign(map, context).replace("?", "");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }//传过来的参数，其实是带"?"的形式，这里需要去除"?"。并且，sign签名也包含在这里面。
                // Logs the target URL and the whole form body, sign included.
                Log.d(TAG, "okHttp-publicPost-url&params :" + url + "\n --参数-->" + urlNeed);
                //构建请求
                Request request = new Request.Builder()
                        .url(url)
                        .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), urlNeed))
                        .addHeader("Content-Type", "application/x-www-form-urlencoded")
                        .build();

                /**
                 * 异步请求
                 */
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        if(showProgress){
                            if (loadingView!=null&&loadingView.isShowing()){
                                loadingView.dismiss();
                            }
                        }
                        if(e!=null&&e.getMessage()!=null){
                            Log.d(TAG, "okHttp-publicPost-error:"+e.getMessage());
                        }
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!((Activity) context).isFinishing())
                                    ToastUtil.show(context, "网络不稳定，请稍后重试！");

                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        if(showProgress){
                            if (loadingView!=null&&loadingView.isShowing()){
                                loadingView.dismiss();
                            }
                        }
                        byte[] result = response.body().bytes();//请求得到的内容
                        final String data = new String(result, "utf-8");


                        Log.d(TAG, "okHttp-publicPost-Output:" + data);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!((Activity) context).isFinishing()) {//防止activity已经销毁，又UI变动
                                    okHttpPublicInterface.updateData(data);
                                }
                            }
                        });
                    }
                });
            }

        }).start();
    }


    /**
     * Both branches set a 10 s connect, 5 s write and 10 s read timeout; true also stops redirects
     * being followed, so a redirect response reaches the caller itself.
     */
    private static OkHttpClient initClient(boolean autoLogin) {
        OkHttpClient.Builder builder;
        if (autoLogin) {
            builder = new OkHttpClient.Builder().followRedirects(false)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS);
        } else {
            builder = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS);
        }
        return builder.build();
    }

    /**
     * 返回携带的所有Cookie
     *
     * @param response 服务器响应
     */
    public static StringBuilder getCookies(Response response) {
        // Adds a closing ';' to each Set-Cookie header, so the last attribute ends like the others,
        // strips "HttpOnly;", "Secure;" and "Path=/", then every space and semicolon, and appends
        // it as " name=value;". Example: "a=1; HttpOnly; Path=/" becomes " a=1;". Headers that
        // strip to nothing are skipped; no headers give an empty builder.
        List<String> cookieStr = new ArrayList<>();
        // headers() gives every Set-Cookie value in order, and an empty list when there are none.
        cookieStr = response.headers("Set-Cookie");
        StringBuilder cookieStrRedis = new StringBuilder();//Cookies数据。StringBuilder类型
        for (String s : cookieStr) {
            String newStr = (s + ";").replace("HttpOnly;", "").replace("Secure;", "").replace("path=/", "").replace("Path=/", "").replaceAll("\\s", "");//去除所有空格；
            // A header is kept only if something besides semicolons remains, e.g. "Path=/" alone
            // turns into ";" and is skipped.
            if (!newStr.replace(";", "").equals("")) {
                // Every semicolon inside is dropped and one is added at the end, so each kept
                // header contributes exactly one ';'.
                cookieStrRedis.append(" " + newStr.replaceAll(";", "") + ";");//遍历，并以分号结尾
            }
        }
        return cookieStrRedis;
    }

    /**
     * 返回Cookie中过滤后的Cookies。主要用于使用存在重复的cookies中key-value中去除value值重复的
     */
    public static String getCookiesWithOnly(String cookie) {

        StringBuilder cookieResult = new StringBuilder();
        Map<String, String> CookieDictionary = new HashMap<String, String>();
        // Splitting on ';' keeps leading spaces, so getCookies output " a=1; b=2;" yields keys "
        // a" and " b" with their space.
        String[] strList = cookie.split(";");
        for (String item : strList) {
            // The lazy first group stops at the first '=' and the second takes the rest, so
            // "k=x=y" gives key "k" and value "x=y"; an item without '=' does not match and is
            // dropped.
            String reg = "([\\s\\S]*?)=([\\s\\S]*?)$";
            Pattern pattern = Pattern.compile(reg);
            final Matcher matcher = pattern.matcher(item);
            if (matcher.matches()) {
                // A repeated key keeps the value from its last occurrence.
                CookieDictionary.put(matcher.group(1), matcher.group(2));
            }
        }
        Set<String> keys = CookieDictionary.keySet();
        // HashMap order is unspecified, so which of two equal values survives can vary. A pair is
        // skipped when an earlier pair in the output has exactly the same value.
        for (String key : keys) {
            if (!cookieResult.toString().contains("=" + CookieDictionary.get(key) + ";")) {
                cookieResult.append(key + "=" + CookieDictionary.get(key) + ";");
            }
        }
        // Every kept pair ends with ';'; input with no pairs gives an empty result.
        return cookieResult.toString();
    }


    /**
     * 返回携带的所有Cookie。 比getCookies()的区别是在开头添加Secure
     * @param  response 返回response
     */
    public static StringBuilder getCookiesWithSecure(Response response) {
        // Unlike getCookies, semicolons inside each cookie are kept; a run of them becomes one.
        List<String> cookieStr = new ArrayList<>();
        cookieStr = response.headers("Set-Cookie");
        StringBuilder cookieStrRedis = new StringBuilder();//Cookies数据。StringBuilder类型
        // Written first, so the result starts with "Secure;" even when no cookies follow.
        cookieStrRedis.append("Secure;");
        for (String s : cookieStr) {
            String newStr = (s + ";").replace("HttpOnly;", "").replace("Secure;", "").replace("path=/", "").replace("Path=/", "").replaceAll("\\s", "").replaceAll(";+", ";");//去除所有空格；
            if (!newStr.replace(";", "").equals("")) {
                // Example: "a=1; Path=/; HttpOnly" becomes "a=1;;", the ";+" step makes it "a=1;",
                // and " a=1;" is appended.
                cookieStrRedis.append(" " + newStr);//遍历
            }
        }
        // Drops the final character, which in the example above is the last cookie's ';', giving
        // "Secure; a=1"; with no cookies it is the prefix's, leaving "Secure".
        cookieStrRedis.deleteCharAt(cookieStrRedis.length()-1); //删除最后一个字符
        return cookieStrRedis;
    }


    /**
     * 把Map集合转换成RequestParams类型。
     */
    public static RequestParams mapToParams(HashMap<String, Object> map) {
        // Each entry goes to RequestParams.put(String, Object) as it is, without the public fields
        // or sign the OkHttp methods add.
        RequestParams params = new RequestParams();
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            params.put(key, value);
        }
        return params;
    }

    /**
     * 把Map集合转换成字符串类型，值不做编码。
     * @return String  get方式，以？形式。 自定义功能类型
     */
    private static String mapToGetString(HashMap<String, Object> map){
        // Pairs follow HashMap order with '&' only between them, e.g. {a=1, b=2} gives "?a=1&b=2"
        // in whatever order the map yields; an empty map gives "?".
        String param= "?";
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            if(it.hasNext()){
                param+=key+"="+value+"&";
            }else{
                param+=key+"="+value;
            }
        }
        return param;
    }


    /**
     * 把map集合中的数据传换成字符串类型，供Get提交或返回的字符类型。 同时增加Sign字段。
     * 其中需要包含get请求中所有参数，以及公共体内容进行签名
     * @param map 包含参数的HashMap集合， key对应Value值type为Object类型。
     * @return  返回一个String类，不过带有？这个参数。 例  ？key=value&xxx=xxx
     */
    private static  String mapToPublicParamSign(HashMap<String, Object> map,Context context) throws UnsupportedEncodingException {
        String param= "?";
        // A separate copy, filled once the public fields are in place, so the sign is computed
        // before "sign" itself enters map.
        HashMap<String,Object> maps=new HashMap<>();
        Timestamp now = new Timestamp(System.currentTimeMillis());
        String  stemp=String.valueOf(now.getTime());
        String deviceId=DeviceInfo.getDeviceId(context);
        if(deviceId==null||deviceId.contains("00000000000000")){
            deviceId=getRandomValue(15);
        }
        // A null map skips everything and returns just "?", so the request carries no public
        // fields and no sign.
        if(map!=null){
            map.put("platform","1");//平台标识
            map.put("appName", appName);//应用名称
            map.put("version",ConstantURL.VERSION_KEY);
            map.put("systemVersion", DeviceInfo.getPhoneVersion());
            map.put("device",deviceId);//设备信息
            String UMENG_CHANNEL= CommonUtil.getValue(context,"UMENG_CHANNEL");
            if(TextUtils.isEmpty(UMENG_CHANNEL)){
                UMENG_CHANNEL="test";
            }
            map.put("channel",UMENG_CHANNEL);
            map.put("appSecret",SignKey);
            map.put("timestamp",stemp);
            maps.putAll(map);
            // The signed copy holds appSecret and timestamp but no sign from this call.
            String sign= getMD5_32small.Md5(MapUtil.getInit().mapToStringByKeyDateNoKey(maps));
            map.put("sign",sign);//获得签名
            map.remove("appSecret");//签名后删除appSecret，不随请求发送。
            // map is the caller's own map, now holding sign and the public fields without
            // appSecret, and it stays that way after the call.
            Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                String key = entry.getKey();

                // toString is called on every value, so none may be null; URLEncoder form-encodes,
                // turning a space into '+' and '?' into %3F.
                String value = URLEncoder.encode(entry.getValue().toString(), "UTF-8"); //参数值按UTF-8进行URL编码，避免中文等字符乱码。
                if(it.hasNext()){
                    param+=key+"="+value+"&";
                }else{
                    param+=key+"="+value;
                }

            }

        }
        return param;
    }



    /**
     * 返回一个基本的随机数值。
     *
     * @param numSize 随机数的长度。
     * @return String 由0-9,a-f所组成的随机参数。
     */
    public static String getRandomValue(int numSize) {
        // Built by concatenation; numSize of 0 or less gives an empty string.
        String str = "";
        for (int i = 0; i < numSize; i++) {
            // Each character is a digit or a letter with equal odds, so a given digit has chance
            // 0.5 × 1/10 = 0.05 and a given letter 0.5 × 1/6 ≈ 0.083.
            int key = (int) (Math.random() * 2);
            switch (key) {
                case 0:
                    // 48 is the code of '0', so 48.0 to 57.99 truncates to '0' through '9'.
                    str += (char) (Math.random() * 10 + 48);//随机生成0-9内的数字。
                    break;
                case 1:
                    // Adding 'a' (97) to 0.0–5.99 and truncating gives 'a' through 'f'.
                    str += (char) (Math.random() * 6 + 'a');//随机生成a-f内的字母。
                    break;
            }
        }
        return str;
    }

}
