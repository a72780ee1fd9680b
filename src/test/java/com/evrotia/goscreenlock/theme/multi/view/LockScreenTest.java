/*
 * Drives the lock screen through the PreviewTheme activity on a 720x1280 screen and checks its
 * jobs end to end: building from stored settings, both clocks, calendar events, music keys,
 * background and colour persistence, unlock gestures, the search bar, the switch and weather
 * services, and reuse of stored weather. start() builds a resumed activity and rootOf() returns
 * its ThemeBackgroundView. find() walks the view tree depth first, and drag() replays a touch
 * sequence. Unlocks are read back from the broadcasts the app sent. Robolectric records started
 * services without creating them, so tests that need the switch or weather service build it
 * themselves after the activity; SwitchManager's static instance is cleared first so another
 * test's manager is not reused.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.PreviewTheme;
import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.multi.switcher.handler.SwitchManager;
import com.evrotia.goscreenlock.theme.multi.switcher.handler.SwitcherService;
import com.evrotia.goscreenlock.theme.multi.weather.bean.City;
import com.evrotia.goscreenlock.theme.multi.weather.http.HttpRequest;
import com.evrotia.goscreenlock.theme.multi.weather.util.MyProvider;
import com.evrotia.goscreenlock.theme.multi.weather.util.WeatherDataStore;
import com.evrotia.goscreenlock.theme.multi.weather.util.WeatherService;
import com.evrotia.goscreenlock.theme.multi.weather.util.WeatherServiceTest;

import example.weatherguide.WeatherGuideServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The lock screen's jobs, each driven through PreviewTheme on a 720x1280 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theScreenBuildsFromTheStoredSettings() {
		// Stored before the activity is built, so the root must open on bgBitmapThree.
		ThemeSetProvider.setBackground(app, 3);
		// Sticky, so the battery view reads level 43 of scale 100 as soon as it registers; it is
		// shown as " - 43%".
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 43).putExtra("scale", 100));
		ThemeBackgroundView root = rootOf(start().get());

		assertSame(root.bgBitmapThree, ((BitmapDrawable) root.getBackground()).getBitmap());
		assertEquals(View.VISIBLE, root.topPanel.getVisibility());
		assertEquals(View.VISIBLE, root.bottomPanel.getVisibility());
		SwitchPanelView switches = find(root, SwitchPanelView.class);
		assertNotNull(switches.wifiToggle.getBackground());
		assertNotNull(switches.flashToggle.getBackground());
		ClockWidget clock = find(root, ClockWidget.class);
		Date now = new Date();
		String time = clock.timeText.getText().toString();
		// built within the last minute
		assertTrue(time, time.equals(new SimpleDateFormat("HH:mm").format(now))
				|| time.equals(new SimpleDateFormat("HH:mm").format(new Date(now.getTime() - 60000))));
		assertEquals(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now), clock.weekdayText.getText().toString());
		assertEquals(new SimpleDateFormat(DisplayUtils.dateFormat).format(now), clock.dateText.getText().toString());
		assertEquals(" - 43%", find(root, BatteryView.class).valueView.getText().toString());
		assertTrue(find(root, StorageInfoView.class).valueView.getText().toString().endsWith("GB"));
		MusicControlBar music = find(root, MusicControlBar.class);
		// Child 1 is the play button; with nothing playing it shows the play icon.
		assertEquals(R.drawable.color_play, shadowOf(((ImageView) music.getChildAt(1)).getDrawable()).getCreatedFromResId());
		// This test sets up no calendar events and sends no weather, so the no-events view shows
		// while the calendar and weather views stay hidden.
		assertEquals(View.VISIBLE, find(root, EmptyEventsView.class).getVisibility());
		assertEquals(View.GONE, find(root, CalendarLayout.class).getVisibility());
		assertEquals(View.GONE, find(root, WeatherView.class).getVisibility());
		assertNotNull(find(root, ColorRateSlider.class));
	}

	@Test
	public void bothClocksShowTheTimeAndTheAlarmAtOpenAndOnEachTimeTick() {
		// The alarm text is read from system settings at open; the change below shows it is read
		// again on each tick.
		Settings.System.putString(app.getContentResolver(), "next_alarm_formatted", "Mon 07:00");
		Calendar before = Calendar.getInstance();
		ThemeBackgroundView root = rootOf(start().get());
		ClockView hands = find(root, ClockView.class);
		ClockWidget widget = find(root, ClockWidget.class);
		// The hands are checked against the time before the build and the time after it, in case a
		// minute passed in between.
		assertTrue(handsShow(hands, before) || handsShow(hands, Calendar.getInstance()));
		assertEquals("Mon 07:00", widget.alarmText.getText().toString());
		assertEquals(View.VISIBLE, widget.alarmIcon.getVisibility());

		// Clearing the text and zeroing both hand angles means only the tick can restore them;
		// otherwise the values set at open would pass the checks below.
		widget.timeText.setText("");
		ReflectionHelpers.setField(hands, "minuteAngle", 0F);
		ReflectionHelpers.setField(hands, "hourAngle", 0F);
		Settings.System.putString(app.getContentResolver(), "next_alarm_formatted", "Tue 08:00");
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();

		Calendar now = Calendar.getInstance();
		assertEquals(new SimpleDateFormat("HH:mm").format(now.getTime()), widget.timeText.getText().toString());
		assertTrue(handsShow(hands, now));
		assertEquals("Tue 08:00", widget.alarmText.getText().toString());
	}

	@Test
	public void calendarEventsFillTheCalendarInPlaceOfNoEvents() {
		// Registered under the calendar authority, which also runs onCreate, so the rows added
		// below reach the in-memory tables the app queries.
		Robolectric.setupContentProvider(FakeCalendarProvider.class, "com.android.calendar");
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -1);
		// Yesterday at 9:00 has already started and must be left out.
		FakeCalendarProvider.add(day, 9, "Over");
		day.add(Calendar.DAY_OF_MONTH, 2);
		// day is now tomorrow.
		FakeCalendarProvider.add(day, 10, "Dentist");
		// A weekly event whose series began a week ago: only its next occurrence is upcoming.
		Calendar weekAgo = (Calendar) day.clone();
		// The series row starts a week ago, so reading events alone would place Standup in the
		// past; only the instances row puts it tomorrow at 9:00.
		weekAgo.add(Calendar.DAY_OF_MONTH, -7);
		FakeCalendarProvider.add("events", weekAgo, 9, "Standup");
		FakeCalendarProvider.add("instances", day, 9, "Standup");
		String firstDay = (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH);
		day.add(Calendar.DAY_OF_MONTH, 1);
		// The day after tomorrow is the first later day.
		FakeCalendarProvider.add(day, 8, "Flight");
		String laterDay = (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH);

		ThemeBackgroundView root = rootOf(start().get());

		CalendarLayout calendar = find(root, CalendarLayout.class);
		assertEquals(View.VISIBLE, calendar.getVisibility());
		assertEquals(View.GONE, find(root, EmptyEventsView.class).getVisibility());
		// On the first day Standup at 9:00 sorts before Dentist at 10:00; Flight is the later
		// day's only event, so its second title is empty.
		assertEquals(firstDay + "|Standup|Dentist|" + laterDay + "|Flight|", CalendarLayoutTest.rows(calendar));
	}

	@Test
	public void musicBarSendsMediaKeysAndItsPlayIconFollowsThePlayer() {
		MusicControlBar music = find(rootOf(start().get()), MusicControlBar.class);
		ImageView play = (ImageView) music.getChildAt(1);

		// Children 0, 1 and 2 are previous, play and next.
		music.getChildAt(0).performClick();
		play.performClick();
		// The icon switches to stop at once, before the player reports anything.
		assertEquals(R.drawable.color_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
		// Four seconds on the player is still idle, so the icon goes back to play.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(R.drawable.color_play, shadowOf(play.getDrawable()).getCreatedFromResId());
		// With the player now reported active, the next tap sends pause and the icon stays on
		// play.
		shadowOf((AudioManager) app.getSystemService(AudioManager.class)).setIsMusicActive(true);
		play.performClick();
		assertEquals(R.drawable.color_play, shadowOf(play.getDrawable()).getCreatedFromResId());
		music.getChildAt(2).performClick();

		List<String> keys = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
				KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
				keys.add(intent.getStringExtra("command") + " " + key.getKeyCode());
			}
		}
		// Each press appears twice with the same command; the key codes are the standard media
		// keys: 88 previous, 85 play/pause and 87 next.
		assertEquals("[previous 88, previous 88, togglepause 85, togglepause 85, pause 85, pause 85, next 87, next 87]",
				keys.toString());
	}

	@Test
	public void backgroundSwipeAndColorSliderAreKeptForTheNextPreview() {
		ActivityController<PreviewTheme> first = start();
		ThemeBackgroundView root = rootOf(first.get());
		// A tap on the dim layer clears it; then a swipe across the free strip above the bottom panel.
		drag(root, 360, 1060, 360, 1060);
		// The swipe stores background 2, and the root shows bgBitmapTwo straight away.
		drag(root, 100, 1060, 300, 1060, 300, 1060);
		assertEquals(2, ThemeSetProvider.getBackground(app));
		assertSame(root.bgBitmapTwo, ((BitmapDrawable) root.getBackground()).getBitmap());

		// The slider is 400 high with a 60-high thumb: y 115 is a quarter of its travel.
		drag(find(root, ColorRateSlider.class), 90, 115, 90, 115);
		assertEquals(0.25F, ThemeSetProvider.getColor(app), 0.001F);
		// For rate 0.25 the top handle and the bottom panel both take the gradient colour at 0.05,
		// while the centre's left panel takes 0.25 / 2 = 0.125.
		int tint = DisplayUtils.interpolateColor(0.05F);
		assertEquals(tint, root.topPanel.getSlideView().tintColor);
		assertEquals(tint, root.bottomPanel.tintColor);
		assertEquals(CenterContainerTest.leftPanel(0.25F / 2), CenterContainerTest.leftPanelPixel(root.centerContainer));
		// The first preview is torn down, so the second can only get the background and colour
		// from storage.
		first.pause().stop().destroy();

		ThemeBackgroundView next = rootOf(start().get());
		assertSame(next.bgBitmapTwo, ((BitmapDrawable) next.getBackground()).getBitmap());
		assertEquals(tint, next.topPanel.getSlideView().tintColor);
		assertEquals(tint, next.bottomPanel.tintColor);
		assertEquals(CenterContainerTest.leftPanel(0.25F / 2), CenterContainerTest.leftPanelPixel(next.centerContainer));
	}

	@Test
	public void draggingTheBottomStripUpPastAThirdUnlocksAndClosesThePreview() {
		Activity preview = start().get();
		ThemeBackgroundView root = rootOf(preview);
		// 400 is less than a third of the 1280-pixel screen: the view springs back and fills the window.
		drag(root.swipeArea, 360, 1250, 360, 850, 360, 850);
		// A second of looper time lets the spring-back finish before the position is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(lastUnlock());
		assertEquals(0, root.getTop());
		assertEquals(preview.getWindow().getDecorView().getHeight(), root.getHeight());

		// From 1250 to 700 is 550 pixels, past a third of the screen, so an unlock of type 0 is
		// broadcast and the preview finishes.
		drag(root.swipeArea, 360, 1250, 360, 700, 360, 700);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, lastUnlock().getIntExtra("type", -1));
		assertTrue(preview.isFinishing());
	}

	@Test
	public void draggingTheTopHandleRightUnlocksWithTheBrowser() {
		Activity preview = start().get();
		ColoredFrameView handle = rootOf(preview).topPanel.getSlideView();
		// The handle is dragged 250 pixels to the right along y 60.
		drag(handle, 50, 60, 300, 60, 300, 60);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("browser", lastUnlock().getStringExtra("action"));
		assertTrue(preview.isFinishing());
	}

	@Test
	public void searchBarCancelsOrSearchesTheAddressOrOpensTheBrowser() {
		ThemeBackgroundView root = rootOf(start().get());
		SearchBarView bar = root.searchBar;
		float color = ThemeSetProvider.getColor(app);

		// A finger on Search reaches the bar above the panels, not the colour slider beneath.
		int[] at = new int[2];
		// Window coordinates of the Search button, so the touch enters at the root and takes the
		// normal dispatch path to whichever view is on top there.
		bar.searchButton.getLocationInWindow(at);
		float x = at[0] + bar.searchButton.getWidth() / 2F, y = at[1] + bar.searchButton.getHeight() / 2F;
		drag(root, x, y, x, y);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("browser", lastUnlock().getStringExtra("action"));
		// An unchanged colour shows that the slider beneath got no part of the touch.
		assertEquals(color, ThemeSetProvider.getColor(app), 0F);

		// This phone has no stock browser, only another app that views web addresses.
		shadowOf(app).checkActivities(true);
		ResolveInfo viewer = new ResolveInfo();
		viewer.activityInfo = new ActivityInfo();
		viewer.activityInfo.packageName = "org.example.viewer";
		viewer.activityInfo.name = "org.example.viewer.ViewActivity";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/")), viewer);
		find(bar, EditText.class).setText("http://example.org/");
		bar.searchButton.performClick();
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://example.org/"), view.getData());
		// No component: the intent is left implicit for the system to resolve, not pinned to one
		// browser.
		assertNull(view.getComponent());
		// This unlock carries "home" rather than "browser".
		assertEquals("home", lastUnlock().getStringExtra("action"));

		bar.cancelButton.performClick();
		// Cancel hides the bar and the dim layer together.
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(View.GONE, root.dimOverlay.getVisibility());
	}

	@Test
	public void servicesFeedTheSwitchColumnAndTheWeatherViewUntilTeardown() {
		// Cleared so a SwitchManager left by another test is not reused here.
		ReflectionHelpers.setStaticField(SwitchManager.class, "instance", null);
		// Baseline count; the last assertion shows teardown unregisters every receiver the preview
		// added.
		int receivers = shadowOf(app).getRegisteredReceivers().size();
		ActivityController<PreviewTheme> preview = start();
		ThemeBackgroundView root = rootOf(preview.get());
		// The switch service is started first and the weather service second.
		assertEquals(SwitcherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(WeatherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Android now creates the switch service; 200 ms after it is built the panel asks for every state.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDataEnabled(true);
		ServiceController<SwitcherService> switches = Robolectric.buildService(SwitcherService.class).create();
		// 200 ms of looper time lets the panel's delayed request for every state run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		SwitchPanelView panel = find(root, SwitchPanelView.class);
		assertEquals(R.drawable.wifi_on, shadowOf(panel.wifiToggle.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.apn_on, shadowOf(panel.apnToggle.getBackground()).getCreatedFromResId());
		// A press that slides off the Wi-Fi switch leaves Wi-Fi on; a tap turns it off.
		WifiManager wifi = app.getSystemService(WifiManager.class);
		// Down at (10, 10), moved to y 900 off the toggle and released there: this is not a click,
		// so Wi-Fi stays on.
		drag(panel.wifiToggle, 10, 10, 10, 900, 10, 900);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(wifi.isWifiEnabled());
		drag(panel.wifiToggle, 10, 10, 10, 10);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(wifi.isWifiEnabled());

		// Values in Fahrenheit: 69.8 rounds to 70, the high of 78.8 to 79 and the low stays 59.
		app.sendBroadcast(new Intent("com.evrotia.goscreenlock.theme.multi.weatherdfilter").putExtra("issucced", true)
				.putExtra("cityname", "London").putExtra("curr", 69.8F).putExtra("high", 78.8F).putExtra("low", 59F));
		shadowOf(Looper.getMainLooper()).idle();
		WeatherView weather = find(root, WeatherView.class);
		assertEquals("London|70\u00b0F|59 ~ 79\u00b0F", WeatherReceiverTest.shown(weather));
		assertEquals(View.VISIBLE, weather.getVisibility());
		ViewGroup slot = (ViewGroup) weather.getParent();
		// While weather shows, the view that follows it in the same slot is hidden.
		assertEquals(View.GONE, slot.getChildAt(slot.indexOfChild(weather) + 1).getVisibility());

		switches.destroy();
		preview.pause().stop().destroy();
		// Destroying the preview stops both services in the order they were started.
		assertEquals(SwitcherService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(WeatherService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
	}

	@Test
	public void aSecondPreviewsSwitchPanelFollowsAChangeMadeElsewhere() {
		ReflectionHelpers.setStaticField(SwitchManager.class, "instance", null);
		ActivityController<PreviewTheme> first = start();
		ServiceController<SwitcherService> firstSwitches = Robolectric.buildService(SwitcherService.class).create();
		// The first preview and its service are gone before the second starts, so the second panel
		// has to follow the change through its own registration.
		first.pause().stop().destroy();
		firstSwitches.destroy();

		ThemeBackgroundView root = rootOf(start().get());
		Robolectric.buildService(SwitcherService.class).create();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		SwitchPanelView panel = find(root, SwitchPanelView.class);
		assertEquals(R.drawable.wifi_on, shadowOf(panel.wifiToggle.getBackground()).getCreatedFromResId());
		app.getSystemService(WifiManager.class).setWifiEnabled(false);
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)); // what the system sends after it
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.wifi_off, shadowOf(panel.wifiToggle.getBackground()).getCreatedFromResId());
	}

	@Test
	public void aSecondPreviewWithinTheHourShowsTheStoredWeatherWithoutAFetch() throws Exception {
		// Port 0 lets the local server take a free port, which is read back into the origin
		// property.
		WeatherGuideServer server = new WeatherGuideServer(0);
		System.setProperty(HttpRequest.ORIGIN_PROPERTY, "http://127.0.0.1:" + server.getPort());
		ContentValues values = new ContentValues();
		values.put(MyProvider.columns[1], "0");
		app.getContentResolver().insert(MyProvider.myProviderUri, values);
		// A saved city gives the weather service something to fetch.
		WeatherDataStore.saveCity(app, new City("1850147", "Tokyo", "Tokyo", "Japan", "JP", "Tokyo, Tokyo, (Japan)"));
		String tokyo = "Tokyo|73\u00b0F|68 ~ 77\u00b0F";

		ActivityController<PreviewTheme> first = start();
		ServiceController<WeatherService> weather = startWeather();
		WeatherView shown = find(rootOf(first.get()), WeatherView.class);
		// Waits until the first fetch has reached the view.
		WeatherServiceTest.await(() -> tokyo.equals(WeatherReceiverTest.shown(shown)));
		first.pause().stop().destroy();
		weather.destroy();
		server.stop(); // a fetch now would fail

		ThemeBackgroundView root = rootOf(start().get());
		startWeather();
		// Only a looper idle and no wait: with the server stopped, the stored weather has to reach
		// the view without a fetch.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(tokyo, WeatherReceiverTest.shown(find(root, WeatherView.class)));
		// Cleared so the origin does not carry over into other tests.
		System.clearProperty(HttpRequest.ORIGIN_PROPERTY);
	}

	private ServiceController<WeatherService> startWeather() {
		// Flags 0 and start id 1, as for a first start.
		return Robolectric.buildService(WeatherService.class, new Intent(app, WeatherService.class)).create().startCommand(0, 1);
	}

	static ActivityController<PreviewTheme> start() {
		// setup() runs create, start, postCreate, resume and visible, so views are attached and
		// laid out before any test touches them.
		return Robolectric.buildActivity(PreviewTheme.class).setup();
	}

	static ThemeBackgroundView rootOf(Activity activity) {
		// The content frame's first child is the lock screen root.
		return (ThemeBackgroundView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The first view of the given type, depth first. */
	static <T> T find(View view, Class<T> type) {
		// The root counts too, so a view of the wanted type returns itself; null means no match
		// anywhere below.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Down at the first point, a move to each following one, and up at the last. */
	static void drag(View view, float... xy) {
		for (int i = 0; i < xy.length; i += 2) {
			// Six values send DOWN, MOVE and UP; four send DOWN and UP; two send only DOWN.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Times and meta state are 0; coordinates are taken relative to the view the event is
			// dispatched to.
			MotionEvent event = MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/**
	 * Each unlock adds a broadcast, so the last one in the list wins; null when none was sent.
	 */
	private Intent lastUnlock() {
		Intent last = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.evrotia.goscreenlock.unlock".equals(intent.getAction())) {
				last = intent;
			}
		}
		return last;
	}

	/** The hands turn about the ring's centre (77.5, 222.5 on the 720 grid): the minute hand
	 * reaches 80 from it, the hour hand 55. */
	private static boolean handsShow(View hands, Calendar time) {
		// The minute hand turns 6° per minute, and the hour hand 30° per hour plus 0.5° per
		// minute: 10:30 gives 180° and 315°.
		int minute = time.get(Calendar.MINUTE);
		return pixelOnHand(hands, minute * 6, 80) == Color.WHITE
				&& pixelOnHand(hands, time.get(Calendar.HOUR_OF_DAY) * 30 + minute / 2F, 55) == Color.WHITE;
	}

	private static int pixelOnHand(View hands, float degrees, int length) {
		Bitmap bitmap = Bitmap.createBitmap(hands.getWidth(), hands.getHeight(), Bitmap.Config.ARGB_8888);
		hands.draw(new Canvas(bitmap));
		double angle = Math.toRadians(degrees);
		// Angles run clockwise from twelve, so x grows with the sine and y shrinks with the
		// cosine: at 0° the minute hand's sample is (78, 143) after rounding.
		return bitmap.getPixel((int) Math.round(77.5 + length * Math.sin(angle)), (int) Math.round(222.5 - length * Math.cos(angle)));
	}

	/**
	 * A calendar provider over in-memory tables, answering the query as SQLite would: events hold
	 * each series' first start, instances each occurrence, read over the range the URI names.
	 */
	public static final class FakeCalendarProvider extends ContentProvider {
		/**
		 * Set by onCreate, so the add methods only work after the provider has been set up.
		 */
		static SQLiteDatabase db;

		/** A one-off event: the series and its only occurrence. */
		static void add(Calendar day, int hour, String title) {
			add("events", day, hour, title);
			add("instances", day, hour, title);
		}

		/** A row of events (a series' first start) or of instances (one occurrence). */
		static void add(String table, Calendar day, int hour, String title) {
			Calendar start = (Calendar) day.clone();
			start.set(Calendar.HOUR_OF_DAY, hour);
			ContentValues values = new ContentValues();
			// Events keep a series' start in dtstart and instances each occurrence in begin.
			values.put(table.equals("events") ? "dtstart" : "begin", start.getTimeInMillis());
			values.put("title", title);
			db.insert(table, null, values);
		}

		@Override
		public boolean onCreate() {
			// A null path gives an in-memory database.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE events (dtstart INTEGER, title TEXT)");
			db.execSQL("CREATE TABLE instances (begin INTEGER, title TEXT)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			List<String> path = uri.getPathSegments();
			// Any other URI queries the table its first path segment names, with the caller's
			// selection as given.
			if (!path.get(0).equals("instances")) {
				return db.query(path.get(0), projection, selection, args, null, null, sortOrder);
			}
			// instances/when/<begin>/<end>
			return db.query("instances", projection, "(" + selection + ") AND begin BETWEEN ? AND ?",
					new String[] { args[0], path.get(2), path.get(3) }, null, null, sortOrder);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
