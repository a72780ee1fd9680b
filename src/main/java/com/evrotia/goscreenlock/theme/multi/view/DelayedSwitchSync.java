package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Intent;
import android.os.Bundle;

final class DelayedSwitchSync implements Runnable {
	
	final SwitchPanelView owner;

	DelayedSwitchSync(SwitchPanelView paramSwitchPanelView) {
		this.owner = paramSwitchPanelView;
	}

	/**
	 * Broadcasts switch_state -1 on the shared switch action. Any exception from sending is
	 * swallowed.
	 */
	public void run() {
		try {
			Intent switchIntent = new Intent("com.evrotia.goscreenlock.theme.multi.switch");
			Bundle localBundle = new Bundle();
			localBundle.putInt("switch_state", -1);
			switchIntent.putExtras(localBundle);
			owner.getContext().sendBroadcast(switchIntent);
			return;
		} catch (Exception localException) {
		}
	}
}
