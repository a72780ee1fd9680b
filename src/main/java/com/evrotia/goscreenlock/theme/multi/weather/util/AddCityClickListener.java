/*
 * Handles the add button of the located-city dialog. When it holds a city, it wraps that city in a
 * CityQueryToken with type 2 and hands it to the activity's chooseCity.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.multi.weather.bean.City;

/**
 * 定位界面添加城市按钮监听
 */
final class AddCityClickListener implements DialogInterface.OnClickListener {

	private final City city;
	private final AddChinaCityActivity activity;
	final LocateResultHandler handler;

	AddCityClickListener(final LocateResultHandler handler, final City city, final AddChinaCityActivity activity) {
		this.handler = handler;
		this.city = city;
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// A null city makes the click do nothing.
		if (city != null) {
			final CityQueryToken token = new CityQueryToken();
			token.city = city;
			token.type = 2;
			AddChinaCityActivity.chooseCity(activity, token);
		}
	}
}
