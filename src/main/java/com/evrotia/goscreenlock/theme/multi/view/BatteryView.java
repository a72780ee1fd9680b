package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.R;

/**
 * Row showing an icon, a " Battery" label and the charge level, laid out like StorageInfoView.
 * The level is read once, at construction, from the sticky battery broadcast.
 */
public final class BatteryView extends FrameLayout {
	RelativeLayout container;
	TextView titleView;
	TextView valueView;
	ImageView iconView;
	Bitmap batteryIcon;

	public BatteryView(Context context) {
		super(context);

		batteryIcon = BitmapLoader.loadBitmap(context, R.drawable.battery);

		container = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.data_container, null);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(36 * DisplayUtils.screenWidth / 720, 36 * DisplayUtils.screenWidth / 720);
		iconView = (ImageView) container.findViewById(R.id.data_img);
		iconView.setBackgroundDrawable(new BitmapDrawable(batteryIcon));
		iconView.setLayoutParams(params);

		titleView = (TextView) container.findViewById(R.id.data_txt);
		titleView.setTextColor(Color.parseColor("#05324f"));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * DisplayUtils.screenWidth / 720);
		titleView.setText(" Battery");

		valueView = (TextView) container.findViewById(R.id.data_data);
		valueView.setTextColor(Color.parseColor("#55fcf6"));
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * DisplayUtils.screenWidth / 720);
		// A null receiver only reads the last sticky broadcast. Level 43 of scale 100 shows
		// " - 43%"; with no broadcast yet the value stays empty.
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery != null) {
			int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			valueView.setText(" - " + level * 100 / scale + "%");
		}

		addView(container);
	}

}
