/*
 * Robolectric tests that drive the app's place, nearby, route, city-search, bus-detail and QR-scan
 * screens against a stub server. Each test gets a new server and a freshly signed-up account from
 * setUp, and tearDown stops that server and clears the location properties that nearbyMap sets.
 * Screen changes that depend on asynchronous work are awaited with idleUntil, which interleaves
 * real sleeps with main-looper time. The helpers open screens, read the app's custom toasts, find
 * picker rows and build synthetic camera frames, so each test reads as a sequence of taps and
 * assertions.
 */
package com.zalviro.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.cloud.model.CloudItem;
import com.amap.api.cloud.model.LatLonPoint;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.google.gson.JsonObject;
import com.zalviro.sns.activity.LbsActivity;
import com.zalviro.sns.activity.MarkerActivity;
import com.zalviro.sns.activity.ReleaseInfoCompleteActivity;
import com.zalviro.sns.activity.RouteMapActivity;
import com.zalviro.sns.activity.SearchCityActivity;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Maps: through the real screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

	StubServer server;
	JsonObject user;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// Sign-up runs before every test, so each screen starts with a registered account on its
		// own server.
		user = TestSupport.signUp(server, "13800001313", "pw1313");
	}

	@After
	public void tearDown() {
		server.stop();
		// These properties supply the fake location fix in nearbyMap; clearing them keeps that fix
		// from reaching later tests.
		System.clearProperty("amap.location.lat");
		System.clearProperty("amap.location.lng");
	}

	/**
	 * Each round sleeps 50 ms of real time, then advances the main looper by 50 ms, for at most
	 * 100 rounds (about 5 s). A timeout does not fail here; the following assertion does. With a
	 * condition of false it is simply a fixed wait of all 100 rounds. The closing idle() runs
	 * whatever is already queued.
	 */
	static void idleUntil(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Activity open(Class<? extends Activity> cls, Intent extras) throws Exception {
		// This sets the component on the caller's intent itself, so any extras already put on it
		// reach the screen.
		return AppLauncher.start(extras.setClass(RuntimeEnvironment.getApplication(), cls));
	}

	static AMap map(Activity a, int id) {
		// The id must name a MapView, or the cast throws.
		return ((MapView) a.findViewById(id)).getMap();
	}

	/** The text of the last toast (the app's toasts carry their own view). */
	static String toast() {
		// This returns null until some toast has been shown, which is what routes waits on.
		android.widget.Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.view_toast_message)).getText().toString();
	}

	/** The posts-at-a-place screen names the place and puts its marker on the map. */
	@Test
	public void postsAtPlace() throws Exception {
		Activity lbs = AppLauncher.start(LbsActivity.newIntent(RuntimeEnvironment.getApplication(), "B000A1", 8));
		TextView title = lbs.findViewById(R.id.title_text);
		// The title stays empty until the place data has loaded, so its text is the signal to
		// continue.
		idleUntil(() -> title.getText().length() > 0);
		assertEquals("国贸商城", title.getText().toString());
		assertEquals("北京市朝阳区建国门外大街1号", ((TextView) lbs.findViewById(R.id.address_text)).getText().toString());
		List<Marker> markers = map(lbs, R.id.map).getMapScreenMarkers();
		assertEquals(1, markers.size());
		assertEquals(39.9087, markers.get(0).getPosition().latitude, 1e-6);
	}

	/** The nearby map reports the fix to the server and marks the shops it returns. */
	@Test
	public void nearbyMap() throws Exception {
		// These two properties stand in for the device fix; the camera target is then expected
		// within 0.001 of 39.9.
		System.setProperty("amap.location.lat", "39.9");
		System.setProperty("amap.location.lng", "116.46");
		Activity nearby = open(MarkerActivity.class, new Intent());
		AMap map = map(nearby, R.id.map);
		// The wait ends once three shop markers are on the map; the count is then asserted
		// exactly.
		idleUntil(() -> map.getMapScreenMarkers().size() >= 3);
		assertEquals("附近", ((TextView) nearby.findViewById(R.id.titleText)).getText().toString());
		assertEquals(3, map.getMapScreenMarkers().size());
		assertEquals(39.9, map.getCameraPosition().target.latitude, 1e-3);
	}

	/** A near target is walked, a far one driven; bus for a near target has no route (noroute toast). */
	@Test
	public void routes() throws Exception {
		CloudItem near = new CloudItem("1", new LatLonPoint(39.9117, 116.3975), "天安门", "东长安街");
		Activity route = open(RouteMapActivity.class, new Intent().putExtra("cloud_item", near));
		TextView line = route.findViewById(R.id.firstline);
		// The first summary line is filled only after the route result arrives.
		idleUntil(() -> line.getText().length() > 0);
		assertTrue(line.getText().toString(), line.getText().toString().contains("("));
		assertFalse(map(route, R.id.route_map).getPolylines().isEmpty());
		// The second tab asks for a bus route to the same near target, which should end in the
		// noroute_distance toast rather than a route.
		route.findViewById(R.id.secondTabIcon).performClick();
		idleUntil(() -> toast() != null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.noroute_distance), toast());

		// A separate screen instance is opened for the far target; only the non-empty cost and
		// summary lines are checked.
		CloudItem far = new CloudItem("2", new LatLonPoint(39.9836, 116.3164), "中关村", "中关村大街");
		Activity drive = open(RouteMapActivity.class, new Intent().putExtra("cloud_item", far));
		TextView cost = drive.findViewById(R.id.secondline);
		idleUntil(() -> cost.getText().length() > 0);
		assertTrue(((TextView) drive.findViewById(R.id.firstline)).getText().length() > 0);
	}

	/** The city is picked from the region database, and a typed place returns its title and that city's code to the caller. */
	@Test
	public void findPlaceInCity() throws Exception {
		Activity search = open(SearchCityActivity.class, new Intent());
		TextView city = search.findViewById(R.id.city);
		// The city field is filled before the picker is opened, so the click acts on a ready
		// screen.
		idleUntil(() -> city.getText().length() > 0);
		city.performClick();
		idleUntil(() -> false);
		// The picker holds two lists: child 0 lists provinces, and child 1 is filled with that
		// province's cities after a province is clicked.
		android.view.ViewGroup lists = search.findViewById(R.id.select_city_multi_listview);
		ListView provinces = (ListView) lists.getChildAt(0);
		provinces.performItemClick(null, row(provinces, "浙江"), 0);
		shadowOf(Looper.getMainLooper()).idle();
		ListView cities = (ListView) lists.getChildAt(1);
		cities.performItemClick(null, row(cities, "宁波"), 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("宁波", city.getText().toString());
		((TextView) search.findViewById(R.id.search_key)).setText("人民公园");
		ListView results = search.findViewById(R.id.search_result);
		idleUntil(() -> results.getAdapter().getCount() > 0);
		// Picking the first result finishes the screen with the place title and the city's code,
		// 0574 for 宁波.
		results.performItemClick(null, 0, 0);
		assertTrue(search.isFinishing());
		Intent back = shadowOf(search).getResultIntent();
		assertEquals("人民公园", back.getStringExtra(ReleaseInfoCompleteActivity.agencyKey));
		assertEquals("0574", back.getStringExtra(ReleaseInfoCompleteActivity.cityCodeKey));
	}

	/** After back has closed the city picker, tapping the city shows it again. */
	@Test
	public void cityPickerOpensAgainAfterBack() throws Exception {
		Activity search = open(SearchCityActivity.class, new Intent());
		TextView city = search.findViewById(R.id.city);
		city.performClick();
		idleUntil(() -> false);
		assertNotNull(search.findViewById(R.id.select_city_multi_listview));
		// Back has to remove the picker from the hierarchy (findViewById returns null), and a
		// second tap has to add it again.
		search.findViewById(R.id.back).performClick();
		idleUntil(() -> false);
		assertNull(search.findViewById(R.id.select_city_multi_listview));
		city.performClick();
		idleUntil(() -> false);
		assertNotNull(search.findViewById(R.id.select_city_multi_listview));
	}

	/** A bus row's expanded stations stay with it: its view, reused for the destination row, shows none. */
	@Test
	public void busStationsNotCarriedToReusedRow() throws Exception {
		com.amap.api.services.route.RouteSearch search = new com.amap.api.services.route.RouteSearch(RuntimeEnvironment.getApplication());
		// The one-element array lets the anonymous listener store the result; only the bus
		// callback fills it.
		com.amap.api.services.route.BusRouteResult[] found = new com.amap.api.services.route.BusRouteResult[1];
		search.setRouteSearchListener(new com.amap.api.services.route.RouteSearch.OnRouteSearchListener() {
			public void onBusRouteSearched(com.amap.api.services.route.BusRouteResult r, int code) { found[0] = r; }
			public void onDriveRouteSearched(com.amap.api.services.route.DriveRouteResult r, int code) { }
			public void onWalkRouteSearched(com.amap.api.services.route.WalkRouteResult r, int code) { }
		});
		// The route runs from 39.9087,116.3975 to 39.9836,116.3164 in 北京, with both mode arguments
		// 0.
		search.calculateBusRouteAsyn(new com.amap.api.services.route.RouteSearch.BusRouteQuery(new com.amap.api.services.route.RouteSearch.FromAndTo(
				new com.amap.api.services.core.LatLonPoint(39.9087, 116.3975), new com.amap.api.services.core.LatLonPoint(39.9836, 116.3164)), 0, "北京", 0));
		idleUntil(() -> found[0] != null);
		Activity detail = open(com.zalviro.sns.activity.BusRouteDetailActivity.class, new Intent()
				.putExtra("bus_path", found[0].getPaths().get(0)).putExtra("bus_result", found[0]).putExtra("bus_target_name", "中关村"));
		ListView steps = detail.findViewById(R.id.route_steps);
		// Position 1 is built fresh (null convertView) as the bus row, then its row is tapped to
		// expand the stations.
		View bus = steps.getAdapter().getView(1, null, steps);
		bus.findViewById(R.id.rln_bus_step_row).performClick();
		android.view.ViewGroup stations = bus.findViewById(R.id.lln_bus_step_station_container);
		assertEquals(2, stations.getChildCount());
		// Handing the expanded row back as convertView for position 2 reuses it, so its station
		// container must be emptied.
		steps.getAdapter().getView(2, bus, steps);
		assertEquals(0, stations.getChildCount());
	}

	/** The position of the picker row for the province or city named. */
	static int row(ListView list, String name) {
		// This scans linearly and matches either the province or the city name; it returns -1 when
		// nothing matches.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			com.zalviro.sns.b.RegionLocation r = (com.zalviro.sns.b.RegionLocation) list.getAdapter().getItem(i);
			if (name.equals(r.getProvince()) || name.equals(r.getCity())) return i;
		}
		return -1;
	}

	/**
	 * A landscape preview frame (Y plane, then chroma), blank or with text as a QR code placed where
	 * the scan box (portrait, the frame turned a quarter clockwise) sees it.
	 */
	static byte[] frame(String text, int w, int h, android.graphics.Rect box) throws Exception {
		// The buffer holds w*h luminance bytes plus half as many again for chroma. Every byte is
		// set to 255, giving a white frame.
		byte[] data = new byte[w * h * 3 / 2];
		java.util.Arrays.fill(data, (byte) 255);
		if (text != null) {
			// The code side n is the box's smaller side less 10, with a 5-pixel margin. Turning
			// portrait box coordinates back into the landscape frame gives x0 = box.top + 5 and y0
			// = h - box.right + 5. For a 300x300 box at top 200, right 390 and h 480, this gives n
			// 290, x0 205 and y0 95.
			int n = Math.min(box.width(), box.height()) - 10, x0 = box.top + 5, y0 = h - box.right + 5;
			com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
					.encode(text, com.google.zxing.BarcodeFormat.QR_CODE, n, n);
			for (int y = 0; y < m.getHeight(); y++) {
				for (int x = 0; x < m.getWidth(); x++) {
					// Only the luminance plane is written; dark modules become 0.
					if (m.get(x, y)) data[(y0 + y) * w + x0 + x] = 0;
				}
			}
		}
		return data;
	}

	/** A camera frame with a QR code opens the result screen with its text; a blank frame asks for another frame. */
	@Test
	public void scanQrCode() throws Exception {
		// Every media source reports a 200 ms duration with no preparation delay, so sounds the
		// scan screen loads can be prepared under Robolectric.
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(200, 0));
		com.zalviro.sns.activity.CaptureActivity scan = (com.zalviro.sns.activity.CaptureActivity) open(
				com.zalviro.sns.activity.CaptureActivity.class, new Intent());
		View root = scan.getWindow().getDecorView();
		// Laying the window out at 480x800 gives the scan box real dimensions before frames are
		// built from it.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		android.view.SurfaceView preview = scan.findViewById(R.id.preview_view);
		// Calling surfaceCreated directly opens the camera, because no real surface will appear.
		scan.surfaceCreated(preview.getHolder());
		// The camera is held in a private field, and its shadow is needed to push preview frames.
		java.lang.reflect.Field f = scan.getCameraManager().getClass().getDeclaredField("camera");
		f.setAccessible(true);
		android.hardware.Camera camera = (android.hardware.Camera) f.get(scan.getCameraManager());
		android.graphics.Point size = scan.getCameraManager().getPreviewResolution();

		// A blank frame must decode to nothing; after the fixed wait, no screen may have been
		// started.
		shadowOf(camera).invokePreviewCallback(frame(null, size.x, size.y, scan.getFramingRect()));
		idleUntil(() -> false);
		assertNull(shadowOf(scan).getNextStartedActivity());
		shadowOf(camera).invokePreviewCallback(frame("http://zalviro.example/t/8", size.x, size.y, scan.getFramingRect()));
		// peek leaves the intent in place, so the next getNextStartedActivity returns it.
		idleUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
		Intent shown = shadowOf(scan).getNextStartedActivity();
		assertEquals("http://zalviro.example/t/8", shown.getStringExtra("result"));
		// Starting the captured intent checks that the result screen shows the decoded text.
		Activity result = AppLauncher.start(shown);
		assertEquals("http://zalviro.example/t/8", ((TextView) result.findViewById(R.id.resultView)).getText().toString());
	}
}
