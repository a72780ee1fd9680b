/*
 * Handles asynchronous content-provider results for the browse activity. An insert completion
 * hides the busy indicator, toasts the name of the City passed as the cookie, sets result 0 and
 * finishes the activity. A token-1 query shows the exists toast when its cursor has rows. Other
 * tokens are ignored.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.weather.bean.City;

final class CityInsertHandler extends AsyncQueryHandler {
	final BrowseCityActivity activity;

	public CityInsertHandler(BrowseCityActivity activity,
			ContentResolver resolver) {
		super(resolver);
		this.activity = activity;
	}

	@Override
	protected final void onInsertComplete(int token, Object cookie,
			Uri uri) {
		super.onInsertComplete(token, cookie, uri);
		BrowseCityActivity.hideBusy(this.activity);
		// The cookie must be the City given when the insert was started, or this cast throws.
		City city = (City) cookie;
		Toast.makeText(this.activity,
				this.activity.getString(R.string.add_city_successfully,
						city.getName()), Toast.LENGTH_SHORT).show();
		this.activity.setResult(0, new Intent());
		this.activity.finish();
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie,
			Cursor cursor) {
		super.onQueryComplete(token, cookie, cursor);
		switch (token) {
		case 1:
			// A null cursor for token 1 still gets the same hideBusy call as the other failure
			// paths.
			if (cursor == null) {
				BrowseCityActivity.hideBusy(this.activity);
				return;
			}

			try {
				// Breaking inside try still runs finally, so the cursor is closed, but the busy
				// indicator is not hidden on this path.
				if (cursor.getCount() <= 0)
					break;
				Toast.makeText(this.activity, R.string.cityexists, Toast.LENGTH_SHORT).show();
				BrowseCityActivity.hideBusy(this.activity);
			} catch (Exception e) {
				e.printStackTrace();
				BrowseCityActivity.hideBusy(this.activity);
			} finally {
				cursor.close();
			}
			return;

		default:
			break;
		}
	}
}
