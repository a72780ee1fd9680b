/*
 * Drives SwitcherService as the panel does, by broadcasting the service's switch action with a
 * switch_state code, then checks device settings through Robolectric's system services and reads
 * replies from the recorded broadcasts. The codes used here are 1 for Wi-Fi, 3 for the ringer, 4
 * for mobile data, 5 for the flash light, 6 for brightness and -1 for a rebroadcast of states. Two
 * shadows change the device for single tests, one refusing Wi-Fi changes and one keeping vibrate
 * settings.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

/** The service as the lock screen's switch panel reaches it: switch_state in, device and STATUS out. */
@RunWith(RobolectricTestRunner.class)
public class SwitcherServiceTest {

	/** A device that refuses to switch Wi-Fi, as one does for an app without the right. */
	@Implements(WifiManager.class)
	public static class RefusingWifiManager extends ShadowWifiManager {
		/**
		 * Every call throws SecurityException; the test expects the service to report this with a
		 * failed broadcast rather than stop.
		 */
		@Implementation
		protected boolean setWifiEnabled(boolean enabled) {
			throw new SecurityException("refused");
		}
	}

	/** Keeps the vibrate settings, which Robolectric's audio service drops. */
	@Implements(AudioManager.class)
	public static class VibrateSettingAudioManager extends ShadowAudioManager {
		/**
		 * Indexed by vibrate type: VIBRATE_TYPE_RINGER is 0 and VIBRATE_TYPE_NOTIFICATION is 1,
		 * and both slots start at 0, which is VIBRATE_SETTING_OFF.
		 */
		private final int[] vibrate = new int[2];

		@Implementation
		protected int getVibrateSetting(int type) {
			return vibrate[type];
		}

		@Implementation
		protected void setVibrateSetting(int type, int setting) {
			vibrate[type] = setting;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = app.getContentResolver();

	@Before
	public void newProcess() {
		// SwitchManager is a process-wide singleton: each test starts as a fresh process would.
		ReflectionHelpers.setStaticField(SwitchManager.class, "instance", null);
	}

	/**
	 * The broadcast is followed by an idle so the service's receiver has run before the test
	 * looks.
	 */
	private void send(String action, int state) {
		app.sendBroadcast(new Intent(action).putExtra("switch_state", state));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void send(int state) {
		send("com.evrotia.goscreenlock.theme.multi.switch", state);
	}

	/**
	 * Returns the STATUS of the last broadcast with this action, -9 when that broadcast has no
	 * STATUS, and null when none was sent.
	 */
	private Integer status(String action) {
		Integer status = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				status = intent.getIntExtra("STATUS", -9);
			}
		}
		return status;
	}

	@Test
	public void panelTogglesSwitchTheirDevicesAndReportTheNewState() {
		// The receiver count before the service exists is the baseline that destroy must restore.
		int receivers = shadowOf(app).getRegisteredReceivers().size();
		// Only create is run; the panel's broadcasts reach the service through the receivers it
		// has registered by then.
		ServiceController<SwitcherService> service = Robolectric.buildService(SwitcherService.class).create();
		WifiManager wifi = app.getSystemService(WifiManager.class);
		TelephonyManager phone = app.getSystemService(TelephonyManager.class);
		AudioManager audio = app.getSystemService(AudioManager.class);
		// Wi-Fi starts off, so code 1 has to turn it on.
		wifi.setWifiEnabled(false);

		send(1);
		assertTrue(wifi.isWifiEnabled());
		send(WifiManager.WIFI_STATE_CHANGED_ACTION, 0); // what the system sends after the change
		// The Wi-Fi status is read only after the system's state broadcast, since the report
		// follows that broadcast and not the toggle.
		assertEquals(1, (int) status("multi_switch_wifi_change"));

		send(4);
		assertTrue(phone.isDataEnabled());
		// Mobile data reports straight after the toggle, with no system broadcast needed.
		assertEquals(1, (int) status("multi_switch_gprs_change"));

		send(3);
		// The ringer starts normal and vibrate is off, so one press makes it silent.
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

		send(5);
		// Two presses of the flash light report on, 1, and then off, 0.
		assertEquals(1, (int) status("multi_flash_light_change"));
		send(5);
		assertEquals(0, (int) status("multi_flash_light_change"));

		service.destroy();
		assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
	}

	@Test
	public void brightnessIconCyclesAutoThen25Then150Then255ThenAuto() throws Exception {
		// Brightness starts in automatic mode, 1, so the first press moves it to manual.
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
		Robolectric.buildService(SwitcherService.class).create();
		int[] values = {25, 150, 255};
		// Each of the first three presses sets manual mode 0 with levels 25, 150 and 255, reports
		// levels 1 to 3 and opens BrightnessSettingActivity; the fourth press goes back to
		// automatic, reports 0 and opens nothing.
		for (int level = 1; level <= 3; level++) {
			send(6);
			assertEquals(0, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
			assertEquals(values[level - 1], Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
			assertEquals(level, (int) status("multi_switch_brightness_change"));
			assertEquals(BrightnessSettingActivity.class.getName(),
					shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
		send(6);
		assertEquals(1, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(0, (int) status("multi_switch_brightness_change"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	@Config(shadows = VibrateSettingAudioManager.class)
	public void ringerGoesSilentWithoutVibrationAndToVibrateWithIt() {
		Robolectric.buildService(SwitcherService.class).create();
		AudioManager audio = app.getSystemService(AudioManager.class);
		// Without ringer vibration, presses alternate between silent and normal.
		send(3);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		send(3);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

		// With ringer vibration on, the next press from normal goes to vibrate instead of silent,
		// and the one after returns to normal.
		audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
		send(3);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		send(AudioManager.RINGER_MODE_CHANGED_ACTION, 0); // what the system sends after the change
		// As with Wi-Fi, the ringer report follows the system's change broadcast.
		assertEquals(1, (int) status("multi_switch_ringer_change"));
		send(3);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void minusOneMakesEverySwitchOfTheServiceBroadcastItsState() {
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
		Robolectric.buildService(SwitcherService.class).create();
		// Earlier broadcasts are cleared so the set holds only what the -1 request causes.
		shadowOf(app).clearBroadcastIntents();
		send(-1);

		Set<String> actions = new HashSet<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		// The request's own broadcast is recorded too, next to the six change actions that answer
		// it.
		assertEquals(Set.of("com.evrotia.goscreenlock.theme.multi.switch", "multi_switch_wifi_change",
				"multi_switch_gprs_change", "multi_switch_gps_change", "multi_switch_ringer_change",
				"multi_switch_airplane_change", "multi_switch_brightness_change"), actions);
		// With nothing changed beforehand, Wi-Fi reports on, mobile data and the ringer report 0,
		// and brightness reports 0 for automatic mode.
		assertEquals(1, (int) status("multi_switch_wifi_change"));
		assertEquals(0, (int) status("multi_switch_gprs_change"));
		assertEquals(0, (int) status("multi_switch_ringer_change"));
		assertEquals(0, (int) status("multi_switch_brightness_change"));
	}

	@Test
	@Config(shadows = RefusingWifiManager.class)
	public void aRefusedWifiToggleReportsTheFailureAndKeepsWifiOn() {
		Robolectric.buildService(SwitcherService.class).create();
		send(1);
		// Wi-Fi is on in Robolectric's default state, so after the refused toggle it is still
		// enabled, and a failed-Wi-Fi broadcast must have been sent; its STATUS value is not
		// checked.
		assertTrue(app.getSystemService(WifiManager.class).isWifiEnabled());
		assertNotNull(status("multi_failed_wifi_change"));
	}
}
