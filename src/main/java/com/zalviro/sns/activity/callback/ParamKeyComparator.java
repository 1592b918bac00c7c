/*
 * Orders ParamMap keys by their string form; a null on either side compares as equal, which
 * TreeMap treats as the same key.
 */
package com.zalviro.sns.activity.callback;

import java.util.Comparator;

final class ParamKeyComparator implements Comparator<Object> {

	final ParamMap outer;

	ParamKeyComparator(ParamMap paramMap) {
		outer = paramMap;
	}

	@Override
	public int compare(Object left, Object right) {
		if (left == null || right == null)
			return 0;
		return String.valueOf(left).compareTo(String.valueOf(right));
	}
}
