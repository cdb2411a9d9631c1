/*
 * Carries one MonthInfo object as the data payload of a response shaped by BaseTowOutput.
 */
package com.pritefen.overtimeDiary.models.bean.output;

import com.pritefen.overtimeDiary.models.bean.MonthInfo;

public class MonthOutput extends BaseTowOutput {

	private MonthInfo data;

	public MonthInfo getData() {
		return data;
	}

	public void setData(MonthInfo data) {
		this.data = data;
	}
}
