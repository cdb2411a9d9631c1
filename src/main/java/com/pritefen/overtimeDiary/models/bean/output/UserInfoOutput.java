/*
 * Reply whose data is a single user's UserInfo profile.
 */
package com.pritefen.overtimeDiary.models.bean.output;

import com.pritefen.overtimeDiary.models.bean.UserInfo;

public class UserInfoOutput extends BaseTowOutput {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
