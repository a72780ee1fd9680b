/*
 * Keeps six theme settings as strings in a private SharedPreferences file and serves them through
 * a content provider, so they are read and written via the ContentResolver. insert stores each
 * non-empty value it receives, and query returns all six as one row, with defaults for keys never
 * stored. The static getters and setters go through contentUri. Each setter first reads the
 * current value with its getter and inserts only when the new value differs.
 */
package com.evrotia.goscreenlock.theme.multi;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ThemeSetProvider extends ContentProvider {

	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	public final static Uri contentUri = Uri.parse("content://com.evrotia.goscreenlock.theme.multi.extdata");
	public final static String MULTI_PICTURE_AUTHORITY = "com.evrotia.goscreenlock.theme.multi.extdata";

	static {
		uriMatcher.addURI(MULTI_PICTURE_AUTHORITY, "t_pic", 0);
	}

	private static List cache = new ArrayList();

	public static void clearCache() {
		cache.clear();
	}

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The file name is the authority plus .themedate; query opens the same file, so the two
		// names must stay in step.
		SharedPreferences themedata = getContext().getApplicationContext().getSharedPreferences(
				MULTI_PICTURE_AUTHORITY+".themedate", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = themedata.edit();

		// Each value must be a String or the cast throws; null or empty values are skipped, so a
		// partial insert keeps the other stored keys.
		String t = (String) values.get(columnNames[0]);
		if (t != null && !t.equals("") && t != "") {
			editor.putString(columnNames[0], t);
		}

		t = (String) values.get(columnNames[1]);
		if (t != null && !t.equals("") && t != "") {
			editor.putString(columnNames[1], t);
		}

		t = (String) values.get(columnNames[2]);
		if (t != null && !t.equals("") && t != "") {
			editor.putString(columnNames[2], t);
		}

		t = (String) values.get(columnNames[3]);
		if (t != null && !t.equals("") && t != "") {
			editor.putString(columnNames[3], t);
		}

		t = (String) values.get(columnNames[4]);
		if (t != null && !t.equals("") && t != "") {
			editor.putString(columnNames[4], t);
		}

		t = (String) values.get(columnNames[5]);
		if (t != null && !t.equals("") && t != "") {
			editor.putString(columnNames[5], t);
		}

		// commit writes synchronously, so a query right after the insert sees the new values.
		editor.commit();
		return null;
	}

	/**
	 * This order fixes the cursor columns: getColor reads index 4 and getBackground index 5.
	 */
	private static final String[] columnNames = new String[] { "f_folderpath", "f_currpicpath",
			"show_weather", "first_in", "color", "background" };

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SharedPreferences themedata = getContext().getApplicationContext().getSharedPreferences(
				MULTI_PICTURE_AUTHORITY+".themedate", Context.MODE_PRIVATE);

		// Defaults apply to keys never stored; color defaults to 1f, which Float.parseFloat reads
		// as 1.0.
		Object[] row = new Object[] { themedata.getString(columnNames[0], ""),
				themedata.getString(columnNames[1], "0"),
				themedata.getString(columnNames[2], "true"),
				themedata.getString(columnNames[3], "0"),
				themedata.getString(columnNames[4], "1f"),
				themedata.getString(columnNames[5], String.valueOf(1)) };

		// The cursor has these six columns and one row, whatever URI, projection or selection is
		// passed.
		MatrixCursor cur = new MatrixCursor(columnNames);
		cur.addRow(row);
		return cur;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	private static void insertValues(Context context, ContentValues values) {
		// 保存到数据库
		context.getContentResolver().insert(contentUri, values);
		for (Object object : cache) {

		}
	}

	public static void setColor(Context context, float color) {
		// Reads through the provider first, so an unchanged color causes no write; the float is
		// stored in its string form, e.g. 0.5 as "0.5".
		if (color != getColor(context)) {
			ContentValues values = new ContentValues();
			values.put(columnNames[4], "" + color);
			insertValues(context, values);
		}
	}

	public static float getColor(Context context) {
		// Stays 0 when the resolver returns no cursor or an empty one.
		float result = 0f;
		Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
		if (cursor != null) {
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = Float.parseFloat(cursor.getString(4));
				cursor.close();
			}
		}
		return result;
	}

	public static void setBackground(Context context, int background) {
		if (background != getBackground(context)) {
			ContentValues values = new ContentValues();
			values.put(columnNames[5], String.valueOf(background));
			insertValues(context, values);
		}
	}

	public static int getBackground(Context context) {
		// Stays 1 when no cursor or an empty one comes back, matching the provider's own default.
		int result = 1;
		Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
		if (cursor != null) {
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = Integer.parseInt(cursor.getString(5));
				cursor.close();
			}
		}
		return result;
	}
}
