package com.k2.vmg.trachanh.object;

/** A card to draw: its id (-1 = card back) and its rotation (0, CARD_ROTATE_LEFT, CARD_ROTATE_RIGHT). */
public class CardInfo {
	public int cardId;
	public int goc;

	public CardInfo(int cardId, int goc) {
		this.cardId = cardId;
		this.goc = goc;
	}
}
