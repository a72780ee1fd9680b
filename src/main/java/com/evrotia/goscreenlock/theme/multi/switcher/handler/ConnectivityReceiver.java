/*
 * Handles broadcasts for a ConnectivitySwitch. On a connectivity change it records whether all
 * connectivity was lost. It then cancels any pending refresh and broadcasts the owner's status at
 * once.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

final class ConnectivityReceiver extends BroadcastReceiver {
    final ConnectivitySwitch owner;
    ConnectivityReceiver(ConnectivitySwitch owner) {
        super();
        this.owner = owner;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // The extra defaults to false, so a broadcast without it counts as connected.
            owner.noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
            intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
        }
        // This runs for every action received, not only connectivity ones. Dropping the queued
        // message keeps a second broadcast from following this one.
        owner.refreshHandler.removeMessages(0);
        owner.broadcastStatus();
    }
}
