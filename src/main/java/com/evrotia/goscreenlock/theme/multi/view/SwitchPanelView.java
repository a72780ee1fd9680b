/*
 * Builds a vertical column of quick switches: an event icon at the top, then Wi-Fi, brightness,
 * APN, ringer and flashlight controls centered at fixed fractions of screen height. A tap goes out
 * as a switch broadcast carrying the toggle's view id (1, 3, 4, 5), or 6 for brightness. Results
 * come back through SwitchStateReceiver, registered for every SwitchActions action, and through
 * SwitchFailReceiver, which answers failures with -1. onResume is the teardown: it recycles the
 * event bitmap and unregisters both receivers. It must run at most once, because unregistering a
 * receiver twice throws.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.switcher.SwitchActions;

public final class SwitchPanelView extends FrameLayout implements LifecycleCallbacks {

	private int spacing;
	ImageView brightnessIcon;
	SwitchToggleView wifiToggle;
	SwitchToggleView bluetoothToggle;
	SwitchToggleView ringerToggle;
	SwitchToggleView apnToggle;
	SwitchToggleView flashToggle;
	Bitmap eventBitmap;
	private BroadcastReceiver switchReceiver;
	private BroadcastReceiver failReceiver;

	public SwitchPanelView(Context context) {
		super(context);
		// Posting delays the -1 broadcast until after the receivers below have been registered.
		postDelayed(new DelayedSwitchSync(this), 200L);
		
		eventBitmap = BitmapLoader.load(context, R.drawable.event);
		// A square 41/720 of screen width: 41 px at 720 and 61 px at 1080, with a top margin of
		// 41/1280 of the height.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.screenWidth*41/720,
        		DisplayUtils.screenWidth*41/720, Gravity.TOP | Gravity.CENTER);
        params.topMargin = DisplayUtils.screenHeight *41/1280;
        ImageView eventIcon = new ImageView(context);
        eventIcon.setBackgroundDrawable(new BitmapDrawable(eventBitmap));
        addView(eventIcon, params);
		
		IntentFilter switchFilter = new IntentFilter();
		int actionCount = SwitchActions.actions.length;
		// Adds every action to the filter. When j reaches the count, the receivers are registered,
		// the controls are built and the constructor returns. An empty action list registers a
		// receiver with no actions.
		for (int j = 0;; j++) {
			if (j >= actionCount) {
				this.switchReceiver = new SwitchStateReceiver(this);
				context.registerReceiver(this.switchReceiver, switchFilter);
				IntentFilter failFilter = new IntentFilter();
				failFilter.addAction("multi_failed_wifi_change");
				failFilter.addAction("multi_failed_apn_change");
				failFilter.addAction("multi_failed_bluth_change");
				failFilter.addAction("multi_failed_ring_change");
				this.failReceiver = new SwitchFailReceiver(this);
				context.registerReceiver(this.failReceiver, failFilter);
				this.spacing = DisplayUtils.screenWidth /5;
				int wifiWidth = BitmapLoader.toPx(60);
				int wifiHeight = BitmapLoader.toPx(49);
				this.wifiToggle = new SwitchToggleView(this, getContext(), R.drawable.wifi_off, R.drawable.wifi_on);
				// The id is the switch_state value that SwitchToggleView broadcasts on a tap.
				this.wifiToggle.setId(1);
				FrameLayout.LayoutParams wifiParams = new FrameLayout.LayoutParams(wifiWidth, wifiHeight,
						Gravity.CENTER | Gravity.TOP);
				// Rows step by 100/1280 of screen height: 400, 500, 600, 700 and 800 px on a
				// 1280-tall screen, and 600 to 1200 at 1920.
				wifiParams.topMargin = DisplayUtils.screenHeight  * 400 / 1280;
				addView(this.wifiToggle, wifiParams);
				// At 480 px tall or less only the Wi-Fi toggle is hidden; state updates from its
				// receiver still apply.
				if(DisplayUtils.screenHeight <= 480){
					this.wifiToggle.setVisibility(View.GONE);
				}
			
				int brightnessWidth = BitmapLoader.toPx(53);
				int brightnessHeight = BitmapLoader.toPx(53);
				FrameLayout.LayoutParams brightnessParams = new FrameLayout.LayoutParams(brightnessWidth, brightnessHeight,
						Gravity.CENTER | Gravity.TOP);
				brightnessParams.topMargin = DisplayUtils.screenHeight * 500 / 1280;
				this.brightnessIcon = new ImageView(context);
				this.brightnessIcon.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.load(context, R.drawable.brightness_a)));
				this.brightnessIcon.setOnClickListener(new BrightnessClickListener(this));
				addView(this.brightnessIcon, brightnessParams);
			
				this.apnToggle = new SwitchToggleView(this, getContext(), R.drawable.apn_off, R.drawable.apn_on);
				this.apnToggle.setId(4);
				int apnWidth = BitmapLoader.toPx(51);
				int apnHeight = BitmapLoader.toPx(51);
				FrameLayout.LayoutParams apnParams = new FrameLayout.LayoutParams(apnWidth, apnHeight,
						Gravity.TOP | Gravity.CENTER);
				apnParams.topMargin = DisplayUtils.screenHeight * 600 / 1280;
				addView(this.apnToggle, apnParams);
				
				this.ringerToggle = new SwitchToggleView(this, getContext(), R.drawable.rington_off, R.drawable.rington_on);
				ringerToggle.setId(3);
				int ringerWidth = BitmapLoader.toPx(51);
				int ringerHeight = BitmapLoader.toPx(55);
				FrameLayout.LayoutParams ringerParams = new FrameLayout.LayoutParams(ringerWidth,
						ringerHeight, Gravity.TOP | Gravity.CENTER);
				ringerParams.topMargin = DisplayUtils.screenHeight * 700 / 1280;
				addView(this.ringerToggle, ringerParams);
			
				this.flashToggle = new SwitchToggleView(this, getContext(), R.drawable.flashlight_off, R.drawable.flashlight_on);
				this.flashToggle.setId(5);
				int flashWidth = BitmapLoader.toPx(42);
				int flashHeight = BitmapLoader.toPx(51);
				FrameLayout.LayoutParams flashParams = new FrameLayout.LayoutParams(flashWidth,
						flashHeight, Gravity.TOP | Gravity.CENTER);
				flashParams.topMargin = DisplayUtils.screenHeight * 800 / 1280;
				addView(this.flashToggle, flashParams);
				return;
			}
			switchFilter.addAction(SwitchActions.actions[j]);
		}
	}

	@Override
	public void refresh() {
	    
	} 

	@Override
	public void tick() {
         
	} 

	@Override
	public void release() {
	    
	} 

	@Override
	public void onResume() {
		// Teardown despite the name; refresh, tick and release do nothing for this view.
		BitmapLoader.recycle(eventBitmap);
		getContext().unregisterReceiver(this.switchReceiver);
		getContext().unregisterReceiver(this.failReceiver);
	}
}
