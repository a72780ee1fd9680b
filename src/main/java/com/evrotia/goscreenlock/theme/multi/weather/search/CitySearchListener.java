package com.evrotia.goscreenlock.theme.multi.weather.search;

import com.evrotia.goscreenlock.theme.multi.weather.bean.CityResult;

/**
 * What a CitySearchTask reports, on the main thread: a page of cities, no network (or a timeout),
 * an error answer of the server, or no city of that name.
 */
public interface CitySearchListener {

	void onResult(CityResult result);

	void onNoNetwork();

	void onServerError();

	void onEmptyResult();
}
