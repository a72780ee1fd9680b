package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Mobile-data (APN) toggle. Connectivity broadcasts and changes of the mobile_data setting both
 * rebroadcast status; release() removes the receiver and the observer.
 */
final class ConnectivitySwitch implements ToggleSwitch {
    private Context context;
    private TelephonyManager telephonyManager;
    private ConnectivityReceiver receiver;
    private ConnectivityObserver observer;
    RefreshHandler refreshHandler;
    boolean noConnectivity;
    @Override
    public final int getId() {
        return 12;
    }
    public ConnectivitySwitch(Context context) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.refreshHandler = new RefreshHandler(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.intent.action.ANY_DATA_STATE");
        receiver = new ConnectivityReceiver(this);
        context.registerReceiver(receiver, filter);
        observer = new ConnectivityObserver(this, new Handler());
        context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("mobile_data"), true, observer);
    }
    @Override
    public final void toggle() {
        try {
            telephonyManager.setDataEnabled(!telephonyManager.isDataEnabled());
        } catch (Exception e) {
            // Switching mobile data is refused without the system's permission. The failure is
            // broadcast and the state stays as it was.
            context.sendBroadcast(new Intent("multi_failed_apn_change"));
            return;
        }
        // The data state does not always come back as a broadcast, so the status is queued here.
        refreshHandler.removeMessages(0);
        refreshHandler.sendEmptyMessage(0);
    }
    @Override
    public final void broadcastStatus() {
        Intent intent = new Intent("multi_switch_gprs_change");
        if (telephonyManager.isDataEnabled()) {
            intent.putExtra("STATUS", 1);
        } else {
            intent.putExtra("STATUS", 0);
        }
        context.sendBroadcast(intent);
    }
    @Override
    public final void release() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
