package com.evrotia.goscreenlock.theme.multi.weather.util;

import java.util.TimerTask;

/**
 * 服务更新天气定时任务
 */
final class WeatherRefreshTask extends TimerTask {
	final WeatherMessageHandler handler;

	WeatherRefreshTask(final WeatherMessageHandler handler) {
		this.handler = handler;
	}

	/**
	 * This only posts a message; the refresh itself runs in the service handler. It sends 256 when
	 * auto locate is off and 512 otherwise.
	 */
	@Override
	public final void run() {
		if (handler.service.handler != null) {
			if (!handler.service.autoLocate) {
				handler.service.handler.sendEmptyMessage(256);
			} else {
				handler.service.handler.sendEmptyMessage(512);
			}
		}
	}
}
