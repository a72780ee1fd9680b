/*
 * Contract each switch implements: flip its state, broadcast its status, release its listeners and
 * report an id.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

public interface ToggleSwitch {
    void toggle();
    void broadcastStatus();
    void release();
    int getId();
    }
