/*
 * Callback that receives weather data as a Bundle; this is its only method.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.os.Bundle;

public interface WeatherDataListener {

    void onWeatherData(Bundle bundle);
}
