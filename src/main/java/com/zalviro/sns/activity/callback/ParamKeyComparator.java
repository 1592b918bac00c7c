package com.zalviro.sns.activity.callback;

import java.util.Comparator;

final class ParamKeyComparator implements Comparator<Object> {

	final ParamMap outer;

	ParamKeyComparator(ParamMap paramMap) {
		outer = paramMap;
	}

	@Override
	public int compare(Object paramL, Object paramR) {
		// A null on either side compares as equal to anything.
		if (paramL == null || paramR == null)
			return 0;
		// Uses case-sensitive String order, so "Act" sorts before "act".
		return String.valueOf(paramL).compareTo(String.valueOf(paramR));
	}
}
