/*
 * Cycles the system screen_off_timeout through six preset values and broadcasts the current preset
 * index with ACTION_TIMEOUT. A content observer on the setting posts to a TimeoutHandler, which
 * calls broadcastStatus, so each change to the setting is reported. release removes the observer.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.multi.switcher.SwitchActions;

/**
 * Sleep Time Setting
 * 休眠时间 开关
 *
 */
final class TimeoutSwitch implements ToggleSwitch
{
	/**
	 * Values are in milliseconds: 15 s, 30 s, 1 min, 5 min and 10 min, then 0xffffffff, which is
	 * -1 as an int. broadcastStatus reports the index into this array, not the value.
	 */
	private final int timeoutValues[] = {
			15000, 30000, 60000, 300000, 600000, 0xffffffff
	};

	private Context context;
	private Handler handler;
	private ContentResolver resolver;
	private String settingName;
	/**
	 * Starts at 0 until broadcastStatus syncs it with the setting, so a toggle before any
	 * broadcast writes 30000.
	 */
	private int timeoutIndex;
	private TimeoutObserver observer;

	public TimeoutSwitch(Context context)
	{
		this.context = context;
		handler = new TimeoutHandler(this);
		resolver = context.getContentResolver();
		settingName = "screen_off_timeout";
		observer = new TimeoutObserver(this, handler);
		Uri uri = Settings.System.getUriFor(settingName);
		context.getContentResolver().registerContentObserver(uri, true, observer);
	}


	/**
	 * 切换休眠时间值
	 */
	public final void toggle()
	{
		// Advances one step and wraps after the last. For example, index 2 (60000) becomes 3 and
		// writes 300000, and index 5 becomes 0 and writes 15000.
		if (timeoutIndex >= 5)
		{
			timeoutIndex = 0;
		} else
		{
			timeoutIndex++;
		}
		Settings.System.putInt(resolver, settingName, timeoutValues[timeoutIndex]);
	}

	public final void release()
	{
		if (observer != null && context != null)
		{
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}

	}

	public final void broadcastStatus()
	{
		Intent intent = new Intent(SwitchActions.ACTION_TIMEOUT);
		try
		{
			int timeout = Settings.System.getInt(resolver, settingName);
			// Maps the setting to a preset index. For example, 45000 gives 2 and 30000 gives 1;
			// anything over 300000 gives 4 and -1 gives 5. A value of 0 or another negative value
			// keeps the previous index.
			if (timeout <= 15000 && timeout > 0)
			{
				timeoutIndex = 0;
			} else if (timeout > 15000 && timeout <= 30000)
			{
				timeoutIndex = 1;
			} else if (timeout > 30000 && timeout <= 60000)
			{
				timeoutIndex = 2;
			} else if (timeout > 60000 && timeout <= 300000)
			{
				timeoutIndex = 3;
			} else if (timeout > 300000)
			{
				timeoutIndex = 4;
			} else if (timeout == -1)
			{
				timeoutIndex = 5;
			}
		} catch (android.provider.Settings.SettingNotFoundException e)
		{
		}
		intent.putExtra("STATUS", timeoutIndex);
		context.sendBroadcast(intent);
	}

	public final int getId()
	{
		return 2;
	}

}
