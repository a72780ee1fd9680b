package com.evrotia.goscreenlock.theme.multi.view;

import android.view.MotionEvent;
import android.view.View;

final class NoopTouchListener implements View.OnTouchListener {
	
	final ThemeBackgroundView owner;

	NoopTouchListener(ThemeBackgroundView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes every event, so touches on the search bar stop here.
		return true;
	}
}
