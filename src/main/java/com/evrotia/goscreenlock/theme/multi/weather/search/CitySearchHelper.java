package com.evrotia.goscreenlock.theme.multi.weather.search;

import android.content.Context;

import com.evrotia.goscreenlock.theme.multi.weather.bean.City;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

/**
 * Searches the city list that ships with the app, assets/cities.txt (id|name|state|country|code a
 * line), without the network.
 */
public final class CitySearchHelper {

	static final String CITY_FILE = "cities.txt";

	/**
	 * Fills the list with the cities whose name holds the keyword, whatever its case.
	 */
	public static void searchCities(Context context, String keyword, List<City> cities) {
		findCities(context, keyword, false, cities);
	}

	/**
	 * Fills the list with the cities of that name, whatever its case.
	 */
	public static void lookupCity(Context context, String name, List<City> cities) {
		findCities(context, name, true, cities);
	}

	private static void findCities(Context context, String text, boolean wholeName, List<City> cities) {
		cities.clear();
		String wanted = text.trim().toLowerCase(Locale.ROOT);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CITY_FILE),
					"UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					String[] fields = line.split("\\|");
					if (fields.length != 5) {
						continue;
					}
					String name = fields[1].toLowerCase(Locale.ROOT);
					if (wholeName ? name.equals(wanted) : name.contains(wanted)) {
						cities.add(new City(fields[0], fields[1], fields[2], fields[3], fields[4],
								fields[1] + ", " + fields[2] + ", (" + fields[3] + ")"));
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
