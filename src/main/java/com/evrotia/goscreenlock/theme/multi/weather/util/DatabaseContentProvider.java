/*
 * Exposes the SQLite table tb_weather_info through a content provider where the URI path picks the
 * one operation it allows: the bare table path for queries, suffix 0 for inserts, suffix 1 for
 * deletes. onCreate opens the database through WeatherDbHelper into a shared field that each
 * operation checks first. If opening failed, that field stays null, so queries return null,
 * inserts return null and deletes return 0. Update always returns 0.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DatabaseContentProvider extends ContentProvider {

	//授权名和三个Uri
	public static final String BASE_AUTHORITIES = "com.evrotia.goscreenlock.theme.multi.weather.util.provider";
	public static final Uri tableUri = Uri.parse("content://"+BASE_AUTHORITIES+"/tb_weather_info");
	public static final Uri tableInsertUri = Uri.parse("content://"+BASE_AUTHORITIES+"/tb_weather_info/0");
	public static final Uri tableDeleteUri = Uri.parse("content://"+BASE_AUTHORITIES+"/tb_weather_info/1");
	
	/**
	 * Codes 100, 101 and 102 match the three public URIs; any other URI matches NO_MATCH and falls
	 * through every switch below.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI(BASE_AUTHORITIES, "tb_weather_info", 100);
		uriMatcher.addURI(BASE_AUTHORITIES, "tb_weather_info/0", 101);
		uriMatcher.addURI(BASE_AUTHORITIES, "tb_weather_info/1", 102);
	}

	private WeatherDbHelper dbHelper = null;
	private SQLiteDatabase database = null;


	@Override
	public boolean onCreate() {
		dbHelper = new WeatherDbHelper(getContext());
		
		try {
			// The exception is swallowed so the provider still reports creation, leaving database
			// null for the null checks in each operation.
			database = dbHelper.getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cr = null;
		int tag = uriMatcher.match(uri);
		switch (tag) {
		case 100:
			if (database != null) {
				// Selection, arguments and sort order pass straight to SQLite; grouping is never
				// applied.
				cr = database.query("tb_weather_info", projection, selection, selectionArgs, null, null, sortOrder);
			}
			break;
		}
		return cr;
	}
	
	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uri==null||values==null) {
			return null;
		}
		int tag = uriMatcher.match(uri);
		switch (tag) {
		case 101:
			if (database == null) {
				uri = null;
				break;
			}
			// The new row id is discarded, so the caller gets back its own URI whether or not the
			// row was written.
			database.insert("tb_weather_info", null, values);
			break;
		}
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int tag = uriMatcher.match(uri);
		switch (tag) {
		case 102:
			if (database == null) {
				return 0;
			}
			// Returns the number of rows removed; a null selection removes every row.
			return database.delete("tb_weather_info", selection, selectionArgs);
		}
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
