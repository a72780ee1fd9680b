/*
 * Names the broadcast actions that announce each quick switch's state. The switches that send them
 * add an int STATUS extra: 1 or 0 for on and off, or a preset index for the timeout switch.
 */
package com.evrotia.goscreenlock.theme.multi.switcher;

public final class SwitchActions
{

	public static final String ACTION_WIFI = "multi_switch_wifi_change";
	public static final String ACTION_GPRS = "multi_switch_gprs_change";
	public static final String ACTION_GPS = "multi_switch_gps_change";
	public static final String ACTION_BLUE_TOOTH = "multi_switch_blue_tooth_change";
	/**
	 * AirplaneModeSwitch and VibrateSwitch build their intents from string literals equal to this
	 * value and to ACTION_VIBRATE, so changing either value here does not change what they send.
	 */
	public static final String ACTION_AIRPLANE = "multi_switch_airplane_change";
	public static final String ACTION_AUTO_ROTATE = "multi_switch_auto_rotate_change";
	public static final String ACTION_AUTO_SYNC = "multi_switch_auto_sync_change";
	public static final String ACTION_BRIGHTNESS = "multi_switch_brightness_change";
	public static final String ACTION_RINGER = "multi_switch_ringer_change";
	public static final String ACTION_VIBRATE = "multi_switch_vibrate_change";
	public static final String ACTION_TIMEOUT = "multi_switch_timeout_change";
	public static final String ACTION_LOCK_SCREEN = "multi_switch_lock_screen_change";
	public static final String ACTION_BATTERY = "multi_switch_battery_change";
	public static final String ACTION_SDCARD = "multi_switch_sd_mount_change";
	public static final String ACTION_SDCARD_VOLUME = "multi_switch_sd_volume_mount_change";
	public static final String ACTION_WIFI_AP = "multi_switch_wifi_ap_change";
	public static final String ACTION_HAPTIC_FEEDBACK = "multi_haptic_feedback_change";
	public static final String ACTION_FLASH_LIGHT = "multi_flash_light_change";

	/**
	 * Holds all 18 constants above in declaration order; a new constant is part of this array only
	 * if it is also added here.
	 */
	public static final String actions[] = {
			ACTION_WIFI,
			ACTION_GPRS,
			ACTION_GPS,
			ACTION_BLUE_TOOTH,
			ACTION_AIRPLANE,
			ACTION_AUTO_ROTATE,
			ACTION_AUTO_SYNC,
			ACTION_BRIGHTNESS,
			ACTION_RINGER,
			ACTION_VIBRATE,
			ACTION_TIMEOUT,
			ACTION_LOCK_SCREEN,
			ACTION_BATTERY,
			ACTION_SDCARD,
			ACTION_SDCARD_VOLUME,
			ACTION_WIFI_AP,
			ACTION_HAPTIC_FEEDBACK,
			ACTION_FLASH_LIGHT
	};
}
