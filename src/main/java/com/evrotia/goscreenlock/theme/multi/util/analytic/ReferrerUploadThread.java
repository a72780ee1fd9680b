/*
 * Background thread that builds the referrer statistics record and hands it to the statistics
 * manager for upload, away from the receiver's thread.
 */
package com.evrotia.goscreenlock.theme.multi.util.analytic;

import android.content.Context;

import com.gau.go.gostaticsdk.StatisticsManager;

final class ReferrerUploadThread extends Thread {
	private final Context context;

	private final String referrer;

	ReferrerUploadThread(String name, Context context, String referrer) {
		super(name);
		this.context = context;
		this.referrer = referrer;
	}

	@Override
	public void run() {
		// Does nothing, as no Runnable was given to the constructor.
		super.run();
		String payload = ReferrerInfoReceiver.buildUploadPayload(context, referrer);
		StatisticsManager.getInstance(context).uploadStaticData(payload);
	}
}
