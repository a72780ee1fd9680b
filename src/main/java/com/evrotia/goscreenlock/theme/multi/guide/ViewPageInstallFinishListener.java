/*
 * Click listener with the same effect as ViewPageInstallExitListener: it calls
 * GOScreenLockInstallDialog.start with the held activity, then finishes that activity.
 */
package com.evrotia.goscreenlock.theme.multi.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.multi.GOScreenLockInstallDialog;

final class ViewPageInstallFinishListener implements View.OnClickListener {
	final ViewPageActivity activity;
	
	ViewPageInstallFinishListener(ViewPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		GOScreenLockInstallDialog.start(this.activity);
		this.activity.finish();
	}

}
