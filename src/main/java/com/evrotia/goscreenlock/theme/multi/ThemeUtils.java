/*
 * Static helpers for a theme package: disabling components, scheduling an alarm broadcast, reading
 * an id from a raw resource, and checking for compatible locker or launcher apps.
 * shouldWriteNotificationInfo combines getThemeDirectory, the launcher checks and whether
 * NotificationInfo.txt already exists there, the file that writeNotificationInfo creates. Preview
 * images are named by listPreviewAssets and decoded one by one by loadPreviewBitmap; each step
 * falls back from assets to resources.
 */
package com.evrotia.goscreenlock.theme.multi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class ThemeUtils {
	/**
	 * Sets the component to disabled. DONT_KILL_APP keeps the calling process alive.
	 */
	public static void disableComponent(Context context, String pkg, String cls) {
		ComponentName cn = new ComponentName(pkg, cls);
		PackageManager pm = context.getPackageManager();
		pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);
	}

	public static String readUid(Context context) {
		// Returned unchanged if reading the raw resource throws an IOException.
		String uid = "200";
		byte[] buffer = new byte[64];
		InputStream is = context.getResources().openRawResource(R.raw.uid);
		try {
			// A single read of up to 64 bytes; only the bytes actually read are decoded with the
			// default charset, then trimmed of surrounding whitespace.
			int read = is.read(buffer);
			byte[] bytes = new byte[read];
			for (int i = 0; i < read; i++) {
				bytes[i] = buffer[i];
			}
			uid = new String(bytes);
			uid = uid.trim();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return uid;
	}

	public static String getThemeDirectory() {
		String path = null;
		// Null when external storage isn't mounted; otherwise the path ends in a slash so file
		// names can be appended directly.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			path = Environment.getExternalStorageDirectory().getPath();
			path += "/GOLockerTheme/";
		}
		return path;
	}

	public static void scheduleNext(Context context, long delay, String action) {
		try {
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			long startTime = System.currentTimeMillis() + delay;
			Intent i = new Intent();
			Log.d("zfh", "action : " + context.getApplicationInfo().packageName + action);
			// The broadcast action is the package name followed by the given suffix, so each
			// installed theme gets its own action.
			i.setAction(context.getApplicationInfo().packageName + action);
			// Request code 1 with no flags yields an equal PendingIntent for an equal action, so a
			// new call replaces the pending alarm for that action rather than adding another.
			PendingIntent sender = PendingIntent.getBroadcast(context.getApplicationContext(), 1, i, 0);
			// RTC_WAKEUP fires at wall-clock time now plus delay and wakes the device; any
			// exception is printed and otherwise ignored.
			am.set(AlarmManager.RTC_WAKEUP, startTime, sender);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("zfh", "scheduleNext end");
	}

	public static boolean writeNotificationInfo(String path, Context context) {
		File f = new File(path);
		// Creates missing directories so the file below can be opened.
		if (!f.exists()) {
			f.mkdirs();
		}
		f = new File(path, "NotificationInfo.txt");
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(f);
			Log.d("zfh", "LauncherReceiver: " + context.getApplicationInfo().packageName);
			// The file holds only the package name bytes, and each call overwrites it.
			byte[] bytes = context.getApplicationInfo().packageName.getBytes();
			fos.write(bytes);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return true;
	}

	// 是否包含兼容的Launcher
	public static boolean hasCompatibleLauncher(Context context) {
		String lockerPkg = "com.evrotia.goscreenlock";
		String launcherpkg = "com.gau.go.launker";
		boolean isGoLocker = false;
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.filter");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// Any activity answering the theme filter action counts, as does either package being
		// installed.
		if (pm.queryIntentActivities(intent, 0).size() > 0) {
			isGoLocker = true;
		}
		return isGoLocker || isPackageInstalled(lockerPkg, context)
				|| isPackageInstalled(launcherpkg, context);
	}

	private static boolean isPackageInstalled(String packageName, Context context) {
		boolean found = false;
		try {
			// createPackageContext throws NameNotFoundException when the package is not installed,
			// which leaves found false.
			context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
			found = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return found;
	}

	public static boolean isGoLauncherExInstalled(Context context) {
		boolean result = false;
		String actionMain = "com.gau.go.launcherex.MAIN";
		String goPackage = "com.gau.go.launcherex";

		// check by action main
		Intent intent = new Intent(actionMain);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// First looks for any activity handling the launcher's main action; home activities are
		// scanned only if none is found.
		result = hasActivity(context, intent);

		if (!result) { // check home activities of the go launcher package
			result = isHomeActivityFromPackage(context, goPackage);
		}

		return result;
	}

	/**
	 * 根据指定包名，判断该包下面是否有Home
	 */
	private static boolean isHomeActivityFromPackage(Context context, String pkgName) {
		boolean result = false;
		PackageManager pm = context.getPackageManager(); // obtain package manager
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
		int size = resolveInfoList.size();
		for (int i = 0; i < size; i++) {
			ResolveInfo info = resolveInfoList.get(i);
			if (info != null) {
				// Matching is by substring, so any package whose name contains pkgName counts.
				if (info.activityInfo != null && info.activityInfo.packageName != null
						&& info.activityInfo.packageName.contains(pkgName)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	private static boolean hasActivity(Context context, Intent intent) {
		boolean result = false;

		PackageManager pm = context.getPackageManager(); // obtain package manager
		List<ResolveInfo> resolveinfoList = pm.queryIntentActivities(intent, 0);
		if (resolveinfoList.size() > 0) {
			int size = resolveinfoList.size();
			for (int i = 0; i < size; i++) {
				ResolveInfo info = resolveinfoList.get(i);
				if (info != null) {
					// The first entry with a package name settles it; an empty list gives false.
					if (info.activityInfo != null && info.activityInfo.packageName != null) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	public static boolean shouldWriteNotificationInfo(Context context) {
		boolean result = false;
		String path = getThemeDirectory();
		Log.d("zfh", "path : " + path);
		// True only when storage is mounted, neither kind of launcher is found and the info file
		// doesn't exist yet.
		if (path != null) {
			result = !hasCompatibleLauncher(context);
			result = result && !isGoLauncherExInstalled(context);
			result = result && !new File(path + "NotificationInfo.txt").exists();
		}
		return result;
	}

	private static ArrayList listPreviewAssets(Context context) {
		String[] list = null;
		try {
			// list the assets in the preview folder of GO Theme.
			list = context.getAssets().list("preview");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty or failed asset listing falls back to the detail_preview string array, looked
		// up by name.
		if (list == null || list.length == 0) {
			// no assets: fall back to the detail_preview string array
			try {
				int id = getResourceId(context, "array", "detail_preview");

				list = context.getResources().getStringArray(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ArrayList previews = new ArrayList();
		if (list != null && list.length > 0) {
			for (int i = 0; i < list.length; i++) {
				// Only names containing preview are kept, e.g. preview1.png but not icon.png.
				if (list[i].contains("preview")) {
					previews.add(list[i]);
				}
			}
		}

		return previews;
	}

	private static int getResourceId(Context context, String type, String name) {
		int id = 0;
		try {
			// Resolves a fully qualified name of the form package:type/name; getIdentifier returns
			// 0 when nothing matches.
			id = context.getResources().getIdentifier(
					context.getPackageName() + ":" + type + "/" + name, null, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	private static InputStream openRawStream(Context context, int id) {
		InputStream is = null;
		// Any failure, such as an id of 0 from getResourceId, yields null instead of an exception.
		try {
			is = context.getResources().openRawResource(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	/**
	 * Tries assets/preview/file, then the asset named file, then a raw resource of that name,
	 * using the first stream that opens.
	 */
	private static Bitmap loadPreviewBitmap(Context context, String file) {
		Bitmap bmp = null;
		InputStream is = null;

		try {
			is = context.getAssets().open("preview/" + file);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (is == null) {
			// try the plain asset name
			try {
				is = context.getAssets().open(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (is == null) {
			// when null, get from the raw resources
			int id = getResourceId(context, "raw", file);
			is = openRawStream(context, id);
		}

		try {
			BitmapFactory.Options option = new BitmapFactory.Options();
			// The first pass only fills the image bounds in option; no sample size is set, so the
			// second pass decodes at full size.
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, option);
			option.inJustDecodeBounds = false;
			// The bounds pass has read the stream: decode again from its start.
			is.reset();
			bmp = BitmapFactory.decodeStream(is, null, option);
			is.close();
		} catch (Exception e) {
			// Any failure, including a null stream from all three sources, leaves bmp null.
			e.printStackTrace();
		}

		return bmp;
	}

	public static ArrayList loadPreviewBitmaps(Context context) {
		ArrayList bmps = new ArrayList();
		ArrayList previews = listPreviewAssets(context);
		if (previews != null && previews.size() > 0) {
			for (int i = 0; i < previews.size(); i++) {
				// Failed decodes are skipped, so the list can be shorter than the preview names
				// and is empty when none load.
				Bitmap bitmap = loadPreviewBitmap(context, (String) previews.get(i));
				if (bitmap != null) {
					bmps.add(bitmap);
				}
			}
		}
		return bmps;
	}

}
