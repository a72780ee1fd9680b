/*
 * Empty interface that declares no methods.
 */
package com.evrotia.goscreenlock.theme.multi.switcher;

public interface SwitchListener
{
}
