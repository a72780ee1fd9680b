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
		int i = audioManager.getRingerMode();
		if (i == 0)
		{
			audioManager.setVibrateSetting(1, 1);
			audioManager.setVibrateSetting(0, 1);
			audioManager.setRingerMode(1);
		} else if (i == 1)
		{
			audioManager.setVibrateSetting(1, 0);
			audioManager.setVibrateSetting(0, 0);
			audioManager.setRingerMode(0);
		} else if (!isVibrateOn())
		{
			audioManager.setVibrateSetting(1, 1);
			audioManager.setVibrateSetting(0, 1);
		} else
		{
			audioManager.setVibrateSetting(1, 0);
			audioManager.setVibrateSetting(0, 0);
		}
	}

	private boolean isVibrateOn()
	{
		return audioManager.getVibrateSetting(1) == 1
				|| audioManager.getVibrateSetting(0) == 1;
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
			receiver = null;
		}
	}

	public final int getId()
	{
		return 6;
	}
}
