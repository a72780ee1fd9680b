package com.evrotia.goscreenlock.theme.multi.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds WifiInfo from a parcel through its Parcel constructor and makes typed arrays for it.
 */
final class WifiInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new WifiInfo(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new WifiInfo[size];
	}
}
