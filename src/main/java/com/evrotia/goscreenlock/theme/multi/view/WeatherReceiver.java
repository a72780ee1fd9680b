/*
 * Listens for a single weather action and ignores any other intent it is handed. Incoming
 * temperatures are taken as Fahrenheit; the new Bundle repeats the incoming keys and adds "unit".
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evrotia.goscreenlock.theme.multi.weather.convert.TemperatureConverter;
import com.evrotia.goscreenlock.theme.multi.weather.util.WeatherDataStore;

import java.util.Locale;

/**
 * Converts the temperatures in the weather broadcast to the display unit and hands successful
 * results to ThemeBackgroundView as a Bundle.
 */
final class WeatherReceiver extends BroadcastReceiver {
	final ThemeBackgroundView rootView;
	
	WeatherReceiver(ThemeBackgroundView rootView) {
		this.rootView = rootView;
	}
	
	public void onReceive(Context context, Intent intent) {
		if ("com.evrotia.goscreenlock.theme.multi.weatherdfilter".equals(intent.getAction())) {
			// Keys missing from the extras read as false, null or 0 through the Bundle getters.
			boolean isOk = intent.getExtras().getBoolean("issucced");
			String msg = intent.getExtras().getString("msg");
			String cityName = intent.getExtras().getString("cityname");
			int type = intent.getExtras().getInt("type");
			float currTemp = intent.getExtras().getFloat("curr");
			float highTemp = intent.getExtras().getFloat("high");
			float lowTemp = intent.getExtras().getFloat("low");
			
			// Fahrenheit is kept for any scale other than 2, and for scale 0 when the default
			// language is English.
			String unit = "\u00b0F";
			
			// Celsius when chosen explicitly, or by default outside English locales
			int tempScale = WeatherDataStore.getTemperatureScale(rootView.getContext());
			if (tempScale == 2) {
				currTemp = TemperatureConverter.toCelsius(currTemp);
				highTemp = TemperatureConverter.toCelsius(highTemp);
				lowTemp = TemperatureConverter.toCelsius(lowTemp);
				unit = "\u00b0C";
			} else if (tempScale == 0 && !Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
				currTemp = TemperatureConverter.toCelsius(currTemp);
				highTemp = TemperatureConverter.toCelsius(highTemp);
				lowTemp = TemperatureConverter.toCelsius(lowTemp);
				unit = "\u00b0C";
			}
			Log.e("iC--->>>", "curr =" + currTemp + "high = " + highTemp + " low = " + lowTemp + "unit : " + unit);
			Bundle bundle = new Bundle();
			bundle.putBoolean("issucced", isOk);
			bundle.putString("msg", msg);
			bundle.putString("cityname", cityName);
			bundle.putInt("type", type);
			bundle.putFloat("curr", currTemp);
			bundle.putFloat("high", highTemp);
			bundle.putFloat("low", lowTemp);
			bundle.putString("unit", unit);
			
			// A failed result is dropped after the Bundle is built, so from here the view only
			// receives bundles with issucced set to true.
			if (isOk) {
				DebugLog.log("更新天气成功：\t城市：" + cityName + "\t天气类型：" + type + "\t温度：" + currTemp);
				rootView.pushWeatherBundle(bundle);
			}
		}
	}
}
