/*
 * Handles a pick in a grid of recent cities. Row p selects a recent city, and that city's province
 * code is used to query the province's cities. Column c then picks one of them, its name is
 * written to cityView, and the top fragment is popped off the back stack.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.b.RegionLocation;
import com.zalviro.sns.storage.db.RegionQueries;
import com.zalviro.sns.view.OnCellSelectedListener;

import java.util.List;

final class SearchCityPickListener implements OnCellSelectedListener {
	final SearchCityActivity activity;

	SearchCityPickListener(SearchCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCellSelected(int p, int c) {
		List<RegionLocation> list = RegionQueries
				.findCitiesByProvince(activity.recentCities.get(p)
						.getProvincecode());
		// list.get throws if c is past the end of the province's list. The null check only covers
		// a null entry.
		RegionLocation rl = list.get(c);
		if (rl != null) {
			activity.cityView.setText(rl.getCity());
		}
		// The back stack is popped even when no city was found.
		activity.getSupportFragmentManager().popBackStack();

	}
}
