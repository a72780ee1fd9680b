/*
 * Handles the queued refresh message for a ConnectivitySwitch by broadcasting its status.
 * ConnectivityObserver queues that message and ConnectivityReceiver cancels it.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    final ConnectivitySwitch owner;
    RefreshHandler(ConnectivitySwitch owner) {
        super();
        this.owner = owner;
    }
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.broadcastStatus();
    }
}
