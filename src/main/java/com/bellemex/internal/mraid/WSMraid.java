/*
 * Turns an event name and its arguments into a javascript: URL that calls mraid.<event> in the web
 * view.
 */
package com.bellemex.internal.mraid;

import android.webkit.WebView;

import org.json.JSONObject;

public class WSMraid {

	public enum PLACEMENT_TYPES { INTERSTITIAL }

	private final WebView webView;

	public WSMraid(WebView webView) {
		this.webView = webView;
	}

	public void fireMraidEvent(String event, Object... params) {
		StringBuilder script = new StringBuilder("javascript:mraid.").append(event).append('(');
		for (int i = 0; i < params.length; i++)
			script.append(i > 0 ? "," : "").append(params[i] instanceof String ? JSONObject.quote((String) params[i]) : params[i]);
		webView.loadUrl(script.append(')').toString());
	}
}
