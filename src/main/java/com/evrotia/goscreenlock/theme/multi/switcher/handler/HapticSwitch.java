/*
 * Flips the system haptic-feedback setting and reports it as a STATUS extra of 0 or 1 on a
 * broadcast. An observer registered at construction calls broadcastStatus whenever the setting
 * changes. So toggle only writes the new value and relies on that notification to announce it.
 * release unregisters the observer.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

final class HapticSwitch implements ToggleSwitch {
    private Context context;
    private ContentResolver resolver;
    private boolean enabled;
    private Uri hapticUri = Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
    private HapticObserver observer;
    @Override
    public final int getId() {
        return 10;
    }
    public HapticSwitch(Context context) {
        this.context = context;
        this.resolver = this.context.getContentResolver();
        // A missing setting reads as 0, which counts as disabled.
        this.enabled = Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
        observer = new HapticObserver(this);
        context.getContentResolver().registerContentObserver(hapticUri, true, observer);
    }
    @Override
    public final void toggle() {
        // The setting is read again instead of using the cached field, so a change made elsewhere
        // is taken into account before flipping.
        enabled = Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
        if (!enabled) {
            Settings.System.putInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        } else {
            Settings.System.putInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        }
    }
    @Override
    public final void broadcastStatus() {
        Intent intent = new Intent("multi_haptic_feedback_change");
        enabled = Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
        if (enabled) {
            intent.putExtra("STATUS", 1);
        } else {
            intent.putExtra("STATUS", 0);
        }
        context.sendBroadcast(intent);
    }
    @Override
    public final void release() {
        if (observer != null) {
            // Setting the observer to null makes a repeated release do nothing.
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
