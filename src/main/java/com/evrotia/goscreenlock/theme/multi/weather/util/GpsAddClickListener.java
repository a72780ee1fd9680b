/*
 * Handles the add button of the located-city dialog by finishing AddCityActivity with the located
 * City. A null city makes the click do nothing.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.multi.weather.bean.City;

final class GpsAddClickListener implements DialogInterface.OnClickListener {
	final GpsResultHandler handler;
	private final City result;

	private final AddCityActivity activity;

	GpsAddClickListener(GpsResultHandler gpsResultHandler,
			City city, AddCityActivity addCityActivity) {
		handler = gpsResultHandler;
		result = city;
		activity = addCityActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (result != null) {
			activity.finishWithCity(result);
		}
	}
}
