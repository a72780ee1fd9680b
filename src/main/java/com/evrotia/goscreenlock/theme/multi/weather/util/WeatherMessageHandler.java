package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.evrotia.goscreenlock.theme.multi.weather.bean.City;

import java.util.Timer;

/**
 * 消息处理
 */
final class WeatherMessageHandler extends Handler {
	final WeatherService service;

	WeatherMessageHandler(final WeatherService service) {
		this.service = service;
	}

	/**
	 * Codes other than 512 and 256 reach the pendingRequests decrement at the end, which never takes
	 * it below zero.
	 */
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		if (512 == msg.what) {
			if (service.updater != null) {
				service.updater.loadWeather();
				// 保存刷新时间
				long currentTime = System.currentTimeMillis();
				ContentValues values = new ContentValues();
				// Stored as a decimal string; getLastUpdateTime parses it back with
				// Long.parseLong.
				values.put(MyProvider.columns[2], "" + currentTime);
				service.getContentResolver().insert(MyProvider.myProviderUri, values);
			}
		} else if (256 == msg.what) {
			if (service.updater != null && service.currentCity != null) {
				service.updater.fetchWeatherForCity(service.currentCity);
			}
		} else {
			switch (msg.what) {
				// 其他状态：有请求在处理时通知失败结果
				case 2 :
				case 3 :
				case 5 :
				case 6 :
				case 7 :
				case 9 :
				case 10 :
				case 11 :
				case 12 :
					// A failure is reported only while pendingRequests is positive, with the code
					// passed as its decimal string.
					if (service.pendingRequests > 0) {
						WeatherService.notifyWeatherChanged(service, false, msg.what + "", null, 0, 0.0f, 0.0f, 0.0f);
					}
					break;
				// 获取城市信息，更新天气
				case 4 :
					service.currentCity = (City) msg.obj;
					// Refetch when there is no data, the data is over one hour old (3600000 ms),
					// the city differs (compared ignoring case), or a refresh is forced.
					if (service.currentCity != null
							&& (service.weatherInfo == null
									|| System.currentTimeMillis() - service.weatherInfo.getBuildTime() > 3600000L
									|| !service.currentCity.getId().equalsIgnoreCase(service.weatherInfo.getCityId())
									|| service.forceRefresh)) {
						service.forceRefresh = false;
						if (service.weatherInfo == null) {
							service.weatherInfo = new WeatherDataBean();
						}
						service.weatherInfo.setCityId(service.currentCity.getId());
						service.weatherInfo.setCityName(service.currentCity.getName());
						// This offsets the decrement after the switch, so a positive pendingRequests
						// stays counted until the fetch started here ends.
						if (service.pendingRequests > 0) {
							service.pendingRequests++;
						}
						service.updater.fetchWeatherForCity(service.currentCity);
						// This break leaves only the switch, so the pendingRequests decrement below
						// still runs.
						break;
					}
					// running is cleared only with auto locate on and data at most one hour old.
					if (service.running && service.weatherInfo != null && service.autoLocate
							&& System.currentTimeMillis() - service.weatherInfo.getBuildTime() <= 3600000L) {
						service.running = false;
					}
					break;
				// 天气更新成功
				case 13 :
					service.forceRefresh = false;
					// Every successful update resets the stored unit to 0.
					WeatherDataStore.saveTemperatureUnit(service, 0);
					WeatherDataBean wd = (WeatherDataBean) msg.obj;
					// An empty holder is created first; its fields are then overwritten from wd
					// either way.
					if (service.weatherInfo == null) {
						service.weatherInfo = new WeatherDataBean();
						service.weatherInfo.setCityId(wd.getCityId());
						service.weatherInfo.setCityName(wd.getCityName());
					}
					service.weatherInfo.setCityId(wd.getCityId());
					service.weatherInfo.setCityName(wd.getCityName());
					service.weatherInfo.setWeatherType(wd.getWeatherType());
					service.weatherInfo.setWeatherCurrT(wd.getWeatherCurrT());
					service.weatherInfo.setWeatherHighT(wd.getWeatherHighT());
					service.weatherInfo.setWeatherLowT(wd.getWeatherLowT());
					service.weatherInfo.setBuildTime(wd.getBuildTime());
					service.weatherStorage.saveWeatherInfo(service.weatherInfo);
					WeatherService.notifyWeatherChanged(service, true, msg.what + "",
							service.weatherInfo.getCityName(),
							service.weatherInfo.getWeatherType(),
							service.weatherInfo.getWeatherCurrT(),
							service.weatherInfo.getWeatherHighT(),
							service.weatherInfo.getWeatherLowT());
					// The timer is replaced so the next refresh is counted from this success:
					// first after 3600000 ms, then every 3600000 ms.
					if (!service.destroyed) {
						try {
							service.timer.cancel();
							service.refreshTask.cancel();
							service.timer = null;
							service.refreshTask = null;
							service.timer = new Timer();
							service.refreshTask = new WeatherRefreshTask(this);
							service.timer.schedule(service.refreshTask, 3600000L, 3600000L);
						} catch (final Exception e) {
							e.printStackTrace();
						}
					}
					break;
				default :
					break;
			}
			if (service.pendingRequests > 0) {
				service.pendingRequests--;
			}
		}
	}
}
