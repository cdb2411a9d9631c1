/*
 * Server reply whose data payload has no fixed type, held as Object.
 */
package com.pritefen.overtimeDiary.models.bean.output;

public class BaseDataObjectOutput extends BaseTowOutput {
    private Object data;

    public Object getData() {
        return data;
    }
}
