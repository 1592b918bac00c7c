/*
 * Holds one city row's section-letter view and city-name view.
 */
package com.zalviro.sns.adapter2;

import android.widget.TextView;

final class CityHolder {
	TextView letterView;

	TextView cityView;
}
