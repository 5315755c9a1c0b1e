/*
 * Holds one card's color and value, plus the PokerHands that created it.
 */
package com.lanveria.common;

class PokerCard {

	final PokerHands owner;
	/** 花色 1~4 */
	int color;
	/** 点数 2~A */
	int value;

	PokerCard(PokerHands parent) {
		owner = parent;
	}


}
