/*
 * Creates the multi.db database with one weather table: city id and name, weather type, current,
 * high and low temperatures, and build time. Upgrading drops the table and recreates it, which
 * discards stored weather.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class WeatherDbHelper extends SQLiteOpenHelper {

	public WeatherDbHelper(Context context) {
		super(context, "multi.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// A failing CREATE is only logged, so the helper still opens without the table.
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_weather_info(" 
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," 
					+ "city_id TEXT," 
					+ "city_name TEXT," 
					+ "weather_type INTEGER," 
					+ "weather_curr_t FLOAT,"  
					+ "weather_high_t FLOAT," 
					+ "weather_low_t FLOAT," 
					+ "weather_build_time LONG" 
					+ ");");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS tb_weather_info");
		onCreate(db);
	}
}
