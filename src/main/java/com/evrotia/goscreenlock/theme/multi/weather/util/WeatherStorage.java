/*
 * Stores the latest weather record through the content provider behind DatabaseContentProvider.
 * saveWeatherInfo deletes all rows and then inserts the new record, returning false only for null
 * input. loadWeatherInfo maps the first row into a WeatherDataBean, and returns null when the
 * query gives no cursor or no rows.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public final class WeatherStorage {

	private Context context = null;

	public WeatherStorage(Context context) {
		this.context = context;
	}

	public final boolean saveWeatherInfo(WeatherDataBean weatherInfo) {
		if (weatherInfo == null) {
			return false;
		}
		// The null selection deletes every row behind tableDeleteUri before the new record is
		// inserted.
		context.getContentResolver().delete(
				DatabaseContentProvider.tableDeleteUri, null, null);
		ContentValues values = new ContentValues();
		values.put("city_id", weatherInfo.getCityId());
		values.put("city_name", weatherInfo.getCityName());
		values.put("weather_type", weatherInfo.getWeatherType());
		values.put("weather_curr_t", weatherInfo.getWeatherCurrT());
		values.put("weather_high_t", weatherInfo.getWeatherHighT());
		values.put("weather_low_t", weatherInfo.getWeatherLowT());
		values.put("weather_build_time", weatherInfo.getBuildTime());
		context.getContentResolver().insert(DatabaseContentProvider.tableInsertUri,
				values);
		return true;
	}

	public final WeatherDataBean loadWeatherInfo() {
		Cursor cursor = null;
		WeatherDataBean weatherInfo = null;
		// Columns are read by name, so the provider's cursor must include each column read below;
		// getColumnIndex returns -1 for a missing one.
		cursor = this.context.getContentResolver().query(
				DatabaseContentProvider.tableUri, null, null, null, null);
		if (cursor != null) {
			// Only the first row is read; any later rows are ignored.
			if (cursor.moveToNext()) {
				weatherInfo = new WeatherDataBean();
				weatherInfo.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
				weatherInfo.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
				weatherInfo.setWeatherType(cursor.getInt(cursor.getColumnIndex("weather_type")));
				weatherInfo.setWeatherCurrT(cursor.getFloat(cursor.getColumnIndex("weather_curr_t")));
				weatherInfo.setWeatherHighT(cursor.getFloat(cursor.getColumnIndex("weather_high_t")));
				weatherInfo.setWeatherLowT(cursor.getFloat(cursor.getColumnIndex("weather_low_t")));
				weatherInfo.setBuildTime(cursor.getLong(cursor.getColumnIndex("weather_build_time")));
			}
			cursor.close();
		}
		return weatherInfo;
	}
}
