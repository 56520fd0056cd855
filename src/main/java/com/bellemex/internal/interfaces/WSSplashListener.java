/*
 * SplashDialog calls onSplashClosing before its window is dismissed and onSplashClosed after.
 */
package com.bellemex.internal.interfaces;

public interface WSSplashListener {

	void onSplashClosing();

	void onSplashClosed();
}
