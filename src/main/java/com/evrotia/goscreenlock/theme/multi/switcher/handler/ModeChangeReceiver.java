package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rebroadcasts the owner's status on every intent, whatever its action.
 */
final class ModeChangeReceiver extends BroadcastReceiver {
	
	final AirplaneModeSwitch owner;

	ModeChangeReceiver(AirplaneModeSwitch owner){
		this.owner = owner;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		owner.broadcastStatus();
	}

}
