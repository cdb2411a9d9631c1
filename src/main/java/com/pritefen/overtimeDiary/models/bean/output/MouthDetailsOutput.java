/*
 * Carries a list of MouthDetails entries as the data payload of a response whose other fields come
 * from BaseTowOutput.
 */
package com.pritefen.overtimeDiary.models.bean.output;

import com.pritefen.overtimeDiary.models.bean.MouthDetails;

import java.util.List;

public class MouthDetailsOutput extends BaseTowOutput {

	private List<MouthDetails> data;

	public List<MouthDetails> getData() {
		return data;
	}

	public void setData(List<MouthDetails> data) {
		this.data = data;
	}
}
