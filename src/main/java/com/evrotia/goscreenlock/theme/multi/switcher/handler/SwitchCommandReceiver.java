/*
 * Turns a command broadcast into an action on the switches that SwitcherService holds. The int
 * extra switch_state picks the switch to toggle, asks each held switch to rebroadcast its state,
 * or, at 5, toggles the flashlight overlay. SwitcherService registers this receiver for its
 * command action and passes itself in, so the receiver reads the service's fields directly.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.multi.switcher.SwitchActions;

final class SwitchCommandReceiver extends BroadcastReceiver
{
	final SwitcherService service;

	SwitchCommandReceiver(SwitcherService service)
	{
		super();
		this.service = service;
	}

	/**
	 * -1 re-broadcasts the state of every switch; other values toggle one switch or the flashlight
	 */
	public final void onReceive(Context context, Intent intent)
	{
		Bundle extras = intent.getExtras();
		try
		{
			if (extras != null)
			{
				// Bundle.getInt returns 0 for a missing key, so extras without switch_state toggle
				// airplane mode. Values other than -1 to 6 do nothing.
				switch (extras.getInt("switch_state"))
				{
					// The flashlight is not included here; its state is broadcast only after a
					// case 5 command.
					case -1:
						if (service.gprsSwitch != null)
						{
							service.gprsSwitch.broadcastStatus();
						}

						if (service.wifiSwitch != null)
						{
							service.wifiSwitch.broadcastStatus();
						}

						if (service.gpsSwitch != null)
						{
							service.gpsSwitch.broadcastStatus();
						}

						if (service.ringerSwitch != null)
						{
							service.ringerSwitch.broadcastStatus();
						}

						if (service.airplaneSwitch != null)
						{
							service.airplaneSwitch.broadcastStatus();
						}

						if (service.brightnessSwitch != null)
						{
							service.brightnessSwitch.broadcastStatus();
						}
						break;
					case 0:
						if (service.airplaneSwitch != null)
						{
							service.airplaneSwitch.toggle();
						}
						break;
					case 1:
						if (service.wifiSwitch != null)
						{
							service.wifiSwitch.toggle();
						}
						break;
					case 2:
						if (service.gpsSwitch != null)
						{
							service.gpsSwitch.toggle();
						}
						break;
					case 3:
						if (service.ringerSwitch != null)
						{
							service.ringerSwitch.toggle();
						}
						break;
					// Code 4 drives the field named gprsSwitch, which SwitcherService fills with
					// SwitchManager id 20.
					case 4:
						if (service.gprsSwitch != null)
						{
							service.gprsSwitch.toggle();
						}
						break;
					case 5:
						// flashOn takes turnOn's result, so a failed turn-on leaves it false and
						// the broadcast reports 0. Turning the flashlight off always reports 0.
						if (!SwitcherService.flashOn)
						{
							SwitcherService.flashOn = service.overlay.turnOn();
						} else
						{
							SwitcherService.flashOn = false;
							service.overlay.turnOff();
						}
						intent = new Intent(SwitchActions.ACTION_FLASH_LIGHT);
						Bundle bundle = new Bundle();
						bundle.putInt("STATUS", SwitcherService.flashOn ? 1 : 0);
						intent.putExtras(bundle);
						service.sendBroadcast(intent);
						break;
					case 6:
						if (service.brightnessSwitch != null)
						{
							service.brightnessSwitch.toggle();
						}
						break;
					default:
						break;
				}
			}
		} catch (Exception e)
		{
		}
	}
}
