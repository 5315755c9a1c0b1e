/*
 * Sorts product maps in ascending order of the integer in their "productshunxu" entry, parsed with
 * DisplayUtils.getInt from the value's string form. compare casts both arguments to Map, so any
 * other element type throws ClassCastException.
 */
package com.lanveria.entity.market.sina;

import com.lanveria.common.utils.DisplayUtils;

import java.util.Comparator;
import java.util.Map;

class ProductOrderComparator implements Comparator {

	final SinaMarketManager owner;

	ProductOrderComparator(SinaMarketManager owner) {
		this.owner = owner;
	}

	public int compareProductOrder(Map left, Map right) {
		// A missing key becomes the string "null" before it is parsed.
		String order = String.valueOf(left.get("productshunxu"));
		int k = DisplayUtils.getInt(order);
		order = String.valueOf(right.get("productshunxu"));
		int m = DisplayUtils.getInt(order);
		// Equal values give 0.
		return k < m ? -1 : (k == m ? 0 : 1);
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareProductOrder((Map) obj1, (Map) obj2);
	}
}
