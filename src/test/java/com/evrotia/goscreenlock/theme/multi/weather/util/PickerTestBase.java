package com.evrotia.goscreenlock.theme.multi.weather.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.weather.http.HttpRequest;

import example.weatherguide.WeatherGuideServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * What the picker tests share: the weather server stand-in on a free loopback port, the texts of
 * a list's rows, a click on a row, and locating the phone up to the found city's dialog.
 */
abstract class PickerTestBase {

	final Application app = RuntimeEnvironment.getApplication();
	WeatherGuideServer server;

	@Before
	public void startServer() throws Exception {
		server = new WeatherGuideServer(0);
		useOrigin("");
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty(HttpRequest.ORIGIN_PROPERTY);
	}

	/** Points the app at the server, below a path prefix that the server answers with 404 when one is given. */
	void useOrigin(String path) {
		System.setProperty(HttpRequest.ORIGIN_PROPERTY, "http://127.0.0.1:" + server.getPort() + path);
	}

	static List<String> rows(AdapterView<?> view) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			View row = view.getAdapter().getView(i, null, view);
			TextView title = row.findViewById(R.id.addcity_list_item_title);
			title = title != null ? title : (TextView) row.findViewById(R.id.text);
			texts.add(title != null ? title.getText().toString() : "");
		}
		return texts;
	}

	static void click(AdapterView<?> view, int position) {
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
	}

	/** Taps the current-city row with every location provider off; gives the message it ends in. */
	String locateWithProvidersOff(View currentCityRow) {
		ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		manager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		currentCityRow.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
	}

	/** Taps the current-city row, hands the phone a position and taps the found city's add button. */
	void locateAndAdd(View currentCityRow, double latitude, double longitude) throws InterruptedException {
		final ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		currentCityRow.performClick();
		WeatherServiceTest.await(() -> !manager.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
		manager.simulateLocation(WeatherServiceTest.location(LocationManager.NETWORK_PROVIDER, latitude, longitude));
		WeatherServiceTest.await(() -> ShadowDialog.getLatestDialog() instanceof TouchCancelDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
	}
}
