/*
 * Stand-in for Google Play services' exception: the service is there but needs an update or a repair.
 * Declared by the AdvertisingIdClient stand-in, which never throws it (the service is not available).
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {

	public GooglePlayServicesRepairableException(String message) {
		super(message);
	}
}
