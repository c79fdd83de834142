package com.k2.vmg.trachanh.util;

import com.k2.vmg.trachanh.BemContext;

import java.util.Vector;

/**
 * Blind values for the table deposit slider (the root com.k2.vmg.trachanh.Util holds the rest).
 */
public class Util {

	/** BemContext.instance.blinds (the reply to session.lstblind()), or an empty array. */
	public static long[] getListBlind() {
		Vector<Long> blinds = BemContext.instance.blinds;
		if (blinds == null)
			return new long[0];
		long[] values = new long[blinds.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = blinds.get(i);
		return values;
	}
}
