/*
 * Static helpers for a lock-screen theme: locale checks, current-date formatting, vibration,
 * opening web or Play Store pages, installed-package checks, hardware acceleration and unlock
 * broadcasts to the screen-lock host. Both unlock senders build the same broadcast with the
 * theme's package name and a numeric type chosen from their arguments. The public screen fields
 * are mutable defaults that any caller may overwrite.
 */
package com.evrotia.goscreenlock.theme.multi.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Window;
import android.view.WindowManager;

import com.evrotia.goscreenlock.theme.multi.DateFormatter;

import android.content.pm.PackageManager;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Locale;

public final class AppHelper {
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	public static float screenDensity = 1.0f;
	/**
	 * Evaluates to 25.
	 */
	public static int defaultSpacing = 3+12+10;
	public static boolean isDebug = false;

	/**
	 * Locale.equals compares language, country and variant, so only exactly zh_CN or zh_TW match;
	 * zh_HK or plain zh return false.
	 */
	public static boolean isChineseLocale(Context context) {
		if(context.getResources().getConfiguration().locale.equals(Locale.SIMPLIFIED_CHINESE)
				||context.getResources().getConfiguration().locale.equals(Locale.TRADITIONAL_CHINESE)) {
			return true;
		}
		return false;
	}

	public static String formatCurrentDate(String pattern, Context context) {
		return DateFormatter.format(pattern, new Date(), context).toString();
	}

	/**
	 * Type is picked by precedence: a non-null shareIntent gives 3 even when action is also set,
	 * else a non-null action gives 1, else 0; action is written either way, possibly as null.
	 */
	public static void sendUnlockBroadcast(Context context, String action, Intent shareIntent) {
		Intent i = new Intent("com.evrotia.goscreenlock.unlock");
		i.putExtra("theme", context.getPackageName());
		if(shareIntent!=null) {
			i.putExtra("type", 3);
			Bundle b = new Bundle();
			b.putParcelable("shareIntent", shareIntent);
			i.putExtra("shareIntent", b);
		} else if(action!=null) {
			i.putExtra("type", 1);
		} else {
			i.putExtra("type", 0);			
		}
		i.putExtra("action", action);
		// The String casts pick one putExtra overload, since a bare null would be ambiguous; the
		// keys are present with null values.
		i.putExtra("pkgname", (String)null);
		i.putExtra("classname", (String)null);
		context.sendBroadcast(i);
	}

	public static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		long[] pattern = {
			50,50
		};
		// Pattern {50, 50} means wait 50 ms, then vibrate 50 ms; repeat index -1 plays it once.
		vibrator.vibrate(pattern, -1);
	}

	/**
	 * Returns true only if startActivity returns normally; a null url, no handling activity or any
	 * other exception gives false.
	 */
	public static boolean openLink(Context context, String url) {
		boolean flag = false;
		if (url != null) {
			Uri uri = Uri.parse(url);
			if (uri != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// NEW_TASK is required when context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
					flag = true;
				} 
				catch (ActivityNotFoundException e) { 
				} catch (Exception e) {
				}
			}
		}
		return flag;
	}

	public static boolean openMarketPage(Context context, String url) {
		boolean flag = false;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Pins the intent to the Play Store app; if it is absent, startActivity throws and false
		// is returned.
		intent.setPackage("com.android.vending");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			flag = true;
		} 
		catch (ActivityNotFoundException e) { 
		} catch (Exception e) {
		}
		return flag;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean flag = false;
		// Null arguments or any lookup failure count as not installed.
		if(context!=null&&packageName!=null) {
			try{
				context.getPackageManager().getPackageInfo(packageName, 1024);
				flag = true;
			} catch(PackageManager.NameNotFoundException nnfe) {
			} catch(Exception e) {
			}
		}
		return flag;
	}

	public static void sendUnlockAction(Context context, String action) {
		Intent i = new Intent("com.evrotia.goscreenlock.unlock");
		i.putExtra("theme", context.getPackageName());
		if(action!=null) {
			i.putExtra("type", 1);
		} else {
			i.putExtra("type", 0);
		}
		i.putExtra("action", action);
		i.putExtra("pkgname", (String)null);
		i.putExtra("classname", (String)null);
		context.sendBroadcast(i);
	}
	
	/**
	 * Sets the hardware-accelerated window flag on API 11 and later through reflection, swallowing
	 * any Throwable so a failure leaves the window unchanged.
	 */
	public static void setWindowFlagsCompat(Activity activity) {
		int ver = Build.VERSION.SDK_INT;
		if (ver>=11) {
	        Method m;
			try {
				m = Window.class.getMethod("setFlags", int.class, int.class);
		        m.invoke(activity.getWindow(), WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			} catch (Throwable e) {
			}
		}
	}
}
