/*
 * Starts ToastActivity with a string resource id in its "stringId" extra, then checks that the
 * latest toast shows that string and that the activity is already finishing after create alone.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrotia.goscreenlock.theme.multi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastActivityTest {

	@Test
	public void showsTheMessageItIsStartedWithAndCloses() {
		Context context = RuntimeEnvironment.getApplication();
		// The extra carries the resource id, not the text; the assertion resolves the same id
		// through the same context, so both sides see the same string.
		Intent intent = new Intent(context, ToastActivity.class).putExtra("stringId", R.string.bluetooth_no_adapter);
		Activity activity = Robolectric.buildActivity(ToastActivity.class, intent).create().get();
		assertEquals(context.getString(R.string.bluetooth_no_adapter), ShadowToast.getTextOfLatestToast());
		// Only create() has run, so a finishing activity means finish was called during onCreate.
		assertTrue(activity.isFinishing());
	}
}
