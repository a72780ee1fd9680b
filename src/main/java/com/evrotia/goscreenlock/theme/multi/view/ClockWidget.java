/*
 * Builds a top-right clock from an alarm icon and four text views, with sizes and margins given as
 * 720-wide design values scaled to DisplayUtils.screenWidth. The constructor registers a TIME_TICK
 * receiver, loads the alarm bitmap, adds the views and fills the text once through updateClock.
 * After that, tick and refresh keep the display current when they are called.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.util.AppHelper;

import java.util.Calendar;

/**
 * Top-right clock block with an alarm line, HH:mm time, weekday and date. refresh() redraws the
 * text and the alarm line, and tick() updates the alarm line. onResume() recycles the alarm bitmap
 * and unregisters the time receiver.
 */
public final class ClockWidget extends FrameLayout implements LifecycleCallbacks {
	/**
	 * Created with the view so the constructor can register it at once; set to null after it is
	 * unregistered in onResume.
	 */
	TimeTickReceiver timeTickReceiver = new TimeTickReceiver(this);
	ImageView alarmIcon;
	TextView alarmText;
	TextView timeText;
	TextView weekdayText;
	TextView dateText;

	/**
	 * Kept in a field so onResume can pass the same bitmap to BitmapLoader.recycle.
	 */
	Bitmap alarmBitmap;

	public ClockWidget(Context context) {
		super(context);

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.TIME_TICK");
		// TIME_TICK is a system broadcast sent once a minute that only receivers registered in
		// code get, so registration has to happen here rather than in a manifest.
		context.registerReceiver(this.timeTickReceiver, filter);

		{
			alarmBitmap = BitmapLoader.loadBitmap(context, R.drawable.alarm);
		}

		LayoutInflater.from(context);
		FrameLayout.LayoutParams params;

		// Each size is a 720-wide design value scaled with integer math: on a 1080-pixel-wide
		// screen the icon is 33*1080/720 = 49 (truncated from 49.5) by 30*1080/720 = 45 pixels.
		params = new FrameLayout.LayoutParams(33 * DisplayUtils.screenWidth / 720,
				30 * DisplayUtils.screenWidth / 720, Gravity.TOP | Gravity.RIGHT);
		params.topMargin = 15 * DisplayUtils.screenWidth / 720;
		params.rightMargin = 210 * DisplayUtils.screenWidth / 720;

		alarmIcon = new ImageView(context);
		alarmIcon.setBackgroundDrawable(new BitmapDrawable(alarmBitmap));
		addView(alarmIcon, params);

		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		params.topMargin = 10 * DisplayUtils.screenWidth / 720;
		params.rightMargin = 20 * DisplayUtils.screenWidth / 720;

		alarmText = new TextView(context);
		alarmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * DisplayUtils.screenWidth / 720);
		alarmText.setTextColor(Color.parseColor("#ffffff"));
		addView(alarmText, params);

		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		params.topMargin = 40 * DisplayUtils.screenWidth / 720;
		params.rightMargin = 20 * DisplayUtils.screenWidth / 720;

		timeText = new TextView(context);
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * DisplayUtils.screenWidth / 720);
		timeText.setTextColor(Color.parseColor("#e57e65"));
		addView(timeText, params);

		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		params.topMargin = 95 * DisplayUtils.screenWidth / 720;
		params.rightMargin = 20 * DisplayUtils.screenWidth / 720;
		weekdayText = new TextView(context);
		weekdayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * DisplayUtils.screenWidth / 720);
		weekdayText.setTextColor(Color.parseColor("#05324f"));
		addView(weekdayText, params);

		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		params.topMargin = 130 * DisplayUtils.screenWidth / 720;
		params.rightMargin = 20 * DisplayUtils.screenWidth / 720;
		dateText = new TextView(context);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * DisplayUtils.screenWidth / 720);
		dateText.setTextColor(Color.parseColor("#05324f"));
		addView(dateText, params);

		// Fills the time, weekday and date before the first tick; the alarm pair keeps its default
		// state until tick or refresh runs.
		updateClock();
	}

	/**
	 * Formats hour and minute by hand as zero-padded 24-hour HH:mm, so 9:05 becomes "09:05", then
	 * asks AppHelper.formatCurrentDate for the date and the full weekday name.
	 */
	final void updateClock() {
		int hour;
		int minute;
		String hourString;
		String minuteString;
		String timeString;
		Calendar calendar;

		calendar = Calendar.getInstance();
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		hourString = hour + "";
		if (hour < 10) {
			hourString = "0" + hour;
		}

		minute = calendar.get(Calendar.MINUTE);
		minuteString = minute + "";
		if (minute < 10) {
			minuteString = "0" + minute;
		}

		timeString = hourString + ":" + minuteString;
		timeText.setText(timeString);

		if (this.dateText != null) {
			String pattern = DisplayUtils.dateFormat;

			// A null or "default" pattern from DisplayUtils.dateFormat falls back to yyyy.MM.dd.
			if ((pattern == null) || (pattern.equals("default"))) {
				pattern = "yyyy.MM.dd";
			}

			dateText.setText(AppHelper.formatCurrentDate(pattern, getContext()));
		}

		if (this.weekdayText != null) {
			weekdayText.setText(AppHelper.formatCurrentDate("EEEE", getContext()));  
		}
	}

	@Override
	public final void refresh() {
		updateClock();
		tick();
	}

	@Override
	public final void tick() {
		// Reads the system next_alarm_formatted string; a null or empty value hides both icon and
		// text, and any other value shows both, with the text exactly as stored.
		String nextAlarmString = Settings.System.getString(getContext().getContentResolver(),
				"next_alarm_formatted");
		if (TextUtils.isEmpty(nextAlarmString)) {
			alarmIcon.setVisibility(View.GONE);
			alarmText.setVisibility(View.GONE);
		} else {
			alarmIcon.setVisibility(View.VISIBLE);
			alarmText.setVisibility(View.VISIBLE);
			alarmText.setText(nextAlarmString);
		}
	}

	@Override
	public final void release() {

	}

	@Override
	public final void onResume() {
		// The bitmap is recycled on every call, but the receiver is unregistered only once,
		// because the field is nulled after the first call.
		BitmapLoader.recycle(alarmBitmap);
		if (timeTickReceiver != null)
		{
			getContext().unregisterReceiver(timeTickReceiver);
			timeTickReceiver = null;
		}
	}
}
