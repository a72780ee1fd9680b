/*
 * Root view of the theme. It shows one of three preloaded backgrounds and stacks layers above it:
 * a root frame that cycles backgrounds on horizontal swipes, top and bottom panels, a bottom strip
 * that drags the whole view up, a dim overlay and a search bar. The constructor registers a
 * weather receiver and starts the switcher and weather services, and refresh adds the center,
 * content and clock views. Lifecycle calls and bundle updates fan out through dispatchState to
 * every descendant, and onResume also recycles the bitmaps and stops what the constructor started.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.multi.switcher.handler.SwitcherService;
import com.evrotia.goscreenlock.theme.multi.weather.util.WeatherService;

/**
 * 
 * 主题整体背景
 *
 */
public final class ThemeBackgroundView extends FrameLayout implements LifecycleCallbacks {
	
	// Background
	Bitmap bgBitmapOne;
	Bitmap bgBitmapTwo;
	Bitmap bgBitmapThree;
	/**
	 * Direction of the last swipe past the threshold: true steps 1→2→3 and false the reverse.
	 * swiped says whether any crossing happened since the touch-down.
	 */
	boolean swipeToNext;
	boolean swiped;

	// Main panel
	FrameLayout root;
	/**
	 * Full-screen params with bottom gravity, built by BottomSwipeLayout on its first touch; the
	 * bottomMargin lifts this view during a drag.
	 */
	FrameLayout.LayoutParams dragParams;
	SearchBarView searchBar;
	ImageView dimOverlay;
	private int contentHeight;
	CenterContainer centerContainer;
	SlidePanel topPanel;
	SlideUpHintView swipeArea;

	// Top & bottom spacing panel
	BottomPanel bottomPanel;
	/**
	 * Raw screen coordinates of the latest touch-down: X for background swipes and Y for the
	 * bottom drag.
	 */
	float touchStartX;
	float touchStartY;
	/**
	 * Null until set; dispatchState skips the listeners while the matching bundle is null.
	 */
	private Bundle stateBundle;
	private Bundle extraBundle;
	/**
	 * True while an upward drag is past a third of screen height.
	 */
	boolean dragged;
	/**
	 * Set to null once unregistered, like ClockWidget's receiver.
	 */
	private WeatherReceiver weatherReceiver;

	public ThemeBackgroundView(Context context) {
		super(context);
		
		// All three are decoded up front, so a swipe only swaps drawables; onResume recycles them.
		bgBitmapOne = BitmapLoader.load(context, R.drawable.bg_1);
		bgBitmapTwo = BitmapLoader.load(context, R.drawable.bg_2);
		bgBitmapThree = BitmapLoader.load(context, R.drawable.bg_3);
		
		// Ids 1 to 3 select a bitmap; any other stored id leaves no background drawable.
		int bgId = ThemeSetProvider.getBackground(getContext());
		if (bgId == 1) {
			setBackgroundDrawable(new BitmapDrawable(bgBitmapOne));
		} else if (bgId == 2) {
			setBackgroundDrawable(new BitmapDrawable(bgBitmapTwo));
		} else if (bgId == 3) {
			setBackgroundDrawable(new BitmapDrawable(bgBitmapThree));
		}
		
		root = new BackgroundTouchLayout(this, context);
		addView(root, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        
        // Sizes scale with width. At 720 px the panel is 647 by 119 with a top margin of 20 and a
        // left margin of 40; at 1080 it is 970 by 178.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.screenWidth * 647/720,
        		DisplayUtils.screenWidth * 119 /720, Gravity.LEFT | Gravity.TOP);
        params.topMargin = DisplayUtils.screenWidth * 20 /720;
        params.leftMargin = DisplayUtils.screenWidth * 40 /720;
        topPanel = new SlidePanel(context, this);
        root.addView(topPanel, params);
        

        FrameLayout.LayoutParams bottomPanelParams = new FrameLayout.LayoutParams(DisplayUtils.screenWidth * 647 /720,
        		DisplayUtils.screenWidth * 119 /720, Gravity.LEFT | Gravity.BOTTOM);
        bottomPanelParams.bottomMargin = DisplayUtils.screenWidth * 50 /720;
        bottomPanelParams.leftMargin = DisplayUtils.screenWidth * 40 /720;
        bottomPanel = new BottomPanel(context);
        root.addView(bottomPanel, bottomPanelParams);

        
        // Screens 480 px tall or less hide both panels.
        if (DisplayUtils.screenHeight <= 480) {
        	topPanel.setVisibility(View.GONE);
        	bottomPanel.setVisibility(View.GONE);
        }
		
		// Bottom swipe area update for background change
		FrameLayout.LayoutParams swipeAreaParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, DisplayUtils.screenWidth * 50 /720,
				Gravity.BOTTOM | Gravity.LEFT);
		// Added to this view after root, so the strip sits above root along the bottom; it is 50
		// px tall at 720 wide.
		swipeArea = new BottomSwipeLayout(this, context);
		addView(swipeArea, swipeAreaParams);

