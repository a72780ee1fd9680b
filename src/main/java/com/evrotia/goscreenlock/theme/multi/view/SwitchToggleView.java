/*
 * Two-image switch in which state 1 shows the off resource and state 2 the on one. While pressed,
 * it previews the flipped state as long as the finger is inside its bounds. An up inside commits
 * the flip, broadcasts the view id as switch_state and posts AutoResetTask for 3 s. Receivers
 * confirm the result through setState.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

final class SwitchToggleView extends ImageView {

	final SwitchPanelView owner;
	private int offResId;
	private int onResId;
	/**
	 * Starts at 0, so the constructor's setState(1) always sets the image.
	 */
	private int state;

	/**
	 * False only from a committed tap until the next setState call, including the calls made by
	 * down and move.
	 */
	boolean autoResetPending = true;
	int lastState;

	public SwitchToggleView(SwitchPanelView owner, Context context, int offResId, int onResId) {
		super(context);
		this.owner = owner;
		this.offResId = offResId;
		this.onResId = onResId;
		setState(1);
	}

	public void setState(int newState) {
		// Values other than 1 and 2 are stored but leave the image as it was.
		if (this.state != newState) {
			this.state = newState;
			switch (newState) {
			case 1:
				setBackgroundResource(this.offResId);
				break;

			case 2:
				setBackgroundResource(this.onResId);
				break;
			}
		}
		this.autoResetPending = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// getAction() is not masked, so secondary-pointer actions match no case; true is returned
		// anyway, so the view keeps the gesture.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastState = this.state;
			setState(lastState == 2 ? 1 : 2);
			break;
		
		case MotionEvent.ACTION_MOVE:
			RectF bounds = new RectF(0.0F, 0.0F, this.getWidth(), this.getHeight());
			if (bounds.contains(event.getX(), event.getY())) {
				setState(lastState == 2? 1 : 2);
			} else {
				setState(lastState);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Only a release inside the bounds flips the switch; a cancel or a release outside
			// shows the previous state again.
			if (autoResetPending && event.getAction() == MotionEvent.ACTION_UP
					&& new RectF(0.0F, 0.0F, getWidth(), getHeight()).contains(event.getX(), event.getY())) {
				setState(lastState == 2 ? 1 : 2);
				Intent switchIntent = new Intent("com.evrotia.goscreenlock.theme.multi.switch");
				Bundle bundle = new Bundle();
				bundle.putInt("switch_state", getId());
				switchIntent.putExtras(bundle);
				getContext().sendBroadcast(switchIntent);
				autoResetPending = false;
				postDelayed(new AutoResetTask(this), 3000L);
			} else {
				setState(lastState);
			}
			break;
		}
		return true;
	}

}
