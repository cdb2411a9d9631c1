/*
 * One bottom-menu entry as three strings with getters only; a missing field stays null.
 */
package com.pritefen.overtimeDiary.models.bean;

/**
 * 主页底部菜单：name 名称，type 页面（home、statistics、web、mine），url 网页统计地址
 */
public class Menu {
    private String name;
    private String type;
    private String url;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
