/*
 * Robolectric tests for the guide's ViewPageActivity. Its pager holds three preview pages and
 * moves on by itself until the activity pauses, and message 4 to its handler wraps from the last
 * page to the first. Its controls start either PreviewTheme or GOScreenLockInstallDialog. Created
 * without extras it arms the first launcher-notice alarm and starts nothing, while the notice's
 * extra makes it open the install dialog at once.
 */
package com.evrotia.goscreenlock.theme.multi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.evrotia.goscreenlock.theme.multi.GOScreenLockInstallDialog;
import com.evrotia.goscreenlock.theme.multi.PreviewTheme;
import com.evrotia.goscreenlock.theme.multi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPageActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void opensWithThePreviewImagesAndAutoScrollMovesOnUntilPaused() throws Exception {
		ActivityController<ViewPageActivity> controller = Robolectric.buildActivity(ViewPageActivity.class).setup();
		ViewPager pager = (ViewPager) controller.get().findViewById(R.id.guide_pager);
		assertEquals(3, pager.getAdapter().getCount());

		// The wait is in real time, not on the looper clock: each round sleeps 20 ms and then runs
		// whatever was posted meanwhile, giving up after 250 rounds, about 5 seconds.
		for (int i = 0; i < 250 && pager.getCurrentItem() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(pager.getCurrentItem() > 0);
		controller.pause();
		// Pausing must set the activity's stopAutoScroll flag.
		assertTrue(controller.get().stopAutoScroll);
	}

	@Test
	public void theNextPageAfterTheLastIsTheFirst() {
		// Only create is run, so the later start-up steps that setup would add take no part.
		ViewPageActivity activity = Robolectric.buildActivity(ViewPageActivity.class).create().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_pager);
		pager.setCurrentItem(2);
		// Message 4 asks for the next page; with 3 pages, from index 2 the next is (2 + 1) % 3 =
		// 0.
		activity.handler.sendEmptyMessage(4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void thePreviewControlOpensThePreviewTheme() {
		ViewPageActivity activity = Robolectric.buildActivity(ViewPageActivity.class).create().get();
		activity.findViewById(R.id.guide_preview).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PreviewTheme.class.getName(), started.getComponent().getClassName());
		// Opening the preview leaves the guide running underneath.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void installControlsOpenTheDialogAndDoneAndExitCloseTheGuide() {
		// The first two controls, tip and install, only start the dialog; done and exit also
		// finish the guide, hence the check that finishing matches i >= 2.
		int[] controls = { R.id.guide_tip, R.id.guide_install, R.id.guide_done, R.id.guide_exit };
		for (int i = 0; i < controls.length; i++) {
			ViewPageActivity activity = Robolectric.buildActivity(ViewPageActivity.class).create().get();
			activity.findViewById(controls[i]).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(GOScreenLockInstallDialog.class.getName(), started.getComponent().getClassName());
			assertEquals(i >= 2, activity.isFinishing());
		}
	}

	@Test
	public void armsTheFirstLauncherNoticeAndAsksToInstallWhenOpenedFromIt() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ViewPageActivity plain = Robolectric.buildActivity(ViewPageActivity.class).create().get();
		// A plain creation must start no other activity.
		assertNull(shadowOf(plain).getNextStartedActivity());
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The alarm's operation is unwrapped to the broadcast it will send, which must be the
		// first launcher notice.
		Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(app.getPackageName() + ".action.launcher_ad_first", fired.getAction());

		// This is the same extra the first notice's intent carries.
		Intent notice = new Intent(app, ViewPageActivity.class).putExtra("type_download_launcher", 1);
		ViewPageActivity fromNotice = Robolectric.buildActivity(ViewPageActivity.class, notice).create().get();
		Intent started = shadowOf(fromNotice).getNextStartedActivity();
		assertEquals(GOScreenLockInstallDialog.class.getName(), started.getComponent().getClassName());
		// The guide stays open behind the install dialog.
		assertFalse(fromNotice.isFinishing());
	}
}
