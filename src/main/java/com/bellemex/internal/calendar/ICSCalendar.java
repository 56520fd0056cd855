/*
 * Downloads iCalendar text from a URL, collects the event's fields line by line and saves them
 * through the BaseCalendar set on this object.
 */
package com.bellemex.internal.calendar;

import com.bellemex.internal.managers.HttpManager;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

public class ICSCalendar extends WSCalendar {

	private final HttpManager httpManager;
	private final String userAgent;

	public ICSCalendar(HttpManager httpManager, String userAgent) {
		this.httpManager = httpManager;
		this.userAgent = userAgent;
	}

	@Override
	public void createCalendar(Object url) throws WSCalendarException {
		String ics;
		try {
			// The user agent goes with the request. Any IOException, including one from a
			// malformed URL, becomes DOWNLOAD_FAILED.
			ics = httpManager.get((String) url, userAgent);
		} catch (IOException e) {
			throw new WSCalendarException(WSCalendarException.ErrorCode.DOWNLOAD_FAILED, "Could not download " + url);
		}
		HashMap<String, String> fields = new HashMap<String, String>();
		boolean inEvent = false;
		// Lines split on LF or CRLF. Every BEGIN: line turns capture on only for BEGIN:VEVENT, so
		// a nested BEGIN:VALARM stops it. The key is the text before the first colon, cut at the
		// first semicolon, and the value is the rest: DTSTART;TZID=X:20261224T180000 stores
		// DTSTART as 20261224T180000. Lines without a colon are skipped, and a repeated key keeps
		// its last value.
		for (String line : ics.split("\r?\n")) {
			if (line.startsWith("BEGIN:"))
				inEvent = line.equals("BEGIN:VEVENT");
			int colon = line.indexOf(':');
			if (inEvent && colon > 0)
				fields.put(line.substring(0, colon).split(";")[0], line.substring(colon + 1));
		}
		Date start = parseDate(fields.get("DTSTART"));
		String end = fields.get("DTEND");
		// A missing DTEND makes the event end at its start.
		calendar.addEvent(fields.get("SUMMARY"), fields.get("DESCRIPTION"), fields.get("LOCATION"), start, end == null ? start : parseDate(end));
	}

	private static Date parseDate(String value) throws WSCalendarException {
		// A trailing Z selects the pattern with X, which reads the time as UTC. Otherwise the time
		// is taken in the device's default zone. A missing value falls to the second pattern and
		// fails there as INVALID_EVENT.
		return parseDate(value != null && value.endsWith("Z") ? "yyyyMMdd'T'HHmmssX" : "yyyyMMdd'T'HHmmss", value);
	}
}
