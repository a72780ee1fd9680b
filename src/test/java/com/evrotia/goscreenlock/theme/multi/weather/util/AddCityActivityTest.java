/*
 * Robolectric tests of AddCityActivity, using PickerTestBase for the local weather server, row
 * texts, clicks and locating. A search is typed, submitted with the button and waited out on the
 * progress dialog. Results come five to a page with "Previous page" and "Next page" rows, and a
 * pick saves the city to WeatherDataStore and finishes the activity. Other tests cover empty and
 * failed searches, Back from results, the current-city row, and the entry rows that open
 * BrowseCityActivity and PopularcityActivity for a result.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evrotia.goscreenlock.theme.multi.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddCityActivityTest extends PickerTestBase {

	private AddCityActivity activity;
	private ListView list;

	@Before
	public void startActivity() {
		activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
		list = activity.findViewById(R.id.add_city_list);
	}

	/**
	 * Types, submits, then waits, in that order; the wait ends when the progress dialog closes.
	 */
	private void search(String keyword) throws InterruptedException {
		((EditText) activity.findViewById(R.id.add_city_search_input)).setText(keyword);
		activity.findViewById(R.id.add_city_search_submit).performClick();
		awaitAnswer();
	}

	private void awaitAnswer() throws InterruptedException {
		WeatherServiceTest.await(() -> !activity.progressDialog.isShowing());
	}

	@Test
	public void searchPagesThroughTheMatchesWithNextAndPreviousRowsAndAPickSavesAndCloses() throws Exception {
		// "o" matches 12 cities: pages of 5, 5 and 2.
		search("o");
		// Unlike the China picker there is no header row, so the first city is row 0 and the six
		// rows are five cities and "Next page".
		assertEquals(6, rows(list).size());
		assertEquals("London, England, (United Kingdom)", rows(list).get(0));
		assertEquals("Next page", rows(list).get(5));

		click(list, 5);
		awaitAnswer();
		assertEquals(7, rows(list).size());
		assertEquals("Previous page", rows(list).get(0));
		assertEquals("New York, New York, (United States)", rows(list).get(1));
		assertEquals("Next page", rows(list).get(6));

		// The third page holds the last 2 of 12 cities, so it has "Previous page" but no "Next
		// page".
		click(list, 6);
		awaitAnswer();
		assertEquals(Arrays.asList("Previous page", "Osaka, Osaka, (Japan)", "Melbourne, Victoria, (Australia)"),
				rows(list));

		click(list, 0);
		// Going back a page needs only the looper idled, with no dialog wait.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Previous page", rows(list).get(0));
		assertEquals("New York, New York, (United States)", rows(list).get(1));

		// Row 2 of page two is its second city, Buffalo.
		click(list, 2);
		assertEquals("100010", WeatherDataStore.getCity(app).getId());
		assertEquals("Buffalo", WeatherDataStore.getCity(app).getName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyAndFailedSearchesSaySoAndBackLeavesTheResults() throws Exception {
		View emptyLabel = activity.findViewById(R.id.add_city_empty_label);
		search("zzz");
		assertEquals(View.VISIBLE, emptyLabel.getVisibility());

		search("o");
		// A search with results hides the empty label as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, emptyLabel.getVisibility());
		assertEquals(6, rows(list).size());
		// Back from results returns to the two entry rows and keeps the activity open.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("Popular cities", "Browse by region"), rows(list));
		assertFalse(activity.isFinishing());

		// The "/none" prefix gets 404 answers, shown as a server-error toast.
		useOrigin("/none");
		search("o");
		assertEquals("The weather server answered with an error", ShadowToast.getTextOfLatestToast());

		// With the server stopped the connection fails, which gives a different toast.
		server.stop();
		search("o");
		assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
		// None of the four searches saved a city.
		assertNull(WeatherDataStore.getCity(app));
	}

	@Test
	public void theCurrentCityRowLocatesAndTheDialogsAddButtonSaves() throws Exception {
		// These coordinates are expected to resolve to Paris.
		locateAndAdd(activity.currentCityView, 48.87, 2.29);
		assertEquals("Paris", WeatherDataStore.getCity(app).getName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void locatingWithEveryProviderOffEndsInTheFailureMessageAndFreesTheRow() {
		assertEquals("Your city could not be found", locateWithProvidersOff(activity.currentCityView));
		assertTrue(activity.currentCityView.isClickable());
		assertFalse(activity.locating);
	}

	@Test
	public void theEntryRowsOpenPopularAndBrowseAndAPopularPickClosesBoth() {
		// Row 1 opens the region browser and row 0 the popular list, each started for a result.
		click(list, 1);
		assertEquals(BrowseCityActivity.class.getName(),
				shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
		click(list, 0);
		Intent popular = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(PopularcityActivity.class.getName(), popular.getComponent().getClassName());

		// Built from the same intent that was started, so the popular list sees what the caller
		// sent.
		PopularcityActivity leftWithBack = Robolectric.buildActivity(PopularcityActivity.class, popular).setup().get();
		leftWithBack.findViewById(R.id.add_city_title_back).performClick();
		assertTrue(leftWithBack.isFinishing());
		// Leaving with the title's back button saves nothing.
		assertNull(WeatherDataStore.getCity(app));

		PopularcityActivity picker = Robolectric.buildActivity(PopularcityActivity.class, popular).setup().get();
		ListView cities = picker.findViewById(R.id.add_city_popular_list);
		assertEquals("Tokyo, Tokyo, (Japan)", rows(cities).get(3));
		click(cities, 3);
		assertEquals("1850147", WeatherDataStore.getCity(app).getId());
		assertTrue(picker.isFinishing());
		// Saving in the popular list does not close this activity by itself.
		assertFalse(activity.isFinishing());
		// Handing over the picker's result code and intent is what closes it.
		shadowOf(activity).receiveResult(popular, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertTrue(activity.isFinishing());
	}
}
