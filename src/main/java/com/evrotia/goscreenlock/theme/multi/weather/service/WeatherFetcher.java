/*
 * init must run before start, because start adds to the request that init builds, and without it
 * start throws NullPointerException. setLanguage, when used, has to come before start. start
 * blocks on the network, writes the parsed weather into the shared WeatherResult and hands that
 * same object to the listener, so each start ends in one onFailed or one onSuccess.
 */
package com.evrotia.goscreenlock.theme.multi.weather.service;

import android.content.Context;

import com.evrotia.goscreenlock.theme.multi.weather.bean.WeatherResult;
import com.evrotia.goscreenlock.theme.multi.weather.http.HttpRequest;
import com.evrotia.goscreenlock.theme.multi.weather.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the weather of the result's city from the weather server on the calling thread and
 * reports the outcome to the listener.
 */
public class WeatherFetcher {

	private final Context context;
	private final WeatherResult result;
	private final WeatherFetchListener listener;
	private HttpRequest request;
	private String language;

	public WeatherFetcher(Context context, WeatherResult result, WeatherFetchListener listener) {
		this.context = context;
		this.result = result;
		this.listener = listener;
	}

	public void init() {
		request = new HttpRequest(HttpRequest.ORIGIN + "/weatherapi/weather");
		request.addParam("cityid", result.cityId);
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void start() {
		// Common parameters are added here rather than in init, so the language sent is whichever
		// was set before start.
		request.addCommonParams(context, language);
		HttpResponse response = new HttpResponse();
		request.execute(response);
		if (response.getStatus() != HttpResponse.OK) {
			listener.onFailed();
			return;
		}
		try {
			JSONObject weather = new JSONObject(response.getBody());
			// All four values are read before the assignment, so a missing key leaves the result's
			// earlier weather untouched.
			result.weather = new WeatherResult.Weather(weather.getInt("type"),
					(float) weather.getDouble("current"), (float) weather.getDouble("high"),
					(float) weather.getDouble("low"));
		} catch (JSONException e) {
			listener.onFailed();
			return;
		}
		listener.onSuccess(result);
	}
}
