/*
 * Owns one ad space: it builds the model, a ViewSwitcher holding the ad web view and an RPC
 * controller bound to that web view, then puts the switcher into the AdSpace. New ad JSON goes
 * through updateAd into the model and then to a splash dialog helper. While updates are paused,
 * the latest ad waits for resumeAdUpdate. Calendar ad clicks download and save an event off the
 * main thread, and lifecycle events leave as broadcast intents tagged with the space's sid.
 */
package com.bellemex.adspace;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.bellemex.ParentViewSwitcherState;
import com.bellemex.adspace.helpers.SplashDialogHelper;
import com.bellemex.adspace.models.AdSpaceModel;
import com.bellemex.internal.calendar.ICSCalendar;
import com.bellemex.internal.calendar.ModernCalendar;
import com.bellemex.internal.calendar.RPCCalendar;
import com.bellemex.internal.calendar.WSCalendar;
import com.bellemex.internal.capability.CapabilityManager;
import com.bellemex.internal.entity.AdDimensionObject;
import com.bellemex.internal.interfaces.WSModalViewEventListener;
import com.bellemex.internal.managers.HttpManager;
import com.bellemex.internal.rpc.controller.RPCRemoteObjectController;
import com.bellemex.internal.views.AdWebView;

import org.json.JSONObject;

public class AdSpaceController implements WSModalViewEventListener {

	private final AdSpace adSpace;
	private final AdSpaceModel model;
	private final ViewSwitcher viewSwitcher;
	private final ParentViewSwitcherState parentViewSwitcherState = new ParentViewSwitcherState();
	private final RPCRemoteObjectController mraidController;
	private boolean autoStart;
	private boolean autoUpdate;
	private boolean gpsEnabled;
	/**
	 * While true, updateAd stores an incoming ad in pausedAd instead of showing it, and only the
	 * newest stored ad is kept.
	 */
	private boolean adUpdatePaused;
	private String sid;
	private JSONObject pausedAd;

	public AdSpaceController(AdSpace adSpace) {
		this.adSpace = adSpace;
		model = new AdSpaceModel(adSpace);
		viewSwitcher = new ViewSwitcher(adSpace.getContext());
		// The switcher's current view is its first child, so this AdWebView is what
		// getCurrentAdWebView returns on the next line.
		viewSwitcher.addView(new AdWebView(adSpace.getContext()));
		mraidController = new RPCRemoteObjectController(getCurrentAdWebView().getWSWebView());
		// Registers the class that RPCCalendar returns, so page messages that name it can be
		// dispatched through this controller.
		mraidController.registerRpcClass(RPCCalendar.registerRpcClass());
		configureAdSpaceComponents();
	}

	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	public boolean isAutoStart() {
		return autoStart;
	}

	public void setAutoUpdate(boolean autoUpdate) {
		this.autoUpdate = autoUpdate;
	}

	public boolean isAutoUpdate() {
		return autoUpdate;
	}

	public void setGPSEnabled(boolean gpsEnabled) {
		this.gpsEnabled = gpsEnabled;
	}

	public boolean isGPSEnabled() {
		return gpsEnabled;
	}

	public void setSID(String sid) {
		this.sid = sid;
	}

	public String getSID() {
		return sid;
	}

	/**
	 * The model gets the new JSON before the splash helper runs, so the helper reads the new ad.
	 * Ads that arrive while paused overwrite each other: ads A then B leave only B to show on
	 * resume.
	 */
	public void updateAd(JSONObject ad) {
		if (adUpdatePaused) {
			pausedAd = ad;
			return;
		}
		model.update(ad);
		// A new helper is made for every shown ad and shares this controller's switcher and parent
		// state.
		new SplashDialogHelper(this, viewSwitcher, parentViewSwitcherState).createSplashDialog();
	}

	public void pauseAdUpdate() {
		adUpdatePaused = true;
	}

	/**
	 * The flag is cleared before the replay so that updateAd shows the stored ad instead of
	 * storing it again. pausedAd is cleared afterwards.
	 */
	public void resumeAdUpdate() {
		adUpdatePaused = false;
		if (pausedAd != null)
			updateAd(pausedAd);
		pausedAd = null;
	}

	public AdSpaceModel model() {
		return model;
	}

	public AdSpace getAdSpace() {
		return adSpace;
	}

	public Context getAdContext() {
		return adSpace.getContext();
	}

