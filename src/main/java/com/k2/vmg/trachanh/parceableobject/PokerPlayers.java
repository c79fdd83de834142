/*
 * Carries the Poker players of a table between screens as a Parcelable. writeToParcel hands the
 * whole ArrayList to writeSerializable in one call. CREATOR rebuilds the wrapper through the
 * Parcel constructor, which must read back that one object.
 */
package com.k2.vmg.trachanh.parceableobject;

import java.util.ArrayList;

import android.os.Parcel;
import android.os.Parcelable;

import com.k2.vmg.trachanh.gambling.PokerPlayer;

/** The players of a table, passed to the game screen as the extra "players". */
public class PokerPlayers implements Parcelable {

	public ArrayList<PokerPlayer> lstPokerPlayer = new ArrayList<PokerPlayer>();

	public PokerPlayers() {
	}

	@SuppressWarnings("unchecked")
	protected PokerPlayers(Parcel in) {
		lstPokerPlayer = (ArrayList<PokerPlayer>) in.readSerializable();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Every PokerPlayer in the list goes through Java serialization here, so that class must
		// stay serializable or the write throws.
		dest.writeSerializable(lstPokerPlayer);
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries no file descriptors.
		return 0;
	}

	public static final Parcelable.Creator<PokerPlayers> CREATOR = new Parcelable.Creator<PokerPlayers>() {
		public PokerPlayers createFromParcel(Parcel in) {
			return new PokerPlayers(in);
		}

		public PokerPlayers[] newArray(int size) {
			return new PokerPlayers[size];
		}
	};
}
