/*
 * Timer job that, on each run, posts 256 to the service handler when auto locate is off and 512
 * when it is on. Nothing is sent while the handler is null.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import java.util.TimerTask;

/**
 * 更新天气定时任务
 */
final class WeatherTimerTask extends TimerTask {
	final WeatherService service;

	WeatherTimerTask(final WeatherService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		if (service.handler != null) {
			if (!service.autoLocate) {
				service.handler.sendEmptyMessage(256);
			} else {
				service.handler.sendEmptyMessage(512);
			}
		}
	}
}
