/*
 * Carries one OtherInfo object as the data payload of a response shaped by BaseTowOutput.
 */
package com.pritefen.overtimeDiary.models.bean.output;

import com.pritefen.overtimeDiary.models.bean.OtherInfo;

public class OtherOutput extends BaseTowOutput {

	private OtherInfo data;

	public OtherInfo getData() {
		return data;
	}

	public void setData(OtherInfo data) {
		this.data = data;
	}
}
