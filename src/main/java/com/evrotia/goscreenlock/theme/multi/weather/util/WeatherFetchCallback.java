/*
 * Runs one weather fetch for a WeatherResult request and turns the fetcher's progress callbacks
 * into Handler messages: 10 on start, 11 while connecting, 12 on failure and 13 on success. On
 * success it copies the city and temperatures into a WeatherDataBean stamped with the current time
 * and sends that bean as the message object. Each callback checks updater.handler for null first,
 * so an updater built without a handler runs the fetch without reporting.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.multi.weather.bean.WeatherResult;
import com.evrotia.goscreenlock.theme.multi.weather.service.WeatherFetchListener;
import com.evrotia.goscreenlock.theme.multi.weather.service.WeatherFetcher;

final class WeatherFetchCallback implements WeatherFetchListener {
    private final boolean cancelled;

    private WeatherResult request;
    final WeatherUpdater updater;

    public WeatherFetchCallback(WeatherUpdater updater,
            WeatherResult request) {
        this.updater = updater;
        this.cancelled = false;
        this.request = request;
    }

    /**
     * Creates a new fetcher on each call and configures it between init() and start() with the
     * updater's language.
     */
    public void fetch() {
        WeatherFetcher fetcher = new WeatherFetcher(
                updater.context, request, this);
        fetcher.init();
        fetcher.setLanguage(updater.language);
        fetcher.start();
    }

    @Override
    public void onStart() {
        if (updater.handler != null) {
            updater.handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void onConnecting() {
        if (updater.handler != null) {
            updater.handler.sendEmptyMessage(11);
        }
    }

    @Override
    public void onSuccess(WeatherResult request) {
        // The parameter shadows the request field, so the values come from the result the fetcher
        // passes back.
        float currTemperature = request.weather.getCurrentTemp();
        float highTemperature = request.weather.getHighTemp();
        float lowTemperature = request.weather.getLowTemp();

        WeatherDataBean weather = new WeatherDataBean();
        weather.setCityId(request.cityId);
        weather.setCityName(request.cityName);
        weather.setWeatherType(request.weather.getType());
        weather.setWeatherCurrT(currTemperature);
        weather.setWeatherHighT(highTemperature);
        weather.setWeatherLowT(lowTemperature);
        weather.setBuildTime(System.currentTimeMillis());

        // Message.obtain takes a pooled message, which belongs to the handler once it is sent.
        Message msg = Message.obtain();
        msg.obj = weather;
        msg.what = 13;

        if (updater.handler != null) {
            updater.handler.sendMessage(msg);
        }
    }

    @Override
    public void onFailed() {
        if (updater.handler != null) {
            updater.handler.sendEmptyMessage(12);
        }
    }
    
}
