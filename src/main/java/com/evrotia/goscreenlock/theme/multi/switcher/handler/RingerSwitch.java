/*
 * Cycles the ringer mode through AudioManager and reports it by broadcast. Normal goes to vibrate
 * or silent depending on the vibrate settings, and silent or vibrate go back to normal. A
 * RingerModeReceiver is registered for ringer-mode change broadcasts at construction, and release
 * unregisters it. A change that throws sends a separate failure broadcast instead of a status.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

final class RingerSwitch implements ToggleSwitch {
    private AudioManager audioManager;
    private Context context;
    private RingerModeReceiver receiver;
    private IntentFilter filter;
    @Override
    public final int getId() {
        return 5;
    }
    public RingerSwitch(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        receiver = new RingerModeReceiver(this);
        filter = new IntentFilter();
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
    }
    @Override
    public final void toggle() {
        try {
            final int ringerMode = audioManager.getRingerMode();
            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                // Vibrate is chosen when either the notification or the ringer vibrate setting is
                // on. Example: normal with ringer vibrate on goes to vibrate, and with both off it
                // goes to silent.
                boolean vibe = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION) == AudioManager.VIBRATE_SETTING_ON
                        || audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON;
                if (vibe) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                } else {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                }
            } else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            }
        } catch (Exception e) {
            Intent failedChangeIntent = new Intent("multi_failed_ring_change");
            context.sendBroadcast(failedChangeIntent);
        }
    }
    @Override
    public final void broadcastStatus() {
        Intent intent = new Intent("multi_switch_ringer_change");
        int ringerMode = audioManager.getRingerMode();
        // STATUS 0 means normal, and silent and vibrate both report 1, so receivers cannot tell
        // those two apart. Any other mode sends the broadcast with no STATUS extra.
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            intent.putExtra("STATUS", 0);
        } else if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            intent.putExtra("STATUS", 1);
        }
        context.sendBroadcast(intent);
    }
    @Override
    public final void release() {
        if (receiver != null) {
            // Unregistering throws if the receiver is not registered, so that error is swallowed.
            // The field is cleared either way, so later calls skip this block.
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
            }
            receiver = null;
        }
    }
}
