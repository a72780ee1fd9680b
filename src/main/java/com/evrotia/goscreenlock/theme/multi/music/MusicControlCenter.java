/*
 * Listens for track-change and play-state broadcasts from the stock Android music app and from
 * other players. It turns each broadcast into a TrackInfo with a title and an artist. It also
 * sends media-button broadcasts to control playback. A caller registers an instance on a Context,
 * so that onReceive gets the listed actions, and later unregisters it on that same Context. The
 * static control methods need no instance; each passes a small code to sendMediaKey.
 */
package com.evrotia.goscreenlock.theme.multi.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import java.util.ArrayList;

public class MusicControlCenter extends BroadcastReceiver
{
	private ArrayList listeners;
	/**
	 * Starts as an empty TrackInfo and is overwritten on every broadcast with parseTrack's result,
	 * so it becomes null whenever a broadcast carries no title.
	 */
	private TrackInfo currentTrack;

	public MusicControlCenter()
	{
		currentTrack = null;
		listeners = null;

		listeners = new ArrayList();
		currentTrack = new TrackInfo();
	}

	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// parseTrack calls contains on the action, so an intent without an action is skipped here
		// and never reaches it.
		if (action != null)
		{
			currentTrack = parseTrack(intent);

			if (currentTrack != null)
			{
				for (int i = 0; i < listeners.size(); i++)
				{
					listeners.get(i);
				}

			}
		}
	}

	public final void addListener(MusicListener listener)
	{
		listeners.add(listener);
	}

	/**
	 * Some of these action families match no branch in parseTrack, such as the musicPlayer.service
	 * ones, so broadcasts with those actions produce a null track.
	 */
	public final void register(Context context)
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.android.music.metachanged");
		filter.addAction("com.android.music.queuechanged");
		filter.addAction("com.android.music.playbackcomplete");
		filter.addAction("com.android.music.playstatechanged");

		filter.addAction("com.kugou.android.music.metachanged");
		filter.addAction("com.kugou.android.music.queuechanged");
		filter.addAction("com.kugou.android.music.playbackcomplete");
		filter.addAction("com.kugou.android.music.playstatechanged");

		filter.addAction("musicPlayer.service.updateMediaInfo");
		filter.addAction("musicPlayer.service.updatePlayInfo");
		filter.addAction("musicPlayer.service.startUpdateStatus");

		filter.addAction("com.sds.android.ttpod.playstatechanged");
		filter.addAction("com.sds.android.ttpod.metachanged");

		filter.addAction("com.maxmpz.audioplayer.TRACK_CHANGED");
		filter.addAction("com.maxmpz.audioplayer.AA_CHANGED");
		filter.addAction("com.maxmpz.audioplayer.STATUS_CHANGED");
		filter.addAction("com.maxmpz.audioplayer.PLAYING_MODE_CHANGED");

		filter.addAction("com.skysoft.kkbox.android.ACTION_PLAYER_WIDGET_UPDATE");

		context.registerReceiver(this, filter);
	}

	/**
	 * Call this only after register; Android throws IllegalArgumentException when asked to
	 * unregister a receiver that is not registered.
	 */
	public final void unregister(Context context)
	{
		context.unregisterReceiver(this);
	}

	/**
	 * The four controls pass codes 0 to 3. pause sends the same play/pause key as playPause and
	 * differs only in its command extra.
	 */
	public static void playPause(Context context)
	{
		sendMediaKey(context, 0);
	}

	public static void pause(Context context)
	{
		sendMediaKey(context, 1);
	}

	public static void next(Context context)
	{
		sendMediaKey(context, 2);
	}

	public static void previous(Context context)
	{
		sendMediaKey(context, 3);
	}

	public static boolean isMusicActive(Context context)
	{
		return ((AudioManager) context.getSystemService("audio")).isMusicActive();
	}

	/**
	 * Picks the extras layout by the known prefix the action contains: string extras for three
	 * families, and a Bundle holding title and artist for two others. Returns a TrackInfo only
	 * when a title was found, else null.
	 */
	private static TrackInfo parseTrack(Intent intent)
	{
		String title = null;
		String artist = null;
		String action = intent.getAction();
		Bundle item;
		try
		{
			if (action.contains("com.android.music"))
			{
				title = intent.getStringExtra("track");
				artist = intent.getStringExtra("artist");
			} else if (action.contains("com.skysoft.kkbox.android"))
			{
				title = intent.getStringExtra("com.skysoft.kkbox.android.EXTRA_SONG_NAME");
				artist = intent.getStringExtra("com.skysoft.kkbox.android.EXTRA_ARTIST_NAME");
			} else if (action.contains("com.kugou.android.music"))
			{
				title = intent.getStringExtra("track");
				artist = intent.getStringExtra("artist");
			} else if (action.contains("com.maxmpz.audioplayer"))
			{
				// If no bundle is stored under "track", the exception thrown here is caught below
				// while title is still null, so the method returns null.
				item = (Bundle) intent.getParcelableExtra("track");
				title = item.getString("title");
				artist = item.getString("artist");
			} else if (action.contains("com.sds.android.ttpod"))
			{
				item = (Bundle) intent.getParcelableExtra("com.sds.android.ttpod.bundle.mediaitem");
				if (item != null)
				{
					title = item.getString("title");
					artist = item.getString("artist");
				}
			}
		} catch (Exception e)
		{
			// A failure after the title was read keeps the title and drops the artist; a failure
			// before that returns null.
			if (title == null)
				return null;
			artist = null;
		}

		TrackInfo track = null;
		if (title != null)
		{
			track = new TrackInfo();
			track.setTitle(title);
			track.setArtist(artist);
		}
		return track;
	}

	/**
	 * Sends one MEDIA_BUTTON intent as an ordered broadcast twice, first with a key-down event and
	 * then with a key-up event for the same key, as a physical key press would.
	 */
	private static void sendMediaKey(Context context, int key)
	{
		int keyCode = 0;
		String command = null;
		switch (key)
		{
		case 0:
			command = "togglepause";
			keyCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
			break;
		case 1:
			command = "pause";
			keyCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
			break;
		case 2:
			command = "next";
			keyCode = KeyEvent.KEYCODE_MEDIA_NEXT;
			break;
		case 3:
			command = "previous";
			keyCode = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
			break;
		default:
			break;
		}
		// A code outside 0 to 3 leaves command null, so nothing is logged or sent.
		if (command != null)
		{
			Log.i("musicplay", command);
			Intent i = new Intent("android.intent.action.MEDIA_BUTTON", null);
			KeyEvent downEvent = new KeyEvent(65535L, 67535L, KeyEvent.ACTION_DOWN, keyCode, 0, 0, 248, 226,
					KeyEvent.FLAG_FROM_SYSTEM);

			i.putExtra("android.intent.extra.KEY_EVENT", downEvent);
			i.putExtra("command", command);
			context.sendOrderedBroadcast(i, null);
			KeyEvent upEvent = new KeyEvent(65535L, 67535L, KeyEvent.ACTION_UP, keyCode, 0, 0, 248, 0,
					KeyEvent.FLAG_FROM_SYSTEM);

			// putExtra replaces the down event under the same key, so the second broadcast carries
			// the up event.
			i.putExtra("android.intent.extra.KEY_EVENT", upEvent);
			i.putExtra("command", command);
			context.sendOrderedBroadcast(i, null);
		}
	}
}
