/*
 * Draws a CenterContainer into a bitmap on a 720x1280 xhdpi screen with native graphics and
 * compares one sampled pixel per panel with a reference pixel. The reference is painted from
 * DisplayUtils.interpolateColor at alpha 128. The colour rate stored through ThemeSetProvider
 * decides each panel's gradient position. LockScreenTest reuses leftPanel and leftPanelPixel to
 * check a live lock screen's centre panel.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.evrotia.goscreenlock.theme.multi.ThemeSetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CenterContainerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theStoredRatePicksThePanelTints() {
		DisplayUtils.initScreenSize(app);
		// 0 has fixed tints, a rate below 0.2 is multiplied by 2, 3 and 4, any other is divided
		// by 2, 7 and 3.
		assertTints(0F, 0.2F, 0.3F, 0.4F);
		// 0.05 is below 0.2, so it is multiplied: 0.05 x 2 = 0.1, x 3 = 0.15, x 4 = 0.2.
		assertTints(0.05F, 0.1F, 0.15F, 0.2F);
		// 0.6 is not below 0.2, so it is divided: 0.6 / 2 = 0.3, 0.6 / 7 ≈ 0.086 and 0.6 / 3 =
		// 0.2.
		assertTints(0.6F, 0.3F, 0.6F / 7, 0.2F);
	}

	private void assertTints(float rate, float left, float top, float middle) {
		ThemeSetProvider.setColor(app, rate);
		Bitmap drawn = draw(new CenterContainer(app));
		// Each sample point lies in a different panel of the 637x843 layout: left at (10, 700),
		// top at (200, 100), middle at (400, 300).
		assertEquals(leftPanel(left), drawn.getPixel(10, 700));
		assertEquals(leftPanel(top), drawn.getPixel(200, 100));
		assertEquals(leftPanel(middle), drawn.getPixel(400, 300));
	}

	/** The pixel that a panel tinted at position p of the gradient shows. */
	static int leftPanel(float p) {
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColor(DisplayUtils.interpolateColor(p));
		// Alpha is set after the colour, so it replaces the colour's own alpha; the rect is drawn
		// over a transparent pixel, giving the half-transparent value a panel pixel must equal.
		paint.setAlpha(128);
		new Canvas(bitmap).drawRect(0, 0, 1, 1, paint);
		return bitmap.getPixel(0, 0);
	}

	static int leftPanelPixel(CenterContainer container) {
		return draw(container).getPixel(10, 700);
	}

	private static Bitmap draw(View view) {
		if (view.getWidth() == 0) {
			// Only a view that has not been laid out gets the fixed exact 637x843 size; a view
			// already in a window keeps its own size.
			view.measure(View.MeasureSpec.makeMeasureSpec(637, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(843, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 637, 843);
		}
		// ARGB_8888 keeps the alpha channel, so half-transparent pixels compare exactly.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
