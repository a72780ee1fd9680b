/*
 * Registers a TimeReceiver for the system minute tick in its constructor and keeps that
 * registration until release(). updateTime turns the current hour and minute into two angles and
 * invalidates. dispatchDraw then rotates the two hand rectangles about the ring centre that
 * CenterContainer also draws.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.FrameLayout;

import java.util.Calendar;

/**
 * Draws analog hands over its children. refresh() and each tick set both angles from the current
 * time.
 */
public final class ClockView extends FrameLayout implements LifecycleCallbacks {

	TimeReceiver timeReceiver = new TimeReceiver(this);

	private RectF minuteHandRect;

	private RectF hourHandRect;

	private float minuteAngle;

	private float hourAngle;

	private RectF centerRect;

	@SuppressWarnings("deprecation")
	public ClockView(Context context) {
		super(context);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		context.registerReceiver(timeReceiver, filter);

		// Both hands are thin upright rectangles ending at 232/720, just below the rotation centre
		// at 222.5/720. At angle 0 they point to 12, and canvas.rotate turns them clockwise; the
		// minute hand starts higher, so it is the longer one.
		minuteHandRect = new RectF(DisplayUtils.screenWidth * 74 / 720,
				DisplayUtils.screenWidth * 135 / 720, DisplayUtils.screenWidth * 80 / 720,
				DisplayUtils.screenWidth * 232 / 720);

		hourHandRect = new RectF(DisplayUtils.screenWidth * 72 / 720,
				DisplayUtils.screenWidth * 160 / 720, DisplayUtils.screenWidth * 82 / 720,
				DisplayUtils.screenWidth * 232 / 720);

		centerRect = new RectF(DisplayUtils.screenWidth * -25 / 720,
				DisplayUtils.screenWidth * 120 / 720, DisplayUtils.screenWidth * 180 / 720,
				DisplayUtils.screenWidth * 325 / 720);
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		Paint p = new Paint();
		p.setAntiAlias(true);

		// draw minute hand
		p.setStrokeWidth(2 * DisplayUtils.screenHeight / 1280);
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.WHITE);
		canvas.save();
		canvas.rotate(minuteAngle % 360, centerRect.centerX(), centerRect.centerY());
		canvas.drawRect(minuteHandRect, p);
		canvas.restore();

		// draw hour hand
		p.setStrokeWidth(2 * DisplayUtils.screenHeight / 1280);
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.WHITE);
		canvas.save();
		canvas.rotate(hourAngle % 360, centerRect.centerX(), centerRect.centerY());
		canvas.drawRect(hourHandRect, p);
		canvas.restore();

	}

	final void updateTime() {
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// Each hour is 30 degrees and each minute adds half a degree. At 15:30 the hour angle is
		// 465, which the % 360 in dispatchDraw turns into 105, and the minute angle is 180.
		hourAngle = hour * 30.0F + minute * 30.0F / 60.0F;
		minuteAngle = minute * 6.0F;
		invalidate();
	}

	@Override
	public final void refresh() {
		updateTime();
	}

	@Override
	public final void tick() {
		updateTime();
	}

	@Override
	public final void release() {
		// Clearing the field makes a second release() do nothing instead of unregistering twice.
		if (this.timeReceiver != null) {
			getContext().unregisterReceiver(this.timeReceiver);
			this.timeReceiver = null;
		}
	}

	@Override
	public final void onResume() {

	}
}
