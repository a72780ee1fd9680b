/*
 * Serves as the body of the thread started by WeatherUpdater.fetchWeatherForCity: it builds a
 * request from the city's name and id, then runs the fetch on that thread.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import com.evrotia.goscreenlock.theme.multi.weather.bean.City;
import com.evrotia.goscreenlock.theme.multi.weather.bean.WeatherResult;

final class WeatherFetchRunnable implements Runnable {
    private final City city;
    final WeatherUpdater updater;

    WeatherFetchRunnable(WeatherUpdater updater, City city) {
        this.updater = updater;
        this.city = city;
    }

    @Override
    public void run() {
        WeatherFetchCallback callback = new WeatherFetchCallback(updater,
                new WeatherResult(city.getName(), city.getId()));
        callback.fetch();
    }
}
