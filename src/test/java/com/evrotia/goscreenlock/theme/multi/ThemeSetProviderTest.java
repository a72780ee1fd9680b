/*
 * Checks ThemeSetProvider's static helpers and its content URI against Robolectric's resolver.
 * Values written through setColor and setBackground must read back. An insert that leaves one
 * column blank must keep that column's stored value while still changing the other columns in the
 * same insert.
 */
package com.evrotia.goscreenlock.theme.multi;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeSetProviderTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void colourAndBackgroundAreKeptAndReadBackThroughTheResolver() {
		// A fresh database must give colour 1 and background 1 before anything is written.
		assertEquals(1f, ThemeSetProvider.getColor(context), 0f);
		assertEquals(1, ThemeSetProvider.getBackground(context));

		ThemeSetProvider.setColor(context, 0.35f);
		ThemeSetProvider.setBackground(context, 3);

		assertEquals(0.35f, ThemeSetProvider.getColor(context), 0f);
		assertEquals(3, ThemeSetProvider.getBackground(context));
	}

	@Test
	public void anEmptyValueKeepsTheStoredOne() {
		ThemeSetProvider.setBackground(context, 2);
		ContentValues values = new ContentValues();
		// One insert carries a blank background and a real show_weather, so both outcomes show at
		// once: background stays 2 while show_weather becomes false.
		values.put("background", "");
		values.put("show_weather", "false");
		context.getContentResolver().insert(ThemeSetProvider.contentUri, values);

		assertEquals(2, ThemeSetProvider.getBackground(context));
		Cursor cursor = context.getContentResolver().query(ThemeSetProvider.contentUri, null, null, null, null);
		cursor.moveToFirst();
		// The column comes back as the string "false", so the provider keeps and returns this
		// value as text.
		assertEquals("false", cursor.getString(cursor.getColumnIndex("show_weather")));
		cursor.close();
	}
}
