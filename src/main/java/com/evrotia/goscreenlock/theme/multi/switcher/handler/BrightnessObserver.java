/*
 * Recomputes the owning switch's brightness level whenever the brightness value or mode setting
 * changes. It writes the result into the owner's currentLevel field and then has the owner
 * broadcast it.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class BrightnessObserver extends ContentObserver {

	final BrightnessSwitch owner;

	public BrightnessObserver(BrightnessSwitch owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// This uses the same mapping as the switch constructor. Auto mode gives 0, 255 and above
		// gives 3, 150 to 254 gives 2, and anything lower gives 1. For example, 200 gives 2.
		if (BrightnessSwitch.isAutoBrightnessMode(owner.context.getContentResolver())) {
			owner.currentLevel = 0;
		} else {
			int brightnessValue = BrightnessSwitch.getBrightnessValue(owner.context);
			if (brightnessValue >= BrightnessSwitch.BRIGHTNESS_HIGHEST) {
				owner.currentLevel = 3;
			} else if (brightnessValue >= BrightnessSwitch.BRIGHTNESS_MEDIUM) {
				owner.currentLevel = 2;
			} else {
				owner.currentLevel = 1;
			}
		}
		owner.broadcastStatus();
	}
}
