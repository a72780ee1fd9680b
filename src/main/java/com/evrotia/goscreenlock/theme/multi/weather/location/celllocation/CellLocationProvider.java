/*
 * Delivers a position to a LocationCallback, but only when the device is online and the locale is
 * Chinese. requestCellLocation stores the callback and clears isCancelled. With no connected
 * network it calls locationFinder.finish, reports error 7 and returns false. Under any other
 * locale it reports error 5 and returns true. Otherwise it passes itself to locationManager.a and
 * calls a(). The next onLocationChanged then forwards the location, or error 5 for null, unless
 * cancel ran first.
 */
package com.evrotia.goscreenlock.theme.multi.weather.location.celllocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.multi.util.AppHelper;
import com.evrotia.goscreenlock.theme.multi.weather.location.LocationCallback;
import com.evrotia.goscreenlock.theme.multi.weather.location.LocationFinder;
import com.evrotia.goscreenlock.theme.multi.weather.location.LocationProvider;

public final class CellLocationProvider extends LocationProvider implements
		LocationListener {

	/**
	 * Callback of the latest request; each request replaces it, and onLocationChanged reports to
	 * whichever was stored last.
	 */
	private LocationCallback locationCallback;
	private com.mapbar.android.a.a locationManager;
	/**
	 * Set by cancel and cleared at the start of every request; while it is set, onLocationChanged
	 * reports nothing.
	 */
	private boolean isCancelled = false;

	public CellLocationProvider(Context context, LocationFinder locator) {
		super(context, locator);
	}

	@Override
	public final void cancel() {
		isCancelled = true;
	}

	@Override
	public final boolean requestCellLocation(int step,
			LocationCallback callback) {
		locationCallback = callback;
		isCancelled = false;
		boolean networkConnected = false;
		// A missing context, ConnectivityManager or active network info all count as offline.
		if (this.context != null) {
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectMgr != null) {
				NetworkInfo info = connectMgr.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					networkConnected = true;
				}
			}
		}
		if (networkConnected == false) {
			locationFinder.finish();
			locationCallback
					.onLocationError(7);
			return false;
		}
		if (step == 3) {
			LocationCallback current = locationCallback;
		} else if (step == 2) {
			LocationCallback current = locationCallback;
		}
		boolean isChina = AppHelper
				.isChineseLocale(this.context);
		if (!isChina) {
			locationCallback
					.onLocationError(5);
			return true;
		}
		// Created on the first request that gets this far, then reused.
		if (locationManager == null) {
			locationManager = new com.mapbar.android.a.a(this.context);
		}
		locationManager.a(this);
		locationManager.a();
		return true;
	}

	@Override
	public final void onLocationChanged(Location location) {
		if (isCancelled == false) {
			locationFinder.finish();
			if (location != null) {
				locationCallback.onLocationChanged(location);
			} else {
				locationCallback
						.onLocationError(5);
			}
		}
		// These two calls run on every callback, cancelled or not.
		locationManager.c();
		locationManager.b();
	}

	@Override
	public final void onProviderDisabled(String provider) {

	}

	@Override
	public final void onProviderEnabled(String provider) {

	}

	@Override
	public final void onStatusChanged(String provider, int status,
			Bundle extras) {

	}
}
