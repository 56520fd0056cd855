/*
 * Reads a view's left and top on each call, so the values follow its current layout.
 */
package com.bellemex.adspace.models;

import android.view.View;

public class AdSpaceFrame {

	private final View view;

	public AdSpaceFrame(View view) {
		this.view = view;
	}

	public int getLeft() {
		return view.getLeft();
	}

	public int getTop() {
		return view.getTop();
	}
}
