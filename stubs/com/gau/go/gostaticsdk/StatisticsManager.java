/*
 * Stand-in for the statistics SDK's manager, which uploads records to the maker's statistics server
 * (not reachable here). Written from this app's callers (util/analytic): uploadStaticData appends each
 * record it is given, one per line, to the file "statistics_upload.txt" in the app's files directory
 * (Context.getFilesDir()), where a run or a test reads what would have been sent.
 */
package com.gau.go.gostaticsdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class StatisticsManager {
	public static final String UPLOAD_FILE = "statistics_upload.txt";

	private static StatisticsManager instance;

	private final Context context;

	private StatisticsManager(Context context) {
		this.context = context;
	}

	/** One manager per application (a process has one). */
	public static synchronized StatisticsManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new StatisticsManager(app);
		}
		return instance;
	}

	public synchronized void uploadStaticData(String data) {
		try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), UPLOAD_FILE), true)) {
			out.write((data + "\n").getBytes("UTF-8"));
		} catch (IOException e) {
			Log.w("StatisticsManager", "upload failed", e);
		}
	}

	/** The SIM's country code when there is one, else the locale's, in upper case. */
	public static String getCountry(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String country = tm != null ? tm.getSimCountryIso() : null;
		if (country == null || country.length() == 0) {
			country = Locale.getDefault().getCountry();
		}
		return country.toUpperCase(Locale.US);
	}
}
