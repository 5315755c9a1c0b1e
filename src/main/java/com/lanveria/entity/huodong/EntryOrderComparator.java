/*
 * Orders HuodongItem entries ascending by their sort field, returning 0 for equal values; compare
 * only delegates to compareBySort.
 */
package com.lanveria.entity.huodong;

import java.util.Comparator;

class EntryOrderComparator implements Comparator<HuodongItem> {
	final HuodongManager owner;

	EntryOrderComparator(HuodongManager owner) {
		this.owner = owner;
	}

	public int compareBySort(HuodongItem o1, HuodongItem o2) {
		return o1.sort > o2.sort ? 1 : (o1.sort < o2.sort ? -1 : 0);
	}

	@Override
	public int compare(HuodongItem o1, HuodongItem o2) {
		return compareBySort(o1, o2);
	}
}
