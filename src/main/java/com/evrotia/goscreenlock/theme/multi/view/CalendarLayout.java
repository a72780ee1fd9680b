/*
 * Builds a vertical column of six text views and fills them from calendar events. The constructor
 * creates a CalendarEventQuery with this view as its listener and starts one query, and the result
 * arrives in onEventsLoaded. That method keeps events starting now or later, places up to two for
 * the first day and up to two for the next different day, then tells the ContentContainer to show
 * either this view or its no-events view. refresh() starts a new query only when the day of month
 * has changed since the last one, tracked through lastDay and the reused today calendar.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.calendar.CalendarEventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shows up to four upcoming calendar events in two day groups. The first day's events go in
 * firstTitleView and secondTitleView under todayLabel. The next later day's events go in
 * currentTitleView and nextTitleView under dateView. If a load brings no events, the container is
 * told to show its no-events view instead.
 */
public final class CalendarLayout extends LinearLayout implements
		CalendarEventListener, Tagged, Refreshable {
	private Typeface typeface;

	/**
	 * Day of month at the last query; -1 means no query yet, so the constructor's check always
	 * passes the first time.
	 */
	private int lastDay = -1;
	TextView todayLabel;
	TextView currentTitleView;
	TextView nextTitleView;
	TextView firstTitleView;
	TextView secondTitleView;
	TextView dateView;
	Calendar currentDate;
	Calendar nextDate;
	Calendar firstDate;
	Calendar secondDate;
	ArrayList upcomingEvents = new ArrayList();
	ArrayList eventsCache = new ArrayList();
	ArrayList allEvents = new ArrayList();
	/**
	 * Owning container; onEventsLoaded switches its visible slot through showNoEvents and
	 * showCalendar.
	 */
	private ContentContainer callback;
	private Calendar today;
	private com.evrotia.goscreenlock.theme.multi.calendar.CalendarEventQuery eventQuery;
	com.evrotia.goscreenlock.theme.multi.calendar.CalendarEvent nextEvent;
	com.evrotia.goscreenlock.theme.multi.calendar.CalendarEvent currentEvent;
	com.evrotia.goscreenlock.theme.multi.calendar.CalendarEvent firstEvent;

	com.evrotia.goscreenlock.theme.multi.calendar.CalendarEvent secondEvent;

	public CalendarLayout(Context context, ContentContainer panel) {
		super(context);
		this.callback = panel;
		this.typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/font.ttf");
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 51F);
		// Sizes scale a 720-wide reference grid by the real screen width: on a 1080-pixel-wide
		// screen 10 * 1080 / 720 gives 15 px of padding, and integer division truncates any
		// fraction.
		setPadding(0, 10 * DisplayUtils.screenWidth / 720, 0, 10
				* DisplayUtils.screenWidth / 720);
		setLayoutParams(params);
		setOrientation(LinearLayout.VERTICAL);
		today = Calendar.getInstance(Locale.ENGLISH);
		// This one LayoutParams object is passed to all six text views, so each row gets the same
		// 130/720-wide column and 60/720 left margin, and a change to it affects every row.
		LinearLayout.LayoutParams params_line = new android.widget.LinearLayout.LayoutParams(
				130 * DisplayUtils.screenWidth / 720, LinearLayout.LayoutParams.WRAP_CONTENT);
		params_line.leftMargin = 60 * DisplayUtils.screenWidth / 720;
		// Rows go top to bottom in this order: day label and two titles for the first day, then
		// date label and two titles for the later day.
		todayLabel = new TextView(context);
		todayLabel.setTextColor(Color.parseColor("#ffffff"));
		// This is a raw pixel size of 21 on the 720 grid, not sp.
		todayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21 * DisplayUtils.screenWidth / 720);
		addView(todayLabel, params_line);
		params_line.topMargin = 0;
		firstTitleView = new TextView(context);
		// Titles stay on one line and are cut with an ellipsis at the end, so a long title cannot
		// grow the row.
		firstTitleView.setSingleLine(true);
		firstTitleView.setEllipsize(TextUtils.TruncateAt.END);
		firstTitleView.setTextColor(Color.parseColor("#05324f"));
		firstTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21 * DisplayUtils.screenWidth / 720);
		addView(firstTitleView, params_line);
		params_line.topMargin = 0;
		secondTitleView = new TextView(context);
		secondTitleView.setSingleLine(true);
		secondTitleView.setEllipsize(TextUtils.TruncateAt.END);
		secondTitleView.setTextColor(Color.parseColor("#05324f"));
		secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21 * DisplayUtils.screenWidth / 720);
		addView(secondTitleView, params_line);
		params_line.topMargin = 0;
		dateView = new TextView(context);
		dateView.setTextColor(Color.parseColor("#ffffff"));
		dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21 * DisplayUtils.screenWidth / 720);
		addView(dateView, params_line);
		params_line.topMargin = 0;
		currentTitleView = new TextView(context);
		currentTitleView.setSingleLine(true);
		currentTitleView.setEllipsize(TextUtils.TruncateAt.END);
		currentTitleView.setTextColor(Color.parseColor("#05324f"));
		currentTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21 * DisplayUtils.screenWidth / 720);
		addView(currentTitleView, params_line);
		params_line.topMargin = 0;
		nextTitleView = new TextView(context);
		nextTitleView.setSingleLine(true);
		nextTitleView.setEllipsize(TextUtils.TruncateAt.END);
		nextTitleView.setTextColor(Color.parseColor("#05324f"));
		nextTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21 * DisplayUtils.screenWidth / 720);
		addView(nextTitleView, params_line);
		// The query gets this view as its listener; its results come back through onEventsLoaded.
		eventQuery = new com.evrotia.goscreenlock.theme.multi.calendar.CalendarEventQuery(
				context.getContentResolver(), this);
		// Stores the current day of month in lastDay, which refresh compares against later.
		today.setTimeInMillis(System.currentTimeMillis());
		if (lastDay != today.get(Calendar.DAY_OF_MONTH)) {
			lastDay = today.get(Calendar.DAY_OF_MONTH);
			today.set(Calendar.DAY_OF_MONTH, 1);
		}
		eventQuery.query();
	}

	/**
	 * Expects an ArrayList of CalendarEvent. Any exception, such as a failed cast, is caught and
	 * printed; views keep whatever text was set before the failure, and the visible slot is not
	 * switched.
	 */
	@Override
	public final void onEventsLoaded(final Object result) {
		try {
			final ArrayList events = (ArrayList) result;
			// A null or empty result goes straight to showNoEvents, and upcomingEvents keeps its
			// previous contents.
			if (events != null && events.size() > 0) {
				upcomingEvents.clear();
				// Keeps events whose start is at or after the moment each one is checked, in list
				// order. Nothing is sorted, so index 0 is whichever event the query delivered
				// first.
				for (int i = 0; i < events.size(); i++) {
					if (((com.evrotia.goscreenlock.theme.multi.calendar.CalendarEvent) events
							.get(i)).startTime >= System.currentTimeMillis()) {
						upcomingEvents
								.add((com.evrotia.goscreenlock.theme.multi.calendar.CalendarEvent) events
										.get(i));
					}
				}
				// Fresh calendars on each load, in the default time zone; isSameDay compares their
				// year, month and day fields.
				firstDate = Calendar.getInstance(Locale.ENGLISH);
				secondDate = Calendar.getInstance(Locale.ENGLISH);
				currentDate = Calendar.getInstance(Locale.ENGLISH);
				nextDate = Calendar.getInstance(Locale.ENGLISH);

				// With three or more upcoming events, the first two decide whether the first day
				// gets one row or two.
				if (upcomingEvents.size() > 2) {

					firstEvent = (com.evrotia.goscreenlock.theme.multi.calendar.CalendarEvent) upcomingEvents
							.get(0);
					secondEvent = (com.evrotia.goscreenlock.theme.multi.calendar.CalendarEvent) upcomingEvents
							.get(1);

					firstDate.setTimeInMillis(firstEvent.startTime);
					secondDate.setTimeInMillis(secondEvent.startTime);

					if (isSameDay(firstDate, secondDate)) {
						firstTitleView.setText(firstEvent.title);
						secondTitleView.setText(secondEvent.title);
						// find the first event on a later day than the first one
						boolean allSameDay = true;
						// i starts at 2 and ends at the index of the first event on another day,
						// or at the list size if there is none. With Mon 9:00, Mon 14:00, Tue
						// 10:00, Wed 8:00 the loop breaks at i = 2, Tue 10:00 becomes the current
						// title, and Wed 8:00 at i + 1 is left out because it is not on Tuesday.
						int i = 2;
						for (; i < upcomingEvents.size(); ++i) {
							currentEvent = (com.evrotia.goscreenlock.theme.multi.calendar.CalendarEvent) upcomingEvents
									.get(i);
							currentDate.setTimeInMillis(currentEvent.startTime);

							if (!isSameDay(firstDate, currentDate)) {
								allSameDay = false;
								break;
							}
						}
						if (!allSameDay) {
							currentTitleView.setText(currentEvent.title);
							// Only the single event right after the current one is checked for the
							// second later-day row.
							if (upcomingEvents.size() > i + 1) {
								nextEvent = (com.evrotia.goscreenlock.theme.multi.calendar.CalendarEvent) upcomingEvents
										.get(i + 1);
								nextDate.setTimeInMillis(nextEvent.startTime);
								if (isSameDay(currentDate, nextDate)) {
									nextTitleView.setText(nextEvent.title);
								} else {
									nextTitleView.setText("");
								}
							} else {
								nextTitleView.setText("");
							}
							// Calendar.MONTH starts at 0, hence the + 1; the label is month/day
							// with no zero padding.
							dateView.setText((currentDate.get(Calendar.MONTH) + 1)
									+ "/" + currentDate.get(Calendar.DAY_OF_MONTH));
						} else {
							// Every upcoming event falls on the first day, so the later-day group
							// is blanked.
							currentTitleView.setText("");
							nextTitleView.setText("");
							dateView.setText("");
						}

						todayLabel.setText(formatDate(firstDate));
					} else {
						// The first two events fall on different days. The first day gets one
						// title, the second event starts the later group, and the event at index 2
						// fills the second later-day row only if it shares the second event's day.
						firstTitleView.setText(firstEvent.title);
						secondTitleView.setText("");
						currentTitleView
								.setText(secondEvent.title);

						nextEvent = (com.evrotia.goscreenlock.theme.multi.calendar.CalendarEvent) upcomingEvents.get(2);
						currentDate.setTimeInMillis(nextEvent.startTime);
						if (isSameDay(secondDate, currentDate)) {
							nextTitleView.setText(nextEvent.title);
						} else {
							nextTitleView.setText("");
						}
						todayLabel.setText(formatDate(firstDate));
						dateView.setText((secondDate.get(Calendar.MONTH) + 1)
								+ "/"
								+ secondDate.get(Calendar.DAY_OF_MONTH));
					}
				} else if (upcomingEvents.size() == 2) {
					
					firstEvent = (com.evrotia.goscreenlock.theme.multi.calendar.CalendarEvent) upcomingEvents
							.get(0);
					secondEvent = (com.evrotia.goscreenlock.theme.multi.calendar.CalendarEvent) upcomingEvents
							.get(1);

					firstDate.setTimeInMillis(firstEvent.startTime);
					secondDate.setTimeInMillis(secondEvent.startTime);
					// With exactly two events, this test only decides which group the second one
					// joins; no date label is shown when both are on one day.
					if (isSameDay(firstDate, secondDate)) {
						firstTitleView.setText(firstEvent.title);
						secondTitleView.setText(secondEvent.title);
						currentTitleView.setText("");
						nextTitleView.setText("");
						todayLabel.setText(formatDate(firstDate));
						dateView.setText("");
					} else {
						firstTitleView.setText(firstEvent.title);
						secondTitleView.setText("");
						currentTitleView
								.setText(secondEvent.title);
						nextTitleView.setText("");
						todayLabel.setText(formatDate(firstDate));
						dateView.setText((secondDate.get(Calendar.MONTH) + 1)
								+ "/"
								+ secondDate.get(Calendar.DAY_OF_MONTH));
					}
				} else if (upcomingEvents.size() == 1) {
					
					// A single upcoming event fills the first row and blanks the rest.
					firstEvent = (com.evrotia.goscreenlock.theme.multi.calendar.CalendarEvent) upcomingEvents
							.get(0);
					firstDate.setTimeInMillis(firstEvent.startTime);
					firstTitleView.setText(firstEvent.title);
					secondTitleView.setText("");
					currentTitleView.setText("");
					nextTitleView.setText("");
					todayLabel.setText(formatDate(firstDate));
					dateView.setText("");
				} else {
					// Every loaded event has started: there is nothing to list.
					callback.showNoEvents();
					return;
				}
				// Reached only when at least one upcoming event was placed.
				callback.showCalendar();
			} else {
				callback.showNoEvents();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "Today" when c's year, month and day match the clock at the time of the call;
	 * otherwise month/day, with the month counted from 1.
	 */
	private static String formatDate(Calendar c) {
		Calendar today = Calendar.getInstance(Locale.ENGLISH);

		if ((today.get(Calendar.YEAR) == c.get(Calendar.YEAR))
				&& (today.get(Calendar.MONTH) == c.get(Calendar.MONTH))
				&& (today.get(Calendar.DAY_OF_MONTH) == c
						.get(Calendar.DAY_OF_MONTH))) {
			return "Today";
		} else {
			return (c.get(Calendar.MONTH) + 1) + "/"
					+ c.get(Calendar.DAY_OF_MONTH);
		}

	}

	/**
	 * Compares calendar fields, not time spans, so 23:59 and 00:01 on consecutive days count as
	 * different days though they are two minutes apart.
	 */
	private static boolean isSameDay(Calendar c1, Calendar c2) {
		return (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR))
				&& (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH))
				&& (c1.get(Calendar.DAY_OF_MONTH) == c2
						.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Queries again only when the day-of-month number differs from lastDay, and updates lastDay
	 * after the query call. Setting today to day 1 does not affect the next check, because each
	 * call first resets today to the current time.
	 */
	@Override
	public final void refresh() {
		today.setTimeInMillis(System.currentTimeMillis());
		if (lastDay != today.get(Calendar.DAY_OF_MONTH)) {
			eventQuery.query();
			lastDay = today.get(Calendar.DAY_OF_MONTH);
			today.set(Calendar.DAY_OF_MONTH, 1);
		}
	}
}
