package com.k2.vmg.trachanh.views;

import android.content.Context;

import com.k2.vmg.trachanh.data.User;

/**
 * Row of the per-game level ranking: the same row as the richest-players ranking.
 */
public class TopCaoThuView extends TopDaiGiaView {

	public TopCaoThuView(Context context, User user, int rank) {
		super(context, user, rank);
	}
}
