/*
 * Relays system vibrate-setting changes to its VibrateSwitch, which rebroadcasts its state; the
 * action is checked, so other intents that reach it are ignored.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class VibrateReceiver extends BroadcastReceiver
{
	final VibrateSwitch vibrateSwitch;

	VibrateReceiver(VibrateSwitch vibrateSwitch)
	{
		super();
		this.vibrateSwitch = vibrateSwitch;
	}

	public final void onReceive(Context context, Intent intent)
	{
		if ("android.media.VIBRATE_SETTING_CHANGED".equals(intent.getAction()))
			vibrateSwitch.broadcastStatus();
	}
}
