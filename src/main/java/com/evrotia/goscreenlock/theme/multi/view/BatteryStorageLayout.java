/*
 * Stacks a BatteryView and a StorageInfoView in one frame, both vertically centred, with margins
 * scaled from the 720-pixel-wide design by DisplayUtils.screenWidth.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class BatteryStorageLayout extends FrameLayout {

	BatteryView batteryView;

	StorageInfoView storageView;

	public BatteryStorageLayout(final Context context) {
		// DisplayUtils.screenWidth must be set before construction, as PreviewTheme does through
		// initScreenSize, because every margin here is computed once from it.
		super(context);
		
		FrameLayout.LayoutParams batteryParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_VERTICAL);
		// Both views are vertically centred. The bottom margin lifts one and the top margin lowers
		// the other, by 30 on the 720 grid.
		batteryParams.bottomMargin = 30 * DisplayUtils.screenWidth / 720;
		// Integer division truncates the scaling: 36 on a 1080-wide screen gives 54 pixels, and
		// both rows get the same indent.
		batteryParams.leftMargin = 36 * DisplayUtils.screenWidth / 720;
		batteryView = new BatteryView(context);
		addView(batteryView, batteryParams);

		FrameLayout.LayoutParams storageParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_VERTICAL);
		storageParams.topMargin = 30 * DisplayUtils.screenWidth / 720;
		storageParams.leftMargin = 36 * DisplayUtils.screenWidth / 720;
		storageView = new StorageInfoView(context);
		addView(storageView, storageParams);
	}
}
