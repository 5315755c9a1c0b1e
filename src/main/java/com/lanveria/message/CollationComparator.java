/*
 * Orders objects by their toString forms under the default locale's Collator rules rather than
 * String.compareTo; ServerSession sorts its request parameters with it.
 */
package com.lanveria.message;

import java.text.Collator;
import java.util.Comparator;

class CollationComparator implements Comparator {

	final ServerSession outer;

	Collator collator;

	CollationComparator(ServerSession serverSession) {
		outer = serverSession;
		collator = Collator.getInstance();
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return collator.getCollationKey(obj1.toString()).compareTo(collator.getCollationKey(obj2.toString()));
	}
}
