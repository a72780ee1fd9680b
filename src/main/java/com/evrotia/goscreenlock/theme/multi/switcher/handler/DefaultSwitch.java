package com.evrotia.goscreenlock.theme.multi.switcher.handler;

/**
 * Switch with no device behind it, handed out for an unknown id or when there is no context. It
 * has nothing to flip, report or unregister.
 */
final class DefaultSwitch implements ToggleSwitch {

	@Override
	public void toggle() {
	}

	@Override
	public void broadcastStatus() {
	}

	@Override
	public void release() {
	}

	@Override
	public int getId() {
		return 0;
	}
}
