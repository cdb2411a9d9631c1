package com.pritefen.overtimeDiary.Interface;

/**
 * 向服务器请求数据后的回调接口
 */
public abstract class OkHttpPublicInterface {

    /**
     * 请求返回以后的数据
     * @param data 连接服务器请求得到的数据，String类型
     */
    public abstract  void updateData(String data);
}
