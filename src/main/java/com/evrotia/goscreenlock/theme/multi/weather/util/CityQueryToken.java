/*
 * Pairs a City with a type code, passed as an async query cookie.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import com.evrotia.goscreenlock.theme.multi.weather.bean.City;

/**
 * 城市查询
 */
final class CityQueryToken {
	public int type;
	public City city;
}
