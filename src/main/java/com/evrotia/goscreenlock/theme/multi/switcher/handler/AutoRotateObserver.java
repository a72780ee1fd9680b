/*
 * Forwards every change notification for the watched setting to the owning switch, which then
 * rebroadcasts the current auto-rotate status.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class AutoRotateObserver extends ContentObserver {
	
	final AutoRotateSwitch owner;

	public AutoRotateObserver(AutoRotateSwitch owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}
	@Override
	public void onChange(boolean selfChange) {
		owner.broadcastStatus();
	}
}
