package com.evrotia.goscreenlock.theme.multi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.multi.util.AppHelper;
import com.evrotia.goscreenlock.theme.multi.view.DisplayUtils;
import com.evrotia.goscreenlock.theme.multi.view.ThemeBackgroundView;

/**
 * Shows the lock screen as the locker app would: it builds the theme's view, refreshes it, ticks
 * it each minute, tears it down when destroyed, and closes when the theme asks to unlock.
 */
public class PreviewTheme extends Activity {

	private ThemeBackgroundView themeView;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
				themeView.tick();
			} else {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayUtils.initScreenSize(this);
		// The window is full screen (see the manifest), so the status bar takes none of its height.
		DisplayUtils.screenHeight = AppHelper.screenHeight;
		themeView = new ThemeBackgroundView(this);
		setContentView(themeView);
		themeView.refresh();

		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		filter.addAction("com.evrotia.goscreenlock.unlock");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		themeView.release();
		themeView.onResume();
		super.onDestroy();
	}
}
