/*
 * When the dialog it is attached to is dismissed, cancels the activity's search task if one
 * exists.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

	final AddCityActivity activity;

	DismissListener(AddCityActivity addCityActivity) {
		activity = addCityActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.searchTask != null) {
			activity.searchTask.cancel();
			// The keyboard is hidden only when there was a task to cancel.
			activity.hideKeyboard();
		}
	}
}
