/*
 * Holds process-wide screen metrics and settings as static fields, which the views read when they
 * build their rectangles. initScreenSize fills screenWidth and screenHeight from the display,
 * subtracting the status bar unless immersive is set. interpolateColor maps a fraction to a colour
 * along gradientColors.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.evrotia.goscreenlock.theme.multi.util.AppHelper;

import java.lang.reflect.Field;

public final class DisplayUtils {

	public static float scale = 1.0F;

	public static final int gradientColors[] = new int[] { 0xFFFF3232, // 0
			0xFFFFFF32, // .2
			0xFF32FF32, // .4
			0xFF32FFFF, // .6
			0xFF3232FF, // .8
			0xFFFF32FF, // end
	};

	/**
	 * These are defaults until initScreenSize runs; views read them in their constructors, so each
	 * view keeps the values that were current when it was built.
	 */
	public static int screenWidth = 480;

	public static int screenHeight = 800;

	public static int statusBarHeight = 0;

	public static boolean fullScreen = true;

	public static String dateFormat = "yyyy-MM-dd";

	public static boolean hideTitle = false;

	public static boolean showDate = true;

	public static boolean showWeather = true;

	public static int layoutMode = 1;

	public static int weatherMode = 0;

	public static int lastColorIndex = 0;

	public static boolean immersive = false;

	public static int offsetY = 0;

	public static int maxAlpha = 50;

	public static float ratioA = 0.66666666666666666666F;

	public static float ratioB = 0.625F;

	/**
	 * Clamping to 0.999 keeps colorPos at most 4, so colorPos + 1 stays inside the six stops. off
	 * is the position within the segment: p = 0.5 gives colorPos 2 and off about 0.5, so each
	 * channel lands about halfway from gradientColors[2] to gradientColors[3], with the int cast
	 * truncating toward zero.
	 */
	public static int interpolateColor(float p) {
		p = p < 0 ? 0 : p;
		p = p > 0.999F ? 0.999F : p;
		int colorPos = (int) ((gradientColors.length - 1) * p);
		int left = gradientColors[colorPos];
		int right = gradientColors[colorPos + 1];
		int[] source = new int[] { Color.red(left), Color.green(left), Color.blue(left) };
		int[] dest = new int[] { Color.red(right), Color.green(right), Color.blue(right) };
		float off = p % (1F / (gradientColors.length - 1));
		off *= (gradientColors.length - 1);
		int[] out = new int[3];
		for (int i = 0; i < out.length; i++) {
			out[i] = source[i] + (int) (((float) dest[i] - (float) source[i]) * off);
		}
		return Color.rgb(out[0], out[1], out[2]);
	}

	/**
	 * The value is cached once it is positive. Otherwise the platform's internal status_bar_height
	 * resource is read by reflection; on any failure the error is printed and the field is
	 * returned unchanged.
	 */
	private static int getStatusBarHeight(final Context context) {
		if (statusBarHeight > 0) {
			return statusBarHeight;
		} else {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object instance = c.newInstance();
				Field field = c.getField("status_bar_height");
				int resId = Integer.parseInt(field.get(instance).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return statusBarHeight;
		}
	}

	public static void initScreenSize(final Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		AppHelper.screenWidth = dm.widthPixels;
		AppHelper.screenHeight = dm.heightPixels;
		screenWidth = AppHelper.screenWidth;
		if (immersive) {
			screenHeight = AppHelper.screenHeight;
		} else {
			screenHeight = AppHelper.screenHeight - getStatusBarHeight(context);
		}
	}
}
