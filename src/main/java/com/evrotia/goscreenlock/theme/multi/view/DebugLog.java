package com.evrotia.goscreenlock.theme.multi.view;

import android.util.Log;

import com.evrotia.goscreenlock.theme.multi.util.AppHelper;

/**
 * Debug log lines, written only while AppHelper.isDebug is set.
 */
final class DebugLog {

	static void log(String msg) {
		if (AppHelper.isDebug) {
			Log.d("DebugLog", msg);
		}
	}
}
