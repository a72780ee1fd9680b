/*
 * Click listener that calls GOScreenLockInstallDialog.start with the held activity and then calls
 * finish on it; it does the same as ViewPageInstallFinishListener.
 */
package com.evrotia.goscreenlock.theme.multi.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.multi.GOScreenLockInstallDialog;

final class ViewPageInstallExitListener implements View.OnClickListener {
	final ViewPageActivity activity;
	
	ViewPageInstallExitListener(ViewPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		GOScreenLockInstallDialog.start(this.activity);
		this.activity.finish();
	}

}
