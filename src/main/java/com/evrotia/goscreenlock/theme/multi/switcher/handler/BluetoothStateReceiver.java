/*
 * Rebroadcasts the owning switch's status on every intent delivered. Action filtering is left to
 * the filter it is registered with.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothStateReceiver extends BroadcastReceiver {
	final BluetoothSwitch owner;
	
	BluetoothStateReceiver(BluetoothSwitch owner){
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.broadcastStatus();
	}
}
