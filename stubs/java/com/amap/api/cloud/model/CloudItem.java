package com.amap.api.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the AMap cloud SDK: a stored place (id, point, title, snippet), passed between
 * screens as a Parcelable.
 */
public class CloudItem implements Parcelable {
	/**
	 * Holds only these four fields; the SDK's CloudItem also carries others, such as distance and
	 * custom fields.
	 */
	private final String id;
	private final LatLonPoint point;
	private final String title;
	private final String snippet;

	public CloudItem(String id, LatLonPoint point, String title, String snippet) {
		this.id = id;
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public String getID() {
		return id;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeDouble(point.getLatitude());
		out.writeDouble(point.getLongitude());
		out.writeString(title);
		out.writeString(snippet);
	}

	public static final Creator<CloudItem> CREATOR = new Creator<CloudItem>() {
		@Override
		public CloudItem createFromParcel(Parcel in) {
			String id = in.readString();
			LatLonPoint point = new LatLonPoint(in.readDouble(), in.readDouble());
			return new CloudItem(id, point, in.readString(), in.readString());
		}

		@Override
		public CloudItem[] newArray(int size) {
			return new CloudItem[size];
		}
	};
}
