/*
 * Runs Home's feed screens against a local server, with a user signed up and three preferences set
 * before each test. Posts are seeded on the server through TestSupport.post. publish adds a
 * text-only post, and publishPicture adds a post with one picture, doing the signed multipart
 * upload and the callback as well. Tests then start Home, reach the feed pages inside
 * HomeFragment's child fragments with page, allPosts or discover, and wait with idleUntil.
 * idleUntil advances the main looper's clock in 100 ms steps, with real 50 ms sleeps, for up to
 * eight seconds. The text and strip helpers read only the list's current child views, so their
 * results depend on which rows are laid out on screen.
 */
package com.zalviro.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalviro.sns.activity.BaseActivity;
import com.zalviro.sns.activity.CommunTalentActivity;
import com.zalviro.sns.activity.FreeAcitivity;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.NewListActivivty;
import com.zalviro.sns.activity.O2OMainActivy;
import com.zalviro.sns.activity.PostPicDetailActivity;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.SearchActiivty;
import com.zalviro.sns.activity.SharedActivity;
import com.zalviro.sns.a.PostListActivity;
import com.zalviro.sns.activity.bean.ChannelBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.fragment.HomeFragment;
import com.zalviro.sns.fragment.NewPostListFragment;
import com.zalviro.sns.fragment.CategoryPostListFragment;
import com.zalviro.sns.fragment.ShufflingFragment;
import com.zalviro.sns.fragment.base.PullToRefreshFragment;
import com.zalviro.sns.f.lf.BaseListFragment;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The feed by channel, the pinned channels, like/favourite/share and the discover tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    StubServer server;
    /**
     * The signed-up user's tokenkey, used by every server call made as that user.
     */
    String tok;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        tok = TestSupport.signUp(server, "13800004101", "pw123456").get("tokenkey").getAsString();
        // Three flags in the "zalviro" preferences are set true before any screen starts; commit
        // writes them synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0).edit()
                .putBoolean("home_guide", true).putBoolean("ischoosepicmode", true).putBoolean("shuff_guide", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void idleUntil(BooleanSupplier done) throws Exception {
        // Loops while the condition is false and less than 8000 ms of wall time has passed. Each
        // round advances the looper clock by 100 ms and then sleeps 50 ms.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The final idle runs whatever is already due, even after a timeout, so callers assert the
        // condition themselves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    int publish(String text, int cid) throws Exception {
        // Posts a text thread in channel cid and returns the tid the server assigned.
        return TestSupport.post(server, "/v4/thread", "tokenkey", tok, "post", text, "cid", String.valueOf(cid)).get("tid").getAsInt();
    }

    int publishPicture(String text, String... more) throws Exception {
        return publishPicture(server, tok, text, more);
    }

    /** A post with one picture (and the fields given): the thread, the signed upload of the picture, then the callback. */
    static int publishPicture(StubServer server, String tok, String text, String... more) throws Exception {
        List<String> form = new ArrayList<>(List.of("tokenkey", tok, "post", text, "imgcount", "1", "cid", "1"));
        // Extra fields are appended after the fixed ones; for example, videourl and videoimg turn
        // the post into a video post.
        form.addAll(List.of(more));
        JsonObject r = TestSupport.post(server, "/v4/thread", form.toArray(new String[0]));
        // The first upYunSign entry in the reply supplies the bucket, policy and signature for the
        // single picture.
        JsonObject sign = r.getAsJsonArray("upYunSign").get(0).getAsJsonObject();
        // The multipart body is built by hand: one part each for policy and signature, then a file
        // part whose content is the literal bytes "picture", closed by the boundary with two
        // trailing dashes.
        String b = "b0undary", body = "";
        for (String k : new String[] {"policy", "signature"}) {
            body += "--" + b + "\r\nContent-Disposition: form-data; name=\"" + k + "\"\r\n\r\n" + sign.get(k).getAsString() + "\r\n";
        }
        body += "--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\n\r\npicture\r\n--" + b + "--\r\n";
        // The upload goes to the server root under the bucket path, not under the API base.
        HttpURLConnection c = (HttpURLConnection) new URL(server.rootUrl() + "/" + sign.get("bucket").getAsString()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        try (OutputStream out = c.getOutputStream()) {
            // ISO-8859-1 writes each character of this ASCII body as one byte, which keeps it in
            // step with the declared boundary.
            out.write(body.getBytes(StandardCharsets.ISO_8859_1));
        }
        assertEquals(200, c.getResponseCode());
        // The callback for this tid is sent only after the upload has returned 200.
        TestSupport.post(server, "/v4/imgCallback", "tokenkey", tok, "tid", String.valueOf(r.get("tid").getAsInt()));
        return r.get("tid").getAsInt();
    }

    /** The post as the server now has it, seen by the test user. */
    JsonObject serverPost(int tid) throws Exception {
        // act 8 with a tid returns that single post, which is taken as the first item.
        return TestSupport.post(server, "/v1/postlist", "act", "8", "tid", String.valueOf(tid), "tokenkey", tok)
                .getAsJsonArray("items").get(0).getAsJsonObject();
    }

    static Activity home() throws Exception {
        return AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    static HomeFragment homeFragment(Activity home) {
        // HomeFragment is looked up with its class name as the tag.
        return (HomeFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    /** The list of the feed page of that class (and, for channel pages, that cid). */
    static ListView page(Activity home, Class<?> cls, int cid) {
        // cid 0 matches any page of the class; otherwise the fragment's cid argument must match.
        // The method returns the first match, or null while the page has not been created yet.
        for (Fragment f : homeFragment(home).getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f) && (cid == 0 || f.getArguments().getInt("cid") == cid)) {
                return ((PullToRefreshFragment) f).listView;
            }
        }
        return null;
    }

    static ListView discover(Activity home) {
        // The discover list sits in a child fragment tagged "fragment" inside the fragment tagged
        // as SearchFragment; null at either level gives null.
        Fragment search = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("com.zalviro.sns.fragment.SearchFragment");
        Fragment f = search == null ? null : search.getChildFragmentManager().findFragmentByTag("fragment");
        return f == null ? null : ((ShufflingFragment) f).listView;
    }

    static int rows(ListView list) {
        // Counts data rows only; for example, 5 adapter items with one header and one footer give
        // 3. A null list or adapter counts as 0, so waits can begin before the page exists.
        return list == null || list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static List<String> texts(ListView list) {
        List<String> out = new ArrayList<>();
        // Only rows currently laid out are read, in on-screen order; children without the content
        // view, such as headers, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.postlist_content_top);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    static List<String> tabs(Activity home) {
        LinearLayout tabs = home.findViewById(R.id.channelTabs);
        List<String> out = new ArrayList<>();
        // Every child of channelTabs is read as a TextView, in bar order.
        for (int i = 0; i < tabs.getChildCount(); i++) out.add(((TextView) tabs.getChildAt(i)).getText().toString());
        return out;
    }

    static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // All events are at x 100. DOWN at fromY is followed by a MOVE every 20 px while y stays
        // at or below toY, then UP at toY. For 10 to 600, the moves run 10, 30, up to 590.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (float y = fromY; y <= toY; y += 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, toY, 0));
        // Drains the looper so that whatever the gesture posted runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the launcher to the feed; a channel tab shows that channel's posts; a pull reloads page 1. */
    @Test
    @Config(qualifiers = "h1000dp")   // a screen tall enough for three text rows
    public void feedByChannel() throws Exception {
        // Two posts go to channel 2 and one to channel 3, so the first feed page has 3 rows and
        // the food page has 2.
        publish("美食一", 2);
        publish("美食二", 2);
        publish("旅行一", 3);
        Activity splash = AppLauncher.launch();
        // Four seconds on the looper clock pass before the launch screen's next started activity
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Activity home = AppLauncher.start(next);
        idleUntil(() -> rows(page(home, NewPostListFragment.class, 0)) == 3);
        ListView feed = page(home, NewPostListFragment.class, 0);
        assertEquals(3, rows(feed));
        // a text row keeps its name line, and its text starts below the avatar
        View row = feed.getChildAt(feed.getHeaderViewsCount() - feed.getFirstVisiblePosition());
        TextView name = row.findViewById(R.id.postlist_username);
        assertTrue(name.isShown() && name.getHeight() > 0);
        assertEquals("user4101", name.getText().toString());
        // The text's top must not be above the avatar's bottom, which is checked with the row's
        // own coordinates.
        assertTrue(row.findViewById(R.id.postlist_content_top).getTop() >= row.findViewById(R.id.postlist_usericon).getBottom());
        assertEquals(List.of("动态", "此刻", "推荐", "美食", "旅行"), tabs(home));

        ((LinearLayout) home.findViewById(R.id.channelTabs)).getChildAt(3).performClick();
        // Tab index 3 is the food channel, cid 2; its page must hold its two posts, newest first.
        idleUntil(() -> rows(page(home, CategoryPostListFragment.class, 2)) == 2);
        ListView food = page(home, CategoryPostListFragment.class, 2);
        assertEquals(List.of("美食二", "美食一"), texts(food));

        publish("美食三", 2);
        // Dragging the list's parent down by 590 px is the pull that reloads page 1, which brings
        // in the third food post.
        drag((View) food.getParent(), 10, 600);
        idleUntil(() -> rows(food) == 3);
        assertEquals(List.of("美食三", "美食二", "美食一"), texts(food));
    }

    /** Scrolling to the end loads the next page once; past the last page (300) the list ends. */
    @Test
    public void loadMoreThenEnd() throws Exception {
        // 55 posts: the first page shows 50, and the next page holds the remaining 5.
        for (int i = 0; i < 55; i++) publish("帖子" + i, 1);
        Activity home = home();
        idleUntil(() -> rows(page(home, NewPostListFragment.class, 0)) == 50);
        ListView list = page(home, NewPostListFragment.class, 0);
        assertEquals(50, rows(list));
        // Selecting the last data row, just above the footer, reaches the end of the list and
        // loads the next page.
        list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
        idleUntil(() -> rows(list) == 55);
        assertEquals(55, rows(list));
        list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
        // After the second page, reaching the end again loads nothing more; the wait ends when the
        // last child, the load-more footer, is hidden.
        idleUntil(() -> lastChild(list).getVisibility() == View.GONE);
        // The footer's second child still reads 加载更多; only its visibility marks the end of the
        // list.
        assertEquals("加载更多", ((TextView) ((ViewGroup) lastChild(list)).getChildAt(1)).getText().toString());
        assertEquals(View.GONE, lastChild(list).getVisibility());
        assertEquals(55, rows(list));
    }

    static View lastChild(ListView list) {
        return list.getChildAt(list.getChildCount() - 1);
    }

    /** The panel adds a channel and removes one in edit mode; closing it saves the list on the server. */
    @Test
    public void pinnedChannelsAreSaved() throws Exception {
        Activity home = home();
        // Waits for five tabs before opening the panel.
        idleUntil(() -> tabs(home).size() == 5);
        ViewGroup panel = addClothesDropFood(home);
        idleUntil(() -> panel.getVisibility() == View.GONE);
        List<Integer> saved = new ArrayList<>();
        // Reads the pins back from the server by cid; after 4 is added and 2 removed, they must be
        // 1, 3 and 4 in that order.
        for (JsonElement e : TestSupport.post(server, "/v1/userCategoryInfo", "tokenkey", tok).getAsJsonArray("pin")) {
            saved.add(e.getAsJsonObject().get("cid").getAsInt());
        }
        assertEquals(List.of(1, 3, 4), saved);
        idleUntil(() -> tabs(home).size() == 5 && tabs(home).get(4).equals("穿搭"));
        assertEquals(List.of("动态", "此刻", "推荐", "旅行", "穿搭"), tabs(home));
    }

    /** Saving the same cache entry again replaces its size: fifty-one saves of a 1 MB list keep the pinned channels cached. */
    @Test
    public void rewrittenCacheEntryKeepsPinnedChannels() throws Exception {
        BaseActivity home = (BaseActivity) home();
        // morequanzhi is saved before the repeated key and must still be readable after the loop.
        home.saveData("morequanzhi", new ChannelBean.Result());
        for (int i = 0; i < 51; i++) {
            home.saveData("PostListFragment", new byte[1000000]);
        }
        assertNotNull(home.getData("morequanzhi"));
    }

    /** Opens the channel panel, pins 穿搭 (cid 4), unpins 美食 (cid 2) in edit mode and closes the panel. */
    static ViewGroup addClothesDropFood(Activity home) throws Exception {
        // The panel is opened by clicking headerLayout in HomeFragment's view and closed by
        // clicking the headerLayout inside the panel.
        ViewGroup panel = home.findViewById(R.id.channel_grid_area);
        homeFragment(home).getView().findViewById(R.id.headerLayout).performClick();   // the bar holding manageChannel
        assertEquals(View.VISIBLE, panel.getVisibility());
        GridView pins = panel.findViewById(R.id.gv_dragGridView);
        // Waits until the web channel grid exists and the pinned grid shows 3 items.
        idleUntil(() -> panel.findViewById(R.id.gv_webChannel) != null && pins.getChildCount() == 3);
        // The grid is child 1 of the second section of multi_grid, and its first item is the one
        // clicked.
        GridView life = (GridView) ((ViewGroup) ((ViewGroup) panel.findViewById(R.id.multi_grid)).getChildAt(1)).getChildAt(1);
        life.performItemClick(life.getChildAt(0), 0, 0);           // 穿搭, cid 4
        idleUntil(() -> pins.getChildCount() == 4);
        // Edit mode is turned on before the pinned item at index 1 is clicked, and the wait then
        // checks that the pinned grid drops back to 3 items.
        panel.findViewById(R.id.editButton).performClick();
        pins.performItemClick(pins.getChildAt(1), 1, 1);           // 美食, cid 2
        idleUntil(() -> pins.getChildCount() == 3);
        panel.findViewById(R.id.headerLayout).performClick();
        return panel;
    }

    /** After the panel drops a pinned channel, the tab that takes its place shows its own channel's posts. */
    @Test
    public void editedPinsTabShowsItsChannel() throws Exception {
        publish("美食一", 2);
        publish("旅行一", 3);
        Activity home = home();
        idleUntil(() -> tabs(home).size() == 5);
        LinearLayout bar = home.findViewById(R.id.channelTabs);
        // Opening the food tab first means a page for channel 2 already exists when it is
        // unpinned.
        bar.getChildAt(3).performClick();                          // 美食: its page is made
        idleUntil(() -> rows(page(home, CategoryPostListFragment.class, 2)) == 1);
        addClothesDropFood(home);
        idleUntil(() -> tabs(home).equals(List.of("动态", "此刻", "推荐", "旅行", "穿搭")));
        bar.getChildAt(3).performClick();                          // 旅行 now
        // The shown page is the fragment that is both visible and has its user-visible hint set,
        // so an earlier page that is still among the fragments is not picked by mistake.
        Supplier<ListView> shown = () -> homeFragment(home).getChildFragmentManager().getFragments().stream()
                .filter(f -> f.isVisible() && f.getUserVisibleHint()).map(f -> ((PullToRefreshFragment) f).listView).findFirst().orElse(null);
        idleUntil(() -> rows(shown.get()) > 0);
        assertEquals(List.of("旅行一"), texts(shown.get()));
    }

    /** Like from the row, then favourite and WeChat share from the share popup; the server counts each. */
    @Test
    public void likeFavouriteShare() throws Exception {
        int tid = publish("一起去野餐", 2);
        Activity home = home();
        idleUntil(() -> rows(page(home, NewPostListFragment.class, 0)) == 1);
        ListView list = page(home, NewPostListFragment.class, 0);
        // The click on the row's like control must show 1 on screen and 1 liketimes on the server.
        list.findViewById(R.id.tv_polist_good).performClick();
        idleUntil(() -> "1".contentEquals(((TextView) list.findViewById(R.id.tv_postList_good)).getText()));
        assertEquals("1", ((TextView) list.findViewById(R.id.tv_postList_good)).getText().toString());
        assertEquals(1, serverPost(tid).get("liketimes").getAsInt());

        list.findViewById(R.id.tv_polist_share).performClick();
        // The share click only records the SharedActivity intent, and that same intent is used to
        // start both popups.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(SharedActivity.class.getName(), share.getComponent().getClassName());
        Activity popup = AppLauncher.start(share);
        popup.findViewById(R.id.shared_fav).performClick();
        idleUntil(popup::isFinishing);
        assertTrue(serverPost(tid).get("fav").getAsBoolean());

        Activity popup2 = AppLauncher.start(share);
        popup2.findViewById(R.id.shared_wxfriend).performClick();
        idleUntil(() -> popup2.isFinishing());
        // The share count is polled on the server after the popup finishes; a failed request
        // counts as not yet.
        idleUntil(() -> {
            try {
                return serverPost(tid).get("sharetimes").getAsInt() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(1, serverPost(tid).get("sharetimes").getAsInt());
    }

    /** Error path: a like with an expired session (401) opens the login screen. */
    @Test
    public void expiredSessionOpensLogin() throws Exception {
        publish("一起去野餐", 2);
        // The token saved under toKen is replaced before Home starts; the test expects the like to
        // end on the login screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0).edit().putString("toKen", "expired").commit();
        Activity home = home();
        idleUntil(() -> rows(page(home, NewPostListFragment.class, 0)) == 1);
        ListView list = page(home, NewPostListFragment.class, 0);
        // Clearing earlier starts means the next recorded start comes from the like click.
        shadowOf(home).clearNextStartedActivities();
        list.findViewById(R.id.tv_polist_good).performClick();
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The discover tab lists picture posts, most liked first; its search bar opens the search screen. */
    @Test
    public void discoverTab() throws Exception {
        // Two picture posts and one text post are seeded; the one like on 海边 should put it first,
        // and the text post must not appear in discover.
        publishPicture("晚霞");
        int liked = publishPicture("海边");
        publish("只有文字", 1);
        TestSupport.post(server, "/v1/like", "tokenkey", tok, "tid", String.valueOf(liked), "act", "1");
        Activity home = home();
        ((ViewGroup) home.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        // Tab bar index 1 opens the discover tab.
        idleUntil(() -> rows(discover(home)) == 2);
        ListView list = discover(home);
        assertEquals(List.of("海边", "晚霞"), texts(list));
        home.findViewById(R.id.bar_search).performClick();
        assertEquals(SearchActiivty.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The picture strip of each post row on screen, in list order. */
    static List<ViewGroup> strips(ListView list) {
        // The strip is the first child of each row's horizontal scroller; rows without a scroller
        // are skipped.
        List<ViewGroup> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup hsv = list.getChildAt(i).findViewById(R.id.hsv_polist_adapter_listview_postlist);
            if (hsv != null) out.add((ViewGroup) hsv.getChildAt(0));
        }
        return out;
    }

    static List<Integer> stripSizes(ListView list) {
        List<Integer> out = new ArrayList<>();
        for (ViewGroup g : strips(list)) out.add(g.getChildCount());
        return out;
    }

    /** Pictures and a video cover show in the feed; taps open the pictures or play the video; rebinding and a new Home keep one cover. */
    @Test
    @Config(qualifiers = "h640dp")   // a screen tall enough for both picture rows
    public void picturesAndVideoInFeed() throws Exception {
        // The clip and tag1.jpg are served from the server's seed files. The fourteen text posts
        // come first, so the two picture posts, published later, head the feed.
        String clip = server.rootUrl() + "/files/seed/clip.mp4";
        for (int i = 0; i < 14; i++) publish("文字" + i, 1);   // rows below, so that the list scrolls whether or not pictures have loaded
        int pic = publishPicture("晚霞");
        int video = publishPicture("看视频", "videourl", clip, "videoimg", server.rootUrl() + "/files/seed/tag1.jpg");
        Activity home = home();
        idleUntil(() -> rows(page(home, NewPostListFragment.class, 0)) == 16);
        ListView list = page(home, NewPostListFragment.class, 0);
        // The first two rows are the video post and the picture post, whose strips hold 2 and 1
        // children.
        assertEquals(List.of(2, 1), stripSizes(list).subList(0, 2));
        for (int i = 0; i < 2; i++) {
            // Each pass scrolls to the end and back, so both picture rows leave the screen and are
            // bound again. The strip sizes must stay 2 and 1 afterwards.
            idleUntil(() -> {   // pictures that arrive meanwhile change the rows' heights: let them land, then scroll on to the last row
                shadowOf(Looper.getMainLooper()).idle();
                list.scrollListBy(3000);
                return list.getLastVisiblePosition() >= list.getCount() - 1 - list.getFooterViewsCount();
            });
            // Both picture rows must be off screen, or the scroll would not prove that they were
            // bound again.
            assertTrue(list.getFirstVisiblePosition() > list.getHeaderViewsCount() + 1);   // both picture rows off the screen
            idleUntil(() -> {
                list.scrollListBy(-3000);
                return list.getFirstVisiblePosition() == 0;
            });
        }
        assertEquals(List.of(2, 1), stripSizes(list).subList(0, 2));

        // Tapping the video cover opens the reply list with the video's tid and autoPlay set.
        strips(list).get(0).getChildAt(0).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(ReplyListActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video, play.getIntExtra("tid", 0));
        assertTrue(play.getBooleanExtra("autoPlay", false));
        // Tapping the picture opens the picture detail screen with that post's bean.
        strips(list).get(1).getChildAt(0).performClick();
        Intent pictures = shadowOf(home).getNextStartedActivity();
        assertEquals(PostPicDetailActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(pic, ((PostBean) pictures.getSerializableExtra(PostPicDetailActivity.DATA_LIST_KEY)).getTid());

        home.finish();
        // The new Home must show 6 rows, and the first two strips must still hold 2 and 1
        // children.
        Activity again = home();
        idleUntil(() -> rows(page(again, NewPostListFragment.class, 0)) == 6);
        assertEquals(List.of(2, 1), stripSizes(page(again, NewPostListFragment.class, 0)).subList(0, 2));
    }

    /** The list of the feed of all posts (act 1, the second tab). */
    static ListView allPosts(Activity home) {
        for (Fragment f : homeFragment(home).getChildFragmentManager().getFragments()) {
            // act 1 tells the all-posts page apart from the other NewPostListFragment pages.
            if (f instanceof NewPostListFragment && f.getArguments().getInt("act") == 1) return ((PullToRefreshFragment) f).listView;
        }
        return null;
    }

    /** The row of that type in the list, scrolled into view. */
    static View row(ListView list, int type) {
        // Scans data rows by PostBean type, selects the first match and advances 100 ms so that it
        // is laid out, then returns its child view. Returns null when no row has that type.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            if (((PostBean) list.getItemAtPosition(i)).getType() == type) {
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        return null;
    }

    Intent clicked(Activity home, View v) {
        // Clears earlier starts first, so the intent returned is the one this click caused, or
        // null if it caused none.
        shadowOf(home).clearNextStartedActivities();
        v.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The feed of all posts mixes in recommended talents, an activity card, the O2O banner and topic rows, each opening its screen. */
    @Test
    public void mixedRowsOpenTheirScreens() throws Exception {
        // A second user posts a thread tagged 美食 and a third user signs up before Home opens.
        JsonObject talent = TestSupport.signUp(server, "13800004102", "pw");
        TestSupport.post(server, "/v4/thread", "tokenkey", talent.get("tokenkey").getAsString(), "post", "火锅", "cid", "1",
                "tags", "[{\"tagsid\":1,\"tagstitle\":\"美食\",\"tagsType\":1}]");
        TestSupport.signUp(server, "13800004103", "pw");
        Activity home = home();
        idleUntil(() -> tabs(home).size() == 5);
        ((LinearLayout) home.findViewById(R.id.channelTabs)).getChildAt(1).performClick();
        // Waits until the all-posts list holds a row of type 8.
        idleUntil(() -> rows(allPosts(home)) > 0 && row(allPosts(home), 8) != null);
        ListView list = allPosts(home);

        // The type 3 row holds a horizontal list of users. Its first head opens that user's
        // profile with the uid in a bundle extra, and its last head opens the talents screen.
        ViewGroup users = (ViewGroup) ((ViewGroup) row(list, 3).findViewById(R.id.hsroLv)).getChildAt(0);
        Intent user = clicked(home, users.getChildAt(0).findViewById(R.id.headImg));
        assertEquals(MyProfileActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(talent.get("uid").getAsInt(), user.getBundleExtra("uid").getInt("uid"));
        Intent more = clicked(home, users.getChildAt(users.getChildCount() - 1).findViewById(R.id.headImg));
        assertEquals(CommunTalentActivity.class.getName(), more.getComponent().getClassName());

        // The type 9 card opens FreeAcitivity with actid 1, and the type 14 banner opens
        // O2OMainActivy.
        Intent act = clicked(home, row(list, 9).findViewById(R.id.imageview));
        assertEquals(FreeAcitivity.class.getName(), act.getComponent().getClassName());
        assertEquals(1, act.getIntExtra("actid", 0));
        assertEquals(O2OMainActivy.class.getName(), clicked(home, row(list, 14).findViewById(R.id.imageview)).getComponent().getClassName());

        // The topic rows of types 7 and 8 open NewListActivivty with cmd food and travel; the more
        // link also carries the title 更多美食.
        Intent hot = clicked(home, ((ViewGroup) row(list, 7).findViewById(R.id.ll_topic_content)).getChildAt(0));
        assertEquals(NewListActivivty.class.getName(), hot.getComponent().getClassName());
        assertEquals("food", hot.getStringExtra("cmd"));
        Intent moreFood = clicked(home, row(list, 7).findViewById(R.id.tv_topic_more));
        assertEquals(List.of("food", "更多美食"), List.of(moreFood.getStringExtra("cmd"), moreFood.getStringExtra("title")));
        Intent pair = clicked(home, ((ViewGroup) row(list, 8).findViewById(R.id.ll_topic_content)).getChildAt(0).findViewById(R.id.topic_img_big));
        assertEquals(NewListActivivty.class.getName(), pair.getComponent().getClassName());
        assertEquals("travel", pair.getStringExtra("cmd"));
    }

    /** The older post list opens: its posts show as post rows, the feed's activity card (type 9) as the default row. */
    @Test
    public void olderPostListTakesNewRowTypes() throws Exception {
        publish("美食一", 2);
        FragmentActivity a = (FragmentActivity) AppLauncher.start(PostListActivity.getIntent(RuntimeEnvironment.getApplication(), 1, 0));
        ListView list = ((BaseListFragment) a.getSupportFragmentManager().findFragmentById(R.id.frg_replace)).getListView();
        // Starts the post list with arguments 1 and 0 and waits until its adapter has more than
        // three items.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        // post is the first item whose type is 2 or below, and card is the last item of type 9.
        int post = -1, card = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof PostBean && ((PostBean) item).getType() <= 2 && post < 0) post = i;
            if (item instanceof PostBean && ((PostBean) item).getType() == 9) card = i;
        }
        TextView text = list.getAdapter().getView(post, null, list).findViewById(R.id.postlist_content_top);
        assertEquals("美食一", text.getText().toString());
        // The card's view must be exactly a plain View, not a subclass.
        assertEquals(View.class, list.getAdapter().getView(card, null, list).getClass());
    }
}
