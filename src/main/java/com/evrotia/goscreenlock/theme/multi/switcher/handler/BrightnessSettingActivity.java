/*
 * Sets this activity's window brightness from the system screen_brightness setting, then posts
 * message 1 to a BrightnessSettingHandler 10 ms later.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Activity that applies the system screen brightness to its own window
 * 将系统屏幕亮度应用到窗口的Activity
 *
 */
public class BrightnessSettingActivity extends Activity
{

	private Handler brightnessHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		int brightness = readBrightness(this);

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// The setting runs from 0 to 255, and the window expects 0 to 1, so 255 gives 1.0 and 128
		// about 0.502. A failed read gives 0, which sets 0.0.
		layoutParams.screenBrightness = brightness / 255.0F;
		getWindow().setAttributes(layoutParams);

		brightnessHandler = new BrightnessSettingHandler(this);
		brightnessHandler.sendEmptyMessageDelayed(1, 10L);
	}

	private static int readBrightness(Context ctx)
	{
		ContentResolver resolver = ctx.getContentResolver();
		int result = 0;
		try
		{
			// If the setting is missing or unreadable, the stack trace is printed and 0 is
			// returned.
			result = Settings.System.getInt(resolver, "screen_brightness");
			return result;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
}
