package com.evrotia.goscreenlock.theme.multi.weather.location;

import android.location.Location;

import com.evrotia.goscreenlock.theme.multi.weather.bean.City;

/**
 * What one locate request reports. onLocationFailed(3): no position came in time. onLocating:
 * the phone has no location service. onLocationError(code): this step failed and the next may
 * be tried; 4 its location provider is off, 5 the cell lookup gave no position or does not serve
 * this locale, 6 the weather server could not name the city, 7 no network. onLocationChanged
 * hands a position over, which LocationFinder.updateLocation turns into a City for
 * onAddressResolved.
 */
public interface LocationCallback {

	void onLocationFailed(int errorType);

	void onLocating();

	void onAddressResolved(City city);

	void onLocationError(int errorType);

	void onLocationChanged(Location location);
}
