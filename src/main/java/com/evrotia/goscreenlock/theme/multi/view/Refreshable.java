/*
 * Single refresh() callback; CalendarLayout implements it to query again after a day change.
 */
package com.evrotia.goscreenlock.theme.multi.view;

public interface Refreshable {

	void refresh();
}
