/*
 * SwitchPanelView registers this receiver for the four multi_failed_* actions. Whichever one
 * arrives, it logs and broadcasts switch_state -1 through the panel's context, ignoring the action
 * and extras.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class SwitchFailReceiver extends BroadcastReceiver {
	
	final SwitchPanelView owner;

	SwitchFailReceiver(SwitchPanelView owner) {
		this.owner = owner;
	}

	public void onReceive(Context context, Intent intent) {
		DebugLog.log("打开开关失败。。。。");

		Intent switchStateIntent = new Intent("com.evrotia.goscreenlock.theme.multi.switch");
		Bundle bundle = new Bundle();
		bundle.putInt("switch_state", -1);
		switchStateIntent.putExtras(bundle);
		owner.getContext().sendBroadcast(switchStateIntent);
	}
}
