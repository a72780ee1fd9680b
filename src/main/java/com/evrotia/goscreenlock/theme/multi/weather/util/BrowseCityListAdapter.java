/*
 * Feeds the browse activity's cityList strings into a ListView, reading that list on every call so
 * the rows follow its current contents. Rows are inflated once and reused through a CityItemHolder
 * kept in the view tag. The more icon is hidden while the activity is in mode 4.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.R;

final class BrowseCityListAdapter extends BaseAdapter {
	final BrowseCityActivity activity;

	BrowseCityListAdapter(BrowseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return this.activity.cityList.size();
	}

	@Override
	public final Object getItem(int position) {
		Object item;
		// Out-of-range positions return Integer 0 instead of throwing, so callers must not assume
		// a String.
		if ((position >= 0) && (position < this.activity.cityList.size()))
			item = this.activity.cityList.get(position);
		else {
			item = Integer.valueOf(0);
		}
		return item;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		CityItemHolder holder;
		if (convertView == null) {
			convertView = this.activity.inflater.inflate(
					R.layout.weather_addcity_list_item_layout, parent,
					false);
			holder = new CityItemHolder(this.activity);
			holder.title = ((TextView) convertView
					.findViewById(R.id.addcity_list_item_title));
			holder.moreIcon = ((ImageView) convertView
					.findViewById(R.id.addcity_list_item_more));
			convertView.setTag(holder);
		} else {
			holder = (CityItemHolder) convertView.getTag();
		}
		// A reused view asked for an out-of-range position comes back unchanged and still shows
		// its previous text.
		if ((position < 0) || (position >= this.activity.cityList.size())) {
			return convertView;
		}
		holder.title
				.setText(this.activity.cityList.get(position));
		if (this.activity.mode == 4) {
			holder.moreIcon.setVisibility(View.GONE);
		} else {
			holder.moreIcon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
