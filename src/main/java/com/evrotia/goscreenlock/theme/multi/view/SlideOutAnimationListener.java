package com.evrotia.goscreenlock.theme.multi.view;

import android.view.animation.Animation;

import com.evrotia.goscreenlock.theme.multi.util.AppHelper;

/**
 * Sends the plain unlock request once the lock screen has slid out of sight.
 */
final class SlideOutAnimationListener implements Animation.AnimationListener {

	final ThemeBackgroundView owner;

	SlideOutAnimationListener(ThemeBackgroundView owner) {
		this.owner = owner;
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		AppHelper.sendUnlockAction(owner.getContext(), null);
	}
}
