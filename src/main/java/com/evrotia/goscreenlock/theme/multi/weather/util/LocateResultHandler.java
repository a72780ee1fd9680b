/*
 * Turns location outcomes posted to it into UI on a weakly held activity. Code 4 carries a
 * resolved City and, unless the activity is destroyed, opens a dialog offering to add it. Codes 3,
 * 2 and 5 stop locating and report unavailability, timeout or failure. Other codes are ignored.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.weather.bean.City;

import java.lang.ref.WeakReference;

/**
 * gps定位结果处理
 */
final class LocateResultHandler extends Handler {

	WeakReference activityRef;

	public LocateResultHandler(AddChinaCityActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(final Message msg) {
		AddChinaCityActivity activity = (AddChinaCityActivity) activityRef
				.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
			// 定位成功
			case 4 :
				// Locating stops before the destroyed check, so it stops even if no dialog is
				// shown.
				AddChinaCityActivity.stopLocating(activity);
				final City city = (City) msg.obj;
				if (!activity.destroyed) {
					// Name "A", province "B" and code "C" give A,B(C); empty parts are skipped, so
					// a city with only a code gives (C).
					final StringBuilder sb = new StringBuilder();
					if (!TextUtils.isEmpty(city.getName())) {
						sb.append(city.getName());
					}
					if (!TextUtils.isEmpty(city.getProvince())) {
						sb.append(",").append(city.getProvince());
					}
					if (!TextUtils.isEmpty(city.getCode())) {
						sb.append("(").append(city.getCode()).append(")");
					}
					// The add button passes the city on through AddCityClickListener, and the
					// cancel button's listener does nothing.
					new CustomDialogBuilder(activity).setCurrentCityTitle()
							.setTips(String.format(
									activity
											.getString(R.string.addcity_gps_result_ok),
									sb.toString()))
							.setPositiveButton(
									R.string.addcity_gps_add_button,
									new AddCityClickListener(this, city,
											activity))
							.setNegativeButton(new CancelClickListener(this)).show();
				}
				break;
			// 定位不可用
			case 3 :
				AddChinaCityActivity.stopLocating(activity);
				AddChinaCityActivity.showMessage(
						activity,
						activity
								.getString(R.string.addcity_gps_server_no));
				break;
			// 定位超时
			case 2 : {
				AddChinaCityActivity.stopLocating(activity);
				Toast.makeText(activity, R.string.locate_timeout, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			// 定位失败
			case 5 :
				AddChinaCityActivity.stopLocating(activity);
				// Of these cases, only failure also restores the current-city button.
				AddChinaCityActivity.restoreCurrentCityButton(activity);
				AddChinaCityActivity.showMessage(
						activity,
						activity
								.getString(R.string.addcity_gps_result_no));
				break;
			default :
				break;
		}
	}
}
