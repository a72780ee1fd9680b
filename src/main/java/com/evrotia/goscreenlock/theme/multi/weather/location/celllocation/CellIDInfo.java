package com.evrotia.goscreenlock.theme.multi.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holding one mobile cell: its id, location area code, country and network codes and
 * radio type; writeToParcel and the Parcel constructor must keep the same field order.
 */
public class CellIDInfo implements Parcelable {

	int cellId;
	int locationAreaCode;
	String mobileCountryCode;
	String mobileNetworkCode;
	String radioType;

	public CellIDInfo() {

	}

	CellIDInfo(Parcel in) {
		cellId = in.readInt();
		locationAreaCode = in.readInt();
		mobileCountryCode = in.readString();
		mobileNetworkCode = in.readString();
		radioType = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cellId);
		dest.writeInt(locationAreaCode);
		dest.writeString(mobileCountryCode);
		dest.writeString(mobileNetworkCode);
		dest.writeString(radioType);
	}

	public static final Parcelable.Creator CREATOR = new CellIDInfoCreator();
}
