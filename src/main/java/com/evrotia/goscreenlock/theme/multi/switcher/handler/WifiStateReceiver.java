/*
 * Rebroadcasts the owning switch's Wi-Fi status when a Wi-Fi state change intent arrives, and
 * ignores other actions.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

final class WifiStateReceiver extends BroadcastReceiver {
	
	final WifiSwitch owner;
	
	WifiStateReceiver(WifiSwitch owner){
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The identity test matches the same constant instance. The equals test matches other
		// strings with the same text.
		if (intent.getAction() == WifiManager.WIFI_STATE_CHANGED_ACTION
				|| intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			owner.broadcastStatus();
		}
	}
}
