package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.goscreenlock.theme.multi.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.multi.util.BitmapCache;

/**
 * Vertical slider over the color panel. The thumb's place gives the color rate, 0 at the top and
 * 1 at the bottom. Each touch stores the rate and re-tints the panels that read it.
 */
public final class ColorRateSlider extends View {

	final CenterContainer centerContainer;
	final SlidePanel slidePanel;
	final BottomPanel bottomPanel;
	Bitmap indicator;
	float rate;

	public ColorRateSlider(Context context, CenterContainer centerContainer, SlidePanel slidePanel,
			BottomPanel bottomPanel) {
		super(context);
		this.centerContainer = centerContainer;
		this.slidePanel = slidePanel;
		this.bottomPanel = bottomPanel;
		indicator = BitmapCache.createScaledIndicator(context.getResources(), BitmapLoader.toPx(60),
				BitmapLoader.toPx(60));
		rate = ThemeSetProvider.getColor(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A stored rate outside 0 to 1 keeps the thumb at the nearer end.
		float place = Math.max(0F, Math.min(1F, rate));
		canvas.drawBitmap(indicator, (getWidth() - indicator.getWidth()) / 2F,
				place * (getHeight() - indicator.getHeight()), null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The thumb is centred on the finger, so the rate is measured over the height it can travel.
		float place = (event.getY() - indicator.getHeight() / 2F) / (getHeight() - indicator.getHeight());
		rate = Math.max(0F, Math.min(1F, place));
		ThemeSetProvider.setColor(getContext(), rate);
		centerContainer.updateColors();
		slidePanel.getSlideView().refreshTint();
		bottomPanel.refreshTint();
		invalidate();
		return true;
	}
}
