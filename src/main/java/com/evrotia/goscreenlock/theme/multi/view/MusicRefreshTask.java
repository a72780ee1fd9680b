/*
 * Runnable posted by MusicControlBar that updates the play image, then clears refreshPending so
 * the next click can schedule another run.
 */
package com.evrotia.goscreenlock.theme.multi.view;

final class MusicRefreshTask implements Runnable {
    final MusicControlBar owner;
    
    MusicRefreshTask(MusicControlBar bar) {
        owner = bar;
    }

    public final void run() {
    	owner.refreshPlayState();
        owner.refreshPending = false;
    }
}
