package com.evrotia.goscreenlock.theme.multi.calendar;

/**
 * One calendar event: its start in milliseconds since the epoch and its title.
 */
public final class CalendarEvent {

	public final long startTime;

	public final String title;

	public CalendarEvent(long startTime, String title) {
		this.startTime = startTime;
		this.title = title;
	}
}
