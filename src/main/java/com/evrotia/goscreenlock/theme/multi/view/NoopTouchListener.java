package com.evrotia.goscreenlock.theme.multi.view;

import android.view.MotionEvent;
import android.view.View;

final class NoopTouchListener implements View.OnTouchListener {
	
	final ThemeBackgroundView owner;

	NoopTouchListener(ThemeBackgroundView paramThemeBackgroundView) {
		this.owner = paramThemeBackgroundView;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Consumes every event, so touches on the slider stop here.
		return true;
	}
}
