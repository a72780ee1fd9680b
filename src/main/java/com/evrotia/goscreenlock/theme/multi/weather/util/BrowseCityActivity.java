package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.weather.bean.City;
import com.evrotia.goscreenlock.theme.multi.weather.http.HttpRequest;
import com.evrotia.goscreenlock.theme.multi.weather.http.HttpResponse;
import com.evrotia.goscreenlock.theme.multi.weather.search.CitySearchTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Browses the weather server's guide: continents (mode 1), a continent's countries (2), a
 * country's states (3) and a state's cities (4, with a grid of their first letters). Back goes up
 * a level; a picked city is stored and the screen closes with a result.
 */
public class BrowseCityActivity extends Activity implements AdapterView.OnItemClickListener {

	static final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	int mode = 1;
	boolean finished;
	ProgressDialog progressDialog;
	ArrayList<String> cityList = new ArrayList<String>();
	BrowseCityListAdapter adapter;
	ListView listView;
	LayoutInflater inflater;
	CityStore cityStore = new CityStore();
	private CityStore loadedStore;
	private GridView letterGrid;
	private CityLetterAdapter letterAdapter;
	private CityInsertHandler insertHandler;
	// The parent id each level was loaded with, by mode.
	private final int[] parentIds = new int[5];

	/**
	 * The rows of the level shown (areas, or cities in mode 4) and the first letters of the state's
	 * cities.
	 */
	static final class CityStore {
		final ArrayList<City> items = new ArrayList<City>();
		final ArrayList<String> letters = new ArrayList<String>();

		ArrayList<String> getLetters() {
			return letters;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_browse_city_layout);
		inflater = getLayoutInflater();
		listView = (ListView) findViewById(R.id.browse_city_list);
		adapter = new BrowseCityListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		letterGrid = (GridView) findViewById(R.id.browse_city_letters);
		letterAdapter = new CityLetterAdapter(this);
		letterGrid.setAdapter(letterAdapter);
		letterGrid.setOnItemClickListener(this);
		insertHandler = new CityInsertHandler(this, getContentResolver());
		load(0, null);
	}

	/**
	 * Loads the rows of the current mode under the parent; in mode 4 only the cities starting with
	 * the letter, when one is given.
	 */
	private void load(int parentId, String letter) {
		parentIds[mode] = parentId;
		showBusy();
		if (letter == null) {
			new CityListTask(this).execute(parentId);
		} else {
			new CityListTask(this).execute(parentId, letter);
		}
	}

	private void showBusy() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.addcity_serach_dialog_content));
		}
		progressDialog.show();
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent == letterGrid) {
			load(parentIds[4], letters[position]);
		} else if (position >= 0 && position < cityStore.items.size()) {
			City item = cityStore.items.get(position);
			if (mode < 4) {
				mode++;
				load(Integer.parseInt(item.getId()), null);
			} else {
				showBusy();
				insertHandler.startInsert(0, item, MyProvider.myProviderUri, WeatherDataStore.cityValues(item));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mode > 1) {
			mode--;
			load(parentIds[mode], null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		finished = true;
		super.onDestroy();
	}

	/**
	 * Runs the request on the calling thread and reads the rows of a good answer.
	 */
	static void fetchLevel(BrowseCityActivity activity, HttpRequest request, HttpResponse response) {
		request.execute(response);
		if (response.getStatus() == HttpResponse.OK) {
			try {
				JSONObject json = new JSONObject(response.getBody());
				CityStore store = new CityStore();
				JSONArray items = json.getJSONArray("items");
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					store.items.add(activity.mode == 4 ? CitySearchTask.toCity(item)
							: new City(item.getString("id"), item.getString("name"), null, null, null, null));
				}
				JSONArray firstLetters = json.optJSONArray("letters");
				for (int i = 0; firstLetters != null && i < firstLetters.length(); i++) {
					store.letters.add(firstLetters.getString(i));
				}
				activity.loadedStore = store;
			} catch (JSONException e) {
				response.setStatus(HttpResponse.SERVER_ERROR);
			}
		}
	}

	/**
	 * Shows the level just loaded; the letter grid only on the cities' level.
	 */
	static void showLoadedLevel(BrowseCityActivity activity) {
		activity.cityStore = activity.loadedStore;
		for (City item : activity.cityStore.items) {
			activity.cityList.add(item.getName());
		}
		activity.letterGrid.setVisibility(activity.mode == 4 ? View.VISIBLE : View.GONE);
		activity.letterAdapter.notifyDataSetChanged();
	}

	/**
	 * Ends the busy state of storing a city.
	 */
	static void hideBusy(BrowseCityActivity activity) {
		if (!activity.finished && activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
