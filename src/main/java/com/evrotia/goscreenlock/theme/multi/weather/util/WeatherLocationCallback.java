/*
 * Receives the results of one locate request and keeps that request's step and attempt, so
 * retryLocation can choose the next request. Progress goes to updater.handler as message 3 while
 * locating and as message 4, carrying the resolved City, once an address is found.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.multi.weather.bean.City;
import com.evrotia.goscreenlock.theme.multi.weather.location.LocationCallback;

final class WeatherLocationCallback implements LocationCallback {

    private final int step, attempt;
    final WeatherUpdater updater;

    WeatherLocationCallback(WeatherUpdater updater, int step, int attempt) {
        this.updater = updater;
        this.step = step;
        this.attempt = attempt;
    }

    @Override
    public void onLocationFailed(int errorType) {
        // Error 3 sends message 2 with no retry. Every other error retries with code 2, which at
        // attempt 2 keeps the step.
        if (errorType == 3) {
            if (updater.handler != null) {
                updater.handler.sendEmptyMessage(2);
            }
        } else {
            WeatherUpdater.retryLocation(updater, step, attempt, 2);
        }
    }

    @Override
    public void onLocating() {
        if (updater.handler != null) {
            updater.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onAddressResolved(City city) {
        Message msg = Message.obtain();
        msg.obj = city;
        msg.what = 4;

        if (updater.handler != null) {
            updater.handler.sendMessage(msg);
        }
    }

    @Override
    public void onLocationError(int errorType) {
        // The error code itself steers the retry: at step 0, attempt 1, code 6 leads to
        // requestLocation(0, 2, 15), while code 4 leads to requestLocation(1, 2, 15).
        WeatherUpdater.retryLocation(updater, step, attempt, errorType);
    }

    @Override
    public void onLocationChanged(Location location) {
        // New location fixes are passed back to the updater's shared LocationFinder.
        updater.locator.updateLocation(location);
    }
}
