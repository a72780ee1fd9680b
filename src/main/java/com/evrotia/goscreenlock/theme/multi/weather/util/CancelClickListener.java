/*
 * Listener for the located-city dialog's cancel button; its onClick runs no code, and the stored
 * handler is never read.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.DialogInterface;

/**
 * 定位界面取消按钮监听
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

	CancelClickListener(final LocateResultHandler handler) {
		this.handler = handler;
	}

	final LocateResultHandler handler;

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
