/*
 * Saves one event given as a map, such as an RPC HASHMAP parameter, with the keys start, end,
 * summary, description and location.
 */
package com.bellemex.internal.calendar;

import java.util.Date;
import java.util.Map;

public class JSONCalendar extends WSCalendar {

	/**
	 * Expects an RFC 822 offset such as 2026-12-24T18:00:00+0000. A missing start fails as
	 * INVALID_EVENT, and a missing end reuses the start.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

	@Override
	public void createCalendar(Object event) throws WSCalendarException {
		Map<?, ?> fields = (Map<?, ?>) event;
		Date start = parseDate(DATE_FORMAT, (String) fields.get("start"));
		String end = (String) fields.get("end");
		calendar.addEvent((String) fields.get("summary"), (String) fields.get("description"), (String) fields.get("location"),
				start, end == null ? start : parseDate(DATE_FORMAT, end));
	}
}
