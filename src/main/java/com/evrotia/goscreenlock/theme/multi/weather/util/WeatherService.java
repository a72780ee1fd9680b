/*
 * A background service that keeps the lock screen's weather current. Each start command creates a
 * WeatherUpdater and a WeatherStorage once, loads the cached record, and schedules the refresh
 * task hourly. The first run is due when the record turns an hour old, or at once if there is no
 * record. In fixed-city mode, a missing or mismatched record instead sends message 256 and delays
 * the first run a full hour. onDestroy unregisters the receiver and cancels the timer, the task
 * and the updater.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.weather.bean.City;
import com.evrotia.goscreenlock.theme.multi.weather.common.LocaleHelper;

import java.util.Timer;
import java.util.TimerTask;

public class WeatherService extends Service {

	private BroadcastReceiver refreshReceiver;

	WeatherStorage weatherStorage = null;
	City currentCity;
	WeatherUpdater updater;
	Timer timer;
	TimerTask refreshTask;
	Handler handler;
	WeatherDataBean weatherInfo;

	/**
	 * Milliseconds: one hour between scheduled refreshes. retryInterval is 15 minutes, so
	 * retryMinutes is 15.
	 */
	final int updateInterval = 60 * 60 * 1000;
	final int retryInterval = 15 * 60 * 1000;
	final int retryMinutes = retryInterval / 60000;
	boolean autoLocate = true;
	boolean running = true;
	boolean destroyed = false;
	int pendingRequests = 0;

	boolean forceRefresh = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		if (refreshReceiver == null) {
			refreshReceiver = new WeatherRefreshReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrotia.goscreenlock.theme.multi.weatherreflush");
		registerReceiver(refreshReceiver, filter);

		handler = new WeatherMessageHandler(this);
		timer = new Timer();
		refreshTask = new WeatherTimerTask(this);
	}

	@Override
	public void onDestroy() {

		try {
			destroyed = true;
			unregisterReceiver(refreshReceiver);
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (refreshTask != null) {
				refreshTask.cancel();
				refreshTask = null;
			}
			if (updater != null) {
				updater.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent != null) {
			if (updater == null) {
				String language = this.getResources()
						.getString(R.string.weather_language);
				if (language == null || language.trim().length() <= 0
						|| language.equalsIgnoreCase("default")) {
					language = LocaleHelper.getLanguage(this);
				}
				updater = new WeatherUpdater(this, handler, language);
			}
			if (weatherStorage == null) {
				weatherStorage = new WeatherStorage(this);
			}
			// Example: a record built 20 minutes ago gives 3,600,000 − 1,200,000 = 2,400,000 ms,
			// so the first refresh runs in 40 minutes. A record over an hour old gives a negative
			// value, which is clamped to 0.
			weatherInfo = weatherStorage.loadWeatherInfo();
			long timeUntilFirstExecute = 0;
			if (weatherInfo != null) {
				timeUntilFirstExecute = updateInterval
						- (System.currentTimeMillis() - weatherInfo
								.getBuildTime());
				if (timeUntilFirstExecute < 0) {
					timeUntilFirstExecute = 0;
				} else {
					// A fresh record is shown at once: the lock screen learns the weather only from
					// this broadcast.
					notifyWeatherChanged(this, true, null, weatherInfo.getCityName(), weatherInfo.getWeatherType(),
							weatherInfo.getWeatherCurrT(), weatherInfo.getWeatherHighT(), weatherInfo.getWeatherLowT());
				}
			}

			currentCity = WeatherDataStore.getCity(this);
			autoLocate = WeatherDataStore.getLocationMode(this) == 1;

			// In fixed-city mode, a missing record, or one for a different city id, sends 256 to
			// the handler and delays the first timed run by a full hour.
			if (!autoLocate) {
				if (weatherInfo == null
						|| (currentCity != null && !currentCity.getId()
								.equalsIgnoreCase(weatherInfo.getCityId()))) {
					if (handler != null) {
						handler.sendEmptyMessage(256);
					}
					timeUntilFirstExecute = updateInterval;
				}
			} else if (autoLocate) {
				WeatherDataBean winfo = weatherInfo;
			}

			// Message 512 goes out only in auto-locate mode when the stored temperature unit is
			// above 0.
			if (autoLocate && WeatherDataStore.getTemperatureUnit(this) > 0) {
				if (handler != null) {
					handler.sendEmptyMessage(512);
				}
			} else if (autoLocate) {
				WeatherDataStore.getTemperatureUnit(this);
			}
			// Timer.schedule throws if refreshTask is already scheduled or the timer was
			// cancelled, as on a second start command; the exception is only logged.
			try {
				timer.schedule(refreshTask, timeUntilFirstExecute,
						updateInterval);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// With START_NOT_STICKY, the system does not recreate the service after killing it unless
		// new start intents are pending.
		return Service.START_NOT_STICKY;
	}

	// Broadcasts the result of a weather update.
	static void notifyWeatherChanged(WeatherService service, boolean succeeded,
			String message, String cityName, int type, float current,
			float high, float low) {
		// Receivers must read the extras by these exact keys: issucced, msg, cityname, type, curr,
		// high and low.
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.multi.weatherdfilter");
		Bundle bundle = new Bundle();
		bundle.putBoolean("issucced", succeeded);
		bundle.putString("msg", message);
		bundle.putString("cityname", cityName);
		bundle.putInt("type", type);
		bundle.putFloat("curr", current);
		bundle.putFloat("high", high);
		bundle.putFloat("low", low);
		intent.putExtras(bundle);
		service.sendBroadcast(intent);
	}

}
