package com.evrotia.goscreenlock.theme.multi.guide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.multi.GOScreenLockInstallDialog;
import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.ThemeUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The guide (launcher screen): the theme's preview images, moved on every 1.5 s, with the
 * controls that preview the theme or get the locker app.
 */
public class ViewPageActivity extends Activity {
	volatile boolean stopAutoScroll;
	Handler handler;
	private ViewPager viewPager;
	private Thread autoScrollThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_view_page);
		handler = new ViewPageHandler(this);

		List pages = new ArrayList();
		for (Object bitmap : ThemeUtils.loadPreviewBitmaps(this)) {
			ImageView page = new ImageView(this);
			page.setImageBitmap((Bitmap) bitmap);
			pages.add(page);
		}
		viewPager = (ViewPager) findViewById(R.id.guide_pager);
		try {
			// Page changes take a fixed time.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(viewPager, new FixedDurationScroller(this, new DecelerateInterpolator()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewPager.setAdapter(new PageListAdapter(pages));

		findViewById(R.id.guide_preview).setOnClickListener(new PreviewThemeClickListener(this));
		findViewById(R.id.guide_tip).setOnClickListener(new ViewPageInstallDialogListener(this));
		findViewById(R.id.guide_install).setOnClickListener(new ViewPageInstallListener(this));
		findViewById(R.id.guide_done).setOnClickListener(new ViewPageInstallFinishListener(this));
		findViewById(R.id.guide_exit).setOnClickListener(new ViewPageInstallExitListener(this));

		// Opened from the launcher notice: ask at once to get the locker app.
		if (getIntent().getIntExtra("type_download_launcher", 0) == 1) {
			GOScreenLockInstallDialog.start(this);
		}
		// First recommendation one day later (LauncherReceiver then arms the second).
		if (ThemeUtils.shouldWriteNotificationInfo(this)) {
			ThemeUtils.scheduleNext(this, DateUtils.DAY_IN_MILLIS, ".action.launcher_ad_first");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		stopAutoScroll = false;
		autoScrollThread = new Thread(new AutoScrollTask(this));
		autoScrollThread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopAutoScroll = true;
		autoScrollThread.interrupt();
	}

	// Next page; after the last page comes the first.
	static void showNextPage(ViewPageActivity activity) {
		int count = activity.viewPager.getAdapter().getCount();
		if (count > 0) {
			activity.viewPager.setCurrentItem((activity.viewPager.getCurrentItem() + 1) % count);
		}
	}
}
