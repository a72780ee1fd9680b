/*
 * Applies city search outcomes to the activity on this handler's thread. It holds the activity
 * weakly and drops messages once the activity is collected. Codes 4 and 1 report no network or a
 * server error. Code 2 fills the result list, and code 3 shows the searching tip.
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
 * 搜索处理
 */
final class CitySearchHandler extends Handler {
	WeakReference activityRef;

	public CitySearchHandler(AddChinaCityActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(final Message msg) {
		AddChinaCityActivity activity = (AddChinaCityActivity) activityRef
				.get();
		if (activity == null) {
			return;
		}
		// Each message first dismisses the progress dialog, unless the activity is destroyed.
		if (activity.progressDialog != null && !activity.destroyed) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
			case 4 :
				Toast.makeText(activity, R.string.addcity_search_no_network, Toast.LENGTH_SHORT)
						.show();
				AddChinaCityActivity.updateSearchTips(activity, false);
				break;
			case 1 :
				Toast.makeText(activity, R.string.addcity_search_server_error, Toast.LENGTH_SHORT)
						.show();
				AddChinaCityActivity.updateSearchTips(activity, false);
				break;
			case 2 :
				activity.searchResults = null;
				AddChinaCityActivity.enterSearchMode(activity);
				activity.searchResultItems.clear();
				// Code 2 carries a CityResult; the shown list is rebuilt from its cities' display
				// names.
				activity.searchResults = (CityResult) msg.obj;
				for (City city : activity.searchResults.getCities()) {
					activity.searchResultItems.add(city.getDisplayName());
				}
				activity.searchAdapter.notifyDataSetChanged();
				// Appended results keep the scroll position, while a fresh result jumps to the
				// top.
				if (!activity.searchResults.isAppended()) {
					activity.resultList.setSelection(0);
				}
				break;
			case 3 : // 显示正在搜索框
				AddChinaCityActivity.updateSearchTips(activity, true);
				break;
			default :
				break;
		}
		super.handleMessage(msg);
	}
}