	/**
	 * Assumes the switcher's current child is an AdWebView. Any other child type makes this cast
	 * throw ClassCastException.
	 */
	public AdWebView getCurrentAdWebView() {
		return (AdWebView) viewSwitcher.getCurrentView();
	}

	public RPCRemoteObjectController getMraidController() {
		return mraidController;
	}

	public WSModalViewEventListener getModalViewEventListener() {
		return this;
	}

	public void removeViewFromAdSpace(View view) {
		adSpace.removeView(view);
	}

	/**
	 * The constructor calls this. A second call would add the same switcher again, and
	 * ViewGroup.addView throws IllegalStateException for a child that already has a parent.
	 */
	public void configureAdSpaceComponents() {
		adSpace.addView(viewSwitcher, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Needs the AdSpace to have layout params, which it has once it is attached to a parent. Width
	 * and height are used as raw pixels: an ad with width 320 and height 50 sizes the space to 320
	 * by 50 px, and a missing size gives 0.
	 */
	public void resizeAdLayouts(AdDimensionObject adDimension) {
		ViewGroup.LayoutParams params = adSpace.getLayoutParams();
		params.width = adDimension.getDefaultAdWidth();
		params.height = adDimension.getDefaultAdHeight();
		adSpace.setLayoutParams(params);
	}

	/**
	 * requestLayout applies a new size on the next layout pass, and invalidate redraws the space.
	 */
	public void invalidateAdLayouts() {
		adSpace.requestLayout();
		adSpace.invalidate();
	}

	/**
	 * Runs script in the current ad page that calls play() on every video and audio element
	 * carrying the autoplay attribute.
	 */
	public void playAutoPlayMediaFiles() {
		getCurrentAdWebView().getWSWebView().loadUrl("javascript:document.querySelectorAll('video[autoplay],audio[autoplay]').forEach(function(m){m.play()})");
	}

	/**
	 * Returns without any action or event when WRITE_CALENDAR is not granted.
	 */
	public void handleCalendarAd(final String calendarUrl, final String calendarClickUrl) {
		if (!CapabilityManager.isCalendarCapabilityPermitted(getAdContext()))
			return;
		// The user agent is read once on the calling thread and reused for both requests.
		final String userAgent = model.getDeviceInfo().getDeviceUserAgent();
		final WSCalendar calendar = new ICSCalendar(new HttpManager(), userAgent);
		calendar.setCalendar(new ModernCalendar(getAdContext()));
		// The network and provider work runs on a new thread because Android forbids network
		// access on the main thread. The click URL is fetched only after the event is saved, and
		// its body is discarded. Any exception ends the thread without a report.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					calendar.createCalendar(calendarUrl);
					new HttpManager().get(calendarClickUrl, userAgent);
				} catch (Exception e) {
				}
			}
		}).start();
	}

	public void publishAdPresenting() {
		publish("AdPresenting");
	}

	public void publishAdPresented() {
		publish("AdPresented");
	}

	public void publishAdClosing() {
		publish("AdClosing");
	}

	public void publishAdClosed() {
		publish("AdClosed");
	}

	public void publishAdDismissing() {
		publish("AdDismissing");
	}

	public void publishAdDismissed() {
		publish("AdDismissed");
	}

	/**
	 * Frame values travel in the order width, height, left, top.
	 */
	public void publishAnimatingIn(int width, int height, int left, int top) {
		publish("AnimatingIn", width, height, left, top);
	}

	public void publishAnimatedIn(int width, int height, int left, int top) {
		publish("AnimatedIn", width, height, left, top);
	}

	public void publishAnimatingOut(int width, int height, int left, int top) {
		publish("AnimatingOut", width, height, left, top);
	}

	public void publishAnimatedOut(int width, int height, int left, int top) {
		publish("AnimatedOut", width, height, left, top);
	}

	/**
	 * The action is the package prefix plus the event name: publishAnimatedIn(320, 50, 0, 100)
	 * sends com.bellemex.adspace.AnimatedIn with the frame [320, 50, 0, 100]. Plain events carry
	 * only the sid extra, which is null if no sid was set.
	 */
	private void publish(String event, int... frame) {
		Intent intent = new Intent("com.bellemex.adspace." + event).putExtra("sid", sid);
		if (frame.length > 0)
			intent.putExtra("frame", frame);
		getAdContext().sendBroadcast(intent);
	}
}
