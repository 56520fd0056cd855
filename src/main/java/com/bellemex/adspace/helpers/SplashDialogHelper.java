/*
 * Moves the ad's view switcher out of the ad space into a full-screen SplashDialog and publishes
 * the ad's presenting and dismissing events. createSplashDialog detaches the switcher, configures
 * the dialog, starts loading the ad HTML into the current web view and publishes presenting and
 * animating-in. The dialog is shown later, when WebViewEventListener hears the load has finished;
 * the shared splashDialog field links the two steps. parentViewSwitcherState stays
 * MOVING_TO_DIALOG from creation until that show. SplashListener publishes the closing events,
 * detaches the switcher again once closed and asks the controller to reconfigure the ad space.
 */
package com.bellemex.adspace.helpers;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.bellemex.AdInfo;
import com.bellemex.ParentViewSwitcherState;
import com.bellemex.adspace.AdSpaceController;
import com.bellemex.adspace.models.AdSpaceFrame;
import com.bellemex.internal.entity.AdDimensionObject;
import com.bellemex.internal.interfaces.WSSplashListener;
import com.bellemex.internal.interfaces.WSWebViewEventListener;
import com.bellemex.internal.mraid.WSMraid;
import com.bellemex.internal.views.AdWebView;
import com.bellemex.internal.views.SplashDialog;

public class SplashDialogHelper {

	private final AdSpaceController controller;
	private final ViewSwitcher viewSwitcher;
	private SplashDialog splashDialog;
	private ParentViewSwitcherState parentViewSwitcherState;
	
	public SplashDialogHelper(AdSpaceController controller, ViewSwitcher viewSwitcher, ParentViewSwitcherState parentViewSwitcherState){
		this.controller=controller;
		this.viewSwitcher = viewSwitcher;
		this.parentViewSwitcherState = parentViewSwitcherState;
	}
	
	public SplashDialog createSplashDialog() {
		// The state set here is reset to NORMAL only in onUrlFullyLoaded, after the dialog has
		// been shown.
		parentViewSwitcherState.setState(ParentViewSwitcherState.State.MOVING_TO_DIALOG);
		controller.removeViewFromAdSpace(viewSwitcher);
    	splashDialog = new SplashDialog(controller.getAdContext());
    	AdInfo currentAdInfo = controller.model().getCurrentAdInfo();
    	// The dialog closes by itself only for ads without media content.
    	splashDialog.setAutoClose(!currentAdInfo.hasMediaContent());
    	// The update frequency is multiplied by 1000 to give the timeout, so a frequency of 30
    	// becomes 30000.
    	splashDialog.setTimeOut(currentAdInfo
				.getUpdateFrequency() * 1000);
    	splashDialog.setWSSplashListener(new SplashListener(controller));
    	splashDialog.setContentLoading(true);
    	// The device height is kept as a string and parsed here; a non-numeric value throws
    	// NumberFormatException before the dialog is returned.
    	int displayHeight = Integer.parseInt(controller.model().getDeviceInfo().getDeviceHeight());
    	FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, displayHeight);
    	viewSwitcher.setLayoutParams(layoutParams);
    	AdWebView currentAdWebView = controller.getCurrentAdWebView();
    	currentAdWebView.setLayoutParams(layoutParams);
    	currentAdWebView.getWSWebView().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
    	// Loading starts here, but the dialog is shown only when the load reports complete through
    	// the listener set below.
    	currentAdWebView.getWSWebView().loadDataWithBaseURL("http://engine.bellemex.com", controller.model().getAdHtml(), "text/html", "utf-8", "about:blank");
    	AdDimensionObject adDimension = controller.model().getAdDimension();
    	controller.resizeAdLayouts(adDimension);
		controller.invalidateAdLayouts();

		controller.publishAdPresenting();
    	controller.publishAnimatingIn(adDimension.getDefaultAdWidth(), adDimension.getDefaultAdHeight(),
    			controller.model().getFrame().getLeft(), controller.model().getFrame().getTop());
    	
