/*
 * Callbacks for a voice session: recognized text, recording start and end, errors, audio levels,
 * state changes and changes to the custom word list.
 */
package com.bellemex.internal.interfaces;

import com.nuance.nmdp.speechkit.SpeechError;

public interface WSNuanceVoiceListener {

	void onResults(String result);

	void onRecordingDone();

	void onRecordingBegin();

	void onError(SpeechError speechError);

	void onBackgroundAudioLevel(float level);

	void onAudioLevelChange(float currentLevel);

	void onVoiceStateChanged(String currentState);

	void onCustomWordsAdded();

	void onCustomWordsRemoved();
}
