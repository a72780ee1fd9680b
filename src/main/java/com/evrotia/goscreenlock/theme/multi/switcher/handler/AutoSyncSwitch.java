package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

/**
 * Master auto-sync toggle. One listener is registered for three observer types, and each
 * registration returns its own handle.
 */
final class AutoSyncSwitch implements ToggleSwitch {

	private Context context;
	private Object syncHandleA;
	private Object syncHandleB;
	private Object syncHandleC;
	private SyncStatusListener listener;

	public AutoSyncSwitch(Context context) {
		this.context = context;
		
		// Sends the current state once at construction, because no status callback may arrive
		// until sync activity or settings change.
		broadcastStatus();
		listener = new SyncStatusListener(this);
		// Each handle is kept so release() can remove all three. Nulling them afterwards makes a
		// second release() do nothing.
		syncHandleA = ContentResolver.addStatusChangeListener(
				ContentResolver.SYNC_OBSERVER_TYPE_PENDING, listener);
		syncHandleB = ContentResolver.addStatusChangeListener(
				ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE, listener);
		syncHandleC = ContentResolver.addStatusChangeListener(
				ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS, listener);
	}

	@Override
	public void toggle() {
		if (ContentResolver.getMasterSyncAutomatically()) {
			ContentResolver.setMasterSyncAutomatically(false);
		} else {
			ContentResolver.setMasterSyncAutomatically(true);
		}
	}

	@Override
	public void broadcastStatus() {
		Intent intent = new Intent("multi_switch_auto_sync_change");
		// STATUS is 1 when master sync is on and 0 when it is off.
		if (ContentResolver.getMasterSyncAutomatically()) {
			intent.putExtra("STATUS", 1);
		} else {
			intent.putExtra("STATUS", 0);
		}
		context.sendBroadcast(intent);
	}

	@Override
	public void release() {
		if (syncHandleA != null) {
			ContentResolver.removeStatusChangeListener(syncHandleA);
			syncHandleA = null;
		}

		if (syncHandleB != null) {
			ContentResolver.removeStatusChangeListener(syncHandleB);
			syncHandleB = null;
		}

		if (syncHandleC != null) {
			ContentResolver.removeStatusChangeListener(syncHandleC);
			syncHandleC = null;
		}
	}

	@Override
	public int getId() {
		return 17;
	}
}
