/*
 * Sends requests through one shared AsyncHttpClient, putting ConstantURL.BASE_URL in front of each
 * relative path. Overloads optionally add a "sessionid" header, and for one GET a "sign" header.
 * Responses go straight to the caller's handler with no added processing.
 */
package com.pritefen.overtimeDiary.services;

import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class WebApiClient {
    /**
     * A single static client is shared by every call, so its settings apply to all requests.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // The static initializer runs once, before any method can use the client, which fixes the
        // timeout at 20 s.
        client.setTimeout(20000);
    }

    public static void get(String url, RequestParams params,
                           JsonHttpResponseHandler responseHandler) {
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params,
                            AsyncHttpResponseHandler aresponseHandler) {
        client.post(getAbsoluteUrl(url), params, aresponseHandler);
    }

    public static void get(String url, String sessionId, RequestParams params,
                           AsyncHttpResponseHandler aresponseHandler) {
        // A null context is passed, so the request is not grouped under any Android context.
        client.get(null, getAbsoluteUrl(url), new Header[]{new BasicHeader("sessionid", sessionId)}, params, aresponseHandler);
    }

    public static void get(String url, String sessionId, String sign,
                           RequestParams params,
                           AsyncHttpResponseHandler aresponseHandler) {
        client.get(null, getAbsoluteUrl(url), new Header[]{new BasicHeader("sessionid", sessionId),
                new BasicHeader("sign", sign)}, params, aresponseHandler);
    }

    public static void post(String url, String sessionId, RequestParams params,
                            AsyncHttpResponseHandler aresponseHandler) {
        // Besides the null context, a null content type is passed, leaving the params encoding to
        // the library defaults.
        client.post(null, getAbsoluteUrl(url), new Header[]{new BasicHeader("sessionid", sessionId)}, params, null, aresponseHandler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        return ConstantURL.BASE_URL + relativeUrl;
    }
}
