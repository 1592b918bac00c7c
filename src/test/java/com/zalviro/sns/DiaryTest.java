/*
 * Exercises the diary screens against a local server, with one user signed up before each test and
 * the server stopped after it. Screens are started directly through AppLauncher.start, filled in
 * and clicked, and waitFor then sleeps and drains the main looper until a condition holds, failing
 * the test if it never does. A diary written on the release screen is read back by opening a
 * second my-diaries screen and checking the items in its list. The category test expects the
 * server to already hold two diaries for code 101.
 */
package com.zalviro.sns;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalviro.lib.widget.pulltorefreshview.PullToRefreshListView;
import com.zalviro.sns.a.DiaryDetailActivivty;
import com.zalviro.sns.a.DiaryInfoActivity;
import com.zalviro.sns.a.DiaryPostsActivity;
import com.zalviro.sns.a.MyDiaryActivity;
import com.zalviro.sns.a.ReleaseBeautifulDiaryActivity;
import com.zalviro.sns.a.bean.topic.DiaryBaseBean;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The beauty diary: my diaries are empty at first, a new diary written on the release
 * screen is stored by the server, listed under my diaries and opens with its entry; the category
 * list shows the diaries the server holds for that category.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

	StubServer server;
	/**
	 * The sign-up reply; its tokenkey is used to place an order in the linked-order test.
	 */
	JsonObject me;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		me = TestSupport.signUp(server, "13800007301", "pw123456");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Runs up to 200 rounds of 50 ms. Unlike the idleUntil helpers in the other tests, it asserts
	 * at the end, so a timeout fails right here.
	 */
	static void waitFor(Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 200 && !cond.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(cond.call());
	}

	static ListAdapter list(Activity a, int id) {
		// Gives null while the list has no adapter yet, which is why callers test for null before
		// counting; if the id is not found, the call throws.
		return ((ListView) a.findViewById(id)).getAdapter();
	}

	@Test
	public void writeDiaryThenSeeItInMyDiaries() throws Exception {
		final Activity mine = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), MyDiaryActivity.class));
		final PullToRefreshListView lv = (PullToRefreshListView) mine.findViewById(R.id.lv_diary);
		// no diary yet: the server answers 300 and the screen shows the empty hint
		waitFor(() -> mine.findViewById(R.id.tv_empty_desc) != null);
		// An adapter count of zero confirms that the empty reply left the list empty.
		assertEquals(0, lv.getListView().getAdapter().getCount());

		// The bean describes a newly created diary that is not linked to an order, with shop 1 and
		// category 101, and newIntent carries it to the release screen.
		DiaryBaseBean bean = new DiaryBaseBean();
		bean.setIsCreate(true);
		bean.setIsConnect(false);
		bean.setTitle("瘦脸针日记");
		bean.setTime("2026-12-10");
		bean.setShopid(1);
		bean.setCateName("101");
		final Activity release = AppLauncher.start(ReleaseBeautifulDiaryActivity.newIntent(mine, bean));
		((EditText) release.findViewById(R.id.edit_content)).setText("打完第一天，脸有点紧。");
		TextView publish = (TextView) release.findViewById(R.id.text);
		// Checks that the action text is the publish label before clicking it.
		assertEquals("发布", publish.getText().toString());
		publish.performClick();
		// The release screen finishing is the signal that publishing has completed.
		waitFor(() -> release.isFinishing());

		// A second my-diaries screen is started rather than refreshing the first, so its list
		// comes from a new request.
		final Activity again = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), MyDiaryActivity.class));
		final ListView diaries = ((PullToRefreshListView) again.findViewById(R.id.lv_diary)).getListView();
		waitFor(() -> diaries.getAdapter().getCount() == 1);
		DiaryBaseBean diary = (DiaryBaseBean) diaries.getAdapter().getItem(0);
		assertEquals("瘦脸针日记", diary.getTitle());
		assertEquals("打完第一天，脸有点紧。", diary.getPost());

		// The item click only records the started intent, so the detail screen is then started
		// from that intent explicitly.
		shadowOf(diaries).performItemClick(0);
		Intent open = shadowOf(again).getNextStartedActivity();
		assertEquals(DiaryDetailActivivty.class.getName(), open.getComponent().getClassName());
		final Activity detail = AppLauncher.start(open);
		waitFor(() -> list(detail, R.id.diary_list) != null && list(detail, R.id.diary_list).getCount() == 1);
		// the owner sees the edit actions
		assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.diary_owner_actions).getVisibility());
	}

	@Test
	public void categoryListShowsTheServersDiaries() throws Exception {
		// Category code 101 is passed as an int extra; the server is expected to hold two diaries
		// there, and the first one is checked by title.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryPostsActivity.class).putExtra("code", 101);
		final Activity posts = AppLauncher.start(intent);
		waitFor(() -> list(posts, R.id.diary_list) != null && list(posts, R.id.diary_list).getCount() == 2);
		DiaryBaseBean entry = (DiaryBaseBean) list(posts, R.id.diary_list).getItem(0);
		assertEquals("双眼皮恢复记", entry.getTitle());
	}

	/** A diary written from my diaries and linked to an order costs the order's price and is stored with the order's id. */
	@Test
	public void diaryLinkedToOrderShowsPriceAndStoresId() throws Exception {
		// Places an order for 2 of ware 33 as the signed-up user; its orderId is compared with the
		// stored diary at the end.
		JsonObject order = TestSupport.post(server, "/v1/orderOperation", "tokenkey", me.get("tokenkey").getAsString(),
				"act", "1", "wareId", "33", "quantity", "2");
		Activity mine = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), MyDiaryActivity.class));
		mine.findViewById(R.id.btn_create_diary).performClick();
		Activity info = AppLauncher.start(shadowOf(mine).getNextStartedActivity());
		assertTrue(info instanceof DiaryInfoActivity);
		// The info screen opens a dialog listing orders; choosing row 0 and then the link-order
		// text fills the cost field from that order.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog link = ShadowDialog.getLatestDialog();
		shadowOf(find(link.getWindow().getDecorView(), ListView.class)).performItemClick(0);
		PeopleTest.clickText(link.getWindow().getDecorView(), info.getString(R.string.diary_link_order));
		assertEquals("136.0", ((EditText) info.findViewById(R.id.diary_cost_input)).getText().toString());

		((EditText) info.findViewById(R.id.diary_title_input)).setText("美甲日记");
		// Opening the date row shows a date picker, and confirming it accepts whatever date it
		// shows.
		info.findViewById(R.id.diary_date_row).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(600); // taps within half a second are dropped
		// The right action records the release screen's intent, which is then started explicitly.
		info.findViewById(R.id.action_right).performClick();
		final Activity release = AppLauncher.start(shadowOf(info).getNextStartedActivity());
		((EditText) release.findViewById(R.id.edit_content)).setText("做完了，颜色很正。");
		release.findViewById(R.id.text).performClick();
		waitFor(() -> release.isFinishing());

		final Activity again = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), MyDiaryActivity.class));
		final ListView diaries = ((PullToRefreshListView) again.findViewById(R.id.lv_diary)).getListView();
		waitFor(() -> diaries.getAdapter().getCount() == 1);
		// orderId comes back as a string, so it is parsed before it is compared with the diary's
		// int.
		assertEquals(Integer.parseInt(order.get("orderId").getAsString()), ((DiaryBaseBean) diaries.getAdapter().getItem(0)).getOrderid());
	}

	/**
	 * A depth-first search that returns the first view of type cls, checking the root first, or
	 * null if none is found. For a view that is not a group, the loop condition fails at once.
	 */
	static <T extends android.view.View> T find(android.view.View v, Class<T> cls) {
		if (cls.isInstance(v)) return cls.cast(v);
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			T found = find(((android.view.ViewGroup) v).getChildAt(i), cls);
			if (found != null) return found;
		}
		return null;
	}
}
