package com.evrotia.goscreenlock.theme.multi.weather.bean;

import java.util.ArrayList;

/**
 * One city search: the exact-match top city, if any, and the cities of the pages loaded so far.
 * nextPage asks for the following page, whose cities are added after the ones held.
 */
public class CityResult {

	private City city;
	private final ArrayList<City> cities = new ArrayList<City>();
	private int page = 1;
	private boolean hasNext;
	private Integer previousPage;
	private boolean appended;

	public City getCity() {
		return city;
	}

	public ArrayList<City> getCities() {
		return cities;
	}

	public boolean hasNextPage() {
		return hasNext;
	}

	/**
	 * The page before the first one held, or null when the list starts at the first page.
	 */
	public Integer getPreviousPage() {
		return previousPage;
	}

	public void nextPage() {
		page++;
		appended = true;
	}

	/**
	 * True once a following page is asked for, so a list showing the result keeps its position.
	 */
	public boolean isAppended() {
		return appended;
	}
}
