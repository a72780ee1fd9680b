/*
 * Gives a dialog button a listener that does nothing when clicked; GpsResultHandler uses it for
 * the located-city dialog's negative button.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	final GpsResultHandler handler;

	NoOpClickListener(GpsResultHandler gpsResultHandler) {
		handler = gpsResultHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// no operation
	}
}
