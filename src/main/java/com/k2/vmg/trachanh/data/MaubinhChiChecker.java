package com.k2.vmg.trachanh.data;

import java.util.ArrayList;

/**
 * Names the hand ("chi") made by five cards. Card ids are rank * 4 + suit with ranks A, 2 ... K;
 * only equal suits matter here, so either suit order of the card views gives the same result.
 * checkChi: 0 straight flush, 1 four of a kind, 2 full house, 3 flush, 4 straight, 5 three of a
 * kind, 6 two pairs, 7 pair, 8 high card.
 */
public class MaubinhChiChecker {
	ArrayList<Integer> cards;

	public MaubinhChiChecker(ArrayList<Integer> cards) {
		this.cards = cards;
	}

	public int checkChi() {
		int[] count = new int[13];
		boolean flush = true;
		for (int i = 0; i < cards.size(); i++) {
			count[cards.get(i) / 4]++;
			if (cards.get(i) % 4 != cards.get(0) % 4) {
				flush = false;
			}
		}
		int pairs = 0, three = 0, four = 0, single = 0;
		for (int r = 0; r < 13; r++) {
			if (count[r] == 4) four++;
			else if (count[r] == 3) three++;
			else if (count[r] == 2) pairs++;
			else if (count[r] == 1) single++;
		}
		// five different ranks in a row; the ace also ends 10 J Q K A
		boolean straight = false;
		if (single == 5) {
			for (int r = 0; r <= 9; r++) {
				boolean run = true;
				for (int k = r; k < r + 5; k++) {
					if (count[k % 13] != 1) run = false;
				}
				if (run) straight = true;
			}
		}
		if (straight && flush) return 0;
		if (four == 1) return 1;
		if (three == 1 && pairs == 1) return 2;
		if (flush) return 3;
		if (straight) return 4;
		if (three == 1) return 5;
		if (pairs == 2) return 6;
		if (pairs == 1) return 7;
		return 8;
	}
}
