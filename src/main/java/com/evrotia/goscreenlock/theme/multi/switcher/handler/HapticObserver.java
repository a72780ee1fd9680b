/*
 * Rebroadcasts haptic feedback status whenever the observed setting changes.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.database.ContentObserver;

final class HapticObserver extends ContentObserver {
    final HapticSwitch owner;
    public HapticObserver(HapticSwitch owner) {
        // With a null Handler, onChange runs on the thread that delivers the notification rather
        // than on a chosen looper.
        super(null);
        this.owner = owner;
    }
    @Override
    public final void onChange(boolean selfChange) {
        owner.broadcastStatus();
    }
}
