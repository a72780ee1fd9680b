/*
 * Lazily created singleton that fetches the Google Play services advertising ID using the context
 * it was first created with. Every exception from the client is caught and logged at debug level,
 * and the method then returns a fixed placeholder string, so lookup failures never reach callers.
 */
package com.evrotia.goscreenlock.theme.multi.util.analytic;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdProvider {
    private final static String TAG = AdvertisingIdProvider.class.getName();
    
    private Context context;
    
    private static AdvertisingIdProvider instance;
    
    private AdvertisingIdProvider(Context context) {
        this.context = context;
    }
    
    /**
     * Later calls ignore their context argument and return the instance bound to the first context
     * passed.
     */
    public synchronized static AdvertisingIdProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AdvertisingIdProvider(context);
        }
        return instance;
    }
    
    /**
     * 
     * @return the advertising id if available. returns "UNABLE-TO-RETRIEVE" if
     *         advertising is not available
     */
    public final String getAdvertisingId() {
        AdvertisingIdClient.Info info = null;
        
        try {
            // The client throws IllegalStateException when called on the main thread, one of the
            // cases caught below; here it is reached from ReferrerUploadThread.
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.d(TAG, "GooglePlayServicesNotAvailableException", e);
        } catch (GooglePlayServicesRepairableException e) {
            Log.d(TAG, "GooglePlayServicesRepairableException", e);
        } catch (IllegalStateException e) {
            Log.d(TAG, "IllegalStateException", e);
        } catch (IOException e) {
            Log.d(TAG, "IOException", e);
        } catch (Exception e) {
            Log.d(TAG, "Exception", e);
        }
        if (info != null) {
            return info.getId();
        } else {
            return "UNABLE-TO-RETRIEVE";
        }
    }
}
