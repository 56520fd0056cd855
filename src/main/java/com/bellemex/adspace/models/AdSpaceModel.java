/*
 * Holds the current ad JSON for one ad space plus device info, and derives the HTML, the size and
 * an AdInfo from that JSON on each call.
 */
package com.bellemex.adspace.models;

import android.view.View;

import com.bellemex.AdInfo;
import com.bellemex.internal.device.DeviceInfo;
import com.bellemex.internal.entity.AdDimensionObject;

import org.json.JSONObject;

public class AdSpaceModel {

	private final View adSpace;
	private final DeviceInfo deviceInfo;
	/**
	 * Starts empty so the getters work before the first update: the HTML reads as an empty string
	 * and the size as 0 by 0.
	 */
	private JSONObject ad = new JSONObject();

	public AdSpaceModel(View adSpace) {
		this.adSpace = adSpace;
		deviceInfo = new DeviceInfo(adSpace.getContext());
	}

	/**
	 * Replaces the reference, so AdInfo objects made earlier keep reading the previous ad.
	 */
	public void update(JSONObject ad) {
		this.ad = ad;
	}

	public AdInfo getCurrentAdInfo() {
		return new AdInfo(ad);
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public String getAdHtml() {
		return ad.optString("html");
	}

	public AdDimensionObject getAdDimension() {
		return new AdDimensionObject(ad.optInt("width"), ad.optInt("height"));
	}

	public AdSpaceFrame getFrame() {
		return new AdSpaceFrame(adSpace);
	}
}
