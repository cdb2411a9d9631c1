package com.pritefen.overtimeDiary.Interface;

/**
 * 接受服务器返回数据，包含异常返回
 */
public abstract class UpdateDataWithErrorInterface extends UpdateDataInterface{

    /**
     * 链接服务器返回异常，走error请求
     */
    public abstract void errorData();
}
