package com.evrotia.goscreenlock.theme.multi.weather.common;

import android.content.Context;

import java.util.Locale;

public final class LocaleHelper {

	/**
	 * The device language, such as "en" or "zh_CN", as the weather server takes it.
	 */
	public static String getLanguage(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		if (locale.getCountry().length() == 0) {
			return locale.getLanguage();
		}
		return locale.getLanguage() + "_" + locale.getCountry();
	}
}