    	// An Android view can have only one parent, so the switcher must be detached before it
    	// becomes the dialog's content view.
    	removeViewSwitcherFromParent();
		splashDialog.setContentView(viewSwitcher);
		currentAdWebView.getWSWebView().setWSWebViewEventListener(new WebViewEventListener());
		currentAdWebView.getWSWebView().setModalViewEventListener(controller.getModalViewEventListener());
		return splashDialog;
	}
	
	/**
	 * Removes the switcher from whichever ViewGroup holds it and does nothing when it has no
	 * parent. It runs before the switcher is put in the dialog and again after the splash closes.
	 */
	protected void removeViewSwitcherFromParent() {
		if (viewSwitcher.getParent() != null) {
			((ViewGroup) viewSwitcher.getParent())
					.removeView(viewSwitcher);
		}
	}
	
	private class SplashListener implements WSSplashListener{
		private AdSpaceController controller;
		public SplashListener(AdSpaceController controller){
			this.controller=controller;
		}
		@Override
		public void onSplashClosing() {
			controller.publishAdClosing();
			controller.publishAdDismissing();
			AdDimensionObject adDimension =controller.model().getAdDimension();
			AdSpaceFrame frame = controller.model().getFrame();
			controller.publishAnimatingOut(adDimension.getDefaultAdWidth(), adDimension.getDefaultAdHeight(), frame.getLeft(), frame.getTop());
		}
		
		@Override
		public void onSplashClosed() {
			AdDimensionObject adDimension =controller.model().getAdDimension();
			AdSpaceFrame frame = controller.model().getFrame();
			controller.publishAnimatedOut(adDimension.getDefaultAdWidth(), adDimension.getDefaultAdHeight(), frame.getLeft(), frame.getTop());
			controller.publishAdDismissed();
			controller.publishAdClosed();
			
			// The switcher is detached from the dialog before configureAdSpaceComponents runs.
			removeViewSwitcherFromParent();
			controller.configureAdSpaceComponents();
		}
	}
	
	private class WebViewEventListener implements WSWebViewEventListener {
		@Override
		public void onUrlFullyLoaded() {
			// splashDialog is set only by createSplashDialog, so a load event before that call
			// does nothing.
			if (splashDialog != null) {
				// Any exception here is swallowed, and the steps after the failing one are
				// skipped, including the state reset and the presented events.
				try{
					splashDialog.show();
					parentViewSwitcherState.setState(ParentViewSwitcherState.State.NORMAL);
					splashDialog.setContentLoading(false);
					AdWebView currentAdWebView = controller.getCurrentAdWebView();
					currentAdWebView.getWSWebView().setMraidPlacementType(WSMraid.PLACEMENT_TYPES.INTERSTITIAL);
					controller.playAutoPlayMediaFiles();
					AdDimensionObject adDimension =controller.model().getAdDimension();
					final AdSpaceFrame frame = controller.model().getFrame();
					controller.publishAnimatedIn(adDimension.getDefaultAdWidth(), adDimension.getDefaultAdHeight(), frame.getLeft(), frame.getTop());
					controller.publishAdPresented();
					// MRAID positions and the size-change event are sent only when both the web
					// view's MRAID object and the controller's MRAID controller exist. Both
					// positions come from the ad space.
					if(currentAdWebView.getWSWebView().getWSMraid() != null && controller.getMraidController() != null){
						currentAdWebView.getWSWebView().setMraidCurrentPosition(controller.getAdSpace());
						currentAdWebView.getWSWebView().setMraidDefaultPosition(controller.getAdSpace());
						currentAdWebView.getWSWebView().fireMraidSizeChangeEvent();
					}
				}catch(Exception e){
				}
			}
		}
		
		@Override
		public void onCalendarAdClicked(String calendarUrl, String calendarClickUrl) {
			controller.handleCalendarAd(calendarUrl, calendarClickUrl);
			
		}
	}
}
