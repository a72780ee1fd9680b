/*
 * Shows one grid cell per entry of BrowseCityActivity.letters. A letter is drawn black and is
 * clickable only when the activity's cityStore lists it among its letters; otherwise it is gray
 * and disabled. While dirty is false, the 26-slot availability table is rebuilt from cityStore on
 * each isEnabled and getView call, so positions must stay below 26.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.R;

final class CityLetterAdapter extends BaseAdapter {
	final BrowseCityActivity activity;
	/**
	 * While false, every isEnabled and getView call recomputes letterAvailable; once true, the
	 * last table is reused as it is.
	 */
	public boolean dirty = false;
	/**
	 * Indexed like BrowseCityActivity.letters: slot m is true when cityStore's letters contain
	 * letters[m].
	 */
	private boolean[] letterAvailable;

	CityLetterAdapter(BrowseCityActivity activity) {
		this.letterAvailable = new boolean[26];
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return BrowseCityActivity.letters.length;
	}

	@Override
	public final Object getItem(int position) {
		return BrowseCityActivity.letters[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final boolean isEnabled(int position) {
		if (!this.dirty) {
			for (int j = 0; j < 26; j++) {
				this.letterAvailable[j] = false;
			}
			for (int m = 0; m < 26; m++) {
				for (String letter : this.activity.cityStore.getLetters()) {
					if (letter.equals(BrowseCityActivity.letters[m])) {
						this.letterAvailable[m] = true;
					}
				}
			}
		}
		return this.letterAvailable[position];
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		if (!this.dirty) {
			for (int j = 0; j < 26; j++) {
				this.letterAvailable[j] = false;
			}
			for (int m = 0; m < 26; m++) {
				for (String letter : this.activity.cityStore.getLetters()) {
					if (letter.equals(BrowseCityActivity.letters[m])) {
						this.letterAvailable[m] = true;
					}
				}
			}
		}
		TextView textView;
		if (convertView == null) {
			convertView = this.activity.inflater.inflate(R.layout.weather_grid_city_item, parent,
					false);
			textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		if (this.letterAvailable[position]) {
			textView.setTextColor(Color.BLACK);
		} else {
			textView.setTextColor(Color.GRAY);
		}
		textView.setText(BrowseCityActivity.letters[position]);
		return convertView;
	}
}
