package com.evrotia.goscreenlock.theme.multi.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rewrites the time, weekday and date of the clock widget on each TIME_TICK.
 */
final class TimeTickReceiver extends BroadcastReceiver {

	final ClockWidget clockWidget;

	TimeTickReceiver(ClockWidget clockWidget) {
		this.clockWidget = clockWidget;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		clockWidget.updateClock();
	}
}
