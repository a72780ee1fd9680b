/*
 * A Scroller that ignores any requested duration and runs every scroll for the fixed 200 ms held
 * in its field.
 */
package com.evrotia.goscreenlock.theme.multi.guide;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/*
 * Scroller，滑动切换的时间固定
 */
public final class FixedDurationScroller extends Scroller {
	private int duration = 200;

	public FixedDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}
	
	@Override
	public final void startScroll(int startX, int startY, int dx, int dy,
			int duration) {
		// The passed duration is dropped for the field, so a caller asking for a longer or shorter
		// scroll still gets 200 ms.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
