package com.evrotia.goscreenlock.theme.multi.calendar;

/**
 * Receives the events that a CalendarEventQuery loaded, as an ArrayList of CalendarEvent.
 */
public interface CalendarEventListener {

	void onEventsLoaded(Object events);
}
