/*
 * Horizontal row of previous, play/stop and next image buttons wired to MusicControlCenter. The
 * constructor registers a MusicControlCenter with the context and adds this bar as its listener,
 * and releaseMusic unregisters it. Each click calls the matching static control, and
 * scheduleRefresh posts a MusicRefreshTask that re-reads whether music is active four seconds
 * later, so the play icon is corrected if the player did not follow the command.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.music.MusicControlCenter;
import com.evrotia.goscreenlock.theme.multi.music.MusicListener;

public final class MusicControlBar extends LinearLayout implements
		View.OnClickListener, MusicListener {
	private ImageView prevButton;
	private ImageView playButton;
	private ImageView nextButton;

	private LinearLayout.LayoutParams prevParams;
	private LinearLayout.LayoutParams playParams;
	private LinearLayout.LayoutParams nextParams;

	private Handler handler;
	/**
	 * Holds the last value read from MusicControlCenter.isMusicActive; the play button shows the
	 * stop image while it is true and the play image while it is false.
	 */
	private boolean playing = false;
	private MusicControlCenter musicCenter;

	public MusicControlBar(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		handler = new Handler();
		musicCenter = new MusicControlCenter();
		musicCenter.register(getContext());
		musicCenter.addListener(this);
	
		// Read before the play button is created so that its first image matches the current
		// state.
		playing = MusicControlCenter.isMusicActive(getContext());

		prevButton = new ImageView(getContext());
		prevButton.setImageResource(R.drawable.color_back);
		prevParams = new LinearLayout.LayoutParams(38 * DisplayUtils.screenWidth / 720,
				29 * DisplayUtils.screenWidth / 720);
		prevParams.gravity = Gravity.CENTER_VERTICAL;
		addView(prevButton, prevParams);

		playButton = new ImageView(getContext());
		playButton.setImageResource(playing ? R.drawable.color_stop : R.drawable.color_play);
		playParams = new LinearLayout.LayoutParams(27 * DisplayUtils.screenWidth / 720,
				36 * DisplayUtils.screenWidth / 720);
		playParams.gravity = Gravity.CENTER_VERTICAL;
		playParams.leftMargin = 100 * DisplayUtils.screenWidth / 720;
		playParams.rightMargin = 100 * DisplayUtils.screenWidth / 720;
		addView(playButton, playParams);

		nextButton = new ImageView(getContext());
		nextButton.setImageResource(R.drawable.color_font);
		nextParams = new LinearLayout.LayoutParams(38 * DisplayUtils.screenWidth / 720,
				29 * DisplayUtils.screenWidth / 720);
		nextParams.gravity = Gravity.CENTER_VERTICAL;
		addView(nextButton, nextParams);
		
		prevButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
	
	public final void releaseMusic() {
		if (musicCenter != null) {
			musicCenter.unregister(getContext());
		}
	}
	
    /**
     * Set by scheduleRefresh and cleared by MusicRefreshTask after it runs; while it is true,
     * further clicks post no extra task.
     */
    boolean refreshPending;
	private MusicRefreshTask refreshTask;
	
	// Re-reads the play state after a short delay, once per pending click
	private void scheduleRefresh() {
		if (!refreshPending) {
			refreshPending = true;
			if (refreshTask == null) {
				refreshTask = new MusicRefreshTask(this);
			}

			// Clicks during the four-second wait share this one post: play followed by next two
			// seconds later gives a single refresh, four seconds after the play click.
			handler.postDelayed(refreshTask, 4000L);
		}
	}
	
	public final void refreshPlayState() {
		playing = MusicControlCenter.isMusicActive(getContext());
		playButton.setImageResource(playing ? R.drawable.color_stop : R.drawable.color_play);
	}
	
    @Override
    public void onClick(View v) {
        if (v == prevButton) {
        	MusicControlCenter.previous(getContext());
            scheduleRefresh();
        } else if (v == playButton) {
        	// The state is re-read here rather than taken from the field, because music may have
        	// started or stopped since the last refresh.
        	playing = MusicControlCenter.isMusicActive(getContext());
        	if (playing) {
        		MusicControlCenter.pause(getContext());
        		// The image flips at once to the expected state; the delayed refresh replaces it
        		// if the player did not change.
        		playButton.setImageResource(R.drawable.color_play);
        	} else {
        		MusicControlCenter.playPause(getContext());
        		playButton.setImageResource(R.drawable.color_stop);
        	}
            scheduleRefresh();
        } else if (v == nextButton) {
        	MusicControlCenter.next(getContext());
            scheduleRefresh();
        }
    }

}
