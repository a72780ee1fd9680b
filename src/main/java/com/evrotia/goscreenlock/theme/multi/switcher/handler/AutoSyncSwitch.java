/*
 * Toggles the global master auto-sync flag and reports it as a STATUS extra of 1 or 0. The
 * constructor broadcasts the current state once. It then adds one listener for pending, active and
 * settings sync events, and each event rebroadcasts the flag. The three handles returned by those
 * registrations are what release needs to detach the listener.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

final class AutoSyncSwitch implements ToggleSwitch {

	private Context context;
	private Object pendingHandle;
	private Object activeHandle;
	private Object settingsHandle;
	private SyncStatusListener listener;

	public AutoSyncSwitch(Context context) {
		this.context = context;
		
		// This is sent before any listener exists, so receivers get an initial state even if no
		// sync event ever arrives.
		broadcastStatus();
		listener = new SyncStatusListener(this);
		// The same listener instance is added once per observer type. Each registration returns
		// its own handle, and removal works per handle, so all three are kept.
		pendingHandle = ContentResolver.addStatusChangeListener(
				ContentResolver.SYNC_OBSERVER_TYPE_PENDING, listener);
		activeHandle = ContentResolver.addStatusChangeListener(
				ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE, listener);
		settingsHandle = ContentResolver.addStatusChangeListener(
				ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS, listener);
	}

	@Override
	public void toggle() {
		// toggle sends no broadcast itself. The new flag reaches receivers through the
		// settings-type listener.
		if (ContentResolver.getMasterSyncAutomatically()) {
			ContentResolver.setMasterSyncAutomatically(false);
		} else {
			ContentResolver.setMasterSyncAutomatically(true);
		}
	}

	@Override
	public void broadcastStatus() {
		Intent intent = new Intent("multi_switch_auto_sync_change");
		if (ContentResolver.getMasterSyncAutomatically()) {
			intent.putExtra("STATUS", 1);
		} else {
			intent.putExtra("STATUS", 0);
		}
		context.sendBroadcast(intent);
	}

	@Override
	public void release() {
		// Each handle is nulled after removal, so repeated release calls remove nothing twice.
		if (pendingHandle != null) {
			ContentResolver.removeStatusChangeListener(pendingHandle);
			pendingHandle = null;
		}

		if (activeHandle != null) {
			ContentResolver.removeStatusChangeListener(activeHandle);
			activeHandle = null;
		}

		if (settingsHandle != null) {
			ContentResolver.removeStatusChangeListener(settingsHandle);
			settingsHandle = null;
		}
	}

	@Override
	public int getId() {
		return 17;
	}
}
