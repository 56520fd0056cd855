/*
 * Read-only view of one ad JSON object: a missing flag reads as false and a missing number reads
 * as 0.
 */
package com.bellemex;

import org.json.JSONObject;

public class AdInfo {

	private final JSONObject ad;

	public AdInfo(JSONObject ad) {
		this.ad = ad;
	}

	public boolean hasMediaContent() {
		return ad.optBoolean("mediacontent");
	}

	public int getUpdateFrequency() {
		return ad.optInt("updatefrequency");
	}
}
