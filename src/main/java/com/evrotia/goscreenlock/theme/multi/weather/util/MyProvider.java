/*
 * Stores theme settings as strings in a private SharedPreferences file and serves them through a
 * content provider as one single-row cursor. The names in columns are both the cursor's column
 * names and, with "_key" appended, the preference keys, so insert and query stay in step only
 * through that array. insert writes whichever of those columns the ContentValues carries, and
 * query reads them all, ignoring URI, projection, selection and sort order. Delete and update
 * change nothing and return 0.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

//以共享配置保存主题设置，按列读写
public class MyProvider extends ContentProvider {
	
	public static final Uri myProviderUri = Uri.parse("content://com.evrotia.goscreenlock.theme.multi.util.myprovider");
	/**
	 * query fills its row by index, so reordering or adding names here must be matched by the
	 * defaults there.
	 */
	public static final String[] columns = new String[]{"f_tscale","f_location","f_location_lasttime","f_cityId","f_cityName","f_countryName","f_stateName","f_timeZone","f_isManToAuto"};
	private final String prefsName = "com.evrotia.goscreenlock.theme.multi.themedate";
	
	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SharedPreferences prefs = getContext().getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Unset keys take defaults: with empty preferences the row is "0", "1", "0", five nulls,
		// then "0".
		String[] result = new String[]{
				prefs.getString(columns[0]+"_key", "0"),
				prefs.getString(columns[1]+"_key", "1"),
				prefs.getString(columns[2]+"_key", "0"),
				prefs.getString(columns[3]+"_key", null),
				prefs.getString(columns[4]+"_key", null),
				prefs.getString(columns[5]+"_key", null),
				prefs.getString(columns[6]+"_key", null),
				prefs.getString(columns[7]+"_key", null),
				prefs.getString(columns[8]+"_key", "0")
				};
		MatrixCursor cursor = new MatrixCursor(columns);
		cursor.addRow(result);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SharedPreferences prefs = getContext().getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		for (String columnName : columns) {
			// Columns absent from values, or given as null, are skipped and keep their stored
			// value.
			if (values.get(columnName)!=null) {
				// Each value must be a String; any other type throws ClassCastException at this
				// cast.
				editor.putString(columnName+"_key", (String)(values.get(columnName)));
			}
		}
		// commit writes synchronously, so a query right after insert returns sees the new values.
		editor.commit();
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
