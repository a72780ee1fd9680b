/*
 * Click listener that calls GOScreenLockInstallDialog.start with the held ViewPageActivity and,
 * unlike the exit and finish listeners, leaves that activity open.
 */
package com.evrotia.goscreenlock.theme.multi.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.multi.GOScreenLockInstallDialog;

final class ViewPageInstallDialogListener implements View.OnClickListener {
	final ViewPageActivity activity;
	
	ViewPageInstallDialogListener(ViewPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		GOScreenLockInstallDialog.start(this.activity);
	}

}
