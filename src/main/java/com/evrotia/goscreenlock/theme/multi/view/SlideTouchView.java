/*
 * Turns drags on the slide view into changes to its left margin inside SlidePanel, and on release
 * either plays the launch animation or springs the view back.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.evrotia.goscreenlock.theme.multi.util.AppHelper;

final class SlideTouchView extends ColoredFrameView {
	final SlidePanel panel;

	SlideTouchView(SlidePanel panel, Context context) {
		super(context);
		this.panel = panel;
	}

	public final boolean onTouchEvent(MotionEvent event) {
		SlidePanel panel = this.panel;

		// New full-width params are built on every event, so only leftMargin carries the position.
		panel.slideParams = new LayoutParams(DisplayUtils.screenWidth, LayoutParams.FILL_PARENT,
				Gravity.TOP);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			panel.thresholdReached = false;
			panel.touchStartX = event.getRawX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release always snaps the layout back to the resting margin of 5 units; the animation
			// then starts from the released offset, so the jump is not visible.
			panel.slideParams.leftMargin = 5 * DisplayUtils.screenWidth / 720;
			panel.slideView.setLayoutParams(panel.slideParams);
			if (panel.thresholdReached) {
				TranslateAnimation animation = new TranslateAnimation(
						event.getRawX() - panel.touchStartX, DisplayUtils.screenWidth, 0, 0);
				animation.setFillAfter(false);
				animation.setDuration(240);
				animation.setInterpolator(new DecelerateInterpolator(2.0F));
				animation.setAnimationListener(new BrowserLaunchListener(panel));
				panel.slideView.startAnimation(animation);
			} else if (event.getRawX() - panel.touchStartX <= 0) {
			} else {
				TranslateAnimation animation = new TranslateAnimation(event.getRawX()
						- panel.touchStartX, 0, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(120);
				animation.setInterpolator(new DecelerateInterpolator(2.0F));
				panel.slideView.startAnimation(animation);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int moveDistance = (int) (event.getRawX() - panel.touchStartX);
			// Dragging left of the start point clamps to the resting margin instead of going
			// negative.
			if (moveDistance < 0) {
				moveDistance = 5 * DisplayUtils.screenWidth / 720;
			}
			// The launch distance is 212 of 720 units, which is 318 pixels on a 1080-wide screen;
			// the vibration fires only on crossing it and only when DisplayUtils.showWeather is
			// set.
			if (moveDistance >= 212 * DisplayUtils.screenWidth / 720) {
				if (!panel.thresholdReached && DisplayUtils.showWeather) {
					AppHelper.vibrate(panel.getContext());
				}
				panel.thresholdReached = true;
			} else {
				panel.thresholdReached = false;
			}
			panel.slideParams.leftMargin = moveDistance;
			panel.slideView.setLayoutParams(panel.slideParams);
			break;
		case MotionEvent.ACTION_OUTSIDE:
		}
		return true;
	}

}
