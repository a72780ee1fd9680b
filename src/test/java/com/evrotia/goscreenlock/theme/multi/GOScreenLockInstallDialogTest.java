/*
 * Robolectric tests for GOScreenLockInstallDialog's get control. Clicking it must close the dialog
 * and start a view of the locker's store listing, using the store app when it can and falling back
 * to the web address when only a browser answers for that address.
 */
package com.evrotia.goscreenlock.theme.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GOScreenLockInstallDialogTest {

	/**
	 * Builds the dialog through its whole start-up, clicks get and returns the intent the click
	 * started, after checking the click also finished the dialog.
	 */
	private Intent clickGet() {
		Activity dialog = Robolectric.buildActivity(GOScreenLockInstallDialog.class).setup().get();
		dialog.findViewById(R.id.install_dialog_get).performClick();
		assertTrue(dialog.isFinishing());
		return shadowOf(dialog).getNextStartedActivity();
	}

	@Test
	public void getOpensTheLockerMarketPage() {
		Intent market = clickGet();
		// Without checkActivities, any intent counts as started, so the first choice, the store
		// app's market address, is what the click records.
		assertEquals("com.android.vending", market.getPackage());
		assertEquals("market://details?id=com.evrotia.goscreenlock", market.getDataString());
	}

	@Test
	public void getOpensTheWebPageWhenNoMarketAppAnswers() {
		// With checkActivities on, starting an intent that nothing resolves throws, so the
		// store-app intent fails here and the dialog must try the web address.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.evrotia.goscreenlock");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// A browser is registered only for the web address, which leaves it as the one intent that
		// can start.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		assertEquals(web, clickGet().getData());
	}
}
