/*
 * Service that cannot be bound, since onBind returns null. It owns six ToggleSwitch objects from
 * SwitchManager, a one-pixel overlay window holding a FlashlightSurface, and a
 * SwitchCommandReceiver that acts on them. onCreate builds all of these and registers the
 * receiver. onDestroy unregisters the receiver, releases the switches, resets SwitchManager and
 * removes the overlay.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Service that holds the toggle switches and the flashlight overlay
 * 持有开关和手电筒浮层的服务
 *
 */
public class SwitcherService extends Service
{

	ToggleSwitch gprsSwitch;
	ToggleSwitch wifiSwitch;
	ToggleSwitch gpsSwitch;
	ToggleSwitch ringerSwitch;
	ToggleSwitch airplaneSwitch;
	ToggleSwitch brightnessSwitch;
	BroadcastReceiver switchReceiver;

	private WindowManager windowManager;
	/**
	 * Static, so SwitchCommandReceiver reads and writes the same flashlight state; onDestroy
	 * resets it to false.
	 */
	public static boolean flashOn = false;
	WindowManager.LayoutParams overlayParams;
	FlashlightSurface overlay = null;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// In SwitchManager, id 20 is a DelegatingSwitch and id 21 a WifiSwitch; ids 15, 5, 19 and
		// 14 give the GPS, ringer, airplane and brightness switches.
		gprsSwitch = SwitchManager.getInstance().getSwitch(this, 20);
		wifiSwitch = SwitchManager.getInstance().getSwitch(this, 21);
		gpsSwitch = SwitchManager.getInstance().getSwitch(this, 15);
		ringerSwitch = SwitchManager.getInstance().getSwitch(this, 5);
		airplaneSwitch = SwitchManager.getInstance().getSwitch(this,
				19);
		brightnessSwitch = SwitchManager.getInstance().getSwitch(this, 14);
		windowManager = (WindowManager) getApplicationContext().getSystemService("window");

		overlay = new FlashlightSurface(this);
		overlay.setBackgroundColor(0xFF000000);

		overlayParams = new WindowManager.LayoutParams();
		// A 1 x 1 pixel window at the top right that takes no focus and lets touches outside it
		// pass through, so it hosts the flashlight surface without covering the screen.
		overlayParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		overlayParams.format = PixelFormat.RGBA_8888;
		overlayParams.width = 1;
		overlayParams.height = 1;
		overlayParams.gravity = Gravity.RIGHT | Gravity.TOP;
		overlayParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		windowManager.addView(overlay, overlayParams);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrotia.goscreenlock.theme.multi.switch");

		switchReceiver = new SwitchCommandReceiver(this);
		registerReceiver(switchReceiver, filter);

	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy()
	{
		unregisterReceiver(switchReceiver);

		flashOn = false;

		try
		{
			if (gprsSwitch != null)
			{
				gprsSwitch.release();
			}

			if (wifiSwitch != null)
			{
				wifiSwitch.release();
			}

			if (gpsSwitch != null)
			{
				gpsSwitch.release();
			}

			if (ringerSwitch != null)
			{
				ringerSwitch.release();
			}

			if (airplaneSwitch != null)
			{
				airplaneSwitch.release();
			}

			if (brightnessSwitch != null)
			{
				brightnessSwitch.release();
			}
		} catch (Exception e)
		{
		}
		// The switches are released: the next service gets new ones.
		SwitchManager.instance = null;

		try
		{
			// The flashlight is turned off before its view is removed; failures here are only
			// printed, so super.onDestroy still runs.
			overlay.turnOff();
			windowManager.removeView(overlay);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		super.onDestroy();
	}

}
