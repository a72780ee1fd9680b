/*
 * When a dialog is dismissed, cancels the activity's search task, if one exists, and has the
 * activity clear its reference to it.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.DialogInterface;

/**
 * 对话框关闭时，停止搜索任务并重置界面
 */
final class CityDialogDismissListener implements DialogInterface.OnDismissListener {
	final AddChinaCityActivity activity;

	CityDialogDismissListener(final AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		if (activity.searchTask != null) {
			activity.searchTask.cancel();
			AddChinaCityActivity.clearSearchTask(activity);
		}
	}
}
