package com.evrotia.goscreenlock.theme.multi.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds CellIDInfo from a parcel through its Parcel constructor and makes typed arrays for it.
 */
final class CellIDInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new CellIDInfo(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CellIDInfo[size];
	}
}
