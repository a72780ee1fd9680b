package com.evrotia.goscreenlock.theme.multi.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch on the dim overlay hides the overlay and the search bar, and the event is consumed.
 */
final class HideOverlayTouchListener implements View.OnTouchListener {
	
	final ThemeBackgroundView owner;

	HideOverlayTouchListener(ThemeBackgroundView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.owner.dimOverlay.setVisibility(View.GONE);
		this.owner.searchBar.setVisibility(View.GONE);
		return true;
	}
}
