/*
 * Process-wide cache that builds and hands out ToggleSwitch objects by numeric id. getInstance
 * creates the single manager on first use. getSwitch looks in one of two caches, chosen by the
 * persistent flag; on a miss it builds the class for that id with the application context and
 * stores it. SwitcherService clears the static instance when it is destroyed, so the next
 * getInstance starts with empty caches.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.Context;
import android.util.SparseArray;

/**
 * Class, acquire switch objects
 * 获取开关类的类
 *
 */
public final class SwitchManager
{

	public static synchronized SwitchManager getInstance()
	{
		if (instance == null)
		{
			instance = new SwitchManager();
		}
		return instance;
	}

	private SwitchManager()
	{
		switches = new SparseArray();
		persistentSwitches = new SparseArray();
	}

	public final ToggleSwitch getSwitch(Context ctx, int id)
	{
		return getSwitch(ctx, id, false);
	}

	public final ToggleSwitch getSwitch(Context ctx, int id, boolean persistent)
	{
		ToggleSwitch s = null;

		// The two caches are separate, so asking for the same id with and without persistent
		// yields two distinct objects.
		if (persistent)
		{
			s = (ToggleSwitch) persistentSwitches.get(id);
		} else
		{
			s = (ToggleSwitch) switches.get(id);
		}
		// Without a context only a DefaultSwitch is built. It goes into the non-persistent cache
		// under its own getId, whatever id or flag was asked for.
		if (ctx == null)
		{
			if (s == null)
			{
				s = new DefaultSwitch();
				switches.put(s.getId(), s);
			}
		} else
		{
			// Each switch keeps this context, so it holds the application context rather than an
			// activity or service.
			ctx = ctx.getApplicationContext();
			if (s == null)
			{
				switch (id)
				{
					case 1:
						s = new WifiSwitch(ctx);
						break;
					case 2:
						s = new TimeoutSwitch(ctx);
						break;
					// These ids build nothing: null is cached and returned, so callers must check
					// for null.
					case 3:
					case 4:
					case 7:
					case 9:
					case 13:
					case 16:
						break;
					case 5:
						s = new RingerSwitch(ctx);
						break;
					case 6:
						s = new VibrateSwitch(ctx);
						break;
					case 10:
						s = new AutoRotateSwitch(ctx);
						break;
					case 11:
						s = new AutoSyncSwitch(ctx);
						break;
					case 12:
						s = new ConnectivitySwitch(ctx);
						break;
					case 14:
						s = new BrightnessSwitch(ctx);
						break;
					case 15:
						s = new GpsSwitch(ctx);
						break;
					case 17:
						s = new HapticSwitch(ctx);
						break;
					case 18:
						s = new BluetoothSwitch(ctx);
						break;
					case 19:
						s = new AirplaneModeSwitch(ctx);
						break;
					case 20:
						s = new DelegatingSwitch(ctx, persistent);
						break;
					// Ids 1 and 21 both build a WifiSwitch, but each is cached as a separate
					// object.
					case 21:
						s = new WifiSwitch(ctx);
						break;
					default:
						s = new DefaultSwitch();
						break;
				}

				if (persistent)
				{
					persistentSwitches.put(id, s);
				} else
				{
					switches.put(id, s);
				}
			}
		}
		return s;
	}

	static SwitchManager instance = null;
	private SparseArray switches;
	private SparseArray persistentSwitches;
}
