/*
 * Wraps the switch that SwitchManager returns for id 12 and forwards toggle, broadcast and release
 * to it. It reports its own id as 20.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.Context;

public final class DelegatingSwitch implements ToggleSwitch {
    public DelegatingSwitch(Context context, boolean persistent) {
        // Each method checks delegate for null, so when no switch is obtained every call does
        // nothing.
        this.delegate = SwitchManager.getInstance().getSwitch(context, 12, persistent);
    }
    private ToggleSwitch delegate;
    @Override
    public final void toggle() {
        if (delegate != null) {
            delegate.toggle();
        }
    }
    @Override
    public final void broadcastStatus() {
        if (delegate != null) {
            delegate.broadcastStatus();
        }
    }
    @Override
    public final void release() {
        if (delegate != null) {
            delegate.release();
        }
    }
    @Override
    public final int getId() {
        return 20;
    }
}
