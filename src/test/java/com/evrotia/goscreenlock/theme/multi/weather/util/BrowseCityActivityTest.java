/*
 * Robolectric tests of BrowseCityActivity, which loads each level of places from the weather
 * server: regions, countries, provinces and then cities. A letter grid shows only at the city
 * level. Every load is waited out on the progress dialog, so opening and each pick wait before
 * rows are read. Back goes up one level, and tapping a city saves it and sets a result. A server
 * error and a stopped server each give their own toast.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.evrotia.goscreenlock.theme.multi.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseCityActivityTest extends PickerTestBase {

	private BrowseCityActivity activity;

	private void open() throws InterruptedException {
		// The first level starts loading at setup, so the wait follows straight away.
		activity = Robolectric.buildActivity(BrowseCityActivity.class).setup().get();
		awaitLevel();
	}

	private void awaitLevel() throws InterruptedException {
		WeatherServiceTest.await(() -> !activity.progressDialog.isShowing());
	}

	private void pick(ListView list, int position) throws InterruptedException {
		click(list, position);
		awaitLevel();
	}

	@Test
	public void walksDownToTheCitiesWithTheLetterGridGoesBackUpAndStoresThePick() throws Exception {
		open();
		ListView list = activity.findViewById(R.id.browse_city_list);
		GridView letters = activity.findViewById(R.id.browse_city_letters);
		assertEquals(Arrays.asList("Europe", "North America", "Asia", "Oceania"), rows(list));
		pick(list, 0);
		assertEquals(Arrays.asList("United Kingdom", "France"), rows(list));
		pick(list, 0);
		assertEquals(Arrays.asList("England", "Scotland"), rows(list));
		assertEquals(View.GONE, letters.getVisibility());

		pick(list, 0);
		assertEquals(Arrays.asList("London", "Manchester", "Liverpool", "Leeds", "Birmingham", "Bristol"), rows(list));
		assertEquals(View.VISIBLE, letters.getVisibility());
		StringBuilder enabled = new StringBuilder();
		// Reads the 26 letter cells and keeps the enabled ones. London, Manchester, Liverpool,
		// Leeds, Birmingham and Bristol start with B, L and M, hence "BLM".
		for (int i = 0; i < 26; i++) {
			enabled.append(letters.getAdapter().isEnabled(i) ? letters.getAdapter().getItem(i) : "");
		}
		assertEquals("BLM", enabled.toString());
		// Cell 11 counts from A at 0, so it is L, leaving London, Liverpool and Leeds in their
		// order.
		click(letters, 11);
		awaitLevel();
		assertEquals(Arrays.asList("London", "Liverpool", "Leeds"), rows(list));

		// Back from a filtered city list goes to the provinces, not to the unfiltered cities.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		awaitLevel();
		assertEquals(Arrays.asList("England", "Scotland"), rows(list));
		assertEquals(View.GONE, letters.getVisibility());

		pick(list, 1);
		assertEquals(Arrays.asList("Edinburgh", "Glasgow"), rows(list));
		click(list, 1);
		// Waits until the activity is finishing before the stored city is read.
		WeatherServiceTest.await(() -> activity.isFinishing());
		assertEquals("100007", WeatherDataStore.getCity(app).getId());
		assertEquals("Scotland", WeatherDataStore.getCity(app).getProvince());
		assertNotNull(shadowOf(activity).getResultIntent());
	}

	@Test
	public void serverFailuresShowTheirToasts() throws Exception {
		useOrigin("/none");
		open();
		assertEquals("Server error", ShadowToast.getTextOfLatestToast());
		// A server error leaves the list with no rows.
		assertTrue(rows((ListView) activity.findViewById(R.id.browse_city_list)).isEmpty());

		server.stop();
		// A new activity is built against the stopped server.
		open();
		assertEquals("Network error", ShadowToast.getTextOfLatestToast());
	}
}
