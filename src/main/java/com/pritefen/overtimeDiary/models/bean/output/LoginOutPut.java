/*
 * Reply whose data carries the Login user, next to flag and msg.
 */
package com.pritefen.overtimeDiary.models.bean.output;

import com.pritefen.overtimeDiary.models.bean.Login;

public class LoginOutPut extends BaseTowOutput {
    private Login data;

    public Login getData() {
        return data;
    }
}
