package com.evrotia.goscreenlock.theme.multi.view;

/**
 * ClockView updates its hands in tick and unregisters its receiver in release.
 */
public interface LifecycleCallbacks {

    void tick();

    void refresh();

    void release();

    void onResume();
}
