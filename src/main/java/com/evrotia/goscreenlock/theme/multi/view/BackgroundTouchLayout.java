/*
 * Root layout of ThemeBackgroundView that turns horizontal swipes into background changes. A
 * touch-down records the raw X on the owner, and moves set the owner's swipe flags once the
 * distance passes a threshold. Release or cancel then steps the stored background id and shows the
 * matching preloaded bitmap. All gesture state lives in the owner's fields.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.multi.ThemeSetProvider;

final class BackgroundTouchLayout extends FrameLayout {
	
	final ThemeBackgroundView owner;

	BackgroundTouchLayout(ThemeBackgroundView owner,
			Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			owner.swiped = false;
			owner.touchStartX = event.getRawX();
			break;

		case MotionEvent.ACTION_MOVE:
			int dx = (int) (event.getRawX() - owner.touchStartX);
			// The threshold scales with screen height, not width: 100 px at 1280 tall and 150 px
			// at 1920. Once crossed, swiped stays true until the next touch-down, and the side
			// crossed last sets the direction.
			if (dx >= (DisplayUtils.screenHeight * 100 /1280)) {
				owner.swiped = true;
				owner.swipeToNext = true;
			} else if (dx <= DisplayUtils.screenHeight * -100 / 1280) {
				owner.swiped = true;
				owner.swipeToNext = false;
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (owner.swiped) {
				Log.d("ThemeBg", "changeBg");
				int bgId = ThemeSetProvider.getBackground(owner.getContext());
				// Forward cycles 1→2→3→1 and backward 1→3→2→1; an id outside 1 to 3 changes
				// nothing.
				if (owner.swipeToNext) {
					if (bgId == 1) {
						ThemeSetProvider.setBackground(owner.getContext(), 2);
						owner.setBackgroundDrawable(new BitmapDrawable(owner.bgBitmapTwo));
					} else if (bgId == 2) {
						ThemeSetProvider.setBackground(owner.getContext(), 3);
						owner.setBackgroundDrawable(new BitmapDrawable(owner.bgBitmapThree));
					} else if (bgId == 3) {
						ThemeSetProvider.setBackground(owner.getContext(), 1);
						owner.setBackgroundDrawable(new BitmapDrawable(owner.bgBitmapOne));
					}
				} else {
					if (bgId == 1) {
						ThemeSetProvider.setBackground(owner.getContext(), 3);
						owner.setBackgroundDrawable(new BitmapDrawable(owner.bgBitmapThree));
					} else if (bgId == 2) {
						ThemeSetProvider.setBackground(owner.getContext(), 1);
						owner.setBackgroundDrawable(new BitmapDrawable(owner.bgBitmapOne));
					} else if (bgId == 3) {
						ThemeSetProvider.setBackground(owner.getContext(), 2);
						owner.setBackgroundDrawable(new BitmapDrawable(owner.bgBitmapTwo));
					}
				}
			}
			break;
		}
		// Returning true for every event, the down included, keeps the move and up events coming
		// to this view.
		return true;
	}
}
