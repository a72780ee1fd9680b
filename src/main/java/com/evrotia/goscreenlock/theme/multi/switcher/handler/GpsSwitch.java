/*
 * Toggles GPS by broadcasting to the system settings widget provider. Depending on a small state
 * value, it falls back to opening location settings or a toast activity instead. A receiver for
 * provider changes and an observer on the allowed-providers setting both cancel the pending
 * timeout and rebroadcast status. The observer also moves state 0 to 3. GpsTimeoutHandler fires
 * five seconds after a widget broadcast and moves state 0 to 1, or to 2 if opening settings fails.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

final class GpsSwitch implements ToggleSwitch {
    private ContentResolver resolver;
    private Context context;
    private LocationReceiver receiver;
    private LocationObserver observer;
    /**
     * Shared with the receiver, the observer and GpsTimeoutHandler. Message 0 is the only message
     * used on it.
     */
    Handler timeoutHandler;
    // 0 初始化1 gps设置2 错误位置设置3 手动操作
    int state;
    @Override
    public final int getId() {
        return 11;
    }
    public GpsSwitch(Context context) {
        super();
        this.resolver = context.getContentResolver();
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        
        this.receiver = new LocationReceiver(this);
        
        context.registerReceiver(receiver, filter);
        
        Uri uri = Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // A no-argument Handler binds to the calling thread's looper, so construction must happen
        // on a thread that has one.
        Handler handler = new Handler();
        this.observer = new LocationObserver(this, handler);
        // Descendant notifications are on, so changes under the allowed-providers URI also reach
        // the observer.
        resolver.registerContentObserver(uri, true, observer);
        this.timeoutHandler = new GpsTimeoutHandler(this);
    }
    final void openLocationSettings() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    final void launchToast() {
        Intent toastIntent = new Intent(context, ToastActivity.class);
        toastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(toastIntent);
    }
    @Override
    public final void toggle() {
        // States 0 and 3 try the widget broadcast. Example: from state 0 with no provider change
        // within 5000 ms, the timeout handler opens settings and sets state 1, so the next toggle
        // goes straight to settings.
        if (state == 0 || state == 3) {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
            intent.addCategory("android.intent.category.ALTERNATIVE");
            intent.setData(Uri.parse("custom:3"));
            context.sendBroadcast(intent);
            // 5 秒后，改为状态1
            timeoutHandler.removeMessages(0);
            timeoutHandler.sendEmptyMessageDelayed(0,5000);
        }  else if (state == 1) {
            openLocationSettings();
            broadcastStatus();
        } else if (state == 2) {
            launchToast();
            broadcastStatus();
        }
    }
    @Override
    public final void broadcastStatus() {
        Intent intent = new Intent("multi_switch_gps_change");
        String list = Settings.Secure.getString(resolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // A null setting counts as disabled. Otherwise GPS counts as on when the provider string
        // contains the gps provider name, and STATUS is 1 for on and 0 for off.
        boolean enabled = (list != null) ? list.contains(LocationManager.GPS_PROVIDER) : false;
        if (enabled) {
            intent.putExtra("STATUS", 1);
        } else {
            intent.putExtra("STATUS", 0);
        }
        context.sendBroadcast(intent);
    }
    @Override
    public final void release() {
        // The null checks make a second release skip unregistering.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        if (observer != null) {
            resolver.unregisterContentObserver(observer);
            observer = null;
        }
    }
}
