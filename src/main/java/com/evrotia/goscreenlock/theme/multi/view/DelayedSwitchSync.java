/*
 * Posted 200 ms after a SwitchPanelView is built, it sends one switch broadcast with switch_state
 * -1, the value also sent after a failed switch; exceptions are dropped.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Intent;
import android.os.Bundle;

final class DelayedSwitchSync implements Runnable {
	
	final SwitchPanelView owner;

	DelayedSwitchSync(SwitchPanelView owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			Intent switchIntent = new Intent("com.evrotia.goscreenlock.theme.multi.switch");
			Bundle bundle = new Bundle();
			bundle.putInt("switch_state", -1);
			switchIntent.putExtras(bundle);
			owner.getContext().sendBroadcast(switchIntent);
			return;
		} catch (Exception e) {
		}
	}
}
