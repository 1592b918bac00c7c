/*
 * Orders regions by their sort letters. "@" always sorts first, "#" always sorts last, and every
 * other value is ordered by String.compareTo.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.b.RegionLocation;

import java.util.Comparator;

final class RegionLocationComparator implements Comparator<RegionLocation> {

	final SelectCityActivity activity;
	
	RegionLocationComparator(SelectCityActivity activity){
		this.activity = activity;
	}

	RegionLocationComparator(SelectCityActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final int compare(RegionLocation o1, RegionLocation o2) {
		// Equal letters return 0 before the special checks run, so two "@" entries compare as
		// equal.
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
