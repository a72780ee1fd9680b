package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class TimeoutObserver extends ContentObserver
{
	final TimeoutSwitch timeoutSwitch;
	private final Handler handler;

	public TimeoutObserver(TimeoutSwitch paramTimeoutSwitch, Handler paramHandler)
	{
		super(paramHandler);
		this.timeoutSwitch = paramTimeoutSwitch;
		this.handler = paramHandler;
	}

	public final void onChange(boolean selfChange)
	{
		handler.sendEmptyMessage(0);
	}
}
