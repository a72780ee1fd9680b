/*
 * Posted by SwitchToggleView 3 s after a committed tap; if no setState call has come since, it
 * shows the tapped state again and broadcasts switch_state -1.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Intent;
import android.os.Bundle;

final class AutoResetTask implements Runnable {
	
	final SwitchToggleView target;

	AutoResetTask(SwitchToggleView target) {
		this.target = target;
	}

	public void run() {
		try {
			// The tap set this flag false and every setState call sets it true, so a state update
			// within the 3 s skips the body.
			if (!target.autoResetPending) {
				DebugLog.log("3秒后自动更新状态。。。。");
				target.autoResetPending = true;
				if (target.lastState == 2) {
					target.setState(1);
				} else {
					target.setState(2);
				}
				Intent intent = new Intent("com.evrotia.goscreenlock.theme.multi.switch");
				Bundle bundle = new Bundle();
				bundle.putInt("switch_state", -1);
				intent.putExtras(bundle);
				target.getContext().sendBroadcast(intent);
			}
		} catch (Exception e) {
		}
	}
}
