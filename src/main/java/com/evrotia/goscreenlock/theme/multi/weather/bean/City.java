/*
 * Plain holder for a city's text fields, filled either by the six-argument constructor or by
 * setters after the empty constructor.
 */
package com.evrotia.goscreenlock.theme.multi.weather.bean;

/**
 * 城市信息：id、名字、省/州、国家、国家代码和显示名
 */
public class City {

	private String id;
	private String name;
	private String province;
	private String country;
	private String code;
	private String displayName;

	public City() {
	}

	public City(String id, String name, String province, String country, String code, String displayName) {
		this.id = id;
		this.name = name;
		this.province = province;
		this.country = country;
		this.code = code;
		this.displayName = displayName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * displayName has no setter, so a City built with the empty constructor keeps it null for its
	 * whole life.
	 */
	public String getDisplayName() {
		return displayName;
	}
}
