/*
 * Creator callbacks that rebuild a GuiderViewPager.SavedState from a parcel, passing the class
 * loader through, and allocate arrays of that type at the requested length.
 */
package com.zalviro.sns.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {

	public final Object createFromParcel(Parcel parcel, ClassLoader classloader) {
		return new GuiderViewPager.SavedState(parcel, classloader);
	}

	public final Object[] newArray(int i) {
		return new GuiderViewPager.SavedState[i];
	}

	SavedStateCreator() {
	}
}
