/*
 * Formats a Date into text by walking a pattern of repeated letters, in the style of
 * SimpleDateFormat. format puts the date in a GregorianCalendar for the default time zone.
 * formatCalendar then rewrites each run of one letter in place inside a SpannableStringBuilder.
 * skipQuoted strips quote marks so quoted text stays literal, and padNumber zero-fills numeric
 * fields. Weekday names come from the app's string resources, month names from DateUtils, and
 * AM/PM from a fixed English pair.
 */
package com.evrotia.goscreenlock.theme.multi;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class DateFormatter {

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so the order must run from Sunday (1) to Saturday
	 * (7).
	 */
	private static final int[] weekdayLongNames = new int[] { R.string.day_of_week_long_sunday,
			R.string.day_of_week_long_monday, R.string.day_of_week_long_tuesday,
			R.string.day_of_week_long_wednesday, R.string.day_of_week_long_thursday,
			R.string.day_of_week_long_friday, R.string.day_of_week_long_saturday, };
	/**
	 * Same Sunday-first order as weekdayLongNames; used for runs of E shorter than four letters.
	 */
	private static final int[] weekdayMediumNames = new int[] { R.string.day_of_week_medium_sunday,
			R.string.day_of_week_medium_monday, R.string.day_of_week_medium_tuesday,
			R.string.day_of_week_medium_wednesday, R.string.day_of_week_medium_thursday,
			R.string.day_of_week_medium_friday, R.string.day_of_week_medium_saturday, };

	private final static Object lock = new Object();
	/**
	 * Indexed by Calendar.AM_PM, which is 0 before noon and 1 after, for both 'a' and 'A'; the
	 * markers are not localized.
	 */
	private final static String[] amPmMarkers = { "AM", "PM" };

	// 日期格式化类 格式化一个date 为指定格式 formatpattern为格式
	public final static CharSequence format(CharSequence formatpattern, Date date, Context context) {
		// The calendar uses the default time zone, which also drives the 'z' output.
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		return formatCalendar(formatpattern, calendar, context);
	}

	// 格式化calendar
	private static CharSequence formatCalendar(CharSequence pattern, Calendar calendar,
			Context context) {
		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(pattern);

		int patternLength = pattern.length();
		// format
		for (int tokenPosition = 0; tokenPosition < patternLength;) {
			char ch = spannableBuilder.charAt(tokenPosition);
			if (ch == '\'') {
				int removeNumber = skipQuoted(spannableBuilder, tokenPosition, patternLength);
				// Removing quotes shortens the text, so the bound is re-read from the builder;
				// removeNumber is the count of literal characters to step over.
				patternLength = spannableBuilder.length();
				tokenPosition += removeNumber;
			} else {
				int tokenLength;
				// Counts the run of identical letters, e.g. yyyy gives 4 and MMM gives 3; the
				// length picks the field style.
				for (tokenLength = 1; tokenPosition + tokenLength < patternLength
						&& spannableBuilder.charAt(tokenPosition + tokenLength) == ch; tokenLength++)
					;

				String replacement = null;

				// A letter without a case leaves replacement null, so its whole run stays in the
				// output unchanged and is stepped over.
				switch (ch) {
					case 'h':
						// HOUR runs 0–11, so 0 shows as 12: 00:30 and 12:30 both print the hour as
						// 12.
						int hour = calendar.get(Calendar.HOUR);
						if (hour == 0) {
							hour = 12;
						}
						replacement = padNumber(hour, tokenLength);
						break;

					case 'k':
						replacement = padNumber(calendar.get(Calendar.HOUR_OF_DAY), tokenLength);
						break;

					case 'A':
						replacement = amPmMarkers[calendar.get(Calendar.AM_PM)];
						break;

					case 'E':
						int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
						int weekdayStyle = DateUtils.LENGTH_LONG;
						// E to EEE give the medium weekday name, four or more letters the long
						// one.
						if (tokenLength < 4) {
							weekdayStyle = DateUtils.LENGTH_MEDIUM;
						}
						replacement = context.getResources().getString(
								weekdayStyle != DateUtils.LENGTH_LONG ? weekdayMediumNames[dayOfWeek - 1]
										: weekdayLongNames[dayOfWeek - 1]);
						break;

					case 'd':
						replacement = padNumber(calendar.get(Calendar.DAY_OF_MONTH), tokenLength);
						break;

					case 'M':
						int month = calendar.get(Calendar.MONTH);
						// MMMM and longer give the full month name, MMM the medium one, and M or
						// MM the 1-based number: March is MONTH 2, so MM yields 03.
						if (tokenLength >= 4) {
							replacement = DateUtils.getMonthString(month, DateUtils.LENGTH_LONG);
							break;
						}
						if (tokenLength == 3) {
							replacement = DateUtils.getMonthString(month, DateUtils.LENGTH_MEDIUM);
						} else {
							replacement = padNumber(month + 1, tokenLength);
						}
						break;

					case 's':
						replacement = padNumber(calendar.get(Calendar.SECOND), tokenLength);
						break;

					case 'a':
						replacement = amPmMarkers[calendar.get(Calendar.AM_PM)];
						break;

					case 'm':
						replacement = padNumber(calendar.get(Calendar.MINUTE), tokenLength);
						break;

					case 'y':
						int year = calendar.get(Calendar.YEAR);
						// y and yy give two digits, e.g. 2009 becomes 9 and then 09; three or more
						// letters give the full year.
						if (tokenLength <= 2) {
							year %= 100;
							replacement = padNumber(year, 2);
						} else {
							replacement = String.valueOf(year);
						}
						break;
					case 'z':
						TimeZone tz = calendar.getTimeZone();
						// A single z gives a numeric offset including daylight time, e.g. 19800
						// seconds is 19800 / 3600 = 5 hours and 1800 / 60 = 30 minutes, so +0530.
						if (tokenLength < 2) {
							int tzMillis = calendar.get(Calendar.ZONE_OFFSET)
									+ calendar.get(Calendar.DST_OFFSET);
							int gmt = tzMillis / 1000;
							StringBuilder formatStringBuilder = new StringBuilder();
							if (gmt < 0) {
								formatStringBuilder.insert(0, "-");
								gmt = -gmt;
							} else {
								formatStringBuilder.insert(0, "+");
							}

							// hours
							int hours = gmt / 3600;
							formatStringBuilder.append(padNumber(hours, 2));

							// minutes
							int minutes = gmt % 3600 / 60;
							formatStringBuilder.append(padNumber(minutes, 2));

							replacement = formatStringBuilder.toString();
						} else {
							// The daylight flag follows whether DST is active.
							replacement = tz.getDisplayName(calendar.get(Calendar.DST_OFFSET) != 0,
									TimeZone.SHORT);
						}
						break;
				}
				if (replacement != null) {
					spannableBuilder.replace(tokenPosition, tokenPosition + tokenLength, replacement);
					// Stepping by the replacement's length keeps letters inside inserted text,
					// such as a month name, from being read as new tokens.
					tokenLength = replacement.length();
					patternLength = spannableBuilder.length();
				}
				tokenPosition += tokenLength;
			}
		}
		// A Spanned pattern gets a SpannedString so its styling survives; any other input gets a
		// plain String.
		return pattern instanceof Spanned ? new SpannedString(spannableBuilder)
				: spannableBuilder.toString();
	}

	/**
	 * Drops the opening quote at position and the closing one, collapses each doubled quote inside
	 * to one, and returns how many literal characters to skip. A bare '' becomes one apostrophe
	 * and returns 1; 'at' h becomes at h and returns 2; with no closing quote the rest of the text
	 * is literal.
	 */
	private final static int skipQuoted(SpannableStringBuilder spannableBuilder,
			int position, int sourceLength) // quoted 字符处理
	{
		if (position + 1 < sourceLength
				&& spannableBuilder.charAt(position + 1) == '\'') {
			spannableBuilder.delete(position, position + 1);
			return 1;
		}
		int count;
		// remove the opening quote
		spannableBuilder.delete(position, position + 1);
		// sourceLength drops by one for the opening quote just removed and again for each
		// collapsed pair, so it keeps matching the builder's length.
		for (count = 0, sourceLength--; position < sourceLength; position++, count++) {
			if (spannableBuilder.charAt(position) == '\'') {
				if (position + 1 < sourceLength
						&& spannableBuilder.charAt(position + 1) == '\'') {
					spannableBuilder.delete(position, position + 1);
					sourceLength--;
				} else {
					spannableBuilder.delete(position, position + 1);
					return count;
				}
			}
		}
		return count;
	}

	// 0 padding
	private final static String padNumber(int number, int length) {
		String numberString = String.valueOf(number);
		int len = numberString.length();
		if (len < length) {
			char[] result = new char[length];
			for (int i = 0; i < length; i++) {
				result[i] = '0';
			}
			numberString.getChars(0, numberString.length(), result, result.length - numberString.length());
			return new String(result);
		} else {
			return numberString;
		}
	}
}
