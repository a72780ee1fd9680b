/*
 * Callback for new weather data; ContentContainer reads the bundle's "cityname" key.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.os.Bundle;

public abstract interface WeatherChangeListener
{
  public abstract void onWeatherChanged(Bundle bundle);
}
