/*
 * Renders the activity's searchResultList, which it reads on every call instead of copying. The
 * activity must therefore call notifyDataSetChanged after it changes or replaces the list. A
 * non-empty list gives one city row per entry. An empty list gives a single disabled hint row,
 * built from a different layout. A null list gives no rows at all.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.weather.bean.City;

/**
 * 搜索城市列表适配器
 */
final class AddChinaCityListAdapter extends BaseAdapter {
	/**
	 * Supplies both the result list and the inflater; the adapter keeps no state of its own.
	 */
	final AddChinaCityActivity activity;

	AddChinaCityListAdapter(final AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// An empty result list still gives one row for the "search again" hint; a null list gives
		// no rows.
		if (activity.searchResultList != null) {
			return activity.searchResultList.size() > 0 ? activity.searchResultList.size() : 1;
		}
		return 0;
	}

	@Override
	public final Object getItem(final int position) {
		// Returns the position itself, not the City, so callers index searchResultList directly.
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final boolean isEnabled(final int position) {
		// Rows are clickable only when real results exist, so the hint row cannot be selected.
		return (activity.searchResultList != null && activity.searchResultList.size() > 0);
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		if (activity.searchResultList != null && activity.searchResultList.size() > 0) {
			View currentView = convertView;
			if (currentView == null) {
				// The row is inflated with parent's layout params but not attached, since ListView
				// adds the returned view itself.
				currentView = activity.inflater.inflate(R.layout.weather_china_list_city_item,
						parent, false);
			}
			City city = activity.searchResultList.get(position);
			TextView title = (TextView) currentView.findViewById(R.id.addcity_list_item_title);
			ImageView icon = (ImageView) currentView.findViewById(R.id.addcity_list_item_more);
			// The text after ", " is greyed. A name without ", " stays all in the title colour.
			final int index = city.getDisplayName().indexOf(", ");
			SpannableStringBuilder span = new SpannableStringBuilder(city.getDisplayName());
			if (index >= 0) {
				// Only the first ", " counts: for "Beijing, Beijing, (CN)" the index is 7, so grey
				// starts at 9 and covers "Beijing, (CN)".
				span.setSpan(new ForegroundColorSpan(Color.GRAY), index + 2, city.getDisplayName().length(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			title.setText(span);
			// Both branches hide the icon on every bind, so a recycled row never shows it.
			icon.setVisibility(View.GONE);
			return currentView;
		} else if (activity.searchResultList != null && activity.searchResultList.size() == 0) {
			View currentView = convertView;
			if (currentView == null) {
				currentView = activity.inflater.inflate(R.layout.weather_addcity_list_item_layout,
						parent, false);
			}
			TextView title = (TextView) currentView.findViewById(R.id.addcity_list_item_title);
			ImageView icon = (ImageView) currentView.findViewById(R.id.addcity_list_item_more);
			String hint = activity.getString(R.string.none_try_search_again);
			SpannableStringBuilder span = new SpannableStringBuilder(hint);
			// The whole hint string is greyed.
			span.setSpan(new ForegroundColorSpan(Color.GRAY), 0, hint.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			title.setText(span);
			icon.setVisibility(View.GONE);
			return currentView;
		}
		// Reached only for a null list, where getCount reports 0, so the ListView does not ask for
		// a row.
		return null;
	}
}
