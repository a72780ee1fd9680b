/*
 * Runs when the five-second wait after a GPS widget broadcast expires. It broadcasts the current
 * status, then opens location settings for states 0 and 1 (moving 0 to 1), or launches the toast
 * for state 2.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.os.Handler;
import android.os.Message;

final class GpsTimeoutHandler extends Handler {
    final GpsSwitch owner;
    GpsTimeoutHandler(GpsSwitch owner) {
        super();
        this.owner = owner;
    }
    @Override
    public final void handleMessage(Message msg) {
        owner.broadcastStatus();
        try {
            if (owner.state == 0) {
                owner.openLocationSettings();
                owner.state = 1;
            } else if (owner.state == 1) {
                owner.openLocationSettings();
            } else if (owner.state == 2) {
                owner.launchToast();
            }
        } catch (Exception e) {
            e.printStackTrace();
            owner.launchToast();
            owner.state = 2;
        }
    }
}
