/*
 * FrameLayout that an ad space is inflated as from layout XML. It builds its controller first and
 * only then parses the XML attributes, so the parse helper gets a controller that already holds
 * its web view.
 */
package com.bellemex.adspace;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bellemex.adspace.helpers.AttributesParseHelper;

public class AdSpace extends FrameLayout {

	private final AdSpaceController adSpaceController;

	public AdSpace(Context context, AttributeSet attrs) {
		super(context, attrs);
		adSpaceController = new AdSpaceController(this);
		new AttributesParseHelper(adSpaceController).parseAttributeSet(context, attrs);
	}

	public AdSpaceController getAdSpaceController() {
		return adSpaceController;
	}
}
