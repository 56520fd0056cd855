/*
 * WebView for ad pages with JavaScript on. It reports page loads and wispcalendar links to its
 * event listener, and sends MRAID state to the page through WSMraid.
 */
package com.bellemex.internal.views;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellemex.internal.interfaces.WSModalViewEventListener;
import com.bellemex.internal.interfaces.WSWebViewEventListener;
import com.bellemex.internal.mraid.WSMraid;

public class WSWebView extends WebView {

	private final WSMraid mraid = new WSMraid(this);
	private WSWebViewEventListener eventListener;
	private WSModalViewEventListener modalViewEventListener;

	public WSWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Expects an event listener to be set before the first page finishes loading.
				eventListener.onUrlFullyLoaded();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				// Any scheme other than wispcalendar returns false, so the WebView loads it
				// normally.
				if (!"wispcalendar".equals(uri.getScheme()))
					return false;
				eventListener.onCalendarAdClicked(uri.getQueryParameter("url"), uri.getQueryParameter("click"));
				return true;
			}
		});
	}

	public WSMraid getWSMraid() {
		return mraid;
	}

	public void setWSWebViewEventListener(WSWebViewEventListener eventListener) {
		this.eventListener = eventListener;
	}

	public void setModalViewEventListener(WSModalViewEventListener modalViewEventListener) {
		this.modalViewEventListener = modalViewEventListener;
	}

	public void setMraidPlacementType(WSMraid.PLACEMENT_TYPES placementType) {
		// INTERSTITIAL reaches the page as the quoted string interstitial.
		mraid.fireMraidEvent("setPlacementType", placementType.name().toLowerCase());
	}

	public void setMraidCurrentPosition(View view) {
		// Positions go in the order left, top, width, height, in pixels relative to the view's
		// parent.
		mraid.fireMraidEvent("setCurrentPosition", view.getLeft(), view.getTop(), view.getWidth(), view.getHeight());
	}

	public void setMraidDefaultPosition(View view) {
		mraid.fireMraidEvent("setDefaultPosition", view.getLeft(), view.getTop(), view.getWidth(), view.getHeight());
	}

	public void fireMraidSizeChangeEvent() {
		// Reports this web view's own current width and height, which are 0 before it has been
		// laid out.
		mraid.fireMraidEvent("fireSizeChangeEvent", getWidth(), getHeight());
	}
}
