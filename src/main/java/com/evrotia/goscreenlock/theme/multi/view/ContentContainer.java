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

/**
 * Places widgets at absolute offsets on the 720x1280 grid. leftMargin 127 matches the left panel
 * width drawn by CenterContainer.
 */
public final class ContentContainer extends FrameLayout implements LifecycleCallbacks,
		WeatherChangeListener {

	private CalendarLayout calendarView;

	private MusicControlBar forecastView;

	CenterContainer centerContainer;

	SlidePanel weatherPanel;

	BottomPanel calendarPanelHolder;

	private ImageView noWeatherImage;
	
	WeatherView weatherNoDataView;
	
	private EmptyEventsView weatherView;

	private String weatherText = null;
	
	public ContentContainer(final Context context, CenterContainer centerContainer,
			SlidePanel weatherPanel, BottomPanel calendarPanel) {
		super(context);
		this.centerContainer = centerContainer;
		this.weatherPanel = weatherPanel;
		this.calendarPanelHolder = calendarPanel;

		FrameLayout.LayoutParams clockParams = new LayoutParams(
				DisplayUtils.screenWidth * 241 / 720, DisplayUtils.screenHeight * 231 / 1280,
				Gravity.TOP | Gravity.RIGHT);
		addView(new ClockWidget(context), clockParams);

		FrameLayout.LayoutParams leftView_params = new LayoutParams(
				DisplayUtils.screenWidth * 127 / 720, DisplayUtils.screenHeight * 876 / 1280,
				Gravity.TOP | Gravity.LEFT);
		addView(new SwitchPanelView(context), leftView_params);

		FrameLayout.LayoutParams weatherView_params = new LayoutParams(
				DisplayUtils.screenWidth * 323 / 720, DisplayUtils.screenHeight * 167 / 1280,
				Gravity.TOP | Gravity.LEFT);
		weatherView_params.leftMargin = DisplayUtils.screenWidth * 127 / 720;
		weatherView_params.topMargin = DisplayUtils.screenHeight * 400 / 1280;
		DateWeatherLayout dateWeatherView = new DateWeatherLayout(context);
		addView(dateWeatherView, weatherView_params);

		FrameLayout.LayoutParams weatherViewParams_1 = new LayoutParams(
				DisplayUtils.screenWidth * 323 / 720, DisplayUtils.screenHeight * 309 / 1280,
				Gravity.TOP | Gravity.LEFT);
		weatherViewParams_1.leftMargin = DisplayUtils.screenWidth * 127 / 720;
		weatherViewParams_1.topMargin = DisplayUtils.screenHeight * 567 / 1280;
		// weatherNoDataView and noWeatherImage share the same params and slot. The image shows
		// until onWeatherChanged supplies a city name.
		weatherNoDataView = new WeatherView(context, this);
		addView(weatherNoDataView, weatherViewParams_1);
		
		noWeatherImage = new ImageView(context);
		noWeatherImage.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, R.drawable.no_weather)));
		addView(noWeatherImage, weatherViewParams_1);
		
		FrameLayout.LayoutParams ccParams = new LayoutParams(
				DisplayUtils.screenWidth * 269 / 720, DisplayUtils.screenHeight * 231 / 1280,
				Gravity.TOP | Gravity.LEFT);
		ccParams.leftMargin = DisplayUtils.screenWidth * 127 / 720;
		// weatherView and calendarView share one slot, and showWeather and showCalendar switch
		// between them. The calendar starts hidden.
		weatherView = new EmptyEventsView(context);
		addView(weatherView, ccParams);
		weatherView.setVisibility(View.VISIBLE);

		FrameLayout.LayoutParams weatherCalViewParams = new LayoutParams(
				DisplayUtils.screenWidth * 269 / 720, DisplayUtils.screenHeight * 231 / 1280,
				Gravity.TOP | Gravity.LEFT);
		weatherCalViewParams.leftMargin = DisplayUtils.screenWidth * 127 / 720;
		calendarView = new CalendarLayout(context, this);
		addView(calendarView, weatherCalViewParams);
		calendarView.setVisibility(View.GONE);

		FrameLayout.LayoutParams forecastView_params = new LayoutParams(
				DisplayUtils.screenWidth * 511 / 720, DisplayUtils.screenHeight * 169 / 1280,
				Gravity.TOP | Gravity.LEFT);
		forecastView_params.leftMargin = DisplayUtils.screenWidth * 127 / 720;
		forecastView_params.topMargin = DisplayUtils.screenHeight * 231 / 1280;
		forecastView = new MusicControlBar(context);
		addView(forecastView, forecastView_params);
		weatherNoDataView.setVisibility(View.GONE);
		noWeatherImage.setVisibility(View.VISIBLE);
	}

	public final void showWeather() {
		weatherView.setVisibility(View.VISIBLE);
		calendarView.setVisibility(View.GONE);
	}

	public final void showCalendar() {
		weatherView.setVisibility(View.GONE);
		calendarView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void tick() {
		
	}

	@Override
	public final void refresh() {
		// Height is scaled by width, not height. Each call adds another ColorRateSlider, and none
		// are removed here.
		LayoutParams ccparams = new LayoutParams(DisplayUtils.screenWidth * 187 / 720,
				DisplayUtils.screenWidth * 400 / 720, Gravity.BOTTOM | Gravity.RIGHT);
		// In immersive mode the slider is lifted by the status bar height, except on screens 480
		// pixels high or less.
		if (DisplayUtils.immersive && DisplayUtils.screenHeight > 480) {
			ccparams.bottomMargin = DisplayUtils.statusBarHeight;
		}
		addView(new ColorRateSlider(getContext(), centerContainer, weatherPanel, calendarPanelHolder), ccparams);
	}
	
	public final void showWeatherDetail() {
		weatherNoDataView.setVisibility(View.VISIBLE);
		noWeatherImage.setVisibility(View.GONE);
	}

	@Override
	public final void release() {
		
	}

	@Override
	public final void onResume() {
		if (forecastView != null) {
			forecastView.releaseMusic();
		}
	}

	@Override
	public final void onWeatherChanged(Bundle weather) {
		this.weatherText = weather.getString("cityname");
		Log.d("onWeatherChange", "detail : " + weatherText);
		if (null != this.weatherText) {
			showWeatherDetail();
		}
	}
}
