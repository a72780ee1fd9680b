/*
 * Relays system ringer-mode changes to its RingerSwitch, which rebroadcasts its state; other
 * actions that reach it are ignored.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RingerModeReceiver extends BroadcastReceiver
{
	final RingerSwitch ringerSwitch;

	RingerModeReceiver(RingerSwitch owner)
	{
		super();
		ringerSwitch = owner;
	}

	public final void onReceive(Context context, Intent intent)
	{
		if("android.media.RINGER_MODE_CHANGED".equals(intent.getAction()))
			ringerSwitch.broadcastStatus();
	}
}
