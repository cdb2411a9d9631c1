package com.pritefen.overtimeDiary.Interface;

import okhttp3.Response;

/**
 * okhttp 回调接口
 */
public abstract class OkHttpDataInterface {

    /**
     * 请求返回以后的数据
     * @param response 服务器返回的数据
     */
    public abstract  void updateData(Response response);
}
