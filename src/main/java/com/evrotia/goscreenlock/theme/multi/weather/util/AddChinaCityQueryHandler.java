/*
 * Receives the completion callbacks of asynchronous provider calls made while adding a city. A
 * query with token 1 checks whether the chosen city is already stored. When the query finds rows,
 * finds no cursor or throws, the adding dialog is hidden. The insert callback hides the dialog,
 * shows a success message and finishes the activity.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.weather.bean.City;

/**
 * 数据库查询
 */
final class AddChinaCityQueryHandler extends AsyncQueryHandler {
	final AddChinaCityActivity activity;

	public AddChinaCityQueryHandler(final AddChinaCityActivity activity, final ContentResolver cr) {
		super(cr);
		this.activity = activity;
	}

	@Override
	protected final void onQueryComplete(final int token, final Object cookie, final Cursor cursor) {
		super.onQueryComplete(token, cookie, cursor);
		switch (token) {
			case 1 : {
				// Token 1 requires a CityQueryToken as the cookie, or this cast throws.
				CityQueryToken queryToken = (CityQueryToken) cookie;
				City city = queryToken.city;
				if (cursor != null) {
					try {
						// 城市已存在
						if (cursor.getCount() > 0) {
							// With zero rows nothing happens here, so the adding dialog stays up.
							Toast.makeText(activity, R.string.cityexists, Toast.LENGTH_SHORT).show();
							AddChinaCityActivity.hideAddingDialog(activity);
						}
					} catch (Exception e) {
						e.printStackTrace();
						AddChinaCityActivity.hideAddingDialog(activity);
					} finally {
						// Closes the cursor on every path that received one, including after an
						// exception.
						cursor.close();
					}
				} else {
					AddChinaCityActivity.hideAddingDialog(activity);
				}
			}
				break;
			default :
				break;
		}
	}

	@Override
	protected final void onInsertComplete(final int token, final Object cookie, final Uri uri) {
		super.onInsertComplete(token, cookie, uri);
		AddChinaCityActivity.hideAddingDialog(activity);
		// The insert's cookie must be a City, whose name fills the success message.
		City city = (City) cookie;
		Toast.makeText(activity, activity.getString(R.string.add_city_successfully, city.getName()),
				Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
