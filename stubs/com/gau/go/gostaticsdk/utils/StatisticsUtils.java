/*
 * Stand-in for the statistics SDK's device helpers. Written from this app's caller
 * (util/analytic/ReferrerInfoReceiver): the product tag is the app's package name, the IMEI is the
 * phone's device id where it can be read (else empty), and the fid is an id made once per install
 * and kept in the shared preferences "statistics".
 */
package com.gau.go.gostaticsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class StatisticsUtils {

	public static String getProductTag(Context context) {
		return context.getPackageName();
	}

	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm != null ? tm.getDeviceId() : null;
			return imei != null ? imei : "";
		} catch (SecurityException e) {
			return "";
		}
	}

	public static synchronized String getFid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("statistics", Context.MODE_PRIVATE);
		String fid = prefs.getString("fid", null);
		if (fid == null) {
			fid = UUID.randomUUID().toString();
			prefs.edit().putString("fid", fid).commit();
		}
		return fid;
	}
}
