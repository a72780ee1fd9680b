/*
 * Watches the screen timeout setting for TimeoutSwitch and forwards each change to the handler as
 * empty message 0. Passing the handler to super also makes onChange run on that handler's thread.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class TimeoutObserver extends ContentObserver
{
	final TimeoutSwitch timeoutSwitch;
	private final Handler handler;

	public TimeoutObserver(TimeoutSwitch timeoutSwitch, Handler handler)
	{
		super(handler);
		this.timeoutSwitch = timeoutSwitch;
		this.handler = handler;
	}

	public final void onChange(boolean selfChange)
	{
		handler.sendEmptyMessage(0);
	}
}
