package com.evrotia.goscreenlock.theme.multi.weather.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.evrotia.goscreenlock.theme.multi.weather.bean.City;
import com.evrotia.goscreenlock.theme.multi.weather.http.HttpRequest;
import com.evrotia.goscreenlock.theme.multi.weather.http.HttpResponse;
import com.evrotia.goscreenlock.theme.multi.weather.search.CitySearchTask;
import com.evrotia.goscreenlock.theme.multi.weather.location.celllocation.CellLocationProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds the phone's position and has the weather server name the city there. One request runs at
 * a time; its callback gets the outcome on the main thread.
 */
public class LocationFinder implements LocationListener {

	private final Context context;
	private final String language;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationCallback callback;
	private LocationProvider cellProvider;
	private Runnable timeout;

	public LocationFinder(Context context, String language) {
		this.context = context;
		this.language = language;
	}

	/**
	 * Step 0 asks Android's network provider, step 1 its GPS, a later step the cell lookup. A
	 * provider that gives no position within the seconds ends the request with onLocationFailed(3).
	 */
	public void locate(int step, int attempt, int seconds, final LocationCallback callback) {
		stop();
		this.callback = callback;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			callback.onLocating();
			return;
		}
		if (step >= 2) {
			cellProvider = new CellLocationProvider(context, this);
			cellProvider.requestCellLocation(step, callback);
			return;
		}
		String provider = step == 0 ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
		if (!manager.isProviderEnabled(provider)) {
			callback.onLocationError(4);
			return;
		}
		timeout = new Runnable() {
			@Override
			public void run() {
				finish();
				if (LocationFinder.this.callback == callback) {
					callback.onLocationFailed(3);
				}
			}
		};
		handler.postDelayed(timeout, seconds * 1000L);
		manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
	}

	/**
	 * Mutes the running request: nothing more reaches its callback. Listening ends when a position
	 * or the timeout comes.
	 */
	public void cancel() {
		callback = null;
		if (cellProvider != null) {
			cellProvider.cancel();
			cellProvider = null;
		}
	}

	/**
	 * Stops listening to Android's provider; the callback stays, so a position already handed over
	 * is still turned into a city.
	 */
	public void finish() {
		if (timeout != null) {
			handler.removeCallbacks(timeout);
			timeout = null;
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null) {
			manager.removeUpdates(this);
		}
	}

	public void stop() {
		cancel();
		finish();
	}

	/**
	 * Asks the weather server for the city nearest the position, off the main thread.
	 */
	public void updateLocation(final Location location) {
		final LocationCallback target = callback;
		if (target == null) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				HttpRequest request = new HttpRequest(HttpRequest.ORIGIN + "/weatherapi/city/position");
				request.addParam("lat", String.valueOf(location.getLatitude()));
				request.addParam("lon", String.valueOf(location.getLongitude()));
				request.addCommonParams(context, language);
				final HttpResponse response = new HttpResponse();
				request.execute(response);
				City found = null;
				if (response.getStatus() == HttpResponse.OK) {
					try {
						found = CitySearchTask.toCity(new JSONObject(response.getBody()));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				final City city = found;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != target) {
							return;
						}
						if (city != null) {
							target.onAddressResolved(city);
						} else {
							target.onLocationError(response.getStatus() == HttpResponse.NETWORK_ERROR ? 7 : 6);
						}
					}
				});
			}
		}.start();
	}

	@Override
	public void onLocationChanged(Location location) {
		LocationCallback target = callback;
		finish();
		if (target != null) {
			target.onLocationChanged(location);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
