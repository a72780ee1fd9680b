package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收者，消息中可以带参数weather_isforce_reflush，设置是否强制刷新
 */
final class WeatherRefreshReceiver extends BroadcastReceiver {
	final WeatherService service;

	WeatherRefreshReceiver(final WeatherService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (intent != null && intent.getExtras() != null
				&& "com.evrotia.goscreenlock.theme.multi.weatherreflush".equals(intent.getAction())) {
			// Every matching broadcast overwrites the force flag; a missing extra means false.
			service.forceRefresh = intent.getExtras().getBoolean("weather_isforce_reflush", false);
			if (service.autoLocate) {
				final long lastupdatetime = WeatherDataStore.getLastUpdateTime(service);
				// With auto locate on, refresh when the stored update is over 15 minutes old
				// (900000 ms) or the refresh is forced.
				if (System.currentTimeMillis() - lastupdatetime > 900000L
						|| service.forceRefresh) {
					// A new request is sent only while pendingRequests shows none outstanding.
					if (service.handler != null && service.pendingRequests <= 0) {
						service.pendingRequests++;
						if (service.handler != null) {
							service.handler.sendEmptyMessage(512);
						}
					}
				}
			} else {
				// With auto locate off, only a forced broadcast triggers a city refresh.
				if (service.forceRefresh && service.handler != null && service.pendingRequests <= 0) {
					service.pendingRequests++;
					if (service.handler != null) {
						service.handler.sendEmptyMessage(256);
					}
				}
			}
		}
	}
}
