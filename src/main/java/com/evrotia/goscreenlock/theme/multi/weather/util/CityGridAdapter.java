/*
 * Adapts the activity's currentList of cities to a grid. Every call reads the list afresh, so the
 * count and names match the list at call time.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.weather.bean.City;

/**
 * 默认城市列表适配器
 */
final class CityGridAdapter extends BaseAdapter {
	final AddChinaCityActivity activity;

	CityGridAdapter(final AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty.
		return activity.currentList != null ? activity.currentList.size() : 0;
	}

	@Override
	public final Object getItem(final int position) {
		// Returns the position itself, not the City at that position.
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		if (activity.currentList != null && activity.currentList.size() > 0) {
			TextView textView;
			View view;
			if (convertView == null) {
				view = activity.inflater.inflate(R.layout.weather_grid_city_item, parent, false);
				textView = (TextView) view.findViewById(R.id.text);
				// The TextView is stored as the tag, so a recycled view skips findViewById.
				view.setTag(textView);
			} else {
				view = convertView;
				textView = (TextView) convertView.getTag();
			}
			City city = activity.currentList.get(position);
			textView.setText(city.getName());
			return view;
		}
		// Reached only for a null or empty list, where getCount already reports zero items.
		return null;
	}
}
