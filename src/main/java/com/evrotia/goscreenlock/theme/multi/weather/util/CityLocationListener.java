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
	private final int cityIndex;
	private final int cityType;

	CityLocationListener(final AddChinaCityActivity activity, final int cityIndex,
			final int cityType) {
		this.activity = activity;
		this.cityIndex = cityIndex;
		this.cityType = cityType;
	}

	@Override
	public final void onLocationFailed(final int reason) {
		// Reason 3 ends locating and reports code 9; any other reason moves on to the next step with
		// code 9.
		if (reason == 3) {
			AddChinaCityActivity.restoreCurrentCityButton(activity);
			activity.locationHandler.sendEmptyMessage(9);
		} else {
			AddChinaCityActivity.retryLocation(activity, cityIndex, cityType, 9);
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
		final Message m = Message.obtain();
		m.obj = city;
		m.what = 4;
		activity.locationHandler.sendMessage(m);
	}

	@Override
	public final void onLocationError(final int index) {
		// Moves on from the original mode and step; only the error code changes.
		AddChinaCityActivity.retryLocation(activity, cityIndex, cityType, index);
	}

	@Override
	public final void onLocationChanged(final Location location) {
		activity.locator.updateLocation(location);
	}
}
