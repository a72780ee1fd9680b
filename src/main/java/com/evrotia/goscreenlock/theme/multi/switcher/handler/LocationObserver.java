/*
 * Reacts to changes in the allowed location providers for a GpsSwitch by cancelling the pending
 * timeout and rebroadcasting status.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class LocationObserver extends ContentObserver {
    final GpsSwitch owner;
    public LocationObserver(GpsSwitch owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }
    @Override
    public final void onChange(boolean selfChange) {
        owner.timeoutHandler.removeMessages(0);
        // A change while still in state 0 moves to 3. In state 3 the timeout handler only
        // broadcasts status and opens nothing.
        if (owner.state == 0) {
            owner.state = 3;
        }
        owner.broadcastStatus();
    }
}
