/*
 * Turns Wi-Fi on or off through the system WifiManager and reports its state as a STATUS extra of
 * 1 or 0. The constructor registers a receiver for Wi-Fi state changes, so the outcome of toggle
 * reaches listeners through broadcastStatus once the radio settles. release unregisters that
 * receiver.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

final class WifiSwitch implements ToggleSwitch {

	private Context context;
	private WifiStateReceiver stateReceiver;
	private WifiManager wifiManager;

	public WifiSwitch(Context context) {
		this.context = context;

		// This may be null if the service is unavailable, so toggle and broadcastStatus both check
		// it before use.
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		stateReceiver = new WifiStateReceiver(this);
		context.registerReceiver(stateReceiver, intentFilter);
	}

	@Override
	public void toggle() {
		if (wifiManager != null && context != null) {
			if (wifiManager.isWifiEnabled()) {
				try {
					// setWifiEnabled can throw SecurityException. The failure is then signalled by
					// a toast-request broadcast with no text, followed by a
					// multi_failed_wifi_change broadcast.
					wifiManager.setWifiEnabled(false);				
				} catch (SecurityException e) {
					
					Intent intent = new Intent("com.gau.go.launcherex.gowidget.framework.ACTION_GO_WIDGET_TOAST_SWITCH");
					context.sendBroadcast(intent);
					try {
						Intent toggleStatusIntent = new Intent("multi_failed_wifi_change");
						context.sendBroadcast(toggleStatusIntent);
					} catch (ActivityNotFoundException e1) {
						e.printStackTrace();
					}
					e.printStackTrace();
				}
			} else {
				// No broadcast here. The state change arrives through the registered receiver.
				wifiManager.setWifiEnabled(true);
			}
		}
	}

	@Override
	public void release() {
		// Clearing the field makes repeated release calls harmless.
		if (stateReceiver != null) {
			context.unregisterReceiver(stateReceiver);
			stateReceiver = null;
		}
	}

	@Override
	public void broadcastStatus() {
		if (wifiManager != null && context != null) {
			Intent intent = new Intent("multi_switch_wifi_change");
			int state = wifiManager.getWifiState();
			// Only settled states broadcast: ENABLED gives 1, and DISABLED or UNKNOWN gives 0.
			// ENABLING and DISABLING send nothing, so receivers see the final state only.
			if (state == WifiManager.WIFI_STATE_ENABLED) {
				intent.putExtra("STATUS", 1);
				context.sendBroadcast(intent);
			} else if (state == WifiManager.WIFI_STATE_DISABLED || state == WifiManager.WIFI_STATE_UNKNOWN) {
				intent.putExtra("STATUS", 0);
				context.sendBroadcast(intent);
			}
		}
	}

	@Override
	public int getId() {
		return 21;
	}
}
