package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.multi.weather.location.LocationCallback;
import com.evrotia.goscreenlock.theme.multi.weather.bean.City;

/**
 * gps定位接口
 */
final class CityLocationListener implements LocationCallback {

	final AddChinaCityActivity activity;
	private final int mode;
	private final int step;

	CityLocationListener(final AddChinaCityActivity activity, final int mode,
			final int step) {
		this.activity = activity;
		this.mode = mode;
		this.step = step;
	}

	@Override
	public final void onLocationFailed(final int reason) {
		// Reason 3 ends locating and reports code 9; any other reason moves on to the next step with
		// code 9.
		if (reason == 3) {
			AddChinaCityActivity.restoreCurrentCityButton(activity);
			activity.locationHandler.sendEmptyMessage(9);
		} else {
			AddChinaCityActivity.retryLocation(activity, mode, step, 9);
		}
	}

	@Override
	public final void onLocating() {
		AddChinaCityActivity.restoreCurrentCityButton(activity);
		activity.locationHandler.sendEmptyMessage(3);
	}

	@Override
	public final void onAddressResolved(final City city) {
		// Posts the city as code 4 so it is handled by the handler, not inside this callback.
		final Message msg = Message.obtain();
		msg.obj = city;
		msg.what = 4;
		activity.locationHandler.sendMessage(msg);
	}

	@Override
	public final void onLocationError(final int errorCode) {
		// Moves on from the original mode and step; only the error code changes.
		AddChinaCityActivity.retryLocation(activity, mode, step, errorCode);
	}

	@Override
	public final void onLocationChanged(final Location location) {
		activity.locator.updateLocation(location);
	}
}
