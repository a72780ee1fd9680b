/*
 * Lets the user pick a city from a built-in list of popular places. onCreate builds the list UI,
 * fills cities from the hot_location string array, and wires up the back button and the ad view.
 * Tapping a row saves that City through WeatherDataStore, sets result 0 and finishes. A
 * locale-change receiver is registered while the activity is paused and removed on resume or
 * destroy. The ad view is hidden on resume when a given weather widget package is installed.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.weather.bean.City;

import java.util.ArrayList;

public class PopularcityActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private BroadcastReceiver localeReceiver;
	/**
	 * Cleared by onAddCityFinished; nothing in this class sets it true.
	 */
	boolean refreshing = false;
	private PopularCityQueryHandler queryHandler;

	LayoutInflater inflater;
	private ImageView backButton;
	private ListView cityList;
	private PopularCityListAdapter adapter;
	View adView;

	/**
	 * onItemClick maps a row position straight to an index in this list.
	 */
	ArrayList<City> cities;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		inflater = getLayoutInflater();
		setContentView(R.layout.weather_popular_city_layout);

		backButton = (ImageView) findViewById(R.id.add_city_title_back);
		backButton.setOnClickListener(this);

		cityList = (ListView) findViewById(R.id.add_city_popular_list);
		adapter = new PopularCityListAdapter(this);
		cityList.setAdapter(adapter);
		cityList.setOnItemClickListener(this);

		cities = new ArrayList();

		// Parsing runs only while cities is empty, so the array is read once per list instance.
		loadPopularCities();

		queryHandler = new PopularCityQueryHandler(this, getContentResolver());

		// 热门界面广告
		adView = findViewById(R.id.weather_guanggao_popular);
		adView.setOnClickListener(new AdClickListener(this));

	}

	private void loadPopularCities() {
		if (cities.size() == 0) {
			String[] data = getResources().getStringArray(R.array.hot_location);
			for (int i = 0; i < data.length; i++) {
				// Each entry must split on # into exactly six fields, or it is skipped. Field 3 is
				// not used.
				String[] parts = data[i].split("#");
				City city = null;
				if (parts.length != 6) {
					continue;
				}

				String name = parts[0];
				String region = parts[1];
				String country = parts[2];
				String cityId = parts[4];
				String countryCode = parts[5];

				// Example: name "A", region "B", country "C" gives the display name "A, B, (C)".
				String displayName = new StringBuilder(name).append(", ")
						.append(region).append(", (").append(country)
						.append(")").toString();
				city = new City(cityId, name, region, country, countryCode, displayName);

				if (city != null) {
					cities.add(city);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (backButton == v) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (cities != null && position >= 0 && position < cities.size()) {
			City city = cities.get(position);
			WeatherDataStore.saveCity(this, city);
			setResult(0, new Intent());
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Drops the receiver registered in onPause, so at most one is registered and none while
		// the activity is in the foreground.
		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
			localeReceiver = null;
		}
		if (adView != null && com.evrotia.goscreenlock.theme.multi.util.AppHelper.isPackageInstalled(
				this, "com.gau.go.launcherex.gowidget.weatherwidget")) {
			adView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A new receiver is registered on each pause. onResume or onDestroy unregisters it, so
		// this relies on pause and resume staying paired.
		IntentFilter filter = new IntentFilter("android.intent.action.LOCALE_CHANGED");
		localeReceiver = new LocaleChangeReceiver(this);
		registerReceiver(localeReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
			localeReceiver = null;
		}
		super.onDestroy();
	}

	static void onAddCityFinished(PopularcityActivity activity) {
		activity.refreshing = false;
	}

}
