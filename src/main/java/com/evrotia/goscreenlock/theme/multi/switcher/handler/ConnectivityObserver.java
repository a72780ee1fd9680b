/*
 * Watches a content URI for a ConnectivitySwitch. On each change it queues a status refresh on the
 * owner's refresh handler.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class ConnectivityObserver extends ContentObserver {
    final ConnectivitySwitch owner;
    public ConnectivityObserver(ConnectivitySwitch owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }
    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Removing any queued message 0 first collapses a burst of changes into one pending
        // refresh.
        owner.refreshHandler.removeMessages(0);
        owner.refreshHandler.sendEmptyMessage(0);
    }
}
