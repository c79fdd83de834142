/*
 * Wraps a table's player list so it can travel in an Intent. writeToParcel stores the whole list
 * as one Java-serialized object. CREATOR rebuilds the object through the Parcel constructor, which
 * reads back exactly that single object.
 */
package com.k2.vmg.trachanh.parceableobject;

import java.util.ArrayList;

import android.os.Parcel;
import android.os.Parcelable;

/** The players of a table, passed to the game screen as the extra "players". */
public class BacayPlayers implements Parcelable {

	public ArrayList<BacayPlayer> lstBacayPlayer = new ArrayList<BacayPlayer>();

	public BacayPlayers() {
	}

	@SuppressWarnings("unchecked")
	protected BacayPlayers(Parcel in) {
		// The unchecked cast holds only because writeToParcel wrote this same ArrayList and
		// nothing else.
		lstBacayPlayer = (ArrayList<BacayPlayer>) in.readSerializable();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This serializes the ArrayList and every BacayPlayer in it, which works because
		// BasePlayer is Serializable.
		dest.writeSerializable(lstBacayPlayer);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<BacayPlayers> CREATOR = new Parcelable.Creator<BacayPlayers>() {
		public BacayPlayers createFromParcel(Parcel in) {
			return new BacayPlayers(in);
		}

		public BacayPlayers[] newArray(int size) {
			return new BacayPlayers[size];
		}
	};
}
