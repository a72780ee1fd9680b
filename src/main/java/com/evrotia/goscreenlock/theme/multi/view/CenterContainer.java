/*
 * Paints the translucent coloured panels, background bitmaps and a white ring of the lock screen
 * on top of its children. The constructor loads four bitmaps and computes every rectangle once
 * from DisplayUtils.screenWidth and screenHeight on a 720 by 1280 reference grid; dispatchDraw
 * paints them in a fixed order inside an offscreen layer. updateColors reads a colour rate from
 * ThemeSetProvider and turns it into three panel colours through DisplayUtils.interpolateColor.
 * refresh() only invalidates, so the next draw uses those colours.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.ThemeSetProvider;

public final class CenterContainer extends FrameLayout implements LifecycleCallbacks {

	private int leftPanelColor;

	private int topPanelColor;

	private int middlePanelColor;

	private Bitmap timeBitmap, colorBitmap, dataBitmap, weatherBitmap;

	private RectF leftPanelRect;

	private RectF topPanelRect;

	private RectF timeRect;

	private RectF colorRect;

	private RectF dataRect;

	private RectF weatherRect;

	private RectF middleRect;

	private RectF circleRect;

	@SuppressWarnings("deprecation")
	public CenterContainer(final Context context) {
		super(context);
		updateColors();
		timeBitmap = BitmapLoader.loadBitmap(context, R.drawable.time_bg);
		colorBitmap = BitmapLoader.loadBitmap(context, R.drawable.color_bg);
		dataBitmap = BitmapLoader.loadBitmap(context, R.drawable.data_bg);
		weatherBitmap = BitmapLoader.loadBitmap(context, R.drawable.weather_bg);

		// Rectangles are fixed at construction, so later changes to the DisplayUtils sizes do not
		// move them; they line up with the child slots that ContentContainer places on the same
		// grid.
		leftPanelRect = new RectF(0, 0, DisplayUtils.screenWidth * 127 / 720,
				DisplayUtils.screenHeight * 876 / 1280);

		topPanelRect = new RectF(DisplayUtils.screenWidth * 127 / 720, 0,
				DisplayUtils.screenWidth * 396 / 720, DisplayUtils.screenHeight * 231 / 1280);

		timeRect = new RectF(DisplayUtils.screenWidth * 396 / 720, 0,
				DisplayUtils.screenWidth * 637 / 720, DisplayUtils.screenHeight * 231 / 1280);

		middleRect = new RectF(DisplayUtils.screenWidth * 127 / 720,
				DisplayUtils.screenHeight * 231 / 1280, DisplayUtils.screenWidth * 638 / 720,
				DisplayUtils.screenHeight * 400 / 1280);

		// Both axes scale by screenWidth so the ring stays round: 205/720 of the width across,
		// centred at (77.5, 222.5) in width units, and reaching 25/720 past the left edge.
		// ClockView rotates its hands about the same centre.
		circleRect = new RectF(DisplayUtils.screenWidth * -25 / 720,
				DisplayUtils.screenWidth * 120 / 720, DisplayUtils.screenWidth * 180 / 720,
				DisplayUtils.screenWidth * 325 / 720);

		colorRect = new RectF(DisplayUtils.screenWidth * 450 / 720,
				DisplayUtils.screenHeight * 400 / 1280, DisplayUtils.screenWidth * 637 / 720,
				DisplayUtils.screenHeight * 876 / 1280);

		dataRect = new RectF(DisplayUtils.screenWidth * 127 / 720,
				DisplayUtils.screenHeight * 400 / 1280, DisplayUtils.screenWidth * 450 / 720,
				DisplayUtils.screenHeight * 567 / 1280);

		weatherRect = new RectF(DisplayUtils.screenWidth * 127 / 720,
				DisplayUtils.screenHeight * 567 / 1280, DisplayUtils.screenWidth * 450 / 720,
				DisplayUtils.screenHeight * 876 / 1280);

	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		// Children are drawn first, so everything below lands on top of them.
		super.dispatchDraw(canvas);

		Paint p = new Paint();
		p.setAntiAlias(true);

		canvas.save();
		// The offscreen layer limits the DST_OUT erase below to pixels drawn in this method;
		// without it the erase would also clear the children and whatever lies beneath.
		int sc = canvas.saveLayer(new RectF(0, 0, getWidth(), getHeight()), null,
				Canvas.ALL_SAVE_FLAG);

		p.setStyle(Paint.Style.FILL);
		// setColor also resets alpha from the colour, so the alpha of 128 is set again after each
		// colour change; interpolateColor returns opaque colours, so each panel is roughly half
		// transparent.
		p.setColor(leftPanelColor);
		p.setAlpha(128);
		canvas.drawRect(leftPanelRect, p);

		p.setColor(topPanelColor);
		p.setAlpha(128);
		canvas.drawRect(topPanelRect, p);

		canvas.drawBitmap(timeBitmap, null, timeRect, null);

		canvas.drawBitmap(colorBitmap, null, colorRect, null);

		canvas.drawBitmap(dataBitmap, null, dataRect, null);

		canvas.drawBitmap(weatherBitmap, null, weatherRect, null);

		p.setColor(middlePanelColor);
		p.setAlpha(128);
		canvas.drawRect(middleRect, p);

		// The stroke is centred on the circle's edge. The DST_OUT fill of the same radius then
		// erases the inner half of the stroke and the panel area inside it, so only the outer half
		// of the ring stays, about 5/1280 of the screen height wide.
		p.setStrokeWidth(10 * DisplayUtils.screenHeight / 1280);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.WHITE);
		canvas.drawArc(circleRect, 0, 360, false, p);
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.BLACK);
		canvas.drawCircle(circleRect.centerX(), circleRect.centerY(), circleRect.width() / 2, p);
		p.setXfermode(null);

		canvas.restoreToCount(sc);

	}

	@Override
	public final void tick() {

	}

	@Override
	public final void refresh() {
		invalidate();
	}

	@Override
	public final void release() {

	}

	@Override
	public final void onResume() {

	}

	/**
	 * Maps the stored rate to three points on the gradient. A rate between 0 and 0.2 is multiplied
	 * by 2, 3 and 4; exactly 0 uses 0.2, 0.3 and 0.4; anything else, negatives included, is
	 * divided by 2, 7 and 3, so 0.6 gives 0.3, about 0.086 and 0.2. interpolateColor clamps each
	 * result to 0 through 0.999.
	 */
	public final void updateColors() {
		float colorRate = ThemeSetProvider.getColor(getContext());
		Log.d("CenterContainer", "colorRate : " + colorRate);
		if (colorRate < 0.2F && colorRate > 0) {
			leftPanelColor = DisplayUtils.interpolateColor(colorRate * 2);
			topPanelColor = DisplayUtils.interpolateColor(colorRate * 3);
			middlePanelColor = DisplayUtils.interpolateColor(colorRate * 4);
		} else if (colorRate == 0) {
			leftPanelColor = DisplayUtils.interpolateColor(0.2F);
			topPanelColor = DisplayUtils.interpolateColor(0.3F);
			middlePanelColor = DisplayUtils.interpolateColor(0.4F);
		} else {
			leftPanelColor = DisplayUtils.interpolateColor(colorRate / 2F);
			topPanelColor = DisplayUtils.interpolateColor(colorRate / 7F);
			middlePanelColor = DisplayUtils.interpolateColor(colorRate / 3F);
		}
		invalidate();
	}
}
