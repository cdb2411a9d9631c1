/*
 * Base for every reply wrapper here. With no setters, flag defaults to false and msg to null when
 * absent.
 */
package com.pritefen.overtimeDiary.models.bean.output;

/**
 * 服务器返回的公共部分：flag 成功与否，msg 提示信息
 */
public class BaseTowOutput {
    private boolean flag;
    private String msg;

    public boolean getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
