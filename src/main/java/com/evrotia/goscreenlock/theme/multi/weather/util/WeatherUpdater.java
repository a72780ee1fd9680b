package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.Context;
import android.os.Handler;

import com.evrotia.goscreenlock.theme.multi.weather.bean.City;
import com.evrotia.goscreenlock.theme.multi.weather.location.LocationCallback;
import com.evrotia.goscreenlock.theme.multi.weather.location.LocationFinder;

/**
 * Locates the user and fetches weather data, reporting progress to a Handler
 */
public final class WeatherUpdater {

    String language;
    Handler handler;
    LocationFinder locator;
    Context context;

    public WeatherUpdater(Context context, Handler handler, String language) {
        this.context = context;
        this.handler = handler;
        this.language = language;
        this.locator = new LocationFinder(context, language);
    }

    /**
     * Starts locating the user
     */
    public void loadWeather() {
        // The first request uses step 0, attempt 1 and timeoutSeconds 15. retryLocation then
        // carries the sequence on.
        final int step = 0;
        int attempt = 1;
        int timeoutSeconds = 15;
        requestLocation(step, attempt, timeoutSeconds);
    }

    void requestLocation(int step, int attempt, int timeoutSeconds) {
        LocationCallback callback = new WeatherLocationCallback(this, step,
                attempt);
        locator.locate(step, attempt, timeoutSeconds, callback);
    }

    /**
     * Retries locating after a failure; the failure code decides which step
     * the next attempt uses. After the third attempt the failure is reported.
     */
    static void retryLocation(WeatherUpdater updater, int step, int attempt, int code) {
        // Example: attempt 1 failing with code 4 leads to requestLocation(1, 2, 15). Attempt 2
        // uses timeoutSeconds 50, and attempt 3 sends message 5.
        switch (attempt) {
            case 1:
                // For codes 6 and 7 the current step is kept. Any other code moves to step 1, the
                // failed attempt's number.
                if (code != 6 && code != 7) {
                    updater.requestLocation(attempt, 2, 15);
                    break;
                }
                updater.requestLocation(step, 2, 15);
                break;
            case 2:
                // For codes 1 and 2 the current step is kept. Any other code moves to step 2.
                if (code != 2 && code != 1) {
                    updater.requestLocation(attempt, 3, 50);
                    break;
                }
                updater.requestLocation(step, 3, 50);
                break;
            case 3:
                // With a null handler the final failure is dropped without notice.
                if (updater.handler != null) {
                    updater.handler.sendEmptyMessage(5);
                }
                break;
            default:
                break;
        }
    }

    public void fetchWeatherForCity(City city) {
        // Each call starts a new thread. Results come back through the handler, so they arrive on
        // the handler's thread.
        Thread thread = new Thread(new WeatherFetchRunnable(this, city));
        thread.start();
    }
    
    public void cancel() {
        // This stops only the locator; a weather fetch thread that has started keeps running.
        if (locator != null) {
            locator.stop();
        }
    }
}
