package com.dorraro.config;

import com.lanveria.simpletexascn.tv.R;

/**
 * Maps a card code (color << 8 | value, as in PokerHands.CARD_CODES) to its card face drawable.
 */
public class CardConfig {

	/**
	 * One row per color: 1 diamonds, 2 clubs, 3 hearts, 4 spades, the same order as
	 * PokerHands.getCardDrawable. Each row runs from value 2 up to 14 (the ace).
	 */
	private static final int[][] cardFaces = new int[][] {
			{ R.drawable.card_diamonds_2, R.drawable.card_diamonds_3, R.drawable.card_diamonds_4,
					R.drawable.card_diamonds_5, R.drawable.card_diamonds_6, R.drawable.card_diamonds_7,
					R.drawable.card_diamonds_8, R.drawable.card_diamonds_9, R.drawable.card_diamonds_10,
					R.drawable.card_diamonds_j, R.drawable.card_diamonds_q, R.drawable.card_diamonds_k,
					R.drawable.card_diamonds_a },
			{ R.drawable.card_clubs_2, R.drawable.card_clubs_3, R.drawable.card_clubs_4,
					R.drawable.card_clubs_5, R.drawable.card_clubs_6, R.drawable.card_clubs_7,
					R.drawable.card_clubs_8, R.drawable.card_clubs_9, R.drawable.card_clubs_10,
					R.drawable.card_clubs_j, R.drawable.card_clubs_q, R.drawable.card_clubs_k,
					R.drawable.card_clubs_a },
			{ R.drawable.card_hearts_2, R.drawable.card_hearts_3, R.drawable.card_hearts_4,
					R.drawable.card_hearts_5, R.drawable.card_hearts_6, R.drawable.card_hearts_7,
					R.drawable.card_hearts_8, R.drawable.card_hearts_9, R.drawable.card_hearts_10,
					R.drawable.card_hearts_j, R.drawable.card_hearts_q, R.drawable.card_hearts_k,
					R.drawable.card_hearts_a },
			{ R.drawable.card_spades_2, R.drawable.card_spades_3, R.drawable.card_spades_4,
					R.drawable.card_spades_5, R.drawable.card_spades_6, R.drawable.card_spades_7,
					R.drawable.card_spades_8, R.drawable.card_spades_9, R.drawable.card_spades_10,
					R.drawable.card_spades_j, R.drawable.card_spades_q, R.drawable.card_spades_k,
					R.drawable.card_spades_a } };

	/**
	 * Any code outside the 52 cards gets the card back.
	 */
	public static int getCardImageId(int code) {
		int color = code >> 8;
		int value = code & 0xff;
		if (color < 1 || color > 4 || value < 2 || value > 14) {
			return R.drawable.card_back;
		}
		return cardFaces[color - 1][value - 2];
	}
}
