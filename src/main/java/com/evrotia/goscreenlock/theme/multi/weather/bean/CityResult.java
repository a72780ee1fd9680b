package com.evrotia.goscreenlock.theme.multi.weather.bean;

import java.util.ArrayList;

/**
 * One page of a city search by name: its cities, whether a page follows, and the result of the
 * page before it. On the first page the city named exactly as the keyword, if any, comes first.
 */
public class CityResult {

	private final String keyword;
	private final String language;
	private final int page;
	private final boolean hasNext;
	private final CityResult previousPage;
	private final ArrayList<City> cities = new ArrayList<City>();
	private boolean appended;

	public CityResult(String keyword, String language, int page, boolean hasNext, CityResult previousPage) {
		this.keyword = keyword;
		this.language = language;
		this.page = page;
		this.hasNext = hasNext;
		this.previousPage = previousPage;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getLanguage() {
		return language;
	}

	public int getPage() {
		return page;
	}

	public ArrayList<City> getCities() {
		return cities;
	}

	public boolean hasNextPage() {
		return hasNext;
	}

	/**
	 * The result of the page before this one, or null on the first page.
	 */
	public CityResult getPreviousPage() {
		return previousPage;
	}

	/**
	 * Marks that the following page is asked for from this result (a CitySearchTask given it
	 * loads the page after getPage()).
	 */
	public void nextPage() {
		appended = true;
	}

	/**
	 * True once a following page is asked for, so a list showing the result again keeps its position.
	 */
	public boolean isAppended() {
		return appended;
	}
}
