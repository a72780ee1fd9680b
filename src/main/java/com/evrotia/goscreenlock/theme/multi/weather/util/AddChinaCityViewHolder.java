/*
 * Keeps the title text and icon views of a search list row, plus the owning activity.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 搜索城市列表项View
 */
final class AddChinaCityViewHolder {
	final AddChinaCityActivity activity;

	AddChinaCityViewHolder(final AddChinaCityActivity activity) {
		this.activity = activity;
	}

	TextView title;
	ImageView moreIcon;
}
