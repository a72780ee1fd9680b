/*
 * Click listener that only calls GOScreenLockInstallDialog.start with the held activity, like
 * ViewPageInstallDialogListener, and does not finish it.
 */
package com.evrotia.goscreenlock.theme.multi.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.multi.GOScreenLockInstallDialog;

final class ViewPageInstallListener implements View.OnClickListener {
	final ViewPageActivity activity;
	
	ViewPageInstallListener(ViewPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		GOScreenLockInstallDialog.start(this.activity);
	}

}
