/*
 * Carries one MoneyDetails object as the data payload of a response whose other fields come from
 * BaseTowOutput.
 */
package com.pritefen.overtimeDiary.models.bean.output;

import com.pritefen.overtimeDiary.models.bean.MoneyDetails;

public class MoneyDetailsOutput extends BaseTowOutput {

	private MoneyDetails data;

	public MoneyDetails getData() {
		return data;
	}

	public void setData(MoneyDetails data) {
		this.data = data;
	}
}
