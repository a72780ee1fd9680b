/*
 * Robolectric tests of AddChinaCityActivity, using PickerTestBase for the local weather server,
 * row texts, clicks and locating. Each test starts a fresh activity and finds its grid of hot
 * cities, its list and its search field. The list's row 0 is a header. With text typed, the other
 * rows filter a local set of cities, and tapping the header searches the server page by page. A
 * pick counts once the chosen city's id is in WeatherDataStore and the activity is finishing.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.evrotia.goscreenlock.theme.multi.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddChinaCityActivityTest extends PickerTestBase {

	private AddChinaCityActivity activity;
	private GridView grid;
	private ListView list;
	private EditText input;

	@Before
	public void startActivity() {
		activity = Robolectric.buildActivity(AddChinaCityActivity.class).setup().get();
		grid = activity.findViewById(R.id.add_china_city_grid);
		list = activity.findViewById(R.id.add_china_city_list);
		input = activity.findViewById(R.id.add_china_city_search_input);
	}

	/**
	 * Taps row 0, the header, then waits for the progress dialog to close, which marks the end of
	 * the server round trip.
	 */
	private void searchOnline() throws InterruptedException {
		list.getAdapter().getView(0, null, list).performClick();
		WeatherServiceTest.await(() -> !activity.progressDialog.isShowing());
	}

	private void assertSaved(String id) {
		assertEquals(id, WeatherDataStore.getCity(app).getId());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aHotCityTapShowsTheCitiesOfThatNameAndATapThereSavesAndCloses() {
		// Tapping "Paris" at index 2 swaps the grid to the cities of that name, here one, whose id
		// is then saved.
		assertEquals(Arrays.asList("London", "New York", "Paris", "Tokyo", "Sydney", "Beijing"), rows(grid));
		click(grid, 2);
		assertEquals(Arrays.asList("Paris"), rows(grid));
		click(grid, 0);
		assertSaved("2988507");
	}

	@Test
	public void typingFiltersTheLocalListBackReturnsToTheGridAndARowPicks() {
		// Typed key by key: the field stays on screen and keeps both letters.
		input.requestFocus();
		// Key events go through the activity to the focused field, as a keyboard would send them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_N));
		assertTrue(input.isShown());
		assertEquals("an", input.getText().toString());
		assertEquals(View.GONE, grid.getVisibility());
		// the search label shows in place of the other one
		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_city_label).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.search_city_label_alt).getVisibility());
		// Row 0 is the header, read as "". Matching ignores case: Los Angeles is kept only for the
		// "An" of Angeles.
		assertEquals(Arrays.asList("", "Manchester, England, (United Kingdom)", "Albany, New York, (United States)",
				"Los Angeles, California, (United States)", "San Francisco, California, (United States)",
				"Shanghai, Shanghai, (China)"), rows(list));
		// Only real cities: nothing here holds "na".
		input.setText("na");
		assertEquals(Arrays.asList("", app.getString(R.string.none_try_search_again)), rows(list));

		// Back while searching restores the first screen: the grid is shown, the list hidden, the
		// field cleared and the labels swapped back.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("", input.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.search_city_label).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_city_label_alt).getVisibility());

		input.setText("lyon");
		// Row 1 is the first match after the header.
		click(list, 1);
		assertSaved("100008");
	}

	@Test
	public void theHeaderRowSearchesTheServerPageByPageAndARowPicks() throws Exception {
		input.setText("zzz");
		searchOnline();
		// The tip label is how an empty server answer shows.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.add_china_city_search_tip_label).getVisibility());

		// "o" matches 12 cities, 5 a page; the header stays row 0.
		input.setText("o");
		searchOnline();
		// Seven rows: the header, five cities and "Next page".
		assertEquals(7, rows(list).size());
		assertEquals("London, England, (United Kingdom)", rows(list).get(1));
		assertEquals("Next page", rows(list).get(6));
		// A search that fails leaves none of those rows to pick.
		useOrigin("/down");
		input.setText("lyon");
		searchOnline();
		assertEquals(1, rows(list).size());
		useOrigin("");
		input.setText("o");
		searchOnline();

		// Row 6 is "Next page". The second page adds "Previous page", giving the header, that row,
		// five cities and "Next page".
		click(list, 6);
		WeatherServiceTest.await(() -> !activity.progressDialog.isShowing());
		assertEquals(8, rows(list).size());
		assertEquals("Previous page", rows(list).get(1));
		assertEquals("New York, New York, (United States)", rows(list).get(2));
		assertEquals("Next page", rows(list).get(7));

		click(list, 1);
		// Only the looper is idled here, with no wait on the dialog; the first page is expected
		// back at once.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("London, England, (United Kingdom)", rows(list).get(1));
		// Row 2 is the city after London on the first page.
		click(list, 2);
		assertSaved("100002");
	}

	@Test
	public void theCurrentCityRowLocatesAndTheDialogsAddButtonSaves() throws Exception {
		// These coordinates are expected to resolve to Tokyo, whose id is saved.
		locateAndAdd(activity.currentCityView, 35.69, 139.69);
		assertSaved("1850147");
	}

	@Test
	public void locatingWithEveryProviderOffEndsInTheFailureMessageAndFreesTheRow() {
		assertEquals("Your city could not be found", locateWithProvidersOff(activity.currentCityView));
		// After a failed locate the row takes taps again and the flag is cleared, so a second
		// attempt can start.
		assertTrue(activity.currentCityView.isClickable());
		assertFalse(activity.isLocating);
	}
}
