/*
 * Listener that acts only when the slide animation ends, handing off to
 * AppHelper.sendUnlockBroadcast with the panel's context; animation start and repeat are ignored.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Intent;
import android.os.Build;
import android.view.animation.Animation;

import com.evrotia.goscreenlock.theme.multi.util.AppHelper;

final class BrowserLaunchListener implements Animation.AnimationListener {

	final SlidePanel panel;

	BrowserLaunchListener(SlidePanel panel) {
		this.panel = panel;
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		// On API 19 and above the request is named "browser"; below that, a search-action intent
		// with FLAG_ACTIVITY_NEW_TASK is built and passed along instead.
		if (Build.VERSION.SDK_INT >= 19) {
			AppHelper.sendUnlockBroadcast(panel.getContext(), "browser", null);
		} else {
			Intent intent = new Intent("com.evrotia.goscreenlock.theme.multi.search");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppHelper.sendUnlockBroadcast(panel.getContext(), null, intent);
		}
	}
}
