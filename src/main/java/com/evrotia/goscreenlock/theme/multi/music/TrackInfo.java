/*
 * Mutable holder for a track's title and artist, filled through its setters by
 * MusicControlCenter.parseTrack.
 */
package com.evrotia.goscreenlock.theme.multi.music;

public final class TrackInfo
{
	private String title;
	private String extra;
	private String artist;

	public TrackInfo()
	{
		title = null;
		extra = null;
		artist = null;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	public final void setArtist(String artist)
	{
		this.artist = artist;
	}
}
