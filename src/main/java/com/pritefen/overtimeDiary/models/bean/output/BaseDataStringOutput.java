/*
 * Server reply whose data payload is a single string, beside flag and msg.
 */
package com.pritefen.overtimeDiary.models.bean.output;

public class BaseDataStringOutput extends BaseTowOutput {
    private String data;

    public String getData() {
        return data;
    }
}
