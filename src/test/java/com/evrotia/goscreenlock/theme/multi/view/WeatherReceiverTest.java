/*
 * Checks how a WeatherView inside a ThemeBackgroundView shows a weather broadcast. Each round
 * stores an f_tscale setting through MyProvider, sets the default locale, sends the broadcast,
 * runs the main looper and reads the city, temperature and range texts. A scale of "0" gives
 * Fahrenheit in the US locale and Celsius in France, "1" gives Fahrenheit and "2" Celsius. A
 * broadcast with "issucced" false changes nothing on screen.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.evrotia.goscreenlock.theme.multi.weather.util.MyProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WeatherReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void celsiusWhenChosenOrByDefaultOutsideEnglishFahrenheitOtherwiseAndFailuresAreDropped() {
		ThemeBackgroundView root = new ThemeBackgroundView(app);
		WeatherView weather = new WeatherView(app, null);
		root.root.addView(weather);

		// Fahrenheit values are rounded, not cut: 69.8 shows as 70 and 78.8 as 79.
		assertEquals("Paris|70\u00b0F|59 ~ 79\u00b0F", receive(root, weather, "0", Locale.US, true));
		// Converted and rounded: (69.8 - 32) * 5 / 9 = 21, 78.8 gives 26 and 59 gives 15.
		assertEquals("Paris|21\u00b0C|15 ~ 26\u00b0C", receive(root, weather, "2", Locale.US, true));
		assertEquals("Paris|21\u00b0C|15 ~ 26\u00b0C", receive(root, weather, "0", Locale.FRANCE, true));
		assertEquals("Paris|70\u00b0F|59 ~ 79\u00b0F", receive(root, weather, "1", Locale.FRANCE, true));
		// Blanking the city first makes a failed broadcast visible: had it been shown, the city
		// would read Paris again and the unit would be Celsius.
		weather.cityView.setText("");
		assertEquals("|70\u00b0F|59 ~ 79\u00b0F", receive(root, weather, "2", Locale.US, false));
	}

	/** Broadcasts 69.8, 78.8 and 59 °F with the given f_tscale and locale; returns what shows. */
	private String receive(ThemeBackgroundView root, WeatherView weather, String scale, Locale locale, boolean ok) {
		ContentValues values = new ContentValues();
		values.put("f_tscale", scale);
		app.getContentResolver().insert(MyProvider.myProviderUri, values);
		// Set after the scale is stored and before sending, then put back to US so the next round
		// and later tests start from the same locale.
		Locale.setDefault(locale);
		app.sendBroadcast(new Intent("com.evrotia.goscreenlock.theme.multi.weatherdfilter").putExtra("issucced", ok)
				.putExtra("cityname", "Paris").putExtra("curr", 69.8F).putExtra("high", 78.8F).putExtra("low", 59F));
		// Delivers the queued broadcast and any work it posts before the texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		Locale.setDefault(Locale.US);
		return shown(weather);
	}

	static String shown(WeatherView weather) {
		// Joins the three texts with "|", the form the expected strings use.
		return weather.cityView.getText() + "|" + weather.tempView.getText() + "|" + weather.rangeView.getText();
	}
}
