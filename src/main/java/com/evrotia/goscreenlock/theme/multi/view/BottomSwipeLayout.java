/*
 * Bottom strip that lets the user drag the whole ThemeBackgroundView upward. Moves lift it through
 * the bottom margin of a full-screen layout parameter. Release either slides it off the top or
 * eases it back. The gesture state (touchStartY, dragged, dragParams) is kept on the owner.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.multi.util.AppHelper;

final class BottomSwipeLayout extends SlideUpHintView {

	final ThemeBackgroundView owner;

	BottomSwipeLayout(ThemeBackgroundView owner,
			Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Created on the first touch; the bottom gravity lets bottomMargin push the view up.
		if (owner.dragParams == null) {
			owner.dragParams = new FrameLayout.LayoutParams(DisplayUtils.screenWidth,
					DisplayUtils.screenHeight, Gravity.BOTTOM | Gravity.RIGHT);
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			owner.touchStartY = event.getRawY();
			owner.dragged = false;
			break;

		case MotionEvent.ACTION_MOVE:
			int dy = (int) (event.getRawY() - owner.touchStartY);
			// Downward movement is clamped to 0. Past a third of the height (426 px at 1280) the
			// drag counts. The vibration fires only on the crossing and only when showWeather is
			// set.
			int offset = dy > 0 ? 0 : dy;
			if (Math.abs(offset) >= DisplayUtils.screenHeight / 3) {
				if (!owner.dragged && DisplayUtils.showWeather) {
					AppHelper.vibrate(owner.getContext());
				}
				owner.dragged = true;
			} else {
				owner.dragged = false;
			}
			owner.dragParams.bottomMargin = Math.abs(offset);
			owner.setLayoutParams(owner.dragParams);
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			owner.dragParams.bottomMargin = 0;
			owner.setLayoutParams(owner.dragParams);
			if (owner.dragged) {
				// The margin returns to 0 first and the animation starts at the finger offset, so
				// the view does not jump. A dragged view slides to -screenHeight in 120 ms, and
				// SlideOutAnimationListener gets the animation's events.
				float offsetY = event.getRawY() - owner.touchStartY;
				TranslateAnimation animation = new TranslateAnimation(0.0F,
						0.0F, offsetY, -DisplayUtils.screenHeight);
				animation.setFillAfter(true);
				animation.setDuration(120L);
				animation.setInterpolator(new DecelerateInterpolator(2.0F));
				animation.setAnimationListener(new SlideOutAnimationListener(owner));
				owner.startAnimation(animation);
			} else {
				float offsetY = event.getRawY() - owner.touchStartY;
				// A zero or downward offset never moved the view, so there is nothing to animate
				// back.
				if (offsetY >= 0) {
					return true;
				}
				TranslateAnimation animation = new TranslateAnimation(0.0F,
						0.0F, offsetY, 0.0F);
				animation.setFillAfter(true);
				animation.setDuration(120L);
				animation.setInterpolator(new DecelerateInterpolator(2.0F));
				owner.startAnimation(animation);
			}
			break;
		}
		return true;
	}
}