		dimOverlay = new ImageView(context);
		// Black with alpha 0x81 of 0xFF.
		dimOverlay.setBackgroundColor(Color.parseColor("#81000000"));
		dimOverlay.setOnTouchListener(new HideOverlayTouchListener(this));
		// The overlay fills root and is added after the panels, so it covers them. A touch on it
		// hides it together with the search bar.
		root.addView(dimOverlay, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        
        FrameLayout.LayoutParams searchBarParams = new FrameLayout.LayoutParams(
        		DisplayUtils.screenWidth * 637 /720,DisplayUtils.screenHeight * 260 /1280, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The left margin scales with height: 50 px at 1280 tall.
        searchBarParams.leftMargin = DisplayUtils.screenHeight *50/1280;
        searchBar = new SearchBarView(context, dimOverlay);
        // The search bar consumes every touch, so touches on it never reach the overlay beneath and
        // hide it.
        searchBar.setOnTouchListener(new NoopTouchListener(this));
        root.addView(searchBar, searchBarParams);

		// The switch column and the weather view are fed by these two services; onResume() undoes
		// all three.
		weatherReceiver = new WeatherReceiver(this);
		context.registerReceiver(weatherReceiver,
				new IntentFilter("com.evrotia.goscreenlock.theme.multi.weatherdfilter"));
		context.startService(new Intent(context, SwitcherService.class));
		context.startService(new Intent(context, WeatherService.class));
	}
	
	/*
	 * initialize views' position and layout, add views, set visibilities.
	 */
	@Override
	public void refresh() {
		// Immersive mode adds the status bar height before scaling, so a 50 px bar on a 1280
		// screen gives 926 instead of 876.
		if (DisplayUtils.immersive) {
			contentHeight = (876 + DisplayUtils.statusBarHeight) * DisplayUtils.screenHeight /1280;
		} else {
			contentHeight = DisplayUtils.screenHeight *876/1280;
		}
		
    	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.screenWidth * 637/720,
    			contentHeight, Gravity.LEFT | Gravity.TOP);
        params.topMargin = DisplayUtils.screenHeight *185/1280;
        params.leftMargin = DisplayUtils.screenWidth * 45 /720;
        // Each call builds and adds a new center, content and clock view, and all three share one
        // params object.
        centerContainer = new CenterContainer(getContext());
        root.addView(centerContainer, params);
        
        ContentContainer contentContainer = new ContentContainer(getContext(), centerContainer, topPanel, bottomPanel);
        root.addView(contentContainer, params);
        
        ClockView clock = new ClockView(getContext());
        root.addView(clock, params);
        // The dim layer and the search bar stay above the panels added here.
        dimOverlay.bringToFront();
        searchBar.bringToFront();
		
		// Refresh
        dispatchState(this, DISPATCH_STATE_REFRESH);
	} 

	@Override
	public void tick() {
		// Hiding the overlay and the search bar and clearing the strip's animation undo what a
		// touch left on screen.
		dimOverlay.setVisibility(GONE);
		searchBar.setVisibility(GONE);
		swipeArea.clearAnimation();

		// Tick
		dispatchState(this, DISPATCH_STATE_TICK);

		// The slide-out animation keeps its end position through setFillAfter; clearing it here
		// puts this view back in place.
		clearAnimation();
		invalidate();
	} 

	@Override
	public void release() {
		dispatchState(this, DISPATCH_STATE_RELEASE);
	} 

