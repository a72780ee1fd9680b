/*
 * Lays out the lock screen's child widgets on the 720 by 1280 grid that CenterContainer paints
 * behind them, and switches two shared slots. The calendar slot switches between CalendarLayout
 * and an empty-events view, and the weather slot between WeatherView and a no-weather image.
 * CalendarLayout calls showNoEvents or showCalendar after each load, and onWeatherChanged shows
 * the weather view once a bundle carries a city name. refresh() adds a colour slider built from
 * the three panels passed to the constructor, and onResume() asks the music bar to release its
 * music.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.multi.R;

public final class ContentContainer extends FrameLayout implements LifecycleCallbacks,
		WeatherChangeListener {

	private CalendarLayout calendarView;

	private MusicControlBar musicBar;

	CenterContainer centerContainer;

	SlidePanel slidePanel;

	BottomPanel bottomPanel;

	private ImageView noWeatherImage;
	
	WeatherView weatherView;
	
	private EmptyEventsView noEventsView;

	private String cityName = null;
	
	public ContentContainer(final Context context, CenterContainer centerContainer,
			SlidePanel slidePanel, BottomPanel bottomPanel) {
		super(context);
		this.centerContainer = centerContainer;
		this.slidePanel = slidePanel;
		this.bottomPanel = bottomPanel;

		// Sizes and margins repeat CenterContainer's rectangles, so each widget sits on its
		// painted panel; for example the battery slot at 127, 400 with size 323 by 167 is exactly
		// dataRect.
		FrameLayout.LayoutParams clockParams = new LayoutParams(
				DisplayUtils.screenWidth * 241 / 720, DisplayUtils.screenHeight * 231 / 1280,
				Gravity.TOP | Gravity.RIGHT);
		addView(new ClockWidget(context), clockParams);

		FrameLayout.LayoutParams switchPanelParams = new LayoutParams(
				DisplayUtils.screenWidth * 127 / 720, DisplayUtils.screenHeight * 876 / 1280,
				Gravity.TOP | Gravity.LEFT);
		addView(new SwitchPanelView(context), switchPanelParams);

		FrameLayout.LayoutParams batteryStorageParams = new LayoutParams(
				DisplayUtils.screenWidth * 323 / 720, DisplayUtils.screenHeight * 167 / 1280,
				Gravity.TOP | Gravity.LEFT);
		batteryStorageParams.leftMargin = DisplayUtils.screenWidth * 127 / 720;
		batteryStorageParams.topMargin = DisplayUtils.screenHeight * 400 / 1280;
		BatteryStorageLayout batteryStorageView = new BatteryStorageLayout(context);
		addView(batteryStorageView, batteryStorageParams);

		FrameLayout.LayoutParams weatherParams = new LayoutParams(
				DisplayUtils.screenWidth * 323 / 720, DisplayUtils.screenHeight * 309 / 1280,
				Gravity.TOP | Gravity.LEFT);
		weatherParams.leftMargin = DisplayUtils.screenWidth * 127 / 720;
		weatherParams.topMargin = DisplayUtils.screenHeight * 567 / 1280;
		// weatherView and noWeatherImage share the same params and slot. The image shows
		// until onWeatherChanged supplies a city name.
		weatherView = new WeatherView(context, this);
		addView(weatherView, weatherParams);
		
		noWeatherImage = new ImageView(context);
		noWeatherImage.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, R.drawable.no_weather)));
		addView(noWeatherImage, weatherParams);
		
		FrameLayout.LayoutParams noEventsParams = new LayoutParams(
				DisplayUtils.screenWidth * 269 / 720, DisplayUtils.screenHeight * 231 / 1280,
				Gravity.TOP | Gravity.LEFT);
		noEventsParams.leftMargin = DisplayUtils.screenWidth * 127 / 720;
		// noEventsView and calendarView share one slot, and showNoEvents and showCalendar switch
		// between them. The calendar starts hidden.
		noEventsView = new EmptyEventsView(context);
		addView(noEventsView, noEventsParams);
		noEventsView.setVisibility(View.VISIBLE);

		FrameLayout.LayoutParams calendarParams = new LayoutParams(
				DisplayUtils.screenWidth * 269 / 720, DisplayUtils.screenHeight * 231 / 1280,
				Gravity.TOP | Gravity.LEFT);
		calendarParams.leftMargin = DisplayUtils.screenWidth * 127 / 720;
		// Passing this gives CalendarLayout the container it reports to after each load.
		calendarView = new CalendarLayout(context, this);
		addView(calendarView, calendarParams);
		calendarView.setVisibility(View.GONE);

		FrameLayout.LayoutParams musicParams = new LayoutParams(
				DisplayUtils.screenWidth * 511 / 720, DisplayUtils.screenHeight * 169 / 1280,
				Gravity.TOP | Gravity.LEFT);
		musicParams.leftMargin = DisplayUtils.screenWidth * 127 / 720;
		musicParams.topMargin = DisplayUtils.screenHeight * 231 / 1280;
		musicBar = new MusicControlBar(context);
		addView(musicBar, musicParams);
		weatherView.setVisibility(View.GONE);
		noWeatherImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Called by CalendarLayout when a load leaves nothing to list.
	 */
	public final void showNoEvents() {
		noEventsView.setVisibility(View.VISIBLE);
		calendarView.setVisibility(View.GONE);
	}

	public final void showCalendar() {
		noEventsView.setVisibility(View.GONE);
		calendarView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void tick() {
		
	}

	@Override
	public final void refresh() {
		// The slider's height also scales by screen width, 400/720 of it. In immersive mode on
		// screens taller than 480 px, it is lifted by the status bar height.
		LayoutParams sliderParams = new LayoutParams(DisplayUtils.screenWidth * 187 / 720,
				DisplayUtils.screenWidth * 400 / 720, Gravity.BOTTOM | Gravity.RIGHT);
		if (DisplayUtils.immersive && DisplayUtils.screenHeight > 480) {
			sliderParams.bottomMargin = DisplayUtils.statusBarHeight;
		}
		// Each call adds one more ColorRateSlider child; earlier ones are not removed here.
		addView(new ColorRateSlider(getContext(), centerContainer, slidePanel, bottomPanel), sliderParams);
	}
	
	public final void showWeatherDetail() {
		weatherView.setVisibility(View.VISIBLE);
		noWeatherImage.setVisibility(View.GONE);
	}

	@Override
	public final void release() {
		
	}

	@Override
	public final void onResume() {
		if (musicBar != null) {
			musicBar.releaseMusic();
		}
	}

	@Override
	public final void onWeatherChanged(Bundle weather) {
		// A bundle without "cityname" gives null and leaves both weather views as they are;
		// nothing here switches back to the no-weather image.
		this.cityName = weather.getString("cityname");
		Log.d("onWeatherChange", "detail : " + cityName);
		if (null != this.cityName) {
			showWeatherDetail();
		}
	}
}
