/*
 * Closes AddCityActivity whenever a broadcast reaches this receiver, whatever the intent holds;
 * which broadcasts arrive depends on where it is registered.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {

	final AddCityActivity activity;

	FinishReceiver(AddCityActivity addCityActivity) {
		activity = addCityActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
