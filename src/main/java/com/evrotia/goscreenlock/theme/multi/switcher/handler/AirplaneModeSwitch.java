/*
 * Reads and flips the system airplane-mode setting and reports it with a
 * multi_switch_airplane_change broadcast. The constructor registers a ModeChangeReceiver for the
 * system airplane-mode action, and release unregisters it.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

final class AirplaneModeSwitch
	implements ToggleSwitch
{

	public AirplaneModeSwitch(Context context)
	{
		this.context = context;
		IntentFilter filter = new IntentFilter("android.intent.action.AIRPLANE_MODE");
		receiver = new ModeChangeReceiver(this);
		context.registerReceiver(receiver, filter);
	}

	final boolean isAirplaneModeOn()
	{
		// A missing setting counts as off because of the default 0; only the value 1 means on.
		return android.provider.Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1;
	}

	public final void toggle()
	{
		boolean wasOn = isAirplaneModeOn();
		// Writes the opposite of the current value, then broadcasts the system airplane-mode
		// action with the new state in the "state" extra.
		android.provider.Settings.System.putInt(context.getContentResolver(), "airplane_mode_on", !wasOn ? 1 : 0);
		Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
		intent.putExtra("state", !wasOn);
		context.sendBroadcast(intent);
	}

	public final void broadcastStatus()
	{
		Intent intent = new Intent("multi_switch_airplane_change");
		if (isAirplaneModeOn())
		{
			intent.putExtra("STATUS", 1);
		} else
		{
			intent.putExtra("STATUS", 0);
		}
		context.sendBroadcast(intent);
	}

	public final void release()
	{
		if (receiver != null)
		{
			context.unregisterReceiver(receiver);
			// Nulling the field makes any later release call a no-op.
			receiver = null;
		}
	}

	public final int getId()
	{
		// This is the id under which SwitchManager builds this class.
		return 19;
	}

	private Context context;
	private BroadcastReceiver receiver;
}
