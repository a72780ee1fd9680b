/*
 * Stand-in for the analytics SDK's install-referrer receiver (an analytics service, not rebuilt here).
 * Written from this app's caller (util/analytic/ReferrerInfoReceiver), which hands it the
 * INSTALL_REFERRER intent: it keeps the referrer in the shared preferences "analytics", key
 * "referrer", where a tracker would read the install campaign.
 */
package com.google.android.apps.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AnalyticsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		if (referrer != null) {
			context.getSharedPreferences("analytics", Context.MODE_PRIVATE).edit()
					.putString("referrer", referrer).commit();
		}
	}
}
