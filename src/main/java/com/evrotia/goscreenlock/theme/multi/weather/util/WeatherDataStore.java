/*
 * Reads and writes weather settings and the saved city through MyProvider's single URI. Each
 * getter queries all rows, reads its one column from the first row, parses it and closes the
 * cursor. Getters fall back to a default on a null cursor or on any caught exception, such as a
 * missing column or unparsable text. Each writer inserts ContentValues holding only its own
 * columns.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evrotia.goscreenlock.theme.multi.weather.bean.City;

/**
 * 天气数据存储，存储位置、温度单位，刷新时间
 */
public final class WeatherDataStore {

	/**
	 * 取第一列的设置值
	 */
	public static int getTemperatureScale(final Context context) {
		// Defaults to 0. It does not check moveToFirst, so an empty cursor ends in the caught
		// exception and returns 0.
		int value = 0;
		final Cursor cursor = context.getContentResolver().query(MyProvider.myProviderUri, null, null, null,
				null);
		if (cursor == null) {
			return value;
		}
		try {
			cursor.moveToFirst();
			final int index = cursor.getColumnIndex(MyProvider.columns[0]);
			value = Integer.parseInt(cursor.getString(index));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return value;
	}

	/**
	 * 取第二列的设置值
	 */
	public static int getLocationMode(final Context context) {
		// The default of 1 applies on a null cursor, an empty result or a parse failure.
		int value = 1;
		final Cursor cursor = context.getContentResolver().query(MyProvider.myProviderUri, null, null, null,
				null);
		if (cursor == null) {
			return value;
		}
		try {
			if (cursor.moveToFirst()) {
				final int index = cursor.getColumnIndex(MyProvider.columns[1]);
				value = Integer.parseInt(cursor.getString(index));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return value;
	}

	/**
	 * 取刷新时间
	 */
	public static long getLastUpdateTime(final Context context) {
		// Falls back to 1, so code that subtracts it from the current time sees the stored update
		// as very old.
		long times = 1;
		final Cursor cursor = context.getContentResolver().query(MyProvider.myProviderUri, null, null, null,
				null);
		if (cursor == null) {
			return times;
		}
		try {
			cursor.moveToFirst();
			final int last_update_time_index = cursor.getColumnIndex(MyProvider.columns[2]);
			// The time is stored as decimal text and parsed back with Long.parseLong.
			times = Long.parseLong(cursor.getString(last_update_time_index));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return times;
	}

	/**
	 * 保存城市信息
	 */
	public static void saveCity(final Context context, final City currentCity) {
		// Inserts only columns 3 to 7; the unit and time settings are not part of these values.
		context.getContentResolver().insert(MyProvider.myProviderUri, cityValues(currentCity));
	}

	/**
	 * The values that saveCity inserts for a city.
	 */
	static ContentValues cityValues(final City currentCity) {
		ContentValues values = new ContentValues();
		values.put(MyProvider.columns[3], currentCity.getId());
		values.put(MyProvider.columns[4], currentCity.getName());
		values.put(MyProvider.columns[5], currentCity.getCode());
		values.put(MyProvider.columns[6], currentCity.getProvince());
		values.put(MyProvider.columns[7], currentCity.getCountry());
		return values;
	}

	/**
	 * 保存温度单位
	 */
	public static void saveTemperatureUnit(final Context context, final int temperatureUnit) {
		ContentValues values = new ContentValues();
		// The unit is stored as text, and getTemperatureUnit parses it back with Integer.parseInt.
		values.put(MyProvider.columns[8], temperatureUnit + "");
		context.getContentResolver().insert(MyProvider.myProviderUri, values);
	}

	/**
	 * 取温度单位
	 */
	public static int getTemperatureUnit(final Context context) {
		// Defaults to 1 when the cursor is null, has no rows or holds unparsable text.
		int temp_unit = 1;
		final Cursor cursor = context.getContentResolver().query(MyProvider.myProviderUri, null, null, null,
				null);
		if (cursor == null) {
			return temp_unit;
		}
		try {
			if (cursor.moveToFirst()) {
				final int last_unit_index = cursor.getColumnIndex(MyProvider.columns[8]);
				temp_unit = Integer.parseInt(cursor.getString(last_unit_index));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return temp_unit;
	}

	/**
	 * 取城市信息
	 */
	public static City getCity(final Context context) {
		City _city = null;
		final Cursor cursor = context.getContentResolver().query(MyProvider.myProviderUri, null, null, null,
				null);
		// The City is built even when the cursor is null, but it is returned only if its id ends
		// up non-blank.
		City city = new City();
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				city.setId(cursor.getString(cursor.getColumnIndex(MyProvider.columns[3])));
				city.setName(cursor.getString(cursor.getColumnIndex(MyProvider.columns[4])));
				city.setCode(cursor.getString(cursor.getColumnIndex(MyProvider.columns[5])));
				city.setProvince(cursor.getString(cursor.getColumnIndex(MyProvider.columns[6])));
				city.setCountry(cursor.getString(cursor.getColumnIndex(MyProvider.columns[7])));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		// A null id or one of only spaces counts as absent, so the method returns null.
		if (city.getId() != null && city.getId().trim().length() > 0) {
			_city = city;
		}
		return _city;
	}
}
