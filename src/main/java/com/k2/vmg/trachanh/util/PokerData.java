package com.k2.vmg.trachanh.util;

import java.util.ArrayList;

/**
 * Poker hand ranking. Card ids follow Cards.cards: id = rank * 4 + suit, rank A=0, 2=1 .. K=12,
 * suit s, c, h, d.
 */
public class PokerData {

	public static final int HIGH_CARD = 0, PAIR = 1, TWO_PAIRS = 2, THREE_OF_A_KIND = 3,
			STRAIGHT = 4, FLUSH = 5, FULL_HOUSE = 6, FOUR_OF_A_KIND = 7, STRAIGHT_FLUSH = 8,
			ROYAL_FLUSH = 9;

	/**
	 * Best five of up to seven cards. Element 0 is the hand type (0 high card .. 9 royal flush);
	 * the remaining elements are the ids of the best five, most significant first (the cards that
	 * make the type, then the kickers, each high to low; a 5-high straight ends with its ace).
	 * Returns null for fewer than five cards.
	 */
	public static ArrayList<Integer> findMaxType(ArrayList<Integer> cardIds) {
		if (cardIds.size() < 5) {
			return null;
		}
		int n = cardIds.size();
		long best = -1;
		ArrayList<Integer> bestHand = null;
		int[] idx = new int[5];
		for (idx[0] = 0; idx[0] < n; idx[0]++)
			for (idx[1] = idx[0] + 1; idx[1] < n; idx[1]++)
				for (idx[2] = idx[1] + 1; idx[2] < n; idx[2]++)
					for (idx[3] = idx[2] + 1; idx[3] < n; idx[3]++)
						for (idx[4] = idx[3] + 1; idx[4] < n; idx[4]++) {
							int[] five = new int[5];
							for (int k = 0; k < 5; k++) {
								five[k] = cardIds.get(idx[k]);
							}
							ArrayList<Integer> hand = rankFive(five);
							long score = score(hand);
							if (score > best) {
								best = score;
								bestHand = hand;
							}
						}
		return bestHand;
	}

	/** Ace counts high: A=14, 2=2 .. K=13. */
	static int value(int cardId) {
		int r = cardId / 4;
		return r == 0 ? 14 : r + 1;
	}

	static long score(ArrayList<Integer> hand) {
		long s = hand.get(0);
		boolean wheel = hand.get(0) == STRAIGHT || hand.get(0) == STRAIGHT_FLUSH;
		for (int i = 1; i < hand.size(); i++) {
			int v = value(hand.get(i));
			if (wheel && i == 5 && v == 14) {
				v = 1;
			}
			s = s * 16 + v;
		}
		return s;
	}

	static ArrayList<Integer> rankFive(int[] five) {
		// order by count of the value (desc), then value (desc)
		Integer[] c = new Integer[5];
		final int[] count = new int[15];
		for (int k = 0; k < 5; k++) {
			c[k] = five[k];
			count[value(five[k])]++;
		}
		java.util.Arrays.sort(c, new java.util.Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				int ca = count[value(a)], cb = count[value(b)];
				if (ca != cb) {
					return cb - ca;
				}
				return value(b) - value(a);
			}
		});
		boolean flush = true;
		for (int k = 1; k < 5; k++) {
			if (c[k] % 4 != c[0] % 4) {
				flush = false;
			}
		}
		boolean straight = false;
		if (count[value(c[0])] == 1) {
			if (value(c[0]) - value(c[4]) == 4) {
				straight = true;
			} else if (value(c[0]) == 14 && value(c[1]) == 5) {
				// 5-high straight: the ace goes last
				Integer ace = c[0];
				for (int k = 0; k < 4; k++) {
					c[k] = c[k + 1];
				}
				c[4] = ace;
				straight = true;
			}
		}
		int type;
		int first = count[value(c[0])], second = count[value(c[first < 5 ? first : 0])];
		if (straight && flush) {
			type = value(c[0]) == 14 ? ROYAL_FLUSH : STRAIGHT_FLUSH;
		} else if (first == 4) {
			type = FOUR_OF_A_KIND;
		} else if (first == 3 && second == 2) {
			type = FULL_HOUSE;
		} else if (flush) {
			type = FLUSH;
		} else if (straight) {
			type = STRAIGHT;
		} else if (first == 3) {
			type = THREE_OF_A_KIND;
		} else if (first == 2 && second == 2) {
			type = TWO_PAIRS;
		} else if (first == 2) {
			type = PAIR;
		} else {
			type = HIGH_CARD;
		}
		ArrayList<Integer> r = new ArrayList<Integer>();
		r.add(type);
		for (int k = 0; k < 5; k++) {
			r.add(c[k]);
		}
		return r;
	}
}
