/*
 * Destination that stores one calendar event from its text fields and start and end times.
 */
package com.bellemex.internal.calendar;

import java.util.Date;

public interface BaseCalendar {

	void addEvent(String summary, String description, String location, Date start, Date end);
}
