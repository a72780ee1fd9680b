/*
 * Fahrenheit to Celsius; for example 212 gives 100.
 */
package com.evrotia.goscreenlock.theme.multi.weather.convert;

public final class TemperatureConverter {

	public static float toCelsius(float fahrenheit) {
		return (fahrenheit - 32f) * 5f / 9f;
	}
}
