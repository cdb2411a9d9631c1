package com.pritefen.overtimeDiary.Interface;

import com.pritefen.overtimeDiary.models.bean.Login;

/**
 * 登录成功回调
 */
public abstract class LoginSuccessInterface {

    /**
     * 登录成功回调
     * @param login 用户数据  
     */
    public abstract void loginSuccess(Login login);
}
