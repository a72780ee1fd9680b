/*
 * A tap on the brightness icon broadcasts switch_state 6; the icon itself changes only when
 * SwitchStateReceiver gets the brightness change broadcast.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class BrightnessClickListener implements View.OnClickListener {
	
	final SwitchPanelView owner;

	BrightnessClickListener(SwitchPanelView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent switchIntent = new Intent("com.evrotia.goscreenlock.theme.multi.switch");
		Bundle bundle = new Bundle();
		bundle.putInt("switch_state", 6);
		switchIntent.putExtras(bundle);
		owner.getContext().sendBroadcast(switchIntent);			
	}

}
