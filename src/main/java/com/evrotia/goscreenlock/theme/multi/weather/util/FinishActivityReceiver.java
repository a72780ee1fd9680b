/*
 * Closes the activity whenever a broadcast it is registered for arrives, ignoring the intent's
 * contents.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 关闭城市列表
 */
final class FinishActivityReceiver extends BroadcastReceiver {
	final AddChinaCityActivity activity;

	FinishActivityReceiver(final AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		activity.finish();
	}
}
