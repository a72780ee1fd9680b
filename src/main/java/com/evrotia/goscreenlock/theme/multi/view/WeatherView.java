package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows the city, the current temperature and the day's low and high from a weather bundle, each
 * temperature rounded and followed by the bundle's unit. ContentContainer reveals it in place of
 * the no-weather image once a city name arrives.
 */
public final class WeatherView extends FrameLayout implements WeatherDataListener {

	final ContentContainer owner;
	TextView cityView;
	TextView tempView;
	TextView rangeView;

	public WeatherView(Context context, ContentContainer owner) {
		super(context);
		this.owner = owner;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		params.topMargin = 40 * DisplayUtils.screenWidth / 720;
		cityView = new TextView(context);
		cityView.setTextColor(Color.parseColor("#ffffff"));
		cityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * DisplayUtils.screenWidth / 720);
		addView(cityView, params);

		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		tempView = new TextView(context);
		tempView.setTextColor(Color.parseColor("#e57e65"));
		tempView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70 * DisplayUtils.screenWidth / 720);
		addView(tempView, params);

		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		params.bottomMargin = 40 * DisplayUtils.screenWidth / 720;
		rangeView = new TextView(context);
		rangeView.setTextColor(Color.parseColor("#05324f"));
		rangeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * DisplayUtils.screenWidth / 720);
		addView(rangeView, params);
	}

	/**
	 * For example curr 21.4, low 15, high 26.6 and unit "°C" show "21°C" and "15 ~ 27°C".
	 */
	@Override
	public void onWeatherData(Bundle bundle) {
		String unit = bundle.getString("unit", "");
		cityView.setText(bundle.getString("cityname"));
		tempView.setText(Math.round(bundle.getFloat("curr")) + unit);
		rangeView.setText(Math.round(bundle.getFloat("low")) + " ~ " + Math.round(bundle.getFloat("high")) + unit);
	}
}
