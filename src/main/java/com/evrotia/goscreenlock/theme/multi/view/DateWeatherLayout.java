package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class DateWeatherLayout extends FrameLayout {

	BatteryView timeView;

	StorageInfoView weatherView;

	public DateWeatherLayout(final Context context) {
		super(context);
		
		FrameLayout.LayoutParams bParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_VERTICAL);
		// Both views are vertically centred. The bottom margin lifts one and the top margin lowers
		// the other, by 30 on the 720 grid.
		bParams.bottomMargin = 30 * DisplayUtils.screenWidth / 720;
		bParams.leftMargin = 36 * DisplayUtils.screenWidth / 720;
		timeView = new BatteryView(context);
		addView(timeView, bParams);

		FrameLayout.LayoutParams wParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_VERTICAL);
		wParams.topMargin = 30 * DisplayUtils.screenWidth / 720;
		wParams.leftMargin = 36 * DisplayUtils.screenWidth / 720;
		weatherView = new StorageInfoView(context);
		addView(weatherView, wParams);
	}
}
