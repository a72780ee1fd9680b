package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class VibrateReceiver extends BroadcastReceiver
{
	final VibrateSwitch vibrateSwitch;

	VibrateReceiver(VibrateSwitch paramVibrateSwitch)
	{
		super();
		this.vibrateSwitch = paramVibrateSwitch;
	}

	public final void onReceive(Context paramContext, Intent paramIntent)
	{
		if ("android.media.VIBRATE_SETTING_CHANGED".equals(paramIntent.getAction()))
			vibrateSwitch.broadcastStatus();
	}
}
