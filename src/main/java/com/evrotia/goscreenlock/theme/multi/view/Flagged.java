/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.evrotia.goscreenlock.theme.multi.view;

public interface Flagged {
}
