/*
 * Carries one SSID string through a Parcel: writeToParcel writes it, and the package-private
 * Parcel constructor, used through CREATOR, reads it back in the same order.
 */
package com.evrotia.goscreenlock.theme.multi.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfo implements Parcelable {

	String ssid;

	public WifiInfo() {

	}

	WifiInfo(Parcel in) {
		ssid = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ssid);
	}

	public static final Parcelable.Creator CREATOR = new WifiInfoCreator();
}
