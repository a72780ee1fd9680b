/*
 * Empty marker interface, implemented by CalendarLayout alongside its event listener role.
 */
package com.evrotia.goscreenlock.theme.multi.view;

public interface Tagged {
}
