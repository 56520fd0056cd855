/*
 * Saves an event as one row in Android's calendar provider.
 */
package com.bellemex.internal.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CalendarContract.Events;

import java.util.Date;
import java.util.TimeZone;

public class ModernCalendar implements BaseCalendar {

	private final Context context;

	public ModernCalendar(Context context) {
		this.context = context;
	}

	@Override
	public void addEvent(String summary, String description, String location, Date start, Date end) {
		ContentValues values = new ContentValues();
		// Always writes to calendar id 1.
		values.put(Events.CALENDAR_ID, 1);
		values.put(Events.TITLE, summary);
		values.put(Events.DESCRIPTION, description);
		values.put(Events.EVENT_LOCATION, location);
		// Times are stored as epoch milliseconds, so start and end must be non-null. The event's
		// zone is the device default at insert time.
		values.put(Events.DTSTART, start.getTime());
		values.put(Events.DTEND, end.getTime());
		values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		// The provider throws SecurityException without WRITE_CALENDAR, and
		// AdSpaceController.handleCalendarAd checks that permission first.
		context.getContentResolver().insert(Events.CONTENT_URI, values);
	}
}
