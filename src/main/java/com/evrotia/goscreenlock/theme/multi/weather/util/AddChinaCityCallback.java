/*
 * Relays city search outcomes to the owning activity's handler as message codes. A non-empty
 * result goes out as message 2 carrying the CityResult, an empty result as 3, no network as 4 and
 * a server error as 1.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.multi.weather.bean.CityResult;
import com.evrotia.goscreenlock.theme.multi.weather.search.CitySearchListener;

final class AddChinaCityCallback implements CitySearchListener {
	final AddChinaCityActivity activity;

	AddChinaCityCallback(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(CityResult result) {
		// This empty-list case and onEmptyResult both send code 3, so the handler sees one
		// no-result case.
		if (!result.getCities().isEmpty()) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = result;
			activity.handler.sendMessage(msg);
		} else {
			activity.handler.sendEmptyMessage(3);
		}
	}

	@Override
	public final void onNoNetwork() {
		activity.handler.sendEmptyMessage(4);
	}

	@Override
	public final void onServerError() {
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public final void onEmptyResult() {
		activity.handler.sendEmptyMessage(3);
	}
}
