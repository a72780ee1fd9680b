/*
 * Receiver for broadcasts whose onReceive only checks whether a listener is set and takes no
 * action either way.
 */
package com.evrotia.goscreenlock.theme.multi.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SwitchBroadcastReceiver extends BroadcastReceiver
{

	private SwitchListener listener;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (listener != null)
		{
		}
	}

}
