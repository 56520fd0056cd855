/*
 * Full-screen dialog with a centered progress bar over the content added by setContentView. It can
 * dismiss itself after a delay and reports closing and closed to a listener.
 */
package com.bellemex.internal.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bellemex.internal.interfaces.WSSplashListener;

public class SplashDialog extends Dialog {

	private final FrameLayout content;
	private final ProgressBar progressBar;
	private boolean autoClose;
	private long timeOut;
	private WSSplashListener splashListener;

	public SplashDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		content = new FrameLayout(context);
		progressBar = new ProgressBar(context);
		content.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// super is needed here because the overriding setContentView would try to add the frame
		// into itself.
		super.setContentView(content);
	}

	public void setAutoClose(boolean autoClose) {
		this.autoClose = autoClose;
	}

	public void setTimeOut(long timeOut) {
		this.timeOut = timeOut;
	}

	public void setWSSplashListener(WSSplashListener splashListener) {
		this.splashListener = splashListener;
	}

	/**
	 * When loading ends, the spinner is removed from the layout, not just hidden.
	 */
	public void setContentLoading(boolean loading) {
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setContentView(View view) {
		// Index 0 puts the content under the progress bar, which FrameLayout draws last and so on
		// top.
		content.addView(view, 0);
	}

	@Override
	public void show() {
		super.show();
		// With autoClose set, dismiss runs timeOut milliseconds after showing: 3000 closes the
		// dialog after three seconds.
		if (autoClose)
			content.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismiss();
				}
			}, timeOut);
	}

	@Override
	public void dismiss() {
		// Returns early when the dialog is not showing, so a timer that fires after a manual
		// dismiss sends no second pair of callbacks. A listener must be set before a showing
		// dialog is dismissed.
		if (!isShowing())
			return;
		splashListener.onSplashClosing();
		super.dismiss();
		splashListener.onSplashClosed();
	}
}
