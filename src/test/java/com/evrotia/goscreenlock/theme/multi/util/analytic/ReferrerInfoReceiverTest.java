/*
 * Sends the install-referrer broadcast to this app's own package and checks that exactly one
 * record is written to the statistics upload file, with each of its nineteen "||"-separated fields
 * in place. The same broadcast must also reach a second receiver that stores the referrer in the
 * "analytics" shared preferences. Delivery runs on the main looper, and the record may be written
 * by a thread named GA_UPLOAD_THREAD, so each test idles the looper and then joins that thread
 * before reading the file. The second test checks that a broadcast without the referrer extra, or
 * with another action, leaves both the file and the preference absent.
 */
package com.evrotia.goscreenlock.theme.multi.util.analytic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.gau.go.gostaticsdk.StatisticsManager;
import com.gau.go.gostaticsdk.utils.StatisticsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ReferrerInfoReceiverTest {
	/**
	 * Tests address this action to the app's own package, so only receivers declared by this app
	 * get it.
	 */
	private static final String INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";

	private final Application context = RuntimeEnvironment.getApplication();

	/**
	 * The record file in the app's files directory; its absence after the negative test shows
	 * nothing was written.
	 */
	private final File uploads = new File(context.getFilesDir(), StatisticsManager.UPLOAD_FILE);

	/** Waits for the upload thread that the receiver may have started. */
	private static void awaitUpload() throws InterruptedException {
		// Threads are found by name among all live threads; if none runs, nothing is joined.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if ("GA_UPLOAD_THREAD".equals(thread.getName())) {
				// The ten-second cap keeps a stuck upload from hanging the run; the file
				// assertions then fail instead.
				thread.join(10000);
			}
		}
	}

	private String analyticsReferrer() {
		// Mode 0 is MODE_PRIVATE; null comes back when no referrer was stored.
		return context.getSharedPreferences("analytics", 0).getString("referrer", null);
	}

	@Test
	public void theInstallReferrerBroadcastUploadsTheRecordWithEachFieldInItsPlace() throws Exception {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setDeviceId("356938035643809");
		shadowOf(telephony).setSimCountryIso("de");
		String referrer = "utm_source=market&utm_medium=test&utm_campaign=referrer";
		// Truncated to whole seconds because the record's timestamp has none: a clock at 12.789 s
		// gives a lower bound of 12.000 s, so a record from that same second still passes.
		long before = System.currentTimeMillis() / 1000 * 1000;

		context.sendBroadcast(new Intent(INSTALL_REFERRER).setPackage(context.getPackageName())
				.putExtra("referrer", referrer));
		// Broadcast receivers run on the main looper, which Robolectric advances only when told to
		// idle.
		shadowOf(Looper.getMainLooper()).idle();
		awaitUpload();
		long after = System.currentTimeMillis();

		List<String> records = Files.readAllLines(uploads.toPath());
		assertEquals(1, records.size());
		// Limit -1 keeps trailing empty strings, so a record ending in empty fields still splits
		// into all 19 parts.
		String[] field = records.get(0).split("\\|\\|", -1);
		assertEquals(19, field.length);
		assertEquals("45", field[0]);
		assertEquals(context.getPackageName(), field[1]);
		long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(field[2]).getTime();
		assertTrue(field[2], time >= before && time <= after);
		assertEquals("451", field[3]);
		assertEquals(referrer, field[4]);
		assertEquals("k001", field[5]);
		assertEquals("1", field[6]);
		assertEquals("356938035643809", field[7]);
		assertEquals("421", field[8]);
		assertEquals("1", field[9]);
		assertEquals("1.0", field[10]);
		// Concatenating the three fields checks that all of them are empty in one assertion.
		assertEquals("", field[11] + field[12] + field[13]);
		assertFalse(field[14].isEmpty());
		// Compared with the library's own getter rather than a literal, so the test does not
		// depend on the id's value.
		assertEquals(StatisticsUtils.getFid(context), field[14]);
		// The stubbed SIM country "de" must come out upper-cased.
		assertEquals("DE", field[15]);
		assertEquals("", field[16] + field[17]);
		assertEquals("UNABLE-TO-RETRIEVE", field[18]);
		// the analytics receiver got the same intent
		assertEquals(referrer, analyticsReferrer());
	}

	@Test
	public void anotherActionOrABroadcastWithoutReferrerUploadsNothing() throws Exception {
		context.sendBroadcast(new Intent(INSTALL_REFERRER).setPackage(context.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		// Called directly rather than broadcast, so no intent filter screens the foreign action;
		// the receiver itself has to ignore it.
		new ReferrerInfoReceiver().onReceive(context,
				new Intent("com.android.vending.OTHER").putExtra("referrer", "utm_source=other"));
		awaitUpload();

		assertFalse(uploads.exists());
		assertNull(analyticsReferrer());
	}
}
