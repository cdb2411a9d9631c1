/*
 * Carries one DayDetails object as the data payload of a response shaped by BaseTowOutput.
 */
package com.pritefen.overtimeDiary.models.bean.output;

import com.pritefen.overtimeDiary.models.bean.DayDetails;

public class DayDetailsOutput extends BaseTowOutput {

	private DayDetails data;

	public DayDetails getData() {
		return data;
	}

	public void setData(DayDetails data) {
		this.data = data;
	}
}
