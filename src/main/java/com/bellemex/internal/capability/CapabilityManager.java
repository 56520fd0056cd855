/*
 * True only when the app holds WRITE_CALENDAR. On newer Android this needs a runtime grant, not
 * only the manifest entry.
 */
package com.bellemex.internal.capability;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class CapabilityManager {

	public static boolean isCalendarCapabilityPermitted(Context context) {
		return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
	}
}
