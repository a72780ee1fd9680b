/*
 * Final class with no fields or methods; it holds nothing.
 */
package com.evrotia.goscreenlock.theme.multi.view;

public final class Placeholder {

}
