/*
 * WSWebView reports finished page loads and wispcalendar link clicks, with their url and click
 * parameters.
 */
package com.bellemex.internal.interfaces;

public interface WSWebViewEventListener {

	void onUrlFullyLoaded();

	void onCalendarAdClicked(String calendarUrl, String calendarClickUrl);
}
