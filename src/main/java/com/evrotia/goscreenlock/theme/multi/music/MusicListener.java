/*
 * Empty marker type; MusicControlCenter keeps the instances passed to addListener.
 */
package com.evrotia.goscreenlock.theme.multi.music;

public interface MusicListener
{
}
