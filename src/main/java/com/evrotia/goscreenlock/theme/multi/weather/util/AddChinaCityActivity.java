/*
 * Lets the user pick a city and save it, from a grid of hot cities, a local search run while
 * typing, a paged online search, or the device location. The grid shows either hotCities, loaded
 * from a string array, or recentCities, filled by tapping a hot city, and currentList records
 * which one. Typing fills searchCities and shows it in the list under a header that carries the
 * keyword. Tapping that header starts a CitySearchTask, after which list taps are read against
 * searchResults while inSearchMode is true. Every pick goes through selectCity, which saves the
 * city and finishes the activity, while locating runs in up to three steps chained by
 * retryLocation.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.util.AppHelper;
import com.evrotia.goscreenlock.theme.multi.weather.bean.City;
import com.evrotia.goscreenlock.theme.multi.weather.bean.CityResult;
import com.evrotia.goscreenlock.theme.multi.weather.common.LocaleHelper;
import com.evrotia.goscreenlock.theme.multi.weather.search.CitySearchHelper;
import com.evrotia.goscreenlock.theme.multi.weather.search.CitySearchListener;
import com.evrotia.goscreenlock.theme.multi.weather.search.CitySearchTask;
import com.evrotia.goscreenlock.theme.multi.weather.location.LocationFinder;

import java.util.ArrayList;
import java.util.List;

public class AddChinaCityActivity extends Activity implements TextWatcher,
		View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener {

	private RelativeLayout searchLabel;
	private RelativeLayout searchLabelAlt;
	private LinearLayout headerView;
	private EditText searchInput;
	private ImageView searchSubmit;
	private ImageButton searchDummy;
	private GridView popularGrid;
	ListView resultList;
	private AddChinaCityListAdapter listAdapter;
	private CityGridAdapter gridAdapter;
	/**
	 * hotCities is filled from R.array.hot_location, recentCities by CitySearchHelper.lookupCity
	 * when a hot city is tapped, and searchCities by the local search on each keystroke.
	 */
	private List hotCities;
	private List recentCities;
	private List searchCities;
	/**
	 * List the local results were last shown from; list positions after the header index into it.
	 */
	List<City> searchResultList;
	/**
	 * The list the grid is showing, hotCities or recentCities; only showPopularCities sets it, and
	 * it is compared with List.equals, which checks contents, not identity.
	 */
	List<City> currentList;
	private TextView popularCityLabel;
	private TextView searchTipLabel;
	private TextView searchTip1;
	private TextView searchTip2;
	private TextView searchTip3;
	private TextView keywordText;
	View currentCityView;
	ImageView currentCityTarget;
	ProgressBar currentCityProgress;
	View adView;
	CitySearchHandler handler;

	/**
	 * Rows of the online search; they are cleared before each new online search, and the list's
	 * size marks where the next-page row sits.
	 */
	ArrayList<String> searchResultItems;
	/**
	 * Page of online results that list taps are mapped to; it may hold a previous page and moves
	 * on with nextPage.
	 */
	CityResult searchResults;
	ChinaCityAdapter searchAdapter;
	LayoutInflater inflater;
	ProgressDialog progressDialog;
	LocationFinder locator;
	/**
	 * Set when a locate starts from the current-city view and cleared through stopLocating.
	 */
	boolean isLocating;
	LocateResultHandler locationHandler;
	CitySearchTask searchTask = null;
	boolean searchInProgress = false;
	/**
	 * True while the list shows online results; it is set through enterSearchMode and cleared by
	 * showSearchResults, and it decides how list taps and Back are read.
	 */
	boolean inSearchMode = false;
	/**
	 * Registered in onPause and unregistered in onResume and onDestroy, so it listens for locale
	 * changes only while the activity is paused.
	 */
	private BroadcastReceiver localeReceiver;

	private CitySearchListener searchCallback = new AddChinaCityCallback(this);
	private AddChinaCityQueryHandler cityQueryHandler;
	/**
	 * Set first thing in onDestroy; showMessage checks it before building a dialog.
	 */
	boolean destroyed;

	static void stopLocating(AddChinaCityActivity activity) {
		activity.isLocating = false;
	}

	static void clearSearchTask(AddChinaCityActivity activity) {
		activity.searchTask = null;
	}

	static void clearSearchInProgress(AddChinaCityActivity activity) {
		activity.searchInProgress = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_act_add_china_city_layout);
		inflater = getLayoutInflater();

		currentCityView = findViewById(R.id.add_china_city_title_curcity);
		currentCityView.setOnClickListener(this);
		currentCityTarget = (ImageView) currentCityView
				.findViewById(R.id.add_china_city_target);
		currentCityProgress = (ProgressBar) currentCityView
				.findViewById(R.id.add_china_city_curcity_progress);
		searchLabel = (RelativeLayout) findViewById(R.id.search_city_label);
		searchLabelAlt = (RelativeLayout) findViewById(R.id.search_city_label_alt);
		searchInput = (EditText) findViewById(R.id.add_china_city_search_input);
		searchInput.addTextChangedListener(this);
		searchInput.setOnKeyListener(this);
		searchSubmit = (ImageView) findViewById(R.id.add_china_city_search_submit);
		searchSubmit.setOnClickListener(this);
		searchDummy = (ImageButton) findViewById(R.id.add_china_city_search_dummy);
		resultList = (ListView) findViewById(R.id.add_china_city_list);
		listAdapter = new AddChinaCityListAdapter(this);
		resultList.setOnItemClickListener(this);

		// Focus goes to the dummy button so the search input does not take it when the screen
		// opens.
		searchDummy.requestFocus();

		popularGrid = (GridView) findViewById(R.id.add_china_city_grid);
		gridAdapter = new CityGridAdapter(this);
		popularGrid.setAdapter(gridAdapter);
		popularGrid.setOnItemClickListener(this);
		popularCityLabel = (TextView) findViewById(R.id.china_popular_city_label);
		popularCityLabel.setText(getResources().getString(
				R.string.addcity_popular_city_label));
		hotCities = new ArrayList();
		searchCities = new ArrayList();
		recentCities = new ArrayList();
		hotCities.clear();
		loadHotCities();
		// The grid starts on hotCities, which also sets currentList.
		showPopularCities(hotCities);
		handler = new CitySearchHandler(this);
		isLocating = false;
		// Built with the language LocaleHelper gives for this activity; requestLocation reuses it
		// for every step.
		locator = new LocationFinder(this,
				LocaleHelper.getLanguage(this));
		locationHandler = new LocateResultHandler(this);
		cityQueryHandler = new AddChinaCityQueryHandler(this, getContentResolver());
		searchResultItems = new ArrayList();
		searchAdapter = new ChinaCityAdapter(this);
		headerView = (LinearLayout) inflater.inflate(
				R.layout.weather_add_china_city_list_header, null);
		headerView.setOnClickListener(this);
		keywordText = (TextView) headerView
				.findViewById(R.id.add_china_city_keyword);
		// The header is added before setAdapter, as older ListView versions throw otherwise; it
		// takes row 0, which the tap handling skips.
		resultList.addHeaderView(headerView);
		resultList.setAdapter(listAdapter);
		searchTipLabel = (TextView) findViewById(R.id.add_china_city_search_tip_label);
		searchTip1 = (TextView) findViewById(R.id.add_china_city_search_tip_1);
		searchTip2 = (TextView) findViewById(R.id.add_china_city_search_tip_2);
		searchTip3 = (TextView) findViewById(R.id.add_china_city_search_tip_3);
		adView = findViewById(R.id.weather_guanggao_china);
		adView.setOnClickListener(new AdClickListener(this));
	}

	private void showSearchResults(List results) {
		// Also reattaches listAdapter and clears inSearchMode, so showing local results always
		// leaves online mode, even when searchAdapter was attached.
		searchResultList = results;
		if (popularCityLabel != null) {
			popularCityLabel.setText(getResources().getString(
					R.string.addcity_search_result_label));
		}
		resultList.setAdapter(listAdapter);
		inSearchMode = false;
	}

	private void showPopularCities(List cityList) {
		currentList = cityList;
		if (popularCityLabel != null) {
			popularCityLabel.setText(getResources().getString(
					R.string.addcity_popular_city_label));
		}
		// Setting the adapter again makes the grid rebuild its cells.
		popularGrid.setAdapter(gridAdapter);
	}

	/**
	 * Each hot_location entry's name, the part before its first "#", becomes a City with only the
	 * second constructor argument set.
	 */
	private void loadHotCities() {
		// Returns early once the list is filled, so a second call adds no duplicates.
		if (hotCities.size() != 0) {
			return;
		}
		String[] hots = getResources().getStringArray(R.array.hot_location);
		for (int i = 0; i < hots.length; i++) {
			// split always returns at least one element, so an entry with no "#" keeps its whole
			// text as the name.
			City city = new City(null, hots[i].split("#")[0], null, null, null, null);
			hotCities.add(city);
		}
	}

	private void hideKeyboard() {
		((InputMethodManager) getSystemService("input_method"))
				.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		// Moving focus to the dummy button takes it off the search input.
		searchDummy.requestFocus();
	}

	static void chooseCity(AddChinaCityActivity activity, CityQueryToken token) {
		activity.selectCity(token);
	}

	private void selectCity(CityQueryToken token) {
		// Only token.city is read here; token.type is set by the callers but this method does not
		// use it.
		WeatherDataStore.saveCity(this,
				token.city);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(currentCityView)) {
			// A visible target means no locate is running. The view stays
			// unclickable until restoreCurrentCityButton.
			if (currentCityTarget.getVisibility() == View.VISIBLE) {
				currentCityView.setClickable(false);
				currentCityTarget.setVisibility(View.GONE);
				currentCityProgress.setVisibility(View.VISIBLE);
				isLocating = true;
				// Starts the chain at step 1 in mode 0 with 15 as the third argument;
				// retryLocation then moves on to steps 2 and 3.
				requestLocation(0, 1, 15);
			}
		} else {
			if (v.equals(searchSubmit)) {
				// Clearing the text fires onTextChanged with an empty keyword, which resets the
				// list and inSearchMode before the grid switches back to hotCities.
				searchInput.setText("");
				hideKeyboard();
				popularGrid.setVisibility(View.VISIBLE);
				resultList.setVisibility(View.GONE);
				searchLabel.setVisibility(View.GONE);
				searchLabelAlt.setVisibility(View.VISIBLE);
				showPopularCities(hotCities);
			} else if (v.equals(headerView)) {
				String query = searchInput.getText().toString();
				// The earlier task is cancelled so that only one search runs at a time.
				if (searchTask != null) {
					searchTask.cancel();
				}
				searchTask = new CitySearchTask(this, searchCallback,
						query, LocaleHelper.getLanguage(this));
				searchTask.execute();
				hideKeyboard();
				String dialogTitle = getResources().getString(R.string.addcity_search_dialog_title);
				String dialogContent = getResources().getString(R.string.addcity_serach_dialog_content);
				ProgressDialog dialog = new ProgressDialog(this);
				dialog.setTitle(dialogTitle);
				dialog.setMessage(dialogContent);
				dialog.setOnDismissListener(null);
				progressDialog = dialog;
				progressDialog
						.setOnDismissListener(new CityDialogDismissListener(
								this));
				// The dialog is kept in progressDialog so that hideAddingDialog and the next-page
				// path can reach it.
				progressDialog.show();
				// The rows of an earlier search are cleared, so none of them stays to be picked. The
				// first online search swaps in searchAdapter.
				searchResultItems.clear();
				if (inSearchMode) {
					searchAdapter.notifyDataSetChanged();
				} else {
					resultList.setAdapter(searchAdapter);
				}
				// The tips stay hidden while the search runs; updateSearchTips can show them
				// again.
				setSearchTipsVisible(false);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence keyword, int start, int before, int count) {
		// Empty input returns to the hot grid; any other keyword reruns the local search on each
		// change.
		if (keyword.toString().length() == 0) {
			searchCities.clear();
			resultList.setVisibility(View.GONE);
			popularGrid.setVisibility(View.VISIBLE);
			searchLabel.setVisibility(View.GONE);
			searchLabelAlt.setVisibility(View.VISIBLE);
			// Passing the emptied list puts listAdapter back and clears inSearchMode; the
			// search-result label it sets is replaced just below.
			showSearchResults(searchCities);
			if (popularCityLabel != null) {
				popularCityLabel.setText(getResources().getString(
						R.string.addcity_popular_city_label));
			}
		} else {
			searchLabel.setVisibility(View.VISIBLE);
			searchLabelAlt.setVisibility(View.GONE);
			if (popularGrid.getVisibility() == View.VISIBLE) {
				popularGrid.setVisibility(View.GONE);
			}

			if (resultList.getVisibility() == View.GONE) {
				resultList.setVisibility(View.VISIBLE);
			}
			// The local search is given the keyword and searchCities, and that same list is then
			// shown, with the header text set to the keyword for an online search.
			CitySearchHelper.searchCities(this, keyword.toString(), searchCities);
			showSearchResults(searchCities);
			setSearchTipsVisible(false);
			keywordText.setText(keyword);
		}
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean ret = false;
		// Returning true consumes the Enter press after hiding the keyboard.
		if (view == searchInput && keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			((InputMethodManager) this
					.getSystemService("input_method"))
					.hideSoftInputFromWindow(searchInput.getWindowToken(),
							0);
			ret = true;
		}
		return ret;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// From the local list, Back returns to the hot grid. From online
		// results it reruns the local search. From the recent grid it goes to the hot grid.
		// Anything else gets default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (resultList.getVisibility() == View.VISIBLE) {
				setSearchTipsVisible(false);
				if (!inSearchMode) {
					searchCities.clear();
					resultList.setVisibility(View.GONE);
					popularGrid.setVisibility(View.VISIBLE);
					searchLabel.setVisibility(View.GONE);
					searchLabelAlt.setVisibility(View.VISIBLE);
					showPopularCities(hotCities);
					searchInput.setText("");
					return handled;
				} else {
					// Back from online results reruns the local search on the current text, which
					// also reattaches listAdapter through showSearchResults.
					CitySearchHelper.searchCities(this,
							searchInput.getText().toString(), searchCities);
					showSearchResults(searchCities);
					return handled;
				}
			} else {
				// onCreate has already set currentList, so it is not null here; because equals
				// compares contents, a list holding the same cities as recentCities also matches.
				if (popularGrid.getVisibility() == View.VISIBLE
						&& currentList.equals(recentCities)) {
					showPopularCities(hotCities);
					return handled;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent instanceof GridView) {
			// The bounds check ignores taps outside currentList.
			if (currentList != null && position >= 0
					&& position < currentList.size()) {
				City city = currentList.get(position);
				// Tapping a hot city fills recentCities by name and shows it; tapping an entry
				// there picks it with type 1.
				if (currentList.equals(hotCities)) {
					CitySearchHelper.lookupCity(this, city.getName(), recentCities);
					showPopularCities(recentCities);
				} else {
					if (currentList.equals(recentCities)) {
						CityQueryToken token = new CityQueryToken();
						token.city = city;
						token.type = 1;
						selectCity(token);
					}
				}
			}
		} else {
			if (parent instanceof ListView) {
				if (!inSearchMode) {
					// position 0 is the list header
					if (searchResultList != null && position > 0
							&& position <= searchResultList.size()) {
						InputMethodManager inputManager = (InputMethodManager) this
								.getSystemService("input_method");
						inputManager.hideSoftInputFromWindow(searchInput
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						// Example: position 3 picks searchResultList item 2, because the header is
						// row 0.
						City city = searchResultList
								.get(position - 1);
						CityQueryToken token = new CityQueryToken();
						token.city = city;
						token.type = 1;
						selectCity(token);
					}
				} else if (searchResults != null) {
					// Online rows are: header at 0, then an optional previous-page row, then the
					// items, then one row that loads the next page. Example with a previous page and
					// 10 items: position 1 shows the previous page, 2 to 11 map to items 0 to 9, and
					// 12 loads more.
					int index = position - 1;
					// Row 0 is the header and does nothing in online mode.
					if (position != 0) {
						if (searchResults.getPreviousPage() != null) {
							if (index == 0) {
								Message message = new Message();
								message.what = 2;
								message.obj = searchResults.getPreviousPage();
								// The previous page is shown again through the handler.
								this.handler.sendMessage(message);
								return;
							}

							--index;
						}
						// the row after the results loads the next page
						if (index == searchResultItems.size()) {
							// nextPage runs before the task is built, so the new CitySearchTask
							// gets the advanced searchResults.
							searchResults.nextPage();
							if (searchTask != null) {
								searchTask.cancel();
							}
							searchTask = new CitySearchTask(this,
									searchCallback, searchResults);
							searchTask.execute();
							// progressDialog is set only by an earlier header tap; that same
							// dialog is shown again with the search texts.
							if (progressDialog != null) {
								progressDialog.setTitle(getResources()
										.getString(
												R.string.addcity_search_dialog_title));
								progressDialog.setMessage(getResources()
										.getString(
												R.string.addcity_serach_dialog_content));
								progressDialog.show();
							}
						} else {
							CityQueryToken token = new CityQueryToken();
							// index was checked against searchResultItems but is read from
							// getCities, so both must hold the same count. Example: with no
							// previous page, position 5 gives index 4.
							token.city = searchResults.getCities().get(
									index);
							// Type 2 marks an online pick, while local and recent picks use type
							// 1.
							token.type = 2;
							selectCity(token);
						}
					}
				}
			}
		}
	}

	static void showMessage(AddChinaCityActivity activity, String message) {
		// No dialog is built once onDestroy has run.
		if (!activity.destroyed) {
			new CustomDialogBuilder(activity).clearTitle().setMessage(message)
					.setPositiveButton(R.string.button_ok, null).show();
		}
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		if (locator != null) {
			// Any pending locate and search are cancelled before the activity goes away.
			locator.cancel();
		}
		if (searchTask != null) {
			searchTask.cancel();
		}
		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The receiver registered in onPause is dropped when the activity comes back to the front.
		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
		}
		if (adView != null) {
			// The ad view is hidden when the package named here is installed; nothing in this
			// class shows it again.
			boolean appInstalled = AppHelper.isPackageInstalled(this,
					"com.gau.go.launcherex.gowidget.weatherwidget");
			if (appInstalled) {
				adView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// A new receiver is created on every pause, and onResume unregistered the previous one.
		IntentFilter filter = new IntentFilter("android.intent.action.LOCALE_CHANGED");
		localeReceiver = new FinishActivityReceiver(this);
		registerReceiver(localeReceiver, filter);
	}

	static void hideAddingDialog(AddChinaCityActivity activity) {
		// progressDialog stays null until the first online search.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	static void enterSearchMode(AddChinaCityActivity activity) {
		activity.inSearchMode = true;
	}

	static void restoreCurrentCityButton(AddChinaCityActivity activity) {
		// Reverses what a current-city tap did, so the view can be tapped again.
		activity.currentCityProgress.setVisibility(View.GONE);
		activity.currentCityTarget.setVisibility(View.VISIBLE);
		activity.currentCityView.setClickable(true);
	}

	final void requestLocation(int mode, int step, int timeout) {
		// Each request gets a new CityLocationListener that carries this mode and step.
		locator.locate(mode, step, timeout, new CityLocationListener(this,
				mode, step));
	}

	// Continues with the next locating step; after the last step the result handler takes over.
	static void retryLocation(AddChinaCityActivity activity, int mode, int step, int errorCode) {
		// Step 1 leads to step 2 and step 2 to step 3, with the third argument going from 15 to
		// 50. Unless the code is 6 or 7 at step 1, or 1 or 2 at step 2, the finished step number
		// becomes the new mode. Example: step 1 failing with code 3 calls requestLocation(1, 2,
		// 15), while code 7 keeps the old mode. Step 3 sends message 5 to locationHandler.
		switch (step) {
		case 1:
			if (errorCode != 6 && errorCode != 7) {
				activity.requestLocation(step, 2, 15);
				break;
			}
			activity.requestLocation(mode, 2, 15);
			break;
		case 2:
			if (errorCode != 2 && errorCode != 1) {
				activity.requestLocation(step, 3, 50);
				break;
			}
			activity.requestLocation(mode, 3, 50);
			break;
		case 3:
			activity.locationHandler.sendEmptyMessage(5);
			break;
		default:
			break;
		}
	}

	static void updateSearchTips(AddChinaCityActivity activity, boolean visible) {
		activity.setSearchTipsVisible(visible);
	}

	private void setSearchTipsVisible(boolean visible) {
		// INVISIBLE keeps the tips' layout space, unlike GONE.
		int tipsVisibility = visible ? View.VISIBLE : View.INVISIBLE;
		searchTipLabel.setVisibility(tipsVisibility);
		searchTip1.setVisibility(tipsVisibility);
		searchTip2.setVisibility(tipsVisibility);
		searchTip3.setVisibility(tipsVisibility);
	}
}
