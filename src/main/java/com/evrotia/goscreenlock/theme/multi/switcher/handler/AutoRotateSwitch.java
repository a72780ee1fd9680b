/*
 * Exposes the system accelerometer-rotation setting as an on/off toggle. The constructor registers
 * an observer on that setting's URI, so a change triggers broadcastStatus, including a change made
 * by toggle. broadcastStatus sends the state as a STATUS extra of 1 or 0. release detaches the
 * observer.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

final class AutoRotateSwitch implements ToggleSwitch {

	private Context context;
	private AutoRotateObserver observer;
	private Handler handler;

	public AutoRotateSwitch(Context context) {
		this.context = context;

		handler = new Handler();
		observer = new AutoRotateObserver(this, handler);
		Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
		// The second argument also watches descendant URIs. new Handler() binds to the calling
		// thread's Looper, so the switch must be built on a thread that has one.
		context.getContentResolver().registerContentObserver(uri, true, observer);
	}

	private boolean isAutoRotateEnabled() {
		String rotation = Settings.System.getString(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION);
		// A missing setting reads as null and counts as disabled. Only the exact string "1" counts
		// as enabled, so any other stored value reads as off.
		return (rotation != null) && rotation.equals("1");
	}

	@Override
	public void toggle() {
		// toggle writes the opposite value and sends nothing itself. The registered observer fires
		// on the write and reports the new state.
		if (isAutoRotateEnabled()) {
			Settings.System.putString(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, "0");
		} else {
			Settings.System.putString(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, "1");
		}
	}

	@Override
	public void broadcastStatus() {
		Intent intent = new Intent("multi_switch_auto_rotate_change");
		if (isAutoRotateEnabled()) {
			intent.putExtra("STATUS", 1);
		} else {
			intent.putExtra("STATUS", 0);
		}
		context.sendBroadcast(intent);
	}

	@Override
	public void release() {		
		// Clearing the field after unregistering means a second call does nothing.
		if (observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}

	@Override
	public int getId() {
		return 18;
	}
}
