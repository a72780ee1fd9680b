package com.evrotia.goscreenlock.theme.multi.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.calendar.CalendarEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarLayoutTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void upcomingEventsFillTheFirstDayAndTheNextLaterDay() {
		ContentContainer container = new ContentContainer(app, new CenterContainer(app), null, null);
		CalendarLayout calendar = LockScreenTest.find(container, CalendarLayout.class);
		EmptyEventsView noEvents = LockScreenTest.find(container, EmptyEventsView.class);
		shadowOf(Looper.getMainLooper()).idle();
		String d1 = day(1), d2 = day(2);

		// one event; an event that has started is left out
		calendar.onEventsLoaded(events(-1, "Gone", 1, "A"));
		assertEquals(d1 + "|A||||", rows(calendar));
		assertEquals(View.VISIBLE, calendar.getVisibility());
		assertEquals(View.GONE, noEvents.getVisibility());
		// only events that have started: the slot goes back to the weather
		calendar.onEventsLoaded(events(-1, "Gone"));
		assertEquals(View.GONE, calendar.getVisibility());
		assertEquals(View.VISIBLE, noEvents.getVisibility());
		// two on one day; two on two days
		calendar.onEventsLoaded(events(1, "A", 1, "B"));
		assertEquals(d1 + "|A|B|||", rows(calendar));
		calendar.onEventsLoaded(events(1, "A", 2, "B"));
		assertEquals(d1 + "|A||" + d2 + "|B|", rows(calendar));
		// three or more: the lower group is the first later day, with one more event of that day
		calendar.onEventsLoaded(events(1, "A", 1, "B", 1, "C", 2, "D", 2, "E"));
		assertEquals(d1 + "|A|B|" + d2 + "|D|E", rows(calendar));
		calendar.onEventsLoaded(events(1, "A", 1, "B", 1, "C"));
		assertEquals(d1 + "|A|B|||", rows(calendar));
		calendar.onEventsLoaded(events(1, "A", 2, "B", 3, "C"));
		assertEquals(d1 + "|A||" + d2 + "|B|", rows(calendar));
		calendar.onEventsLoaded(events(1, "A", 2, "B", 2, "C"));
		assertEquals(d1 + "|A||" + d2 + "|B|C", rows(calendar));

		calendar.onEventsLoaded(new ArrayList<CalendarEvent>());
		assertEquals(View.GONE, calendar.getVisibility());
		assertEquals(View.VISIBLE, noEvents.getVisibility());
	}

	/** Day label, the first day's two titles, the later day's label and its two titles. */
	static String rows(CalendarLayout calendar) {
		TextView[] rows = { calendar.todayLabel, calendar.firstTitleView, calendar.secondTitleView,
				calendar.dateView, calendar.currentTitleView, calendar.nextTitleView };
		String[] texts = new String[rows.length];
		for (int i = 0; i < rows.length; i++) {
			texts[i] = rows[i].getText().toString();
		}
		return String.join("|", texts);
	}

	private static String day(int daysAhead) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysAhead);
		return (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH);
	}

	/** Pairs of days ahead and title; each event starts at 9:00 plus one minute per place. */
	private static ArrayList<CalendarEvent> events(Object... dayAndTitle) {
		ArrayList<CalendarEvent> events = new ArrayList<CalendarEvent>();
		for (int i = 0; i < dayAndTitle.length; i += 2) {
			Calendar start = Calendar.getInstance();
			start.add(Calendar.DAY_OF_MONTH, (Integer) dayAndTitle[i]);
			start.set(Calendar.HOUR_OF_DAY, 9);
			start.set(Calendar.MINUTE, i);
			events.add(new CalendarEvent(start.getTimeInMillis(), (String) dayAndTitle[i + 1]));
		}
		return events;
	}
}
