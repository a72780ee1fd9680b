/*
 * Turns city search outcomes into numbered messages on AddCityActivity's uiHandler. What 2 carries
 * the CityResult when it has cities, 3 marks an empty result, 4 means no network, and 1 a server
 * error.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.multi.weather.bean.CityResult;
import com.evrotia.goscreenlock.theme.multi.weather.search.CitySearchListener;

final class CitySearchCallback implements CitySearchListener {

	final AddCityActivity activity;

	CitySearchCallback(AddCityActivity addCityActivity) {
		activity = addCityActivity;
	}

	@Override
	public void onResult(CityResult result) {
		// A result whose city list is empty is reported exactly like onEmptyResult.
		if (!result.getCities().isEmpty()) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = result;
			activity.uiHandler.sendMessage(msg);
		} else {
			activity.uiHandler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onNoNetwork() {
		activity.uiHandler.sendEmptyMessage(4);
	}

	@Override
	public void onServerError() {
		activity.uiHandler.sendEmptyMessage(1);
	}

	@Override
	public void onEmptyResult() {
		activity.uiHandler.sendEmptyMessage(3);
	}

}
