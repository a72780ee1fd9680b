/*
 * Tests the launcher notice receiver. The first-notice action, named with the app's package as
 * prefix, should post notification 1 that opens ViewPageActivity, write the package name into an
 * info file on external storage and schedule an alarm for the second notice. When that file
 * already exists, or an activity answers the locker theme filter, no notification may appear and,
 * by the end, no alarm may be scheduled.
 */
package com.evrotia.goscreenlock.theme.multi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LauncherReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	private File info;

	@Before
	public void mountStorage() {
		// Storage is marked mounted before each test so the info file under external storage can
		// be written and read.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		info = new File(Environment.getExternalStorageDirectory(), "GOLockerTheme/NotificationInfo.txt");
	}

	private void firstNotice() {
		app.sendBroadcast(new Intent(app.getPackageName() + ".action.launcher_ad_first"));
		// Robolectric delivers a sent broadcast as a main-looper task, so the receiver runs only
		// after this idle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstNoticeOpensTheGuideWritesTheInfoFileAndSetsTheSecondAlarm() throws Exception {
		firstNotice();

		Notification notice = shadowOf(notices).getNotification(1);
		Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(ViewPageActivity.class.getName(), opens.getComponent().getClassName());
		// The extra 1 under type_download_launcher marks the guide as opened from the notice; the
		// guide then opens the install dialog.
		assertEquals(1, opens.getIntExtra("type_download_launcher", 0));
		assertEquals(app.getPackageName(), new String(Files.readAllBytes(info.toPath())));
		// The alarm's PendingIntent is unwrapped twice: the alarm shadow gives its operation, and
		// that operation's shadow gives the broadcast it will send.
		Intent second = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(app.getPackageName() + ".action.launcher_ad_second", second.getAction());
	}

	@Test
	public void nothingHappensWhenTheInfoFileExistsOrACompatibleLauncherAnswers() throws Exception {
		// An empty file is enough, since only its existence is checked.
		info.getParentFile().mkdirs();
		info.createNewFile();
		firstNotice();
		assertEquals(0, shadowOf(notices).size());

		// Deleting the file again leaves the compatible locker as the only reason left to stay
		// quiet.
		info.delete();
		ResolveInfo locker = new ResolveInfo();
		locker.activityInfo = new ActivityInfo();
		locker.activityInfo.packageName = "locker";
		// The registered intent carries the theme filter action and the default category; it must
		// match the query made for a compatible locker, or the resolve info is never found.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent("com.evrotia.goscreenlock.theme.filter").addCategory(Intent.CATEGORY_DEFAULT), locker);
		firstNotice();
		assertEquals(0, shadowOf(notices).size());
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}
}
