/*
 * Checks, under Robolectric, that WeatherStorage starts empty, gives back each field of a saved
 * WeatherDataBean, and keeps a single row in DatabaseContentProvider's table, so a second save
 * replaces the first.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherStorageTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Sets high and low to five above and below the current temperature, so 61.5 gives 66.5 and
	 * 56.5, the values the test then expects.
	 */
	private static WeatherDataBean record(String id, String name, int type, float curr, long built) {
		WeatherDataBean bean = new WeatherDataBean();
		bean.setCityId(id);
		bean.setCityName(name);
		bean.setWeatherType(type);
		bean.setWeatherCurrT(curr);
		bean.setWeatherHighT(curr + 5);
		bean.setWeatherLowT(curr - 5);
		bean.setBuildTime(built);
		return bean;
	}

	@Test
	public void aSavedRecordIsReadBackAndASecondSaveReplacesIt() {
		WeatherStorage storage = new WeatherStorage(context);
		// A fresh Robolectric application has nothing stored, so a load before any save gives
		// null.
		assertNull(storage.loadWeatherInfo());

		storage.saveWeatherInfo(record("2643743", "London", 3, 61.5f, 1000L));
		WeatherDataBean first = storage.loadWeatherInfo();
		assertEquals("2643743", first.getCityId());
		assertEquals("London", first.getCityName());
		assertEquals(3, first.getWeatherType());
		// A delta of 0 requires each float to come back exactly as it was saved.
		assertEquals(61.5f, first.getWeatherCurrT(), 0f);
		assertEquals(66.5f, first.getWeatherHighT(), 0f);
		assertEquals(56.5f, first.getWeatherLowT(), 0f);
		assertEquals(1000L, first.getBuildTime());

		storage.saveWeatherInfo(record("2988507", "Paris", 1, 50f, 2000L));
		// Querying the provider's table directly, not through WeatherStorage, shows that the
		// second save left one row rather than adding another.
		Cursor cursor = context.getContentResolver().query(DatabaseContentProvider.tableUri, null, null, null, null);
		assertEquals(1, cursor.getCount());
		cursor.close();
		WeatherDataBean second = storage.loadWeatherInfo();
		assertEquals("Paris", second.getCityName());
		assertEquals(2000L, second.getBuildTime());
	}
}
