/*
 * Base for event sources: each subclass parses its input and passes the result to the
 * BaseCalendar, which setCalendar must supply before createCalendar runs.
 */
package com.bellemex.internal.calendar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class WSCalendar {

	protected BaseCalendar calendar;

	public void setCalendar(BaseCalendar calendar) {
		this.calendar = calendar;
	}

	public abstract void createCalendar(Object event) throws WSCalendarException;

	protected static Date parseDate(String pattern, String value) throws WSCalendarException {
		try {
			// A new Locale.US formatter on each call keeps parsing independent of the device
			// locale and of other threads. Null or unparsable text becomes INVALID_EVENT.
			return new SimpleDateFormat(pattern, Locale.US).parse(value);
		} catch (Exception e) {
			throw new WSCalendarException(WSCalendarException.ErrorCode.INVALID_EVENT, "Invalid event date: " + value);
		}
	}
}
