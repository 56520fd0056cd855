/*
 * Reads the AdSpace XML attributes of a view and passes them to the given AdSpaceController.
 * Autostart and autoupdate default to true only when a non-blank sid is present, and to false
 * otherwise; GPS defaults to true.
 */
package com.bellemex.adspace.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.bellemex.R;
import com.bellemex.adspace.AdSpaceController;
import com.bellemex.internal.util.StringUtils;

public class AttributesParseHelper {
	
	private AdSpaceController adSpaceController;
	
	public AttributesParseHelper(AdSpaceController adSpaceController) {
		this.adSpaceController = adSpaceController;
	}
	
	public void parseAttributeSet(Context context, AttributeSet attrs) {
		TypedArray attributes = context.obtainStyledAttributes(attrs,R.styleable.AdSpace);
		if(attributes == null)
			return;
		String sid = attributes.getString(R.styleable.AdSpace_sid);
		boolean defaultAutoStartValue = false;
		boolean defaultAutoUpdateValue = false;
		// A non-blank sid turns on both defaults. A layout with sid set but no autostart gets
		// autoStart true, while a layout without sid gets false unless autostart is given.
		if(!StringUtils.isBlank(sid)) {
			defaultAutoStartValue = true;
			defaultAutoUpdateValue = true;
			}
		adSpaceController.setAutoStart(attributes.getBoolean(R.styleable.AdSpace_autostart, defaultAutoStartValue));
		adSpaceController.setAutoUpdate(attributes.getBoolean(R.styleable.AdSpace_autoupdate, defaultAutoUpdateValue));
		adSpaceController.setGPSEnabled(attributes.getBoolean(R.styleable.AdSpace_gpsenabled, true));
		adSpaceController.setSID(sid);
		// The TypedArray is released only after the last read, so no attribute may be read after
		// this line.
		attributes.recycle();
	}
}
