/*
 * A frame showing one centered white "No Events" label. The label is kept in a package field, and
 * its text size follows screen width in raw pixels. The view adds no touch handling or lifecycle
 * hooks of its own.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class EmptyEventsView extends FrameLayout {
	TextView label;

	public EmptyEventsView(Context context) {
		super(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		this.label = new TextView(context);
		this.label.setText("No Events");
		this.label.setTextColor(Color.WHITE);
		// The size is in raw pixels: 40 on a 720-wide screen and 60 on a 1080-wide one.
		this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.screenWidth * 40 /720);
		addView(this.label, params);
	}
}
