package com.evrotia.goscreenlock.theme.multi.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.format.DateUtils;

import java.util.ArrayList;

/**
 * Reads the event occurrences that have not started yet from the system calendar provider,
 * earliest first. query() posts the read to the calling thread's looper, so the listener hears
 * back only after the view that started it is built. Without a calendar provider the list is
 * empty.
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
		// Occurrences over the coming 31 days, so a repeating event shows at its next start.
		long now = System.currentTimeMillis();
		Uri.Builder range = CalendarContract.Instances.CONTENT_URI.buildUpon();
		ContentUris.appendId(range, now);
		ContentUris.appendId(range, now + 31 * DateUtils.DAY_IN_MILLIS);
		Cursor cursor = resolver.query(range.build(),
				new String[] { CalendarContract.Instances.BEGIN, CalendarContract.Instances.TITLE },
				CalendarContract.Instances.BEGIN + " >= ?", new String[] { String.valueOf(now) },
				CalendarContract.Instances.BEGIN + " ASC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				events.add(new CalendarEvent(cursor.getLong(0), cursor.getString(1)));
			}
			cursor.close();
		}
		listener.onEventsLoaded(events);
	}
}