	@Override
	public void onResume() {
		BitmapLoader.recycle(bgBitmapOne);
		BitmapLoader.recycle(bgBitmapTwo);
		BitmapLoader.recycle(bgBitmapThree);
		// The null check makes a repeated call skip unregistering and stopping the services, while
		// the bitmaps are recycled on every call.
		if (weatherReceiver != null) {
			getContext().unregisterReceiver(weatherReceiver);
			weatherReceiver = null;
			getContext().stopService(new Intent(getContext(), SwitcherService.class));
			getContext().stopService(new Intent(getContext(), WeatherService.class));
		}
		
		// Descendants get their onResume after this view's own teardown.
		dispatchState(this, DISPATCH_STATE_RESUME);
	}
	
	/**
	 * set bundle data.
	 * @param bundle
	 */
	public void setExtraBundle(Bundle bundle) {
		this.extraBundle = bundle;
		// Type 6 reaches only WeatherDataListeners.
		dispatchState(this, DISPATCH_STATE_SET_EXTRA_BUNDLE);
	}

	/**
	 * set bundle data.
	 * @param bundle
	 */
	public void setStateBundle(Bundle bundle) {
		this.stateBundle = bundle;
		dispatchState(this, DISPATCH_STATE_SET_STATE_BUNDLE);
	}

	/**
	 * Hands a weather bundle to both kinds of listener: the state dispatch serves each
	 * WeatherChangeListener and falls through to every WeatherDataListener.
	 */
	void pushWeatherBundle(Bundle bundle) {
		// extraBundle is set before setStateBundle dispatches, because the fall-through into type
		// 6 reads it.
		this.extraBundle = bundle;
		setStateBundle(bundle);
	}
	
    private final static int DISPATCH_STATE_REFRESH = 1;
    private final static int DISPATCH_STATE_TICK = 2;
    private final static int DISPATCH_STATE_RELEASE = 3;
    private final static int DISPATCH_STATE_RESUME = 4;
    private final static int DISPATCH_STATE_SET_STATE_BUNDLE = 5;
    private final static int DISPATCH_STATE_SET_EXTRA_BUNDLE = 6;

	/**
	 * Walks the tree depth first: each child gets the callback for the type, then its own children
	 * are visited. The try covers only the callback, so an exception from one child is dropped and
	 * the walk still reaches that child's subtree and later siblings.
	 */
	private void dispatchState(ViewGroup group, int type) {
		View child;
		for (int i=0; i<group.getChildCount(); i++) {
			child = group.getChildAt(i);
			try {
				switch (type) {
				case DISPATCH_STATE_REFRESH:
					if (child instanceof LifecycleCallbacks) {
						((LifecycleCallbacks) child).refresh();
					}  else if (child instanceof Marked) {
						
					}
					break;
				case DISPATCH_STATE_TICK:
					// Children that are not LifecycleCallbacks but are Refreshable get refresh on
					// each tick.
					if (child instanceof LifecycleCallbacks) {
						((LifecycleCallbacks) child).tick();
					} else if (child instanceof Refreshable) {
						((Refreshable) child).refresh();
					}
					break;
				case DISPATCH_STATE_RESUME:
					if (child instanceof LifecycleCallbacks) {
						((LifecycleCallbacks) child).onResume();
					}  else if (child instanceof Tagged) {
						
					}
					break;
				case DISPATCH_STATE_RELEASE:
					if (child instanceof LifecycleCallbacks) {
						((LifecycleCallbacks) child).release();
					}  else if (child instanceof Flagged) {
						
					}
					break;
				case DISPATCH_STATE_SET_STATE_BUNDLE:
					if (child instanceof WeatherChangeListener) {
						if (stateBundle != null) {
							((WeatherChangeListener) child).onWeatherChanged(stateBundle);
						}
					}
					// falls through: the extra bundle is passed on as well
				case DISPATCH_STATE_SET_EXTRA_BUNDLE:
					if (child instanceof WeatherDataListener) {
						if (extraBundle != null) {
							((WeatherDataListener) child).onWeatherData(extraBundle);
						}
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {

			}
			// A LifecycleCallbacks child that is a ViewGroup gets its own call first, and then its
			// children get theirs.
			if (child instanceof ViewGroup) {
				dispatchState((ViewGroup) child, type);
			}
		}
	}
}
