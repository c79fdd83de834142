/*
 * Moves the Xóc đĩa players of a table into the game screen as a Parcelable. The list is written
 * as a single serialized object and read back the same way when CREATOR calls the Parcel
 * constructor.
 */
package com.k2.vmg.trachanh.parceableobject;

import java.util.ArrayList;

import android.os.Parcel;
import android.os.Parcelable;

import com.k2.vmg.trachanh.gambling.XocdiaPlayer;

/** The players of a table, passed to the game screen as the extra "players". */
public class XocdiaPlayers implements Parcelable {

	public ArrayList<XocdiaPlayer> lstXocdiaPlayer = new ArrayList<XocdiaPlayer>();

	public XocdiaPlayers() {
	}

	@SuppressWarnings("unchecked")
	protected XocdiaPlayers(Parcel in) {
		// Reading must mirror writeToParcel: one readSerializable for one writeSerializable, then
		// the unchecked cast.
		lstXocdiaPlayer = (ArrayList<XocdiaPlayer>) in.readSerializable();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each XocdiaPlayer element is serialized with the list, so it must be Serializable.
		dest.writeSerializable(lstXocdiaPlayer);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<XocdiaPlayers> CREATOR = new Parcelable.Creator<XocdiaPlayers>() {
		public XocdiaPlayers createFromParcel(Parcel in) {
			return new XocdiaPlayers(in);
		}

		public XocdiaPlayers[] newArray(int size) {
			return new XocdiaPlayers[size];
		}
	};
}
