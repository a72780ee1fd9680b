package com.evrotia.goscreenlock.theme.multi.weather.location;

import android.content.Context;

/**
 * A source of positions that LocationFinder uses for the later steps of a locate request.
 */
public abstract class LocationProvider {

	protected final Context context;
	protected final LocationFinder locationFinder;

	public LocationProvider(Context context, LocationFinder locationFinder) {
		this.context = context;
		this.locationFinder = locationFinder;
	}

	public abstract void cancel();

	/**
	 * Starts a lookup whose result goes to the callback; false when it could not start.
	 */
	public abstract boolean requestCellLocation(int step, LocationCallback callback);
}
