/*
 * On a providers-changed broadcast, cancels the GpsSwitch timeout so its settings fallback does
 * not fire, then rebroadcasts status.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LocationReceiver extends BroadcastReceiver {
    final GpsSwitch owner;
    LocationReceiver(GpsSwitch owner) {
        super();
        this.owner = owner;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.timeoutHandler.removeMessages(0);
        owner.broadcastStatus();
    }
}
