package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polyline;

import java.util.List;

/**
 * Stand-in for the AMap 2D map SDK (a renderer, no map tiles): a plain view that draws the
 * markers, lines and my-location dot of its AMap over a flat background, shows marker info
 * windows as child views, pans on drag and turns taps into marker or map clicks.
 */
public class MapView extends FrameLayout {
	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private View infoWindow;
	private Marker infoWindowMarker;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedState) {
		if (savedState != null && savedState.containsKey("amap.zoom")) {
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(savedState.getDouble("amap.lat"), savedState.getDouble("amap.lng")),
					savedState.getFloat("amap.zoom")));
		}
	}

	/**
	 * Empty in this stub, as is onPause, while the SDK's MapView needs both to resume and pause
	 * its map.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
		CameraPosition camera = map.getCameraPosition();
		outState.putDouble("amap.lat", camera.target.latitude);
		outState.putDouble("amap.lng", camera.target.longitude);
		outState.putFloat("amap.zoom", camera.zoom);
	}

	public void onDestroy() {
		map.setMyLocationEnabled(false);
		map.clear();
	}

	/** Screen position of a point under the current camera. */
	float[] toScreen(LatLng point) {
		CameraPosition camera = map.getCameraPosition();
		double scale = Projection.scale(camera.zoom);
		float x = (float) ((Projection.x(point.longitude) - Projection.x(camera.target.longitude)) * scale + getWidth() / 2f);
		float y = (float) ((Projection.y(point.latitude) - Projection.y(camera.target.latitude)) * scale + getHeight() / 2f);
		return new float[] { x, y };
	}

	LatLng fromScreen(float x, float y) {
		CameraPosition camera = map.getCameraPosition();
		double scale = Projection.scale(camera.zoom);
		double wx = Projection.x(camera.target.longitude) + (x - getWidth() / 2f) / scale;
		double wy = Projection.y(camera.target.latitude) + (y - getHeight() / 2f) / scale;
		return new LatLng(Projection.latitude(wy), Projection.longitude(wx));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		for (Polyline line : map.getPolylines()) {
			paint.setColor(line.getColor());
			paint.setStrokeWidth(line.getWidth());
			List<LatLng> points = line.getPoints();
			for (int i = 1; i < points.size(); i++) {
				float[] a = toScreen(points.get(i - 1)), b = toScreen(points.get(i));
				canvas.drawLine(a[0], a[1], b[0], b[1], paint);
			}
		}
		paint.setStyle(Paint.Style.FILL);
		for (Marker marker : map.getMapScreenMarkers()) {
			if (marker.getPosition() != null) {
				drawIcon(canvas, marker.getIcon(), toScreen(marker.getPosition()), marker.getAnchorU(), marker.getAnchorV());
			}
		}
		android.location.Location me = map.getMyLocation();
		if (map.isMyLocationEnabled() && me != null) {
			float[] p = toScreen(new LatLng(me.getLatitude(), me.getLongitude()));
			paint.setColor(map.myLocationStyle().getRadiusFillColor());
			canvas.drawCircle(p[0], p[1], 24 * getResources().getDisplayMetrics().density, paint);
			drawIcon(canvas, map.myLocationStyle().getMyLocationIcon(), p, 0.5f, 0.5f);
		}
	}

	private void drawIcon(Canvas canvas, BitmapDescriptor icon, float[] p, float anchorU, float anchorV) {
		Drawable drawable = null;
		if (icon != null && icon.getResourceId() != 0) {
			try {
				drawable = getResources().getDrawable(icon.getResourceId());
			} catch (RuntimeException e) {
				drawable = null;
			}
		}
		if (drawable != null && drawable.getIntrinsicWidth() > 0) {
			int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
			int left = (int) (p[0] - w * anchorU), top = (int) (p[1] - h * anchorV);
			drawable.setBounds(left, top, left + w, top + h);
			drawable.draw(canvas);
		} else {
			float r = 8 * getResources().getDisplayMetrics().density;
			float hue = icon != null ? icon.getHue() : 0;
			paint.setColor(Color.HSVToColor(new float[] { hue, 0.9f, 0.9f }));
			canvas.drawCircle(p[0], p[1] - r * (anchorV * 2 - 1), r, paint);
		}
	}

	View defaultInfoWindow(Marker marker) {
		LinearLayout box = new LinearLayout(getContext());
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(Color.WHITE);
		TextView title = new TextView(getContext());
		title.setText(marker.getTitle());
		box.addView(title);
		if (marker.getSnippet() != null) {
			TextView snippet = new TextView(getContext());
			snippet.setText(marker.getSnippet());
			box.addView(snippet);
		}
		return box;
	}

	void showInfoWindow(Marker marker, View window) {
		hideInfoWindow();
		infoWindow = window;
		infoWindowMarker = marker;
		addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		requestLayout();
	}

	void hideInfoWindow() {
		if (infoWindow != null) {
			removeView(infoWindow);
		}
		infoWindow = null;
		infoWindowMarker = null;
	}

	public View getInfoWindowView() {
		return infoWindow;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (infoWindow != null && infoWindowMarker != null && infoWindowMarker.getPosition() != null) {
			float[] p = toScreen(infoWindowMarker.getPosition());
			int w = infoWindow.getMeasuredWidth(), h = infoWindow.getMeasuredHeight();
			int x = (int) (p[0] - w / 2f), y = (int) (p[1] - h - 16 * getResources().getDisplayMetrics().density);
			infoWindow.layout(x, y, x + w, y + h);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return false;
	}

	/**
	 * Only taps and one-finger drags act here; unlike the SDK's map, no pinch or double tap
	 * changes the zoom.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		map.dispatchTouch(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
				dragging = true;
			}
			if (dragging) {
				map.pan(event.getX() - lastX, event.getY() - lastY, getWidth(), getHeight());
				requestLayout();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				map.tap(markerAt(event.getX(), event.getY()), fromScreen(event.getX(), event.getY()));
			}
			break;
		default:
			break;
		}
		return true;
	}

	private Marker markerAt(float x, float y) {
		float radius = 24 * getResources().getDisplayMetrics().density;
		List<Marker> markers = map.getMapScreenMarkers();
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			if (marker.getPosition() == null) {
				continue;
			}
			float[] p = toScreen(marker.getPosition());
			if (Math.hypot(p[0] - x, p[1] - y) <= radius) {
				return marker;
			}
		}
		return null;
	}
}
