/*
 * Handler that asks its TimeoutSwitch to rebroadcast the screen timeout on every message, whatever
 * its code. The no-argument super constructor ties it to the looper of the thread that creates it.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.os.Handler;
import android.os.Message;

final class TimeoutHandler extends Handler
{
	final TimeoutSwitch timeoutSwitch;

	TimeoutHandler(TimeoutSwitch timeoutSwitch)
	{
		super();
		this.timeoutSwitch = timeoutSwitch;
	}

	public final void handleMessage(Message msg)
	{
		timeoutSwitch.broadcastStatus();
	}

}
