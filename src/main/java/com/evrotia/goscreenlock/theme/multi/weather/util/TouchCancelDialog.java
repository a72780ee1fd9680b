/*
 * A dialog in the dialog style that cancels itself on any touch until onStop has run. After that,
 * touches get only the default handling.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.evrotia.goscreenlock.theme.multi.R;

public final class TouchCancelDialog extends Dialog {
	private boolean stopped = false;

	protected TouchCancelDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!this.stopped) {
			cancel();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public final void onStop() {
		this.stopped = true;
		super.onStop();
	}

}
