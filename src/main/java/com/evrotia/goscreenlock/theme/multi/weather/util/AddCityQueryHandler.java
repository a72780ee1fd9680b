/*
 * Receives the results of asynchronous content-provider work for AddCityActivity. One is a lookup
 * under token 5 that checks whether a city is already stored; the other is an insert. A non-empty
 * lookup shows a city-exists toast and closes the progress dialog. A finished insert closes the
 * dialog, toasts the name of the city taken from the cookie, and finishes the activity.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.weather.bean.City;

final class AddCityQueryHandler extends AsyncQueryHandler {

	final AddCityActivity activity;

	public AddCityQueryHandler(AddCityActivity addCityActivity,
			ContentResolver cr) {
		super(cr);
		activity = addCityActivity;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		super.onQueryComplete(token, cookie, cursor);
		switch (token) {
		case 5:
			// A null cursor gives nothing to inspect, so only the progress dialog is closed.
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						Toast.makeText(activity, R.string.cityexists,
								Toast.LENGTH_SHORT).show();
						AddCityActivity.dismissProgressDialog(activity);
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					AddCityActivity.dismissProgressDialog(activity);
				} finally {
					// The cursor is closed on every path through the try, including the early
					// return for an existing city.
					cursor.close();
				}
				// With no match, the dialog stays open and nothing more is done here, whether or
				// not searching is set.
				if (activity.searching) {
					return;
				}
			} else {
				AddCityActivity.dismissProgressDialog(activity);
			}
			break;
		}
	}

	// 城市数据插入数据库后的操作
	@Override
	protected void onInsertComplete(int token, Object cookie, Uri uri) {
		super.onInsertComplete(token, cookie, uri);
		AddCityActivity.dismissProgressDialog(activity);
		// The cookie must be the City passed when the insert was started, or this cast fails.
		City city = (City) cookie;
		Toast.makeText(
				activity,
				activity.getString(R.string.add_city_successfully, city.getName()),
				Toast.LENGTH_SHORT).show();
		activity.finish();
	}

}
