/*
 * Robolectric tests of ThemeBackgroundView on a fixed 360x640 dp xhdpi screen. The first test
 * drags the view's root sideways. It checks that the background id stored through ThemeSetProvider
 * and the bitmap drawn on the view move together through three backgrounds, wrapping at both ends.
 * The second test builds a view tree holding a throwing child and a recording child, two layouts
 * deep. It calls seven dispatch methods once each and checks the order of callbacks the recording
 * child gets.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.multi.ThemeSetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The qualifiers pin the screen size, so the pixel distances in the drags meet the same threshold
 * on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemeBackgroundViewTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void horizontalSwipesCycleTheBackgroundsBothWays() {
		// Called before the view is built, so DisplayUtils already holds this configuration's
		// screen size when the view is made and dragged.
		DisplayUtils.initScreenSize(app);
		ThemeBackgroundView view = new ThemeBackgroundView(app);
		StringBuilder seen = new StringBuilder();
		// A 50-pixel move is under the threshold (about 96 here) and changes nothing.
		for (int dx : new int[] { 50, 200, 200, 200, -200, -200, -200 }) {
			// Every drag starts at (300, 600) and stays on y 600, so only the horizontal distance
			// dx can matter.
			LockScreenTest.drag(view.root, 300, 600, 300 + dx, 600, 300 + dx, 600);
			// The id is read back from the provider each round, so the check covers both the
			// stored choice and what the view draws.
			int id = ThemeSetProvider.getBackground(app);
			seen.append(id);
			// Ids 1, 2 and 3 map to the view's first, second and third bitmap.
			assertEquals(id == 1 ? view.bgBitmapOne : id == 2 ? view.bgBitmapTwo : view.bgBitmapThree,
					((BitmapDrawable) view.getBackground()).getBitmap());
		}
		assertEquals("1231321", seen.toString());
	}

	@Test
	public void everyDispatchReachesNestedChildrenPastAFailingOne() {
		ThemeBackgroundView view = new ThemeBackgroundView(app);
		FrameLayout outer = new FrameLayout(app);
		FrameLayout inner = new FrameLayout(app);
		Probe failing = new Probe(app, true);
		Probe probe = new Probe(app, false);
		inner.addView(failing);
		inner.addView(probe);
		outer.addView(inner);
		view.root.addView(outer);

		view.tick();
		view.release();
		view.setExtraBundle(city("extra"));
		view.setStateBundle(city("state"));
		view.pushWeatherBundle(city("pushed"));
		view.onResume();
		view.refresh();

		// setStateBundle yields "changed:state" followed by "data:extra", the extra bundle given
		// earlier. pushWeatherBundle yields both callbacks with the pushed bundle. The failing
		// probe, added first, records nothing and does not stop the later probe from hearing every
		// call.
		assertEquals("tick release data:extra changed:state data:extra changed:pushed data:pushed resume refresh ",
				probe.calls.toString());
	}

	/**
	 * Only "cityname" is set, the one key the probe echoes into its log.
	 */
	private static Bundle city(String name) {
		Bundle bundle = new Bundle();
		bundle.putString("cityname", name);
		return bundle;
	}

	/** Records each callback; a failing probe throws from all of them. */
	static final class Probe extends FrameLayout implements LifecycleCallbacks, WeatherChangeListener,
			WeatherDataListener {
		/**
		 * Holds each callback name and a space, in arrival order, so the expected string ends in a
		 * trailing space.
		 */
		final StringBuilder calls = new StringBuilder();
		final boolean fails;

		Probe(Context context, boolean fails) {
			super(context);
			this.fails = fails;
		}

		/**
		 * The check comes first, so a failing probe throws before it logs anything.
		 */
		private void call(String name) {
			if (fails) {
				throw new IllegalStateException(name);
			}
			calls.append(name).append(' ');
		}

		public void tick() { call("tick"); }
		public void refresh() { call("refresh"); }
		public void release() { call("release"); }
		public void onResume() { call("resume"); }
		public void onWeatherChanged(Bundle bundle) { call("changed:" + bundle.getString("cityname")); }
		public void onWeatherData(Bundle bundle) { call("data:" + bundle.getString("cityname")); }
	}
}
