/*
 * Applies switch result broadcasts to the panel. Each action picks one control, and the STATUS
 * extra picks its image: state 2 shows the on image and state 1 the off image. Intents without
 * extras are ignored, and any exception is dropped.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.multi.R;

final class SwitchStateReceiver extends BroadcastReceiver {
	
	final SwitchPanelView owner;

	SwitchStateReceiver(SwitchPanelView owner) {
		this.owner = owner;
	}

	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		String action = intent.getAction();//获取action
		try {
			if (extras != null) {
				// A missing STATUS reads as 0, so it counts as off, or as the brightness_a image.
				int status = extras.getInt("STATUS");
				if (action.equals("multi_switch_wifi_change")) {
					if (1 == status) {//开
						// setState also re-arms the toggle, so a result that arrives within 3 s of
						// a tap makes AutoResetTask skip its work.
						owner.wifiToggle.setState(2);
					} else {//关
						owner.wifiToggle.setState(1);
					}
				} else if (action.equals("multi_switch_gprs_change")) {
					if (1 == status) {//开
						owner.apnToggle.setState(2);
					} else {//关
						owner.apnToggle.setState(1);
					}
				} else if (action.equals("multi_switch_blue_tooth_change")) {
					if (1 == status) {
						owner.bluetoothToggle.setState(2);
					} else {
						owner.bluetoothToggle.setState(1);
					}
				} else if (action.equals("multi_switch_ringer_change")) {
					// For the ringer the mapping is reversed: status 1 shows state 1, and anything
					// else shows state 2.
					if (1 == status) {//开
						owner.ringerToggle.setState(1);
					} else {
						owner.ringerToggle.setState(2);
					}
				} else if (action.equals("multi_flash_light_change")) {
					if (1 == status) {
						owner.flashToggle.setState(2);
					} else {
						owner.flashToggle.setState(1);
					}
				} else if (action.equals("multi_switch_brightness_change")) {
					// Statuses 0 to 3 each load a fresh bitmap; other values leave the icon
					// unchanged.
					if (status == 0) {
						owner.brightnessIcon.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.load(context, R.drawable.brightness_a)));
					} else if (1 == status) {
						owner.brightnessIcon.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.load(context, R.drawable.brightness_0)));
					} else if (2 == status) {
						owner.brightnessIcon.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.load(context, R.drawable.brightness_half)));
					} else if (3 == status) {
						owner.brightnessIcon.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.load(context, R.drawable.brightness_1)));
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
