/*
 * Handles the Play Store install-referrer broadcast: for a non-null referrer it starts a
 * background thread that uploads a statistics record, then forwards the same intent to the Google
 * Analytics receiver. The record is one string of fields joined by "||", built from fixed codes,
 * the referrer, device and product identifiers from the statistics library, the raw uid resource,
 * the app version, the country and the advertising ID.
 */
package com.evrotia.goscreenlock.theme.multi.util.analytic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gau.go.gostaticsdk.StatisticsManager;
import com.gau.go.gostaticsdk.utils.StatisticsUtils;
import com.gau.go.gostaticsdk.utils.TimeUtils;
import com.google.android.apps.analytics.AnalyticsReceiver;
import com.evrotia.goscreenlock.theme.multi.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * receiving the refferrer
 *
 */
public class ReferrerInfoReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Other actions are ignored, and a broadcast without a referrer extra is dropped
            // below, so neither upload nor analytics runs.
            if (!"com.android.vending.INSTALL_REFERRER".equals(action)) {
                return;
            }
            String referrer = intent.getStringExtra("referrer");
            if (referrer != null) {
                // Building the payload fetches the advertising ID, which the client refuses on the
                // main thread, so it runs on its own thread.
                new ReferrerUploadThread("GA_UPLOAD_THREAD", context, referrer).start();
                AnalyticsReceiver receiver = new AnalyticsReceiver();
                try {
                    // Exceptions from the analytics receiver are caught so they do not escape
                    // onReceive.
                    receiver.onReceive(context, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Builds the "||"-separated statistics record for an install referrer.
     * 
     * @param context
     * @param installReferrer
     * @return
     */
    public static String buildUploadPayload(Context context, String installReferrer) {
        // Fields are positional: every append but the last ends with the separator, and a consumer
        // finds each value by its slot.
        StringBuilder buffer = new StringBuilder(20);
        
        buffer.append("45||");
        buffer.append(StatisticsUtils.getProductTag(context)).append("||");
        buffer.append(TimeUtils.formatTime(System.currentTimeMillis())).append("||");
        
        buffer.append("451||");
        buffer.append(installReferrer).append("||");
        buffer.append("k001||");
        buffer.append("1||");
        
        buffer.append(StatisticsUtils.getImei(context)).append("||");
        buffer.append(readUidResource(context)).append("||"); // UID
        buffer.append(getVersionCode(context)).append("||"); // appVersionCode
        buffer.append(getVersionName(context)).append("||"); // appVersionName
        
        // These three bare separators leave three empty fields between the version name and the
        // fid.
        buffer.append("||");
        buffer.append("||");
        buffer.append("||");
        buffer.append(StatisticsUtils.getFid(context)).append("||");
        buffer.append(StatisticsManager.getCountry(context)).append("||");
        // Two more empty fields sit between the country and the advertising ID.
        buffer.append("||");
        buffer.append("||");
        // The last field has no trailing separator; on lookup failure it holds the provider's
        // placeholder string.
        buffer.append(AdvertisingIdProvider.getInstance(context).getAdvertisingId()); // google play
                                                                              // advertising id
        return buffer.toString();
    }
    
    /**
     * Reads up to 64 bytes with a single read, decodes them with the platform default charset and
     * trims whitespace; an IOException keeps the default 200, and the finally block closes the
     * stream.
     */
    private static String readUidResource(Context context) {
        String uidcontent = "200";
        InputStream is = context.getResources().openRawResource(R.raw.uid);
        byte[] buf = new byte[64];
        try {
            int len = is.read(buf);
            byte[] temp = new byte[len];
            for (int i = 0; i < len; i++) {
                temp[i] = buf[i];
            }
            uidcontent = new String(temp);
            uidcontent = uidcontent.trim();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return uidcontent;
    }
    
    /**
     * Returns the installed versionCode as text, or unknown if the package lookup throws.
     */
    private static String getVersionCode(Context context) {
        String versionCode = "unknown";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                versionCode = pi.versionCode + "";
            }
        } catch (Exception e) {
        }
        
        return versionCode;
    }
    
    private static String getVersionName(Context context) {
        String versionName = "unknown";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // Appending the empty string turns a null versionName into the text null.
                versionName = pi.versionName + "";
            }
        } catch (Exception e) {
        }
        
        return versionName;
    }
}
