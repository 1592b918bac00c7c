/*
 * Exercises the O2O screens in Robolectric: the home list, shops, the city picker, a ware page,
 * shop pages, orders, payment, shipping addresses and a free trial. Each test gets a fresh
 * StubServer and one signed-up user. Helpers walk the view tree: visibleList returns the first
 * shown ListView, withText the first shown TextView with an exact text, and texts lays the window
 * out and dumps its texts through AppLauncher.dump. idleUntil both sleeps and advances looper
 * time, and several tests pass it a condition that is never true just to let about five seconds
 * pass. Some state is put in through the app's "zalviro" shared preferences, and order state is
 * checked by asking the server directly.
 */
package com.zalviro.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalviro.sns.activity.BusinessDetailActivity;
import com.zalviro.sns.activity.GoodsDetailActivity;
import com.zalviro.sns.activity.O2OMainActivy;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** O2O: through the real screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class O2OTest {

	StubServer server;
	/**
	 * The sign-up reply; order reads its tokenkey to query the server as this user.
	 */
	JsonObject user;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		user = TestSupport.signUp(server, "13800001212", "pw1212");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Each round sleeps 50 ms and advances the looper clock 50 ms, so callbacks posted with a
	 * delay also fire. With a condition that is never true, it always runs all 100 rounds, which
	 * is about 5 s of sleep plus 5 s of looper time, and then returns without failing.
	 */
	static void idleUntil(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Activity open(Class<? extends Activity> cls, Intent extras) throws Exception {
		// Sets the component on the caller's intent, so any extras already put on it reach the
		// activity.
		return AppLauncher.start(extras.setClass(RuntimeEnvironment.getApplication(), cls));
	}

	/**
	 * Searches depth-first and returns the first ListView that isShown, or null when none is
	 * visible.
	 */
	static ListView visibleList(View root) {
		if (root instanceof ListView && root.isShown()) return (ListView) root;
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				ListView l = visibleList(g.getChildAt(i));
				if (l != null) return l;
			}
		}
		return null;
	}

	/** The texts shown under v, after a layout pass of its window at 480x800. */
	static String texts(View v) {
		// A ListView creates its row views during layout, so this measure and layout of the whole
		// window at 480x800 puts the rows' texts into the tree before the dump.
		View root = v.getRootView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		StringBuilder b = new StringBuilder();
		AppLauncher.dump(v, "", b);
		return b.toString();
	}

	/** The first view under root whose text is exactly text, or null. */
	static View withText(View root, String text) {
		// Needs an exact match that is also shown, so a hidden view with the same text is skipped.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = withText(g.getChildAt(i), text);
				if (v != null) return v;
			}
		}
		return null;
	}

	static View dialogRoot() {
		// The decor view of the latest dialog, for finding views inside it by id or by text.
		return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** The O2O home lists the wares, the shops tab the shops, and the sort popup sets its choice. */
	@Test
	public void homeListsWaresAndShops() throws Exception {
		O2OMainActivy home = (O2OMainActivy) open(O2OMainActivy.class, new Intent());
		View root = home.findViewById(android.R.id.content);
		// The wares list is loaded from the server; waiting for one of its names means the list
		// has arrived.
		idleUntil(() -> texts(root).contains("补水护理套餐"));
		assertTrue(texts(root).contains("双人下午茶"));
		home.findViewById(R.id.ll_category_distance).performClick();
		// Runs the full 5 s so the sort popup can open before its list is read.
		idleUntil(() -> false);
		ListView sorts = (ListView) dialogRoot().findViewById(R.id.second_list);
		// Position 1 of the sort list sets the category title to "离我最近".
		sorts.performItemClick(null, 1, 1);
		assertEquals("离我最近", ((TextView) home.findViewById(R.id.tv_category_title)).getText().toString());
		home.findViewById(R.id.tab2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After switching to tab2, the first visible ListView is the shops list; more than 3 rows
		// means the server data has loaded.
		ListView shops = visibleList(root);
		idleUntil(() -> shops.getAdapter().getCount() > 3);
		assertTrue(texts(root), texts(root).contains("广州市天河区天河路3号"));
	}

	/** The city button opens the city picker for result 291, and the chosen city shows on the home screen. */
	@Test
	public void pickCity() throws Exception {
		O2OMainActivy home = (O2OMainActivy) open(O2OMainActivy.class, new Intent());
		home.findViewById(R.id.city_tabs_btn).performClick();
		// The picker must be started for a result with request code 291. The test launches the
		// recorded intent itself and later passes the same intent back.
		org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(291, asked.requestCode);
		Activity picker = AppLauncher.start(asked.intent);
		ListView cities = picker.findViewById(R.id.country_lvcountry);
		idleUntil(() -> cities.getAdapter().getCount() > 1);
		// The header count is the position of the first real city row.
		int row = cities.getHeaderViewsCount();
		cities.performItemClick(null, row, row);
		assertTrue(picker.isFinishing());
		Intent back = shadowOf(picker).getResultIntent();
		String name = back.getStringExtra("cityname");
		assertFalse(name.isEmpty());
		// The picker's result intent is handed to the home screen as RESULT_OK; the city button
		// must then show the returned cityname.
		shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, back);
		assertEquals(name, ((TextView) home.findViewById(R.id.city_tabs_btn)).getText().toString());
	}

	/** Tapping an offer opens its page, which fetches the ware and shows the H5 package the server hands out. */
	@Test
	public void offerPage() throws Exception {
		// The h5_zipurl of appUpdate's android section is stored under app_setting_h5_url before
		// the home screen opens, so the ware page has a package URL to fetch.
		JsonObject app = TestSupport.post(server, "/v1/appUpdate").getAsJsonObject("android");
		RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0).edit()
				.putString("app_setting_h5_url", app.get("h5_zipurl").getAsString()).commit();
		O2OMainActivy home = (O2OMainActivy) open(O2OMainActivy.class, new Intent());
		View root = home.findViewById(android.R.id.content);
		idleUntil(() -> texts(root).contains("补水护理套餐"));
		ListView wares = visibleList(root);
		// Position 1 of the wares list must start GoodsDetailActivity.
		wares.performItemClick(null, 1, 1);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		GoodsDetailActivity page = (GoodsDetailActivity) AppLauncher.start(next);
		android.webkit.WebView web = page.findViewById(R.id.goods_detail_webview);
		idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/main/index.html"));
		assertTrue(new java.io.File(shadowOf(web).getLastLoadedUrl().substring(7)).isFile());
	}

	/** A shop from the shops tab shows its page, and "other shops" lists the vendor's shops. */
	@Test
	public void merchantPages() throws Exception {
		// The shop is chosen only by the shopid extra "1".
		BusinessDetailActivity shop = (BusinessDetailActivity) open(BusinessDetailActivity.class, new Intent().putExtra("shopid", "1"));
		TextView name = shop.findViewById(R.id.business_detail_name);
		idleUntil(() -> name.getText().length() > 0);
		assertEquals("悦美 国贸店", name.getText().toString());
		assertEquals("其他门店(1)", ((TextView) shop.findViewById(R.id.business_detail_other)).getText().toString());
		ListView wares = shop.findViewById(R.id.listView);
		// Waits for the shop's wares to load before tapping "other shops".
		idleUntil(() -> wares.getAdapter().getCount() > 0);
		shop.findViewById(R.id.business_detail_other).performClick();
		Activity others = AppLauncher.start(shadowOf(shop).getNextStartedActivity());
		View root = others.findViewById(android.R.id.content);
		idleUntil(() -> texts(root).contains("悦美 中关村店"));
		assertTrue(texts(root).contains("悦美 国贸店"));
	}

	/** An order is submitted, listed under my orders with its quantity, shown and cancelled; cancelling it again is refused. */
	@Test
	public void orderSubmitListCancel() throws Exception {
		Activity commit = open(com.zalviro.sns.activity.OrderCommitActivity.class, new Intent()
				.putExtra("itemId", 32).putExtra("itemName", "补水护理套餐").putExtra("discountPrice", 100f));
		// Without a mobile number in preferences, paying only shows a toast asking for a phone to
		// be bound. The screen is then reopened once the number is stored.
		commit.findViewById(R.id.btn_pay_alipay).performClick();
		assertEquals("请您先绑定手机号", toast());
		RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0).edit().putString("mobile", "13800001212").commit();
		commit = open(com.zalviro.sns.activity.OrderCommitActivity.class, new Intent()
				.putExtra("itemId", 32).putExtra("itemName", "补水护理套餐").putExtra("discountPrice", 100f));
		// One tap on add raises the quantity to 2, which the server check below confirms.
		commit.findViewById(R.id.goods_item_needbuys_add).performClick();
		commit.findViewById(R.id.btn_pay_alipay).performClick();
		Activity c = commit;
		idleUntil(c::isFinishing);
		// A successful submit finishes the screen and starts the result screen. The order_obj
		// extra carries the order, and its id is used to read the order back from the server.
		Intent resultIntent = shadowOf(commit).getNextStartedActivity();
		String orderId = ((com.zalviro.sns.activity.bean.OrderBean.Order) resultIntent.getSerializableExtra("order_obj")).getOrderId();
		assertEquals(2, order(orderId).get("quantity").getAsInt());
		Activity result = AppLauncher.start(resultIntent);
		assertTrue(texts(result.findViewById(android.R.id.content)).contains("补水护理套餐"));

		Activity mine = open(com.zalviro.sns.activity.MyOrderActivy.class, new Intent());
		View root = mine.findViewById(android.R.id.content);
		idleUntil(() -> texts(root).contains("补水护理套餐"));
		// The order row shows its quantity as "数量：2", written with a full-width colon.
		assertTrue(texts(root), texts(root).contains("数量：2"));
		ListView orders = visibleList(root);
		orders.performItemClick(null, 1, 1);
		Intent detailIntent = shadowOf(mine).getNextStartedActivity();
		Activity detail = AppLauncher.start(detailIntent);
		TextView ware = detail.findViewById(R.id.txtWareName);
		idleUntil(() -> ware.getText().length() > 0);
		assertEquals("补水护理套餐", ware.getText().toString());
		((com.zalviro.sns.activity.OrderDetailActivity) detail).onItemClick2(null, null, R.id.actionbar_item_right);
		// The call above stands in for tapping the action bar's right item. Its confirm dialog is
		// closed through the button that shows the app's ok string.
		withText(dialogRoot(), getString(R.string.ok)).performClick();
		idleUntil(detail::isFinishing);
		// Once cancelled, the server reports status 3, and the detail screen finishes with
		// RESULT_OK.
		assertEquals(3, order(orderId).get("status").getAsInt());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

		// The same detail intent is opened again. Cancelling a second time only shows the "订单已取消"
		// toast and leaves the screen open.
		Activity again = AppLauncher.start(detailIntent);
		TextView ware2 = again.findViewById(R.id.txtWareName);
		idleUntil(() -> ware2.getText().length() > 0);
		((com.zalviro.sns.activity.OrderDetailActivity) again).onItemClick2(null, null, R.id.actionbar_item_right);
		withText(dialogRoot(), getString(R.string.ok)).performClick();
		idleUntil(() -> "订单已取消".equals(toast()));
		assertEquals("订单已取消", toast());
		assertFalse(again.isFinishing());
	}

	/** The order is placed for the ware the screen was opened with. */
	@Test
	public void orderIsForOpenedWare() throws Exception {
		// The mobile number is stored first, so the submit goes straight to the server.
		RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0).edit().putString("mobile", "13800001212").commit();
		Activity commit = open(com.zalviro.sns.activity.OrderCommitActivity.class, new Intent()
				.putExtra("itemId", 33).putExtra("itemName", "美甲体验").putExtra("discountPrice", 68f));
		commit.findViewById(R.id.btn_pay_alipay).performClick();
		idleUntil(commit::isFinishing);
		Intent resultIntent = shadowOf(commit).getNextStartedActivity();
		String orderId = ((com.zalviro.sns.activity.bean.OrderBean.Order) resultIntent.getSerializableExtra("order_obj")).getOrderId();
		// The stored order must carry the itemName the screen was opened with.
		assertEquals("美甲体验", order(orderId).get("wareName").getAsString());
	}

	JsonObject order(String orderId) throws Exception {
		// Act 5 reads a single order by id, with the signed-up user's token.
		return TestSupport.post(server, "/v1/orderOperation", "tokenkey", user.get("tokenkey").getAsString(), "act", "5", "orderId", orderId);
	}

	/** The text of the last toast (the app's toasts carry their own view). */
	static String toast() {
		android.widget.Toast t = ShadowToast.getLatestToast();
		// Returns null when no toast has been shown. Otherwise it reads the message view that the
		// app puts into its own toast layout.
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.view_toast_message)).getText().toString();
	}

	static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The pay screen confirms into the result screen. */
	@Test
	public void payOpensResult() throws Exception {
		// The pay screen needs no extras. Its ok button both starts the result screen and finishes
		// itself.
		Activity pay = open(com.zalviro.sns.activity.OrderPayActivity.class, new Intent());
		pay.findViewById(R.id.ok).performClick();
		assertEquals(com.zalviro.sns.activity.OrderSubmitResultActivity.class.getName(),
				shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pay.isFinishing());
	}

	/** A shipping address is added with the region picker and shows on my address screen; an empty field keeps submit off. */
	@Test
	public void shippingAddress() throws Exception {
		Activity mine = open(com.zalviro.sns.activity.MyShopAddressActivity.class, new Intent());
		// With no address saved, the empty layout is what leads to the add screen.
		mine.findViewById(R.id.emptyLayout).performClick();
		Activity add = AppLauncher.start(shadowOf(mine).getNextStartedActivity());
		((TextView) add.findViewById(R.id.add_shop_address_name_et)).setText("张三");
		((TextView) add.findViewById(R.id.add_shop_address_phone_et)).setText("13800001212");
		((TextView) add.findViewById(R.id.add_shop_address_postcode_et)).setText("100020");
		// Each full-length wait gives the screen and its region dialog time to load and show.
		idleUntil(() -> false);
		add.findViewById(R.id.add_shop_address_name_selected_tv).performClick();
		android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		idleUntil(() -> false);
		// Confirming without turning any wheel gives a region starting with "北京".
		picker.findViewById(R.id.right_button).performClick();
		idleUntil(() -> false);
		TextView region = add.findViewById(R.id.add_shop_address_name_selected_tv);
		assertTrue(region.getText().toString(), region.getText().toString().startsWith("北京"));
		// Submitting while the street field is still empty must leave the screen open.
		add.findViewById(R.id.my_shop_title_sb).performClick();
		idleUntil(() -> false);
		assertFalse(add.isFinishing());
		((TextView) add.findViewById(R.id.add_shop_address_desc_et)).setText("建国路88号");
		// With the street filled in, submit saves and finishes the screen.
		add.findViewById(R.id.my_shop_title_sb).performClick();
		idleUntil(add::isFinishing);
		assertTrue(add.isFinishing());
		// A freshly opened address screen loads from the server, so the name, region and street
		// prove the address was stored there.
		Activity shown = open(com.zalviro.sns.activity.MyShopAddressActivity.class, new Intent());
		TextView full = shown.findViewById(R.id.fullAddress);
		idleUntil(() -> full.getText().toString().contains("建国路88号"));
		assertTrue(full.getText().toString(), full.getText().toString().startsWith("北京"));
		assertTrue(((TextView) shown.findViewById(R.id.name_mobile)).getText().toString().contains("张三"));
	}

	/** The province that the region wheel is turned to is the one the address takes. */
	@Test
	public void regionWheelTurnedToSecondProvince() throws Exception {
		Activity mine = open(com.zalviro.sns.activity.MyShopAddressActivity.class, new Intent());
		mine.findViewById(R.id.emptyLayout).performClick();
		Activity add = AppLauncher.start(shadowOf(mine).getNextStartedActivity());
		idleUntil(() -> false);
		add.findViewById(R.id.add_shop_address_name_selected_tv).performClick();
		android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		idleUntil(() -> false);
		com.zalviro.sns.view.WheelView wheel = picker.findViewById(R.id.region_province_wheel);
		// Scrolls by half the height of the wheel's first child and releases. The test expects
		// this to choose the second province, so the region starts with "广东".
		wheel.scrollTo(0, wheel.getChildAt(0).getHeight() / 2);
		wheel.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
		idleUntil(() -> false);
		picker.findViewById(R.id.right_button).performClick();
		idleUntil(() -> false);
		TextView region = add.findViewById(R.id.add_shop_address_name_selected_tv);
		assertTrue(region.getText().toString(), region.getText().toString().startsWith("广东"));
	}

	/** With no saved address my address screen shows the empty hint instead of a blank address. */
	@Test
	public void noShippingAddress() throws Exception {
		Activity mine = open(com.zalviro.sns.activity.MyShopAddressActivity.class, new Intent());
		// A new account has no address; the empty hint shows and the address layout is gone.
		idleUntil(() -> false);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.emptyHint).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.addressLayout).getVisibility());
	}

	/** A free trial is joined, its code redeemed; a wrong code is refused. */
	@Test
	public void freeTrial() throws Exception {
		// The trial page is opened only by the actid extra 1.
		Activity free = open(com.zalviro.sns.activity.FreeAcitivity.class, new Intent().putExtra("actid", 1));
		View root = free.findViewById(android.R.id.content);
		// The button text's parent is clicked, since the tap is taken by that container. Joining
		// shows the body text with the code and the redeem button.
		idleUntil(() -> withText(root, "参加活动") != null);
		((View) withText(root, "参加活动").getParent()).performClick();
		idleUntil(() -> withText(root, "输入兑换码") != null);
		String body = ((TextView) free.findViewById(R.id.activity_body_text)).getText().toString();
		// The code is whatever follows the first ':'. If there were no colon, indexOf would give
		// -1 and the whole body would be taken.
		String code = body.substring(body.indexOf(':') + 1).trim();

		((View) withText(root, "输入兑换码").getParent()).performClick();
		((TextView) dialogRoot().findViewById(R.id.et_input)).setText("WRONG1");
		// A wrong code is refused with the "兑换码错误" toast.
		dialogRoot().findViewById(R.id.dialog_sure_sure).performClick();
		idleUntil(() -> "兑换码错误".equals(toast()));
		assertEquals("兑换码错误", toast());

		((View) withText(root, "输入兑换码").getParent()).performClick();
		((TextView) dialogRoot().findViewById(R.id.et_input)).setText(code);
		// The code from the body text is accepted, and the page then shows "已兑换".
		dialogRoot().findViewById(R.id.dialog_sure_sure).performClick();
		idleUntil(() -> withText(root, "已兑换") != null);
		assertNotNull(withText(root, "已兑换"));
	}
}
