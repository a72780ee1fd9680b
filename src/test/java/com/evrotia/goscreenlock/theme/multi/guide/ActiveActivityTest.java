/*
 * Checks only that ActiveActivity is already finishing once Robolectric has taken it through
 * create, start and resume.
 */
package com.evrotia.goscreenlock.theme.multi.guide;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActiveActivityTest {

	@Test
	public void closesAsSoonAsItOpens() {
		assertTrue(Robolectric.buildActivity(ActiveActivity.class).setup().get().isFinishing());
	}
}
