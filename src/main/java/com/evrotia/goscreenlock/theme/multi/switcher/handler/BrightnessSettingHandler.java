/*
 * Finishes the given activity on any message it handles. The message content and what field is set
 * are ignored.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.os.Handler;
import android.os.Message;

final class BrightnessSettingHandler extends Handler {

	final BrightnessSettingActivity activity;

	BrightnessSettingHandler(BrightnessSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		activity.finish();
	}
}
