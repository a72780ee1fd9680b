/*
 * Forwards every sync status change, whatever its type mask, to the owning switch, which
 * rebroadcasts the master auto-sync flag.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.SyncStatusObserver;

final class SyncStatusListener implements SyncStatusObserver {

	final AutoSyncSwitch owner;

	SyncStatusListener(AutoSyncSwitch owner) {
		this.owner = owner;
	}

	@Override
	public void onStatusChanged(int which) {
		owner.broadcastStatus();
	}
}
