/*
 * Slide strip holding a draggable SlideTouchView at the left and a static hint image, over a panel
 * background. The touch state that SlideTouchView reads and writes lives here: the raw X where the
 * drag began, whether the drag has passed the launch distance, and the layout params last applied
 * to the slide view. All four lifecycle callbacks do nothing.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.multi.R;

public final class SlidePanel extends FrameLayout implements LifecycleCallbacks {
	ThemeBackgroundView host;

	float touchStartX;
	/**
	 * True while the current drag is at or past the launch distance; on release it decides whether
	 * the launch animation plays.
	 */
	boolean thresholdReached;

	ColoredFrameView slideView;
	LayoutParams slideParams;

	public SlidePanel(Context context, ThemeBackgroundView host) {
		super(context);

		this.host = host;

		Bitmap bitmap = BitmapLoader.loadBitmap(context, R.drawable.top_panel);
		setBackgroundDrawable(new BitmapDrawable(bitmap));

		FrameLayout.LayoutParams params;

		params = new FrameLayout.LayoutParams(124 * DisplayUtils.screenWidth / 720,
				111 * DisplayUtils.screenWidth / 720,
				Gravity.CENTER_VERTICAL | Gravity.LEFT);
		params.leftMargin = 5 * DisplayUtils.screenWidth / 720;
		// Stored under the ColoredFrameView type that getSlideView returns, so callers can call
		// refreshTint on it.
		slideView = new SlideTouchView(this, context);	
		addView(slideView, params);

		params = new FrameLayout.LayoutParams(44 * DisplayUtils.screenWidth / 720,
				34 * DisplayUtils.screenWidth / 720, Gravity.CENTER_VERTICAL);
		params.leftMargin = 150 * DisplayUtils.screenWidth / 720;

		ImageView iconView = new ImageView(context);
		Bitmap hint = BitmapLoader.loadBitmap(context, R.drawable.slide_right);
		iconView.setBackgroundDrawable(new BitmapDrawable(hint));
		addView(iconView, params);

	}

	public final ColoredFrameView getSlideView() {
		return slideView;
	}

	@Override
	public final void refresh() {
	}

	@Override
	public final void tick() {
	}

	@Override
	public final void release() {
	}

	@Override
	public final void onResume() {
	}

}
