/*
 * Click listener that starts the PreviewTheme activity from the ViewPageActivity it holds, with
 * FLAG_ACTIVITY_NEW_TASK set on the intent.
 */
package com.evrotia.goscreenlock.theme.multi.guide;

import android.content.Intent;
import android.view.View;

import com.evrotia.goscreenlock.theme.multi.PreviewTheme;

final class PreviewThemeClickListener implements View.OnClickListener {
	final ViewPageActivity activity;
	
	PreviewThemeClickListener(ViewPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent previewTheme = new Intent(this.activity, PreviewTheme.class);
		previewTheme.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.activity.startActivity(previewTheme);
	}

}
