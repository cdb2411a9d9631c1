/*
 * Stand-in for afinal's FinalHttp (net.tsz.afinal), which no registry serves: posts AjaxParams as
 * multipart/form-data with okhttp3, asynchronously, and calls the AjaxCallBack on the main thread
 * (onLoading once the body is sent, then onSuccess with the body or onFailure).
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * 文件上传
 */
public class FinalHttp {

    private String charset = "utf-8";
    private int timeout = 10 * 1000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 文字参数的编码
     */
    public void configCharset(String charSet) {
        if (charSet != null && charSet.trim().length() > 0) {
            this.charset = charSet;
        }
    }

    /**
     * 连接、读、写超时（毫秒）
     */
    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * 异步 multipart POST
     */
    public <T> void post(String url, AjaxParams params, final AjaxCallBack<T> callBack) {
        final Request request;
        try {
            // Null or empty params make okhttp refuse a multipart body with no parts, so this stub
            // answers onFailure with code 0 and sends nothing, where afinal's FinalHttp posts the
            // request with no body or an empty form body.
            RequestBody body = (params == null ? new AjaxParams() : params).toRequestBody(charset);
            request = new Request.Builder().url(url).post(new SentBody(body, callBack)).build();
        } catch (final RuntimeException e) {
            failure(callBack, e, 0, e.getMessage());
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(callBack, e, 0, e.getMessage());
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                try {
                    final String text = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess((T) text);
                            }
                        });
                    } else {
                        failure(callBack, null, response.code(), response.message());
                    }
                } catch (IOException e) {
                    failure(callBack, e, 0, e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private void failure(final AjaxCallBack<?> callBack, final Throwable t, final int code,
                         final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(t, code, msg);
            }
        });
    }

    /**
     * 写完请求体后回调 onLoading
     */
    private class SentBody extends RequestBody {

        private final RequestBody body;
        private final AjaxCallBack<?> callBack;
        private boolean sent;

        SentBody(RequestBody body, AjaxCallBack<?> callBack) {
            this.body = body;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            body.writeTo(sink);
            if (!sent) {
                sent = true;
                final long total = body.contentLength();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoading(total, total);
                    }
                });
            }
        }
    }
}
