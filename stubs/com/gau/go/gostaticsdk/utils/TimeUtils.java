/*
 * Stand-in for the statistics SDK's time helper. Written from this app's caller
 * (util/analytic/ReferrerInfoReceiver): a time in milliseconds as "yyyy-MM-dd HH:mm:ss", local time.
 */
package com.gau.go.gostaticsdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	public static String formatTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
	}
}
