/*
 * Supplies rows for the China city search list from the activity's searchResultItems. It frames
 * them with a centered previous-page row first and a next-page row last when searchResults reports
 * those pages. Each row reuses an inflated item layout through a holder kept as its tag. Counts
 * and texts are read from the activity on each call. getItem returns null for every position, so
 * item data is reachable only by position through the activity.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.R;

final class ChinaCityAdapter extends BaseAdapter {

	final AddChinaCityActivity activity;

	ChinaCityAdapter(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		int count = activity.searchResultItems.size();
		// Paging rows count only when there are items; 10 items with both a next and a previous
		// page give 12.
		if (activity.searchResults != null
				&& activity.searchResultItems.size() != 0) {
			if (activity.searchResults.hasNextPage()) {
				count += 1;
			}
			if (activity.searchResults.getPreviousPage() != null) {
				count += 1;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddChinaCityViewHolder holder = null;
		if (convertView == null) {
			convertView = activity.inflater.inflate(
					R.layout.weather_addcity_list_item_layout, parent, false);
			holder = new AddChinaCityViewHolder(activity);
			holder.title = (TextView) convertView
					.findViewById(R.id.addcity_list_item_title);
			holder.moreIcon = (ImageView) convertView
					.findViewById(R.id.addcity_list_item_more);
			convertView.setTag(holder);
		} else {
			holder = (AddChinaCityViewHolder) convertView.getTag();
		}
		// The more icon is hidden on every row, whether new or reused.
		holder.moreIcon.setVisibility(View.GONE);
		if (activity.searchResults != null
				&& activity.searchResults.getPreviousPage() != null) {
			if (position == 0) {
				holder.title.setText(R.string.previous_page);
				holder.title.setGravity(Gravity.CENTER);
				return convertView;
			}
			// Skips the previous-page row, so position 1 maps to item 0.
			position -= 1;
		}
		// With a previous page and 10 items, position 11 becomes 10, which equals the size and
		// shows the next-page row.
		if (position >= 0 && position < activity.searchResultItems.size()) {
			holder.title.setText(activity.searchResultItems.get(position));
			holder.title.setGravity(Gravity.CENTER_VERTICAL);
		} else if (position == activity.searchResultItems.size()
				&& activity.searchResultItems.size() != 0) {
			holder.title.setText(R.string.next_page);
			holder.title.setGravity(Gravity.CENTER);
		}
		return convertView;
	}

}
