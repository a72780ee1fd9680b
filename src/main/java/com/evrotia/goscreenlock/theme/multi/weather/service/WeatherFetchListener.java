/*
 * Callbacks for WeatherFetcher, which calls only onSuccess, with its filled result, or onFailed.
 */
package com.evrotia.goscreenlock.theme.multi.weather.service;

import com.evrotia.goscreenlock.theme.multi.weather.bean.WeatherResult;

public interface WeatherFetchListener {

	void onStart();

	void onConnecting();

	void onSuccess(WeatherResult result);

	void onFailed();
}
