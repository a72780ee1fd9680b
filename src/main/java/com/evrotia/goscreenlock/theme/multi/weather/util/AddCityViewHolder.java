/*
 * Holds the title and more-icon views of one list row, tied to the AddCityActivity that built it.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

final class AddCityViewHolder {
	final AddCityActivity activity;
	TextView title;
	ImageView moreIcon;

	AddCityViewHolder(AddCityActivity activity) {
		this.activity = activity;
	}
}
