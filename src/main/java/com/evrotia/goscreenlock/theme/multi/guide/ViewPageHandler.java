/*
 * Handler that turns message code 4, posted by AutoScrollTask, into a call to
 * ViewPageActivity.showNextPage, so the page changes on the handler's thread rather than the
 * worker; other codes are ignored.
 */
package com.evrotia.goscreenlock.theme.multi.guide;

import android.os.Handler;
import android.os.Message;

final class ViewPageHandler extends Handler {
	final ViewPageActivity activity;
	
	ViewPageHandler(ViewPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			ViewPageActivity.showNextPage(activity);
			break;
		default:
			break;
		}
	}
}
