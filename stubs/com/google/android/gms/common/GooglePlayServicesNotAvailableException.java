/*
 * Stand-in for Google Play services' exception: the service is not available on this device.
 * Thrown by the AdvertisingIdClient stand-in on every lookup.
 */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {

	public GooglePlayServicesNotAvailableException(String message) {
		super(message);
	}
}
