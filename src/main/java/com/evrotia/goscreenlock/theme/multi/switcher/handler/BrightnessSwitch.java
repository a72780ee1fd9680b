/*
 * Cycles screen brightness through four levels: automatic, then the manual values 25, 150 and 255,
 * then back to automatic. toggle reads the current settings and writes the next step, but does not
 * update currentLevel. Instead, an observer registered on both the brightness and mode URIs
 * recomputes currentLevel and calls broadcastStatus, which sends it as STATUS 0 to 3. Each step
 * that lands on a manual value also starts BrightnessSettingActivity.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

final class BrightnessSwitch implements ToggleSwitch{
	Context context;
	private BrightnessObserver observer;
	private Uri modeUri;
	private Uri brightnessUri;
	/**
	 * Index 0 stands for automatic mode and is never written. Indices 1 to 3 are the manual values
	 * toggle writes.
	 */
	private int[] brightnessLevels = { -1, 25, 150, 255 };
	/**
	 * 0 means automatic and 1 to 3 are rising manual bands. The constructor and the observer write
	 * it, and broadcastStatus reads it.
	 */
	int currentLevel = 0;

	/**
	 * These are the band thresholds, matching the values at indices 2 and 3 of brightnessLevels.
	 */
	static final int BRIGHTNESS_MEDIUM = 150;
	static final int BRIGHTNESS_HIGHEST = 255;

	public BrightnessSwitch(Context context) {
		this.context = context;
		brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		modeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
		// Sets the initial level from the current settings. For example, a manual brightness of
		// 100 is below 150 and gives level 1.
		if (isAutoBrightnessMode(this.context.getContentResolver())) {
			currentLevel = 0;
		} else {
			int brightnessValue = getBrightnessValue(this.context);
			if (brightnessValue >= BRIGHTNESS_HIGHEST) {
				currentLevel = 3;
			} else if (brightnessValue >= BRIGHTNESS_MEDIUM) {
				currentLevel = 2;
			} else {
				currentLevel = 1;
			}
		}
		Handler handler = new Handler();
		observer = new BrightnessObserver(this, handler);
		// Both URIs are watched without descendants. new Handler() binds to the calling thread's
		// Looper, so construction needs a thread that has one.
		context.getContentResolver().registerContentObserver(brightnessUri, false, observer);
		context.getContentResolver().registerContentObserver(modeUri, false, observer);
	}

	/**
	 * A missing mode setting throws SettingNotFoundException and is treated as manual, returning
	 * false.
	 */
	public static boolean isAutoBrightnessMode(ContentResolver cr) {
		boolean mode = false;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				mode = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE) == 1;
			} else {
				mode = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE) == 1;
			}
		} catch (Settings.SettingNotFoundException snfe) {
			return mode;
		}
		return mode;
	}

	private void setBrightnessValue(ContentResolver cr, int brightness) {
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, brightness);
		// The explicit notifyChange wakes the observer for this URI. A repeated notification only
		// repeats the same recomputation and broadcast.
		cr.notifyChange(brightnessUri, null);
	}

	/**
	 * Returns 0 when the setting is missing or unreadable. The level mapping classifies 0 as level
	 * 1.
	 */
	public static int getBrightnessValue(Context context) {
		int value = 0;
		ContentResolver cr = context.getContentResolver();
		try {
			value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			return value;
		} 
		return value;
	}

	@Override
	public void toggle() {
		// The steps run: auto goes to manual 25, below 150 goes to 150, 150 to 254 goes to 255,
		// and 255 or above goes back to auto. For example, manual 200 becomes 255, and the
		// observer then reports level 3.
		if (isAutoBrightnessMode(context.getContentResolver())) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				Settings.System.putInt(context.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
			} else {
				Settings.System.putInt(context.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
			}
			context.getContentResolver().notifyChange(modeUri, null);
			// Leaving auto mode always lands on the lowest manual value, 25, whatever brightness
			// was stored before.
			setBrightnessValue(context.getContentResolver(), brightnessLevels[1]);
			openBrightnessSettings(context);
		} else {
			int brightnessValue = getBrightnessValue(context);
			// At the top band only the mode changes. The stored value stays and no settings
			// activity is started.
			if (brightnessValue >= BRIGHTNESS_HIGHEST) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					Settings.System.putInt(context.getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
				} else {
					Settings.System.putInt(context.getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
				}
				context.getContentResolver().notifyChange(modeUri, null);
			} else if (brightnessValue >= BRIGHTNESS_MEDIUM) {
				setBrightnessValue(context.getContentResolver(), brightnessLevels[3]);
				openBrightnessSettings(context);
			} else {
				setBrightnessValue(context.getContentResolver(), brightnessLevels[2]);
				openBrightnessSettings(context);
			}

		}
	}

	private static void openBrightnessSettings(Context context) {
		Intent intent = new Intent(context, BrightnessSettingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * This reports the cached currentLevel rather than reading settings. A value outside 0 to 3
	 * would send the intent without a STATUS extra.
	 */
	@Override
	public void broadcastStatus() {
		Intent intent = new Intent("multi_switch_brightness_change");
		if (currentLevel == 0) {
			intent.putExtra("STATUS", 0);
		} else if (currentLevel == 1) {
			intent.putExtra("STATUS", 1);
		} else if (currentLevel == 2) {
			intent.putExtra("STATUS", 2);
		} else if (currentLevel == 3) {
			intent.putExtra("STATUS", 3);
		}

		context.sendBroadcast(intent);

	}

	@Override
	public void release() {
		// A single unregister call detaches the observer from both URIs.
		context.getContentResolver().unregisterContentObserver(observer);
	}

	@Override
	public int getId() {
		return 14;
	}
}
