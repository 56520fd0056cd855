/*
 * Forwards speech-recognition callbacks to the current ad web view's MRAID bridge as named events,
 * and pauses ad updates while recording. Recording start pauses updates; a result or an error
 * resumes them. Each forward walks from the controller to the web view to the MRAID object, and a
 * missing link ends in a caught exception, so no callback throws.
 */
package com.bellemex.adspace.listeners;

import com.nuance.nmdp.speechkit.SpeechError;
import com.bellemex.adspace.AdSpaceController;
import com.bellemex.internal.interfaces.WSNuanceVoiceListener;

public class DefaultNuanceVoiceListener implements WSNuanceVoiceListener {
	
	private AdSpaceController adSpaceController;
	
	public DefaultNuanceVoiceListener(AdSpaceController adSpaceController) {
		this.adSpaceController = adSpaceController;
	}	

	@Override
	public void onResults(String result) {
		// Updates resume before the event is fired, so they resume even when the MRAID chain is
		// missing.
		adSpaceController.resumeAdUpdate();
		try {
			adSpaceController.getCurrentAdWebView().getWSWebView().getWSMraid().fireMraidEvent("fireRecognitionResultEvent", result);
		}catch(NullPointerException ex) {
			
		}
	}

	@Override
	public void onRecordingDone() {
	}

	@Override
	public void onRecordingBegin() {
		adSpaceController.pauseAdUpdate();
	}

	@Override
	public void onError(SpeechError speechError) {
		try {
			adSpaceController.getCurrentAdWebView().getWSWebView().getWSMraid().fireMraidEvent("fireVoiceErrorEvent");
		}catch(NullPointerException ex) {
			
		}
		// Updates resume after the try block, so they resume whether or not the error event was
		// delivered.
		adSpaceController.resumeAdUpdate();
	}

	@Override
	public void onBackgroundAudioLevel(float level) {
		try{
			adSpaceController.getCurrentAdWebView().getWSWebView().getWSMraid().fireMraidEvent("fireBackgroundAudioLevelEvent", String.valueOf(level));
		}catch(Exception e){
			
		}
	}

	@Override
	public void onAudioLevelChange(float currentLevel) {
		try{
			// The level is passed as a float here, whereas onBackgroundAudioLevel converts it to a
			// String first.
			adSpaceController.getCurrentAdWebView().getWSWebView().getWSMraid().fireMraidEvent("fireAudioLevelChangeEvent", currentLevel);
		}catch(Exception e){
			
		}
	}

	@Override
	public void onVoiceStateChanged(String currentState) {
		try{
			adSpaceController.getCurrentAdWebView().getWSWebView().getWSMraid().fireMraidEvent("fireVoiceStateChangeEvent", currentState);
		}catch(Exception e){
			
		}
	}

	@Override
	public void onCustomWordsAdded() {
		try{
			adSpaceController.getCurrentAdWebView().getWSWebView().getWSMraid().fireMraidEvent("fireCustomVoiceWordsAdded");
		}catch(Exception e){
			
		}
	}

	@Override
	public void onCustomWordsRemoved() {
		try{
			adSpaceController.getCurrentAdWebView().getWSWebView().getWSMraid().fireMraidEvent("fireCustomVoiceWordsDeleted");
		}catch(Exception e){
			
		}
	}
}
