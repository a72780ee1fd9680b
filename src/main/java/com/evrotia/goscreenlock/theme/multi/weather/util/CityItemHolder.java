/*
 * Caches the title and more-icon views of one BrowseCityListAdapter row, so getView skips
 * findViewById when it reuses a view.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

final class CityItemHolder {
	final BrowseCityActivity activity;
	TextView title;
	ImageView moreIcon;

	CityItemHolder(BrowseCityActivity activity) {
		this.activity = activity;
	}
}
