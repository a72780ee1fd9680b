package com.evrotia.goscreenlock.theme.multi.calendar;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.CalendarContract;

import java.util.ArrayList;

/**
 * Reads the events that have not started yet from the system calendar provider, earliest first.
 * query() posts the read to the calling thread's looper, so the listener hears back only after
 * the view that started it is built. Without a calendar provider the list is empty.
 */
public final class CalendarEventQuery implements Runnable {

	private final ContentResolver resolver;

	private final CalendarEventListener listener;

	private final Handler handler = new Handler();

	public CalendarEventQuery(ContentResolver resolver, CalendarEventListener listener) {
		this.resolver = resolver;
		this.listener = listener;
	}

	public final void query() {
		handler.post(this);
	}

	@Override
	public final void run() {
		ArrayList<CalendarEvent> events = new ArrayList<CalendarEvent>();
		Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI,
				new String[] { CalendarContract.Events.DTSTART, CalendarContract.Events.TITLE },
				CalendarContract.Events.DTSTART + " >= ?",
				new String[] { String.valueOf(System.currentTimeMillis()) },
				CalendarContract.Events.DTSTART + " ASC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				events.add(new CalendarEvent(cursor.getLong(0), cursor.getString(1)));
			}
			cursor.close();
		}
		listener.onEventsLoaded(events);
	}
}
