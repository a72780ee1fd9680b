/*
 * Tests SwitchManager's per-id cache of ToggleSwitch objects. Each of thirteen ids must give the
 * same switch on a second call and broadcast the expected kind of status, id 3 must give none, and
 * releasing every switch must remove all receivers and brightness observers they added. A second
 * test steps the screen-timeout switch through its cycle of six values.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SwitchManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void newProcess() {
		// The singleton is cleared before each test so switches cached by an earlier test cannot
		// leak into this one.
		ReflectionHelpers.setStaticField(SwitchManager.class, "instance", null);
	}

	/**
	 * Idling first delivers queued broadcasts; the newest recorded one is returned.
	 */
	private Intent lastBroadcast() {
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}

	@Test
	public void eachIdHandsOutItsOwnSwitchOnceAndReleaseUnregistersIt() {
		// Several switches report an id other than their table id (15 reports 11, 18 reports 15, ...):
		// asking in this order must still give each id its own switch.
		int[] ids = {10, 18, 17, 15, 1, 21, 2, 5, 6, 12, 20, 14, 19};
		String[] kinds = {"auto_rotate", "blue_tooth", "haptic_feedback", "gps", "wifi", "wifi", "timeout",
				"ringer", "vibrate", "gprs", "gprs", "brightness", "airplane"};
		// Bluetooth is set off before the switches are made, so the blue_tooth switch starts from
		// a known state.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
		// The receiver count before any switch exists is the baseline that must come back after
		// release.
		int receivers = shadowOf(app).getRegisteredReceivers().size();
		SwitchManager manager = SwitchManager.getInstance();
		ToggleSwitch[] made = new ToggleSwitch[ids.length];
		for (int i = 0; i < ids.length; i++) {
			made[i] = manager.getSwitch(app, ids[i]);
			assertSame(made[i], manager.getSwitch(app, ids[i]));
			made[i].broadcastStatus();
			// The pattern strips a leading "multi_" or "multi_switch_" and a trailing "_change":
			// "multi_switch_gps_change" gives "gps", and an action of "multi_blue_tooth_change"
			// would give "blue_tooth".
			assertEquals(kinds[i], lastBroadcast().getAction().replaceAll("^multi_(switch_)?|_change$", ""));
		}
		// Id 3 has no switch, so null comes back.
		assertNull(manager.getSwitch(app, 3));

		for (ToggleSwitch s : made) {
			s.release();
		}
		assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
		// Both brightness settings are observed by the brightness switch, and neither may keep an
		// observer after release.
		for (String setting : new String[] {Settings.System.SCREEN_BRIGHTNESS, Settings.System.SCREEN_BRIGHTNESS_MODE}) {
			assertEquals(0, shadowOf(app.getContentResolver()).getContentObservers(Settings.System.getUriFor(setting)).size());
		}
	}

	@Test
	public void timeoutCyclesThroughItsSixValuesAndReportsTheirIndex() throws Exception {
		ContentResolver resolver = app.getContentResolver();
		// Starting at 15000 ms, the last value of the cycle, makes the first toggle go to 30000.
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
		ToggleSwitch timeout = SwitchManager.getInstance().getSwitch(app, 2);
		int[] values = {30000, 60000, 300000, 600000, -1, 15000};
		for (int i = 0; i < values.length; i++) {
			timeout.toggle();
			Intent status = lastBroadcast();
			assertEquals(values[i], Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
			assertEquals("multi_switch_timeout_change", status.getAction());
			// STATUS is the index of the new value: 15000 is 0, 30000 is 1 and so on to -1 at 5,
			// so after toggle i the index is (i + 1) % 6.
			assertEquals((i + 1) % 6, status.getIntExtra("STATUS", -9));
		}
	}
}
