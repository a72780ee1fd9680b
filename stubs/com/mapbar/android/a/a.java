/*
 * Stand-in for the Mapbar location SDK's cell locator (its class a.a), as CellLocationProvider
 * drives it: a(listener) names who gets the position, a() starts one lookup, c() stops it and b()
 * lets go of the listener. It hands on to Android's LocationManager, network provider first, else
 * GPS; with neither on, or no position within 30 seconds, it reports a null position.
 */
package com.mapbar.android.a;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class a {

	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationListener listener;
	private final Runnable noPosition = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onLocationChanged((Location) null);
			}
		}
	};

	public a(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void a(LocationListener listener) {
		this.listener = listener;
	}

	public void a() {
		String provider = null;
		if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			provider = LocationManager.NETWORK_PROVIDER;
		} else if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			provider = LocationManager.GPS_PROVIDER;
		}
		if (provider == null) {
			handler.post(noPosition);
			return;
		}
		manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
		handler.postDelayed(noPosition, 30000L);
	}

	public void c() {
		handler.removeCallbacks(noPosition);
		if (listener != null) {
			manager.removeUpdates(listener);
		}
	}

	public void b() {
		listener = null;
	}
}
