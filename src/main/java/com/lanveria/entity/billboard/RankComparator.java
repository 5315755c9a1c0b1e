/*
 * Orders BoardRow objects by rankValue ascending, so a smaller rankValue sorts first and equal
 * values compare as 0.
 */
package com.lanveria.entity.billboard;

import java.util.Comparator;

class RankComparator implements Comparator {

	final BillboardManager manager;

	RankComparator(BillboardManager manager) {
		this.manager = manager;
	}

	@Override
	public int compare(Object first, Object second) {
		BoardRow row1 = (BoardRow) first;
		BoardRow row2 = (BoardRow) second;
		return (row1.rankValue > row2.rankValue) ? 1 : (row1.rankValue < row2.rankValue) ? -1 : 0;
	}

}
