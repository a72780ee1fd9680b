package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Intent;
import android.os.Bundle;

final class AutoResetTask implements Runnable {
	
	final SwitchToggleView target;

	AutoResetTask(SwitchToggleView paramSwitchToggleView) {
		this.target = paramSwitchToggleView;
	}

	public void run() {
		try {
			// This acts only if no setState ran since the release. A state update received within
			// the 3 seconds sets autoResetPending and cancels the reset.
			if (!target.autoResetPending) {
				DebugLog.log("3秒后自动更新状态。。。。");
				target.autoResetPending = true;
				if (target.lastState == 2) {
					target.setState(1);
				} else {
					target.setState(2);
				}
				Intent intent = new Intent("com.evrotia.goscreenlock.theme.multi.switch");
				Bundle localBundle = new Bundle();
				localBundle.putInt("switch_state", -1);
				intent.putExtras(localBundle);
				target.getContext().sendBroadcast(intent);
			}
		} catch (Exception localException) {
		}
	}
}
