package com.evrotia.goscreenlock.theme.multi.weather.bean;

/**
 * A weather request for one city; weather is filled in when the fetch succeeds. Temperatures are
 * in Fahrenheit, as the weather server gives them.
 */
public class WeatherResult {

	public String cityName;
	public String cityId;
	public Weather weather;

	public WeatherResult(String cityName, String cityId) {
		this.cityName = cityName;
		this.cityId = cityId;
	}

	public static class Weather {
		private final int type;
		private final float currentTemp;
		private final float highTemp;
		private final float lowTemp;

		public Weather(int type, float currentTemp, float highTemp, float lowTemp) {
			this.type = type;
			this.currentTemp = currentTemp;
			this.highTemp = highTemp;
			this.lowTemp = lowTemp;
		}

		public int getType() {
			return type;
		}

		public float getCurrentTemp() {
			return currentTemp;
		}

		public float getHighTemp() {
			return highTemp;
		}

		public float getLowTemp() {
			return lowTemp;
		}
	}
}
