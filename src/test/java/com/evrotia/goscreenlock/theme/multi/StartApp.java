/*
 * Builds each screen from the intent that would start it, lets its main looper run, draws its
 * decor view into a bitmap and saves it, then walks the view tree for texts. start chains the two
 * screens by taking the intent that the guide's preview click records instead of starting it.
 */
package com.evrotia.goscreenlock.theme.multi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric (the README's start command, `mvn -B -q test -Dtest=StartApp`; the
 * normal test run skips it): the launcher activity from the manifest, then the theme preview from its
 * control. Each screen is written to target/screens/ as a PNG, and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest's launcher entry, so the guide is reached the
		// same way a home screen would reach it.
		Activity guide = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), "1-guide");
		guide.findViewById(R.id.guide_preview).performClick();
		// The preview screen is built from the recorded intent, not started by the click itself.
		show(shadowOf(guide).getNextStartedActivity(), "2-preview");
	}

	private Activity show(Intent intent, String name) throws Exception {
		// Both intents must name a component, since the activity class is loaded by that name.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Tasks posted with delays of up to one second run before the screen is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size, which fills the 360 by 640 dp screen set by
		// @Config; at xhdpi's factor of 2 that is 720 by 1280 pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screens/" + name + ".png");
		// The path is relative to the working directory, and mkdirs creates target/screens when it
		// is missing.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(type.getSimpleName() + ": " + png.getAbsolutePath());
		printTexts(root);
		return activity;
	}

	private void printTexts(View view) {
		// Only shown TextViews with some text are printed; ViewGroups are walked whatever their
		// visibility, but a TextView inside a hidden group fails isShown and is skipped.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
