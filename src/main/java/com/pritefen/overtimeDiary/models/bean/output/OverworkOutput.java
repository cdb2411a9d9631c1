/*
 * Carries one Overwork object as the data payload of a response whose other fields come from
 * BaseTowOutput.
 */
package com.pritefen.overtimeDiary.models.bean.output;

import com.pritefen.overtimeDiary.models.bean.Overwork;

public class OverworkOutput extends BaseTowOutput {

    private Overwork data;

    public Overwork getData() {
        return data;
    }

    public void setData(Overwork data) {
        this.data = data;
    }
}
