/*
 * Backs the city search list with rows built from the activity's tips strings. It adds a centered
 * previous-page row at the top and a next-page row at the bottom when the current cityResult
 * reports those pages. Row views are reused through a holder stored as the view tag. Every call
 * reads tips and cityResult live from the activity, so the list only changes after
 * notifyDataSetChanged.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.R;

final class AddCityListAdapter extends BaseAdapter {

	final AddCityActivity activity;

	AddCityListAdapter(AddCityActivity addCityActivity) {
		activity = addCityActivity;
	}

	@Override
	public int getCount() {
		int count = activity.tips.size();
		// Paging rows are counted only when there is at least one tip; with 3 tips, a next page
		// and a previous page, the count is 5.
		if (activity.cityResult != null && activity.tips.size() != 0) {
			if (activity.cityResult.hasNextPage()) {
				count += 1;
			}
			if (activity.cityResult.getPreviousPage() != null) {
				count += 1;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		if (activity.tips != null) {
			return activity.tips.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddCityViewHolder holder = null;
		if (convertView == null) {
			convertView = activity.inflater.inflate(
					R.layout.weather_addcity_list_item_layout, parent, false);
			holder = new AddCityViewHolder(activity);
			holder.title = (TextView) convertView
					.findViewById(R.id.addcity_list_item_title);
			holder.moreIcon = (ImageView) convertView
					.findViewById(R.id.addcity_list_item_more);
			convertView.setTag(holder);
		} else {
			holder = (AddCityViewHolder) convertView.getTag();
		}
		// The more icon is hidden on every row, whether newly inflated or reused.
		holder.moreIcon.setVisibility(View.GONE);
		if (activity.cityResult != null && activity.cityResult.getPreviousPage() != null) {
			if (position == 0) {
				holder.title.setText(R.string.previous_page);
				holder.title.setGravity(Gravity.CENTER);
				return convertView;
			}
			// Shifts the index past the previous-page row, so position 1 maps to tips index 0.
			position -= 1;
		}
		// An index equal to tips.size() is the next-page row; with 3 tips and a previous page,
		// position 4 becomes 3 and shows next page.
		if (position >= 0 && position < activity.tips.size()) {
			holder.title.setText(activity.tips.get(position));
			holder.title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		} else if (position == activity.tips.size() && activity.tips.size() != 0) {
			holder.title.setText(R.string.next_page);
			holder.title.setGravity(Gravity.CENTER);
		}
		return convertView;
	}
}
