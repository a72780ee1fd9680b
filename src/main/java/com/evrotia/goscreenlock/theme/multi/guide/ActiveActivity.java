/*
 * An activity that shows nothing: onCreate logs its creation and calls finish at once, so it
 * closes as soon as it starts.
 */
package com.evrotia.goscreenlock.theme.multi.guide;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * 这是一个空的Activity，创建后立即结束
 * 
 */
public class ActiveActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("PGW", "ActiveActivity onCreate");
		this.finish();
	}

}
