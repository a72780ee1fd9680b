package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收者，消息中可以带参数weather_isforce_reflush，设置是否强制刷新
 */
final class WeatherReflushReceiver extends BroadcastReceiver {
	final WeatherService service;

	WeatherReflushReceiver(final WeatherService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (intent != null && intent.getExtras() != null
				&& "com.evrotia.goscreenlock.theme.multi.weatherreflush".equals(intent.getAction())) {
			// Every matching broadcast overwrites the force flag; a missing extra means false.
			service.pending = intent.getExtras().getBoolean("weather_isforce_reflush", false);
			if (service.autoRefresh) {
				final long lastupdatetime = WeatherDataStore.getLastUpdateTime(service);
				// With auto refresh on, refresh when the stored update is over 15 minutes old
				// (900000 ms) or the refresh is forced.
				if (System.currentTimeMillis() - lastupdatetime > 900000L
						|| service.pending) {
					// A new request is sent only while failCount shows none outstanding.
					if (service.handler != null && service.failCount <= 0) {
						service.failCount++;
						if (service.handler != null) {
							service.handler.sendEmptyMessage(512);
						}
					}
				}
			} else {
				// With auto refresh off, only a forced broadcast triggers a city refresh.
				if (service.pending && service.handler != null && service.failCount <= 0) {
					service.failCount++;
					if (service.handler != null) {
						service.handler.sendEmptyMessage(256);
					}
				}
			}
		}
	}
}
