package antistatic.spinnerwheel.adapters;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the android-spinnerwheel library: supplies a wheel's item count and item views.
 */
public abstract class AbstractWheelAdapter {
	private final DataSetObservable observable = new DataSetObservable();

	public abstract int getItemsCount();

	public abstract View getItem(int index, View convertView, ViewGroup parent);

	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	public void notifyDataChangedEvent() {
		observable.notifyChanged();
	}
}
