package com.evrotia.goscreenlock.theme.multi.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrotia.goscreenlock.theme.multi.weather.http.HttpRequest;
import com.evrotia.goscreenlock.theme.multi.weather.location.LocationFinder;
import com.evrotia.goscreenlock.theme.multi.weather.location.celllocation.CellLocationProvider;

import example.weatherguide.WeatherGuideServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class WeatherUpdaterTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow lets the test switch providers on and off, read the registered listeners and
	 * inject fixes.
	 */
	private final ShadowLocationManager locationManager = shadowOf(
			(LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

	@After
	public void tearDown() {
		System.clearProperty(HttpRequest.ORIGIN_PROPERTY);
	}

	private List<LocationListener> gpsListeners() {
		return locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER);
	}

	@Test
	public void eachFailedAttemptMovesOnAndTheThirdSendsMessageFive() throws Exception {
		// Port 0 lets the system choose a free port, and stopping the server straight away leaves
		// an address where nothing answers.
		WeatherGuideServer server = new WeatherGuideServer(0);
		server.stop();
		System.setProperty(HttpRequest.ORIGIN_PROPERTY, "http://127.0.0.1:" + server.getPort());
		// Only GPS is on, so both later attempts register on the GPS provider, where the test can
		// see and feed them.
		locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		final List<Integer> messages = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		};

		new WeatherUpdater(app, handler, "zh_CN").loadWeather();
		// Attempt 1 (step 0, the network provider) is off, so attempt 2 listens to GPS (step 1).
		assertEquals(1, gpsListeners().size());
		assertTrue(gpsListeners().get(0) instanceof LocationFinder);

		// The server can't name the city: attempt 3 goes to the cell lookup (step 2).
		locationManager.simulateLocation(WeatherServiceTest.location(LocationManager.GPS_PROVIDER, 39.9, 116.4));
		// Waits until the one GPS listener is no longer the LocationFinder but a
		// CellLocationProvider.
		WeatherServiceTest.await(() -> gpsListeners().size() == 1 && gpsListeners().get(0) instanceof CellLocationProvider);

		locationManager.simulateLocation(WeatherServiceTest.location(LocationManager.GPS_PROVIDER, 39.9, 116.4));
		WeatherServiceTest.await(() -> !messages.isEmpty());
		// Running the main looper's pending work delivers any message still queued, so the list
		// holds every message sent, not only the first.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(5), messages);
		// An empty listener list shows that the last attempt removed itself from the location
		// manager.
		assertTrue(gpsListeners().isEmpty());
	}
}
