/*
 * RelativeLayout holding one WSWebView, so the ad page sits as a single child of the view
 * switcher.
 */
package com.bellemex.internal.views;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdWebView extends RelativeLayout {

	private final WSWebView webView;

	public AdWebView(Context context) {
		super(context);
		webView = new WSWebView(context);
		addView(webView);
	}

	public WSWebView getWSWebView() {
		return webView;
	}
}
