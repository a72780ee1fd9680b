/*
 * Forwards each broadcast it receives to its ClockView's updateTime without checking the action,
 * so registration alone decides when it runs.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the analog hands on each TIME_TICK.
 */
final class TimeReceiver extends BroadcastReceiver {

	final ClockView clockView;

	TimeReceiver(ClockView clockView) {
		this.clockView = clockView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		clockView.updateTime();
	}
}
