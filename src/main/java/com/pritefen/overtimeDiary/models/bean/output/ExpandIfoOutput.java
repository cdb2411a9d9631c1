/*
 * Carries one ExpandIfo object as the data payload of a response whose other fields come from
 * BaseTowOutput.
 */
package com.pritefen.overtimeDiary.models.bean.output;

import com.pritefen.overtimeDiary.models.bean.ExpandIfo;

public class ExpandIfoOutput extends BaseTowOutput {

    private ExpandIfo data;

    public ExpandIfo getData() {
        return data;
    }

    public void setData(ExpandIfo data) {
        this.data = data;
    }
}
