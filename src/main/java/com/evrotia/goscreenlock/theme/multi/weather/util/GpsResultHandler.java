/*
 * Handles locating results for AddCityActivity on the handler's thread, holding the activity only
 * weakly so queued messages don't keep it alive. Each message first resets the locate view and
 * then acts by what. 4 offers the resolved city in a dialog, 5 stops locating and reports no
 * result, 2 toasts a timeout, and 3 reports a server failure. Messages that arrive after the
 * activity has been collected are dropped.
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
 * 通过弱引用持有AddCityActivity
 */
final class GpsResultHandler extends Handler {

	WeakReference activityRef;

	public GpsResultHandler(AddCityActivity addCityActivity) {
		activityRef = new WeakReference(addCityActivity);
	}

	@Override
	public void handleMessage(Message msg) {
		AddCityActivity addCityActivity = (AddCityActivity) activityRef
				.get();
		if (addCityActivity != null) {
			addCityActivity.resetLocateView();
			switch (msg.what) {
			case 4:
				final City gpsResult = (City) msg.obj;
				// The dialog is skipped once the activity is destroyed, although the locate view
				// above has still been reset.
				if (!addCityActivity.destroyed) {
					// Joins whichever parts are present, e.g. name Paris, province Ile-de-France
					// and country France give Paris,Ile-de-France(France); with only a name the
					// label is just the name.
					StringBuilder builder = new StringBuilder();
					if (!TextUtils.isEmpty(gpsResult.getName())) {
						builder.append(gpsResult.getName());
					}
					if (!TextUtils.isEmpty(gpsResult.getProvince())) {
						builder.append(",").append(gpsResult.getProvince());
					}
					if (!TextUtils.isEmpty(gpsResult.getCountry())) {
						builder.append("(").append(gpsResult.getCountry()).append(")");
					}
					new CustomDialogBuilder(addCityActivity)
							.setCurrentCityTitle()
							.setTips(
									String.format(
											addCityActivity
													.getString(R.string.addcity_gps_result_ok),
											builder.toString()))
							.setPositiveButton(R.string.addcity_gps_add_button,
									new GpsAddClickListener(this, gpsResult, addCityActivity))
							.setNegativeButton(new NoOpClickListener(this))
							.show();
				}
				break;
			case 5:
				AddCityActivity.stopLocating(addCityActivity);
				addCityActivity.showMessageDialog(
						addCityActivity
								.getString(R.string.addcity_gps_result_no));
				break;
			case 2:
				Toast.makeText(addCityActivity, R.string.locate_timeout,
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				addCityActivity
						.showMessageDialog(
								addCityActivity
										.getString(R.string.addcity_gps_server_no));
				break;
			}
		}
	}
}
