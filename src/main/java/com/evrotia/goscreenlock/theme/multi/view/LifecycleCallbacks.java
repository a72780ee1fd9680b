package com.evrotia.goscreenlock.theme.multi.view;

/**
 * ClockView updates its hands in tick and unregisters its receiver in release.
 * The host calls onResume() last, after release(), when it discards the lock screen: the other
 * views free their bitmaps and receivers there.
 */
public interface LifecycleCallbacks {

    void tick();

    void refresh();

    void release();

    void onResume();
}
