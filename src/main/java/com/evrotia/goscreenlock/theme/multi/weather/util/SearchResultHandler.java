/*
 * Applies city search outcomes to AddCityActivity on the handler's thread, holding the activity
 * weakly so queued messages don't keep it alive. Every message first closes the progress dialog
 * unless the activity is destroyed. What 2 replaces tips with the display names from the new
 * CityResult and refreshes the adapter. 1 and 4 toast a server or network error, and 3 shows the
 * tips view.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.weather.bean.City;
import com.evrotia.goscreenlock.theme.multi.weather.bean.CityResult;

import java.lang.ref.WeakReference;

/**
 * 通过弱引用持有AddCityActivity
 */
final class SearchResultHandler extends Handler {

	WeakReference activityRef;

	SearchResultHandler(AddCityActivity addCityActivity) {
		activityRef = new WeakReference(addCityActivity);
	}

	@Override
	public void handleMessage(Message msg) {
		AddCityActivity addCityActivity = (AddCityActivity) activityRef
				.get();
		if (addCityActivity != null) {
			if (!addCityActivity.destroyed
					&& addCityActivity.progressDialog != null) {
				addCityActivity.progressDialog.dismiss();
			}
			switch (msg.what) {
			case 2:
				AddCityActivity.resetCityList(addCityActivity);
				addCityActivity.cityResult = null;
				addCityActivity.tips.clear();
				// The result is stored before the adapter refresh because the adapter's getCount
				// and getView read cityResult for the paging rows.
				addCityActivity.cityResult = (CityResult) msg.obj;
				for (City city : addCityActivity.cityResult.getCities()) {
					addCityActivity.tips.add(city.getDisplayName());
				}
				addCityActivity.setTipsVisible(false);
				addCityActivity.adapter.notifyDataSetChanged();
				// Only a non-appended result jumps back to the top; appended pages keep the
				// current scroll position.
				if (!addCityActivity.cityResult.isAppended()) {
					addCityActivity.cityList.setSelection(0);
				}
				break;
			case 1:
				Toast.makeText(addCityActivity,
						R.string.addcity_search_server_error,
						Toast.LENGTH_SHORT).show();
				// Errors hide the tips view, while an empty result under what 3 shows it.
				addCityActivity.setTipsVisible(false);
				break;
			case 4:
				Toast.makeText(addCityActivity,
						R.string.addcity_search_no_network, Toast.LENGTH_SHORT)
						.show();
				addCityActivity.setTipsVisible(false);
				break;
			case 3:
				addCityActivity.setTipsVisible(true);
				break;
			}
			super.handleMessage(msg);
		}
	}
}
