/*
 * Reads device facts from a Context on each call.
 */
package com.bellemex.internal.device;

import android.content.Context;
import android.webkit.WebSettings;

public class DeviceInfo {

	private final Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	/**
	 * Returns the WebView default user agent for this device.
	 */
	public String getDeviceUserAgent() {
		return WebSettings.getDefaultUserAgent(context);
	}

	/**
	 * Screen height in pixels as decimal text, for example 1920.
	 */
	public String getDeviceHeight() {
		return String.valueOf(context.getResources().getDisplayMetrics().heightPixels);
	}
}
