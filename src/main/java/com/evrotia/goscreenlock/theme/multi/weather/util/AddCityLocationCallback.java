/*
 * Passes events from one locating run back to AddCityActivity, mostly as numbered messages on
 * locationHandler. It keeps the mode and stage that run was started with, so failure reports carry
 * them.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.multi.weather.bean.City;
import com.evrotia.goscreenlock.theme.multi.weather.location.LocationCallback;

/**
 * Forwards location events to locationHandler. Failures other than a timeout restart locating with
 * the same mode and stage.
 */
final class AddCityLocationCallback implements LocationCallback {

	final AddCityActivity activity;
	private final int mode;
	private final int stage;

	AddCityLocationCallback(AddCityActivity addCityActivity,
			int mode, int stage) {
		activity = addCityActivity;
		this.mode = mode;
		this.stage = stage;
	}

	@Override
	public void onLocationFailed(int errorCode) {
		// 错误码3：定位超时
		if (errorCode == 3) {
			// A timeout goes to the handler as what 2 rather than through onLocateFailed; every
			// other failure code is reported as code 2.
			activity.locationHandler.sendEmptyMessage(2);
		} else {
			activity.onLocateFailed(mode, stage, 2);
		}
	}

	@Override
	public void onLocating() {
		activity.locationHandler.sendEmptyMessage(3);
	}

	@Override
	public void onAddressResolved(City city) {
		Message msg = Message.obtain();
		msg.obj = city;
		// The resolved City travels in msg.obj under what 4.
		msg.what = 4;
		activity.locationHandler.sendMessage(msg);
	}

	@Override
	public void onLocationError(int errorCode) {
		// Unlike onLocationFailed, this passes the error code itself through unchanged.
		activity.onLocateFailed(mode, stage, errorCode);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Raw position fixes go to locationFinder rather than to the handler.
		activity.locationFinder.updateLocation(location);
	}
}
