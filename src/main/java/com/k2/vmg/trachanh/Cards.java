/*
 * Maps a card index to its drawable resource ID.
 */
package com.k2.vmg.trachanh;

import ixmerio.beme.tienlenmiennam.R;

public class Cards {
	/**
	 * 52 entries, grouped by rank in the order A, 2 to 10, J, Q, K, with suits s, c, h, d inside
	 * each group, so index = rankGroup * 4 + suitPos; for example, index 5 is group 1, position 1,
	 * which is card_2_c. The array is non-final, so it can be reassigned.
	 */
	public static Integer[] cards = {
		R.drawable.card_a_s,R.drawable.card_a_c,R.drawable.card_a_h,R.drawable.card_a_d,
		R.drawable.card_2_s,R.drawable.card_2_c,R.drawable.card_2_h,R.drawable.card_2_d,
		R.drawable.card_3_s,R.drawable.card_3_c,R.drawable.card_3_h,R.drawable.card_3_d,
		R.drawable.card_4_s,R.drawable.card_4_c,R.drawable.card_4_h,R.drawable.card_4_d,
		R.drawable.card_5_s,R.drawable.card_5_c,R.drawable.card_5_h,R.drawable.card_5_d,
		R.drawable.card_6_s,R.drawable.card_6_c,R.drawable.card_6_h,R.drawable.card_6_d,
		R.drawable.card_7_s,R.drawable.card_7_c,R.drawable.card_7_h,R.drawable.card_7_d,
		R.drawable.card_8_s,R.drawable.card_8_c,R.drawable.card_8_h,R.drawable.card_8_d,
		R.drawable.card_9_s,R.drawable.card_9_c,R.drawable.card_9_h,R.drawable.card_9_d,
		R.drawable.card_10_s,R.drawable.card_10_c,R.drawable.card_10_h,R.drawable.card_10_d,
		R.drawable.card_j_s,R.drawable.card_j_c,R.drawable.card_j_h,R.drawable.card_j_d,
		R.drawable.card_q_s,R.drawable.card_q_c,R.drawable.card_q_h,R.drawable.card_q_d,
		R.drawable.card_k_s,R.drawable.card_k_c,R.drawable.card_k_h,R.drawable.card_k_d};
}
