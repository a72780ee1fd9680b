/*
 * Robolectric tests of WeatherService against a local weather server, reached through
 * HttpRequest's origin property. Setup registers a receiver that queues the extras of each weather
 * broadcast. nextBroadcast takes them oldest first, waiting through await, which the picker tests
 * also use. The tests cover locating by network and fetching for the found city, fetching the
 * saved city when locating is off, and the failure broadcast of a forced refresh with the server
 * down. tearDown destroys any started service, stops the server and clears the property.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.evrotia.goscreenlock.theme.multi.weather.bean.City;
import com.evrotia.goscreenlock.theme.multi.weather.http.HttpRequest;

import example.weatherguide.WeatherGuideServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowLocationManager locationManager = shadowOf(
			(LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
	/**
	 * Filled by the receiver on the main looper and drained from the front by nextBroadcast.
	 */
	private final List<Bundle> broadcasts = new ArrayList<Bundle>();
	private WeatherGuideServer server;
	private ServiceController<WeatherService> service;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server take a free port, which the origin property then names.
		server = new WeatherGuideServer(0);
		System.setProperty(HttpRequest.ORIGIN_PROPERTY, "http://127.0.0.1:" + server.getPort());
		// Registered before any service starts, so no broadcast is missed.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent.getExtras());
			}
		}, new IntentFilter("com.evrotia.goscreenlock.theme.multi.weatherdfilter"));
	}

	@After
	public void tearDown() {
		// Null when a test stops before starting the service.
		if (service != null) {
			service.destroy();
		}
		server.stop();
		// Cleared so the origin does not carry over into other test classes.
		System.clearProperty(HttpRequest.ORIGIN_PROPERTY);
	}

	/**
	 * Polls for up to 10 s. Each pass idles the main looper so posted work and broadcasts run,
	 * then sleeps 20 ms so background threads can move on. The last check fails with a message if
	 * the time ran out. A condition that is already true returns at once without idling.
	 */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("waited 10 s in vain", condition.getAsBoolean());
	}

	/**
	 * Accuracy 100 m and current wall-clock and elapsed-realtime times, so the fix looks fresh
	 * when simulated.
	 */
	static Location location(String provider, double latitude, double longitude) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(100);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return location;
	}

	private void startService() {
		// Runs create, then startCommand with flags 0 and start id 1.
		service = Robolectric.buildService(WeatherService.class, new Intent(app, WeatherService.class)).create()
				.startCommand(0, 1);
	}

	private void useSavedCity(City city) {
		ContentValues values = new ContentValues();
		// The test using this expects no location listeners, so "0" in this column is what turns
		// locating off.
		values.put(MyProvider.columns[1], "0");
		app.getContentResolver().insert(MyProvider.myProviderUri, values);
		WeatherDataStore.saveCity(app, city);
	}

	/**
	 * Waits for at least one queued broadcast and returns the oldest.
	 */
	private Bundle nextBroadcast() throws InterruptedException {
		await(() -> !broadcasts.isEmpty());
		return broadcasts.remove(0);
	}

	@Test
	public void locatesThePhoneThenFetchesKeepsAndBroadcastsTheWeatherThere() throws Exception {
		locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		startService();
		// Waits for the service to ask the network provider for updates; a location simulated
		// earlier would reach no listener.
		await(() -> !locationManager.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
		locationManager.simulateLocation(location(LocationManager.NETWORK_PROVIDER, 48.87, 2.29));

		Bundle weather = nextBroadcast();
		assertTrue(weather.getBoolean("issucced"));
		assertEquals("Paris", weather.getString("cityname"));
		// Type 1 for Paris here; the Tokyo test expects 3.
		assertEquals(1, weather.getInt("type"));
		assertEquals(68f, weather.getFloat("curr"), 0f);
		assertEquals(73f, weather.getFloat("high"), 0f);
		assertEquals(57f, weather.getFloat("low"), 0f);
		WeatherDataBean stored = new WeatherStorage(app).loadWeatherInfo();
		assertEquals("2988507", stored.getCityId());
		assertEquals(68f, stored.getWeatherCurrT(), 0f);

		// Twenty minutes on, a refresh finds the phone still in Paris and fetches nothing; a forced
		// refresh after it is taken and fetches again.
		ContentValues values = new ContentValues();
		// Sets a time 1 200 000 ms back from now, written as a decimal string into columns[2].
		values.put(MyProvider.columns[2], "" + (System.currentTimeMillis() - 1200000));
		app.getContentResolver().insert(MyProvider.myProviderUri, values);
		Intent refresh = new Intent("com.evrotia.goscreenlock.theme.multi.weatherreflush");
		app.sendBroadcast(new Intent(refresh).putExtra("weather_isforce_reflush", false));
		await(() -> !locationManager.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
		// Kept by reference; the wait below ends when the service has swapped in a new City
		// object.
		City found = service.get().currentCity;
		locationManager.simulateLocation(location(LocationManager.NETWORK_PROVIDER, 48.87, 2.29));
		await(() -> service.get().currentCity != found);
		app.sendBroadcast(new Intent(refresh).putExtra("weather_isforce_reflush", true));
		await(() -> !locationManager.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
		locationManager.simulateLocation(location(LocationManager.NETWORK_PROVIDER, 48.87, 2.29));
		assertEquals("Paris", nextBroadcast().getString("cityname"));
	}

	@Test
	public void withLocatingOffFetchesTheSavedCity() throws Exception {
		useSavedCity(new City("1850147", "Tokyo", "Tokyo", "Japan", "JP", "Tokyo, Tokyo, (Japan)"));
		startService();

		Bundle weather = nextBroadcast();
		assertTrue(weather.getBoolean("issucced"));
		assertEquals("Tokyo", weather.getString("cityname"));
		assertEquals(3, weather.getInt("type"));
		assertEquals(73f, weather.getFloat("curr"), 0f);
		assertEquals(77f, weather.getFloat("high"), 0f);
		assertEquals(68f, weather.getFloat("low"), 0f);
		// There is no listener on any provider, so nothing was located.
		assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
		assertEquals("1850147", new WeatherStorage(app).loadWeatherInfo().getCityId());
	}

	@Test
	public void aForcedRefreshWithTheServerStoppedBroadcastsTheFailureCode() throws Exception {
		server.stop();
		useSavedCity(new City("1850147", "Tokyo", "Tokyo", "Japan", "JP", "Tokyo, Tokyo, (Japan)"));
		// A fresh record of the saved city: the start fetches nothing, the forced refresh does.
		WeatherDataBean fresh = new WeatherDataBean();
		// Uses the same id as the saved city and is built now.
		fresh.setCityId("1850147");
		fresh.setBuildTime(System.currentTimeMillis());
		new WeatherStorage(app).saveWeatherInfo(fresh);
		startService();
		// Success comes from the stored record, as the server is already stopped.
		assertTrue(nextBroadcast().getBoolean("issucced")); // the fresh record
		app.sendBroadcast(new Intent("com.evrotia.goscreenlock.theme.multi.weatherreflush")
				.putExtra("weather_isforce_reflush", true));

		Bundle failure = nextBroadcast();
		assertFalse(failure.getBoolean("issucced"));
		// The failure code comes as the string "12", not an int.
		assertEquals("12", failure.getString("msg"));
	}
}
