package com.evrotia.goscreenlock.theme.multi.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch on the dim overlay hides the overlay and the slider, and the event is consumed.
 */
final class HideOverlayTouchListener implements View.OnTouchListener {
	
	final ThemeBackgroundView owner;

	HideOverlayTouchListener(ThemeBackgroundView paramThemeBackgroundView) {
		this.owner = paramThemeBackgroundView;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		this.owner.dimOverlay.setVisibility(View.GONE);
		this.owner.slider.setVisibility(View.GONE);
		return true;
	}
}
