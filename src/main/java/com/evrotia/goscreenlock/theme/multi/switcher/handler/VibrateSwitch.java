/*
 * Turns vibration on or off through AudioManager and reports it with a multi_switch_vibrate_change
 * broadcast carrying STATUS 1 or 0. The constructor registers a VibrateReceiver for the system
 * vibrate-setting change, and release unregisters it.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Vibrate Switch
 * 振动开关
 *
 */
final class VibrateSwitch implements ToggleSwitch
{
	private AudioManager audioManager;
	private Context context;
	private VibrateReceiver receiver;
	private IntentFilter filter;

	public VibrateSwitch(Context context)
	{
		this.context = context;
		audioManager = (AudioManager) context.getSystemService("audio");
		receiver = new VibrateReceiver(this);
		filter = new IntentFilter();
		filter.addAction("android.media.VIBRATE_SETTING_CHANGED");
		context.registerReceiver(receiver, filter);
	}

	/**
	 * toggling work
	 * 开关切换
	 */
	public final void toggle()
	{
		// Silent mode moves to vibrate mode with both settings on, and vibrate mode moves to
		// silent mode with both settings off. Normal ringer mode stays as it is; only the
		// notification and ringer vibrate settings flip, based on isVibrateOn.
		int ringerMode = audioManager.getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_SILENT)
		{
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE)
		{
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		} else if (!isVibrateOn())
		{
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
		} else
		{
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
		}
	}

	private boolean isVibrateOn()
	{
		// Reports on if either setting is on, so a mixed state counts as on, and the next toggle
		// in normal mode turns both settings off.
		return audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION) == AudioManager.VIBRATE_SETTING_ON
				|| audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON;
	}

	public final void broadcastStatus()
	{
		Intent intent = new Intent("multi_switch_vibrate_change");
		if (isVibrateOn())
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
		return 6;
	}
}
