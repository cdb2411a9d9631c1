/*
 * Login user record with id, phone, password and avatar, each with a setter so the app can fill
 * and store it. basic has only a getter and defaults to 0, the not-yet-filled value.
 */
package com.pritefen.overtimeDiary.models.bean;

/**
 * 登录用户：basic 为 1 时已填写基本信息
 */
public class Login {
    private String id;
    private String phone;
    private String password;
    private String avatar;
    private int basic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getBasic() {
        return basic;
    }
}
