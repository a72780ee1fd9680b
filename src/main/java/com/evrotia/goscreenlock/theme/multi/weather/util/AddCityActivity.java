/*
 * Lets the user pick a weather city, either by locating the device or by a text search whose
 * results appear in a paged list. Choosing a result saves it through WeatherDataStore and finishes
 * the activity. Before any search the list shows two entry rows that open other city pickers, and
 * any data those pickers return also finishes this activity. Search and location work run through
 * task and callback objects built with this activity, which reach back in through the
 * package-level fields and static helpers. A locale-change receiver is registered in onPause and
 * unregistered in onResume and onDestroy.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.util.AppHelper;
import com.evrotia.goscreenlock.theme.multi.weather.bean.City;
import com.evrotia.goscreenlock.theme.multi.weather.bean.CityResult;
import com.evrotia.goscreenlock.theme.multi.weather.common.LocaleHelper;
import com.evrotia.goscreenlock.theme.multi.weather.search.CitySearchListener;
import com.evrotia.goscreenlock.theme.multi.weather.search.CitySearchTask;
import com.evrotia.goscreenlock.theme.multi.weather.location.LocationFinder;

import java.util.ArrayList;

public class AddCityActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		TextView.OnEditorActionListener {
	/**
	 * Title row that starts location; it is made unclickable while locating and made clickable
	 * again by resetLocateView.
	 */
	View currentCityView;
	ImageView targetImage;
	private EditText searchInput;
	private ImageView searchSubmit;
	private TextView emptyLabel;
	private ImageView divider;
	private TextView searchTipLabel;
	private TextView searchTip1;
	private TextView searchTip2;
	private TextView searchTip3;
	View adView;
	private BroadcastReceiver localeReceiver;
	private TextView searchTips;
	/**
	 * Counts only IME_NULL editor actions; onEditorAction starts a search only while this count is
	 * odd.
	 */
	private int actionCount = 0;

	private PopupWindow popupWindow;

	private AddCityQueryHandler queryHandler;

	ListView cityList;
	AddCityListAdapter adapter;
	/**
	 * Row labels: the two entry rows at first; in result mode its size is the list position of the
	 * row that loads the next page.
	 */
	ArrayList<String> tips;
	/**
	 * Set in onDestroy; checked before dialogs are shown so none is opened for an activity that
	 * has gone.
	 */
	boolean destroyed = false;
	/**
	 * False while the list holds the two entry rows; set true by resetCityList and back to false
	 * by the back key.
	 */
	boolean showingResults;
	  
	LayoutInflater inflater;
	  
	CityResult cityResult;
	  
	ProgressBar locateProgress;
	LocationFinder locationFinder;
	boolean locating;
	GpsResultHandler locationHandler;

	ProgressDialog progressDialog;
	/**
	 * Only one task is tracked; a new one cancels the one it replaces.
	 */
	CitySearchTask searchTask = null;
	boolean searching = false;
	private CitySearchListener searchListener = new CitySearchCallback(this);
	SearchResultHandler uiHandler = new SearchResultHandler(this);
	  
	/**
	 * Cancelling the previous task first means a slower earlier query cannot deliver results after
	 * the newer one.
	 */
	private void startSearch(String query) {
		if (searchTask != null) {
			searchTask.cancel();
		}
		
		searchTask = new CitySearchTask(this, searchListener, query,
				LocaleHelper.getLanguage(this));
		searchTask.execute();

	}
	  
	/**
	 * The callback is given this attempt's mode and stage, the same values onLocateFailed takes to
	 * choose the next attempt.
	 */
	private void startLocate(int mode, int stage, int timeout) {
		locationFinder
			.locate(mode, stage, timeout, new AddCityLocationCallback(this, mode, stage));
	}

	// Moves the location attempt to its next stage; after the last stage the failure is reported
	void onLocateFailed(int mode, int stage, int errorCode) {
		// Each failure moves to the next stage: stage 1 retries as stage 2 with timeout 15, stage
		// 2 as stage 3 with timeout 50, and stage 3 reports failure through message 5. Codes 6
		// and 7 at stage 1, and codes 1 and 2 at stage 2, keep the current mode; any other code
		// passes the stage number in as the new mode.
		switch (stage) {
			case 1:
				if (errorCode != 6 && errorCode != 7) {
					startLocate(stage, 2, 15);
					break;
				}
				startLocate(mode, 2, 15);
				break;
			case 2:
				if (errorCode != 2 && errorCode != 1) {
					startLocate(stage, 3, 50);
					break;
				}
				startLocate(mode, 3, 50);
				break;
			case 3:
				locationHandler.sendEmptyMessage(5);
				break;
			default:
				break;
		}
	}

	/**
	 * Undoes the view changes onClick makes when locating starts.
	 */
	void resetLocateView() {
		locateProgress.setVisibility(View.GONE);
		targetImage.setVisibility(View.VISIBLE);
		currentCityView.setClickable(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater();
		setContentView(R.layout.weather_act_add_city_layout);
		
		currentCityView = findViewById(R.id.add_city_title_curcity);
		currentCityView.setOnClickListener(this);
		targetImage = (ImageView) currentCityView.findViewById(R.id.add_city_target);
		locateProgress = (ProgressBar) currentCityView.findViewById(R.id.add_city_curcity_progress);

		searchInput = (EditText) findViewById(R.id.add_city_search_input);
		searchInput.setOnEditorActionListener(this);
		searchSubmit = (ImageView) findViewById(R.id.add_city_search_submit);
		searchSubmit.setOnClickListener(this);

		emptyLabel = (TextView) findViewById(R.id.add_city_empty_label);
		divider = (ImageView) findViewById(R.id.add_city_line_devide);
		searchTipLabel = (TextView) findViewById(R.id.add_city_search_tip_label);
		searchTip1 = (TextView) findViewById(R.id.add_city_search_tip_1);
		searchTip2 = (TextView) findViewById(R.id.add_city_search_tip_2);
		searchTip3 = (TextView) findViewById(R.id.add_city_search_tip_3);
		searchTips = (TextView) findViewById(R.id.add_city_search_tips);
		searchTips.setOnClickListener(this);

		// Null until a search returns; onItemClick ignores result-mode taps while it is null.
		cityResult = null;
		tips = new ArrayList<String>();
		// Order matters: onItemClick maps row 0 to the popular-city screen and row 1 to the browse
		// screen.
		String [] tipsStrings = {getString(R.string.pop_location),
				getString(R.string.browse_by_loction)};
		
		for (int i = 0; i < tipsStrings.length; i++) {
			tips.add(tipsStrings[i]);
		}

		cityList = (ListView) findViewById(R.id.add_city_list);
		adapter = new AddCityListAdapter(this);
		cityList.setAdapter(adapter);
		cityList.setOnItemClickListener(this);
		showingResults = false;

		locationFinder = new LocationFinder(this, LocaleHelper.getLanguage(this));
		locating = false;
		locationHandler = new GpsResultHandler(this);

		queryHandler = new AddCityQueryHandler(this, getContentResolver());
		
		// Hidden in onResume when a given package is installed.
		adView = findViewById(R.id.weather_guanggao);
		adView.setOnClickListener(new AdClickListener(this));
	}
	
	/**
	 * The city is stored before finishing.
	 */
	void finishWithCity(City city) {
		WeatherDataStore.saveCity(this, city);
		finish();
	}

	public void onClick(View view) {
		if (view.equals(currentCityView)) {
			// The target icon's visibility serves as the "not locating" test, so a second tap
			// during a locate does nothing.
			if (targetImage.getVisibility() == View.VISIBLE) {
				currentCityView.setClickable(false);
				targetImage.setVisibility(View.GONE);
				locateProgress.setVisibility(View.VISIBLE);
				locating = true;
				// Begins at stage 1 in mode 0 with timeout 15; onLocateFailed takes over from
				// there.
				startLocate(0, 1, 15);
			}
		} else if (view.equals(searchSubmit)) {
			String queryString = searchInput.getText().toString();
			// An empty query only shows a hint toast; no task or dialog is created.
			if (queryString == null || queryString.length() == 0) {
				Toast.makeText(this, R.string.addcity_search_input_default, Toast.LENGTH_SHORT).show();
				return;
			}

			// The dialog gets a DismissListener here; the editor path builds its dialog without
			// one.
			startSearch(queryString);
			hideKeyboard();
			progressDialog = createProgressDialog(this, getResources().getString(R.string.addcity_search_dialog_title),
					getResources().getString(R.string.addcity_serach_dialog_content));
			progressDialog.setOnDismissListener(new DismissListener(this));
			if (!destroyed) {
				progressDialog.show();
			}

			// In result mode the old rows are cleared so stale results are not shown while the new
			// search runs.
			if (showingResults) {
				tips.clear();
				adapter.notifyDataSetChanged();
			}

			setTipsVisible(false);

		} else if (view.equals(searchTips)) {
			// The tip dialog's OK button has no listener, so it only closes the dialog.
			View tipView = inflater.inflate(R.layout.weather_add_city_tip_layout, null);
			
			new AlertDialog.Builder(this).setIcon(R.drawable.icon)
					.setTitle(R.string.search_tip_title)
					.setView(tipView)
					.setPositiveButton(R.string.button_ok,
							null).create().show();
		}
	}

	/**
	 * Entry mode opens another picker; result mode loads the previous page, loads the next page or
	 * picks a city.
	 */
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		if (!showingResults) {
			if (pos == 0) {//热门城市
				Intent intent = new Intent();
				intent.setClass(this, PopularcityActivity.class);
		    	// Request code 0 is not checked; onActivityResult finishes on any returned data.
		    	startActivityForResult(intent, 0);
			} else if (pos == 1) {//按区域浏览
				Intent intent = new Intent();
				intent.setClass(this, BrowseCityActivity.class);
				startActivityForResult(intent, 0);

			}
        	return;
		}
		
		if (cityResult == null) {
			return;
		}
		
		// When a previous page exists its row is row 0, and every later row is one past its index
		// in tips and cities.
		if (cityResult != null && cityResult.getPreviousPage() != null) {
			if (pos == 0) {
				Message message = new Message();
				message.what = 2;
				message.obj = cityResult.getPreviousPage();
				uiHandler.sendMessage(message);
				return;
			}
			
			pos--;
		}

		// Example: with a previous page and 10 tips, row 0 is previous, rows 1 to 10 become
		// indexes 0 to 9, and row 11 becomes 10, which equals tips.size(), so it loads more.
		if (pos == tips.size()) {
			// More...
			cityResult.nextPage();

			if (searchTask != null) {
				searchTask.cancel();
			}

			searchTask = new CitySearchTask(this, searchListener, cityResult);
			searchTask.execute();

			// The existing dialog is reused; if no search dialog was ever created, none is shown.
			if (progressDialog != null) {
				progressDialog.setTitle(getResources().getString(R.string.addcity_search_dialog_title));
				progressDialog.setMessage(getResources().getString(R.string.addcity_serach_dialog_content));
				progressDialog.show();
			}
		} else {
			// pos is an index into the result's city list, which must line up with tips.
			City city = cityResult.getCities().get(pos);
			finishWithCity(city);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				setTipsVisible(false);
				if (showingResults) {
					cityResult = null;
					tips = new ArrayList<String>();
					String [] tipsStrings = {
							getString(R.string.pop_location),
							getString(R.string.browse_by_loction)
					};
					for (int i = 0; i < tipsStrings.length; i++) {
						tips.add(tipsStrings[i]);
					}
					
					showingResults = false;
					adapter.notifyDataSetChanged();

					handled = true;
				}

				break;

		}

		if (handled) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	void hideKeyboard() {
		InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	/**
	 * INVISIBLE keeps the tip views' layout space, so the rest of the screen does not shift when
	 * they hide.
	 */
	void setTipsVisible(boolean visible) {
		if (visible) {
			emptyLabel.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			searchTipLabel.setVisibility(View.VISIBLE);
			searchTip1.setVisibility(View.VISIBLE);
			searchTip2.setVisibility(View.VISIBLE);
			searchTip3.setVisibility(View.VISIBLE);
		} else {
			emptyLabel.setVisibility(View.INVISIBLE);
			divider.setVisibility(View.INVISIBLE);
			searchTipLabel.setVisibility(View.INVISIBLE);
			searchTip1.setVisibility(View.INVISIBLE);
			searchTip2.setVisibility(View.INVISIBLE);
			searchTip3.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// Set first so callbacks that arrive during teardown skip their dialogs.
		destroyed = true;

		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		if (locationFinder != null) {
			locationFinder.stop();
		}

		if (searchTask != null) {
			searchTask.cancel();
		}
		dismissProgressDialog(this);

		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
			localeReceiver = null;
		}

		super.onDestroy();
	}

	/**
	 * Static helpers let the callback and handler objects update this activity's state.
	 */
	static void stopLocating(AddCityActivity activity) {
		activity.locating = false;
	}

	static void dismissProgressDialog(AddCityActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * The list now shows search results rather than the two entry rows.
	 */
	static void resetCityList(AddCityActivity activity) {
		activity.showingResults = true;
	}

	/**
	 * Builds a fresh dialog each call with no dismiss listener; callers add one if they need it.
	 */
	private static ProgressDialog createProgressDialog(Context context, String title, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setOnDismissListener(null);
		return dialog;
	}
 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			finish();
		}
	}

	void showMessageDialog(String message) {
		// Skipped once destroyed, like the progress dialogs.
		if (!destroyed) {
			new CustomDialogBuilder(this).clearTitle().setMessage(message).setPositiveButton(R.string.button_ok, null).show();
		}
	}

	/**
	 * Only DONE or IME_NULL from the search box is handled; both return true even when no search
	 * starts.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;

		if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL)
				&& v.equals(searchInput)) {
			// Example: the first IME_NULL makes the count 1 (odd) and searches; the second makes
			// it 2 (even) and is consumed without a search. A DONE action does not change the
			// count, so it searches only while the count is already odd.
			if (actionId == EditorInfo.IME_NULL) {
				actionCount++;
				// Resetting to 0 at the maximum keeps the increment from overflowing.
				if (actionCount == Integer.MAX_VALUE) {
					actionCount = 0;
				}
			}

			if (actionCount % 2 != 0) {
				String queryString = searchInput.getText().toString();

				// An empty query shows the hint toast and consumes the action.
				if (queryString == null || queryString.length() == 0) {
					Toast.makeText(this, R.string.addcity_search_input_default, Toast.LENGTH_SHORT).show();
					return true;
				}

				// Here the dialog is shown before the search starts, the reverse of the order in
				// onClick.
				progressDialog = createProgressDialog(this,
						getResources().getString(R.string.addcity_search_dialog_title),
						getResources().getString(R.string.addcity_serach_dialog_content));
				if (!destroyed) {
					progressDialog.show();
				}

				setTipsVisible(false);

				hideKeyboard();

				startSearch(queryString);
			}

			handled = true;
		}

		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Pairs with the registration in onPause, so the receiver listens only while the activity
		// is paused.
		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
		}
		
		// Both the view and the package check must pass before the view is hidden.
		if (adView != null
				&& AppHelper.isPackageInstalled(this,
						"com.gau.go.launcherex.gowidget.weatherwidget")) {
			adView.setVisibility(View.GONE);
		}
	}
	  
	@Override
	  protected void onPause() {
	    super.onPause();
	   // FinishReceiver is built with this activity and is registered again on every pause.
	   IntentFilter localeFilter = new IntentFilter("android.intent.action.LOCALE_CHANGED");
	    localeReceiver = new FinishReceiver(this); 
	    registerReceiver(localeReceiver, localeFilter);
	  }
}
