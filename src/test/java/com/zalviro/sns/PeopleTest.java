/*
 * Tests the people features through the real screens in Robolectric: the mine and space tabs of
 * HomeActivity, another user's page, fans and talent lists, profile editing, replies, favourites,
 * search and subscriptions. Each test starts a StubServer, signs up the app's own account and sets
 * two boolean preferences before any screen opens. other creates more accounts through the
 * verification, ticket and register endpoints, reading the SMS code back from the server. Tests
 * set up follows, posts and likes through direct server calls, open a screen, and then use waitFor
 * to poll the looper until the expected texts or server values appear. Texts are gathered from the
 * view tree by collect, with each TextView's text followed by '|'.
 */
package com.zalviro.sns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import antistatic.spinnerwheel.AbstractWheel;
import com.zalviro.sns.a.MsgCenterActivity;
import com.zalviro.sns.activity.CommunTalentActivity;
import com.zalviro.sns.activity.GuanZhuOrFansListActivity;
import com.zalviro.sns.activity.DingYueListActivity;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.MyUserInfoEditActivity;
import com.zalviro.sns.activity.SearchActiivty;
import com.zalviro.sns.activity.ShouCangListActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.b.RegionLocation;
import com.zalviro.sns.fragment.BannerFragment;
import com.zalviro.sns.fragment.DynamicListFragment;
import com.zalviro.sns.fragment.FocusListFragment;
import com.zalviro.sns.fragment.SpaceFragment;
import com.zalviro.sns.storage.db.RegionQueries;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** People: the mine and space tabs, a user's page, follows, profile editing, search, subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    StubServer server;
    /**
     * The sign-up reply for the app's account; token() and uid(me) read it, and the tests expect
     * its nickname to be user9001.
     */
    JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.signUp(server, "13800009001", "pw123456");
        // Stores home_guide and ischoosepicmode as true before any screen reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0).edit()
                .putBoolean("home_guide", true).putBoolean("ischoosepicmode", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each round sleeps 50 ms and advances the looper 100 ms. Unlike the other waits in these
     * tests, it asserts the condition at the end, so a timeout after about 5 s fails the test.
     */
    static void waitFor(BooleanSupplier cond) throws Exception {
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cond.getAsBoolean());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Home with the bar position clicked (3 space, 4 mine). */
    static Activity homeTab(int position) throws Exception {
        // Starts a fresh HomeActivity on each call. The tab bar child is clicked by index, and the
        // idle attaches that tab's fragment before the caller looks for it.
        Activity home = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((ViewGroup) home.findViewById(R.id.tab_bar)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Another account, made through the server's API without touching the app's session. */
    JsonObject other(String mobile, String nickname) throws Exception {
        // Act 1 makes the server issue a code, which smsCode returns. That code buys a ticket, and
        // register returns the new account with its uid and tokenkey.
        TestSupport.post(server, "/v1/verification", "mobile", mobile, "act", "1");
        String ticket = TestSupport.post(server, "/v1/registerTicket", "mobile", mobile, "ticketCode", server.smsCode(mobile), "act", "1")
                .get("ticket").getAsString();
        return TestSupport.post(server, "/v1/register", "mobile", mobile, "ticket", ticket, "act", "1", "nickname", nickname);
    }

    /** The texts that an adapter's rows show. */
    static String rows(android.widget.ListView list) {
        // Builds every row fresh from the adapter, so rows that are not on screen are included
        // too. A missing adapter gives an empty string.
        StringBuilder out = new StringBuilder();
        android.widget.ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            collect(a.getView(i, null, list), out);
        }
        return out.toString();
    }

    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    /**
     * Pre-order walk: a view's own text comes before the texts of its children.
     */
    static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static <T extends Fragment> T child(Activity home, Class<?> host, Class<T> cls) {
        // The host fragment is found by the tag equal to the host class's full name. The first
        // child fragment of type cls is returned, and an AssertionError naming the class is thrown
        // when none matches.
        Fragment h = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(host.getName());
        for (Fragment f : h.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /** A finger's tap at the middle of v, sent to its window, so a view that covers v takes it instead. */
    static void tap(View v) {
        // The centre of v is computed in window coordinates. A DOWN and then an UP 50 ms later at
        // that same point are dispatched from the root view.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Clicks the first view under root that shows the text. */
    static boolean clickText(View root, String text) {
        // Returns the result of performClick, so a matching view that takes no click counts as not
        // clicked, and the caller's loop goes on to the following siblings.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A user as the server now holds it. */
    JsonObject user(String uid) throws Exception {
        // Looks a user up by uid without a token.
        return TestSupport.post(server, "/v1/userinfo", "uid", uid);
    }

    String token() {
        return me.get("tokenkey").getAsString();
    }

    static String uid(JsonObject u) {
        return u.get("uid").getAsString();
    }

    /** The mine tab shows my counters; signing in once a day shows the experience, twice the once-only dialog. */
    @Test
    public void mineTabCountersAndSignIn() throws Exception {
        JsonObject fan = other("13800009002", "粉丝甲");
        // The fan follows me with its own token, so my fans counter starts with 1.
        TestSupport.post(server, "/v1/friend", "uid", uid(me), "act", "1", "tokenkey", fan.get("tokenkey").getAsString());
        Activity home = homeTab(4);
        waitFor(() -> text(home, R.id.tv_nickname).equals("user9001"));
        assertTrue(text(home, R.id.fansCount_layer).startsWith("1"));
        assertTrue(text(home, R.id.threadsCount_layer).contains("帖子"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.signin_btn).getVisibility());

        Dialog before = ShadowDialog.getLatestDialog();   // a dialog of an earlier case may still be the latest
        // Signing in the first time that day opens a dialog whose text holds a "+" gain and shows
        // the signed-in layout.
        home.findViewById(R.id.rl_signIn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(R.id.text)).getText().toString().contains("+"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.signin_layout_b).getVisibility());
        d.findViewById(R.id.right_btn).performClick();

        Thread.sleep(1100); // taps within a second are dropped
        home.findViewById(R.id.rl_signIn).performClick();
        // A second sign-in on the same day opens the dialog that holds id_once_bt_go. The server
        // then reports a positive integral for my token.
        waitFor(() -> ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog().findViewById(R.id.id_once_bt_go) != null);
        assertTrue(TestSupport.post(server, "/v1/userinfo", "tokenkey", token()).get("integral").getAsInt() > 0);
    }

    /** The server's message for a sign-in stays in the notifications. */
    @Test
    public void signInMessageStaysNotified() throws Exception {
        Activity home = homeTab(4);
        waitFor(() -> text(home, R.id.tv_nickname).equals("user9001"));
        Dialog before = ShadowDialog.getLatestDialog();   // a dialog of an earlier case may still be the latest
        home.findViewById(R.id.rl_signIn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        android.app.NotificationManager nm = (android.app.NotificationManager) home.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted, and its content text must begin with "签到成功".
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertTrue(shadowOf(shadowOf(nm).getNotification(0)).getContentText().toString().startsWith("签到成功"));
    }

    /** The space tab opens on the banners; its dynamics show what people I follow posted, followed and liked, each with its verb; the circle what others did to me. */
    @Test
    public void spaceTabBannersDynamicsCircle() throws Exception {
        JsonObject friend = other("13800009003", "好友乙");
        String ft = friend.get("tokenkey").getAsString();
        TestSupport.post(server, "/v1/friend", "uid", uid(friend), "act", "1", "tokenkey", token());
        TestSupport.post(server, "/v1/thread", "post", "周末去爬山", "tokenkey", ft);
        TestSupport.post(server, "/v1/friend", "uid", uid(me), "act", "1", "tokenkey", ft);
        String mine = TestSupport.post(server, "/v1/thread", "post", "我的早餐", "tokenkey", token()).get("tid").getAsString();
        TestSupport.post(server, "/v1/like", "tid", mine, "act", "1", "tokenkey", ft);

        Activity home = homeTab(3);
        // The banners are a child fragment of SpaceFragment and load first, with no click needed.
        BannerFragment banners = child(home, SpaceFragment.class, BannerFragment.class);
        waitFor(() -> rows(banners.listView).contains("美食周"));
        assertTrue(rows(banners.listView).contains("活动"));

        // rl_tab_one switches to the dynamics; rl_tab_three further down switches to the circle,
        // where the friend following me must appear.
        home.findViewById(R.id.rl_tab_one).performClick();
        DynamicListFragment dynamics = child(home, SpaceFragment.class, DynamicListFragment.class);
        waitFor(() -> rows(dynamics.listView).contains("周末去爬山"));
        assertTrue(rows(dynamics.listView).contains("好友乙  发表了帖子"));
        assertTrue(rows(dynamics.listView).contains("好友乙  关注了  user9001"));
        assertTrue(rows(dynamics.listView).contains("好友乙  喜欢了"));

        home.findViewById(R.id.rl_tab_three).performClick();
        FocusListFragment circle = child(home, SpaceFragment.class, FocusListFragment.class);
        waitFor(() -> rows(circle.listView).contains("好友乙  关注了  user9001"));
    }

    /** Another user's page shows the header and posts; follow, then unfollow after confirming; a lost session opens login. */
    @Test
    public void userPageFollowUnfollow() throws Exception {
        JsonObject star = other("13800009004", "达人丙");
        TestSupport.post(server, "/v1/thread", "post", "今天做了红烧肉", "tokenkey", star.get("tokenkey").getAsString());
        // The page is opened for the star's numeric uid, not my own, so the edit button must be
        // invisible.
        Activity page = AppLauncher.start(MyProfileActivity.createIntent(RuntimeEnvironment.getApplication(), star.get("uid").getAsInt()));
        waitFor(() -> text(page, R.id.nickname).equals("达人丙"));
        ListView list = page.findViewById(R.id.ptr_list_view);
        waitFor(() -> rows(list).contains("今天做了红烧肉"));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.edit_button).getVisibility());

        View follow = page.findViewById(R.id.follow_button);
        // A follow marks the button selected, and the server then counts one friend for me.
        follow.performClick();
        waitFor(follow::isSelected);
        assertEquals(1, user(uid(me)).get("friends").getAsInt());

        // Unfollowing asks for confirmation first; only after the ok button is the button
        // deselected and the count back at 0.
        follow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.ok)));
        waitFor(() -> !follow.isSelected());
        assertEquals(0, user(uid(me)).get("friends").getAsInt());

        // Logging out on the server voids the app's token, so the next follow leads to
        // LoginRegisterActivity. peek leaves the intent in place for the get below.
        TestSupport.post(server, "/v1/logout", "tokenkey", token());
        follow.performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** My fans list follows a fan back from its row; the talent ranking lists the first talent's people with a follow button. */
    @Test
    public void fansListAndTalentRankingFollow() throws Exception {
        JsonObject fan = other("13800009005", "粉丝丁");
        String fanToken = fan.get("tokenkey").getAsString();
        TestSupport.post(server, "/v1/friend", "uid", uid(me), "act", "1", "tokenkey", fanToken);
        // The fan's thread carries tagsid 1, which the ranking of the first talent is expected to
        // reflect.
        TestSupport.post(server, "/v1/thread", "post", "火锅", "tags", "[{\"tagsid\":1}]", "tokenkey", fanToken);

        // Lists my account with the arguments 2 and 1, which the doc comment above calls my fans
        // list.
        Activity fans = AppLauncher.start(GuanZhuOrFansListActivity.createIntent(RuntimeEnvironment.getApplication(), me.get("uid").getAsInt(), 2, 1));
        ListView list = fans.findViewById(R.id.ptr_list_view);
        waitFor(() -> rows(list).contains("粉丝丁"));
        // The row at the header count is the first real row; its guanzhu_textview is the follow
        // button. The polled check catches exceptions because user throws checked exceptions.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.guanzhu_textview).performClick();
        waitFor(() -> { try { return user(uid(me)).get("friends").getAsInt() == 1; } catch (Exception e) { return false; } });

        // Act 2 unfollows the fan again, so the ranking's follow button can bring the count back
        // to 1.
        TestSupport.post(server, "/v1/friend", "uid", uid(fan), "act", "2", "tokenkey", token());
        Activity talents = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), CommunTalentActivity.class));
        ListView kinds = talents.findViewById(R.id.talent_list);
        waitFor(() -> rows(kinds).contains("美食达人"));
        ListView ranking = talents.findViewById(R.id.ptr_list_view);
        waitFor(() -> rows(ranking).contains("粉丝丁"));
        ranking.getAdapter().getView(ranking.getHeaderViewsCount(), null, ranking).findViewById(R.id.guanzhu_textview).performClick();
        waitFor(() -> { try { return user(uid(me)).get("friends").getAsInt() == 1; } catch (Exception e) { return false; } });

        // a tap on 旅行达人, where the screen shows it, reloads the list with that talent's users
        JsonObject traveller = other("13800009006", "旅人戊");
        // The traveller posts under tagsid 2. The tap on the second talent row must replace the
        // fan with the traveller in the ranking.
        TestSupport.post(server, "/v1/thread", "post", "海边", "tags", "[{\"tagsid\":2}]", "tokenkey", traveller.get("tokenkey").getAsString());
        tap(kinds.getChildAt(1));
        waitFor(() -> rows(ranking).contains("旅人戊") && !rows(ranking).contains("粉丝丁"));
    }

    /** The nickname typed on the edit line and the gender picked in the dialog reach the server profile; the edit row shows the new nickname at once. */
    @Test
    public void editNicknameAndGender() throws Exception {
        Activity edit = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), MyUserInfoEditActivity.class));
        waitFor(() -> texts(edit.findViewById(R.id.details_btn_mynickname)).contains("user9001"));
        edit.findViewById(R.id.details_btn_mynickname).performClick();
        // The nickname row starts a one-line editor. Clicking its title layout saves the text and
        // closes the editor, after which the server and the edit row show the new name.
        Activity line = AppLauncher.start(shadowOf(edit).getNextStartedActivity());
        ((EditText) line.findViewById(R.id.et)).setText("新名字");
        line.findViewById(R.id.titleLayout).performClick();
        waitFor(line::isFinishing);
        assertEquals("新名字", user(uid(me)).get("nickname").getAsString());
        waitFor(() -> texts(edit.findViewById(R.id.details_btn_mynickname)).contains("新名字"));

        edit.findViewById(R.id.details_btn_mysex).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking boy in the gender dialog sets gender 1 on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.boy).performClick();
        waitFor(() -> { try { return user(uid(me)).get("gender").getAsInt() == 1; } catch (Exception e) { return false; } });
    }

    /** The region picked on the edit screen is saved as a city code and shows on the edit screen and my page. */
    @Test
    public void regionShowsAfterSavingAndOnUserPage() throws Exception {
        Activity edit = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), MyUserInfoEditActivity.class));
        waitFor(() -> texts(edit.findViewById(R.id.details_btn_mynickname)).contains("user9001"));
        edit.findViewById(R.id.details_btn_myhome).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        AbstractWheel provinces = picker.findViewById(R.id.wheel1);
        // The province wheel is set to the index that searchProvinceIndex finds for "44". The
        // ACTION_UP lets the picker react before the second wheel is set to item 1.
        provinces.setCurrentItem(RegionLocation.searchProvinceIndex(RegionQueries.findProvinces(), "44"));
        provinces.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ((AbstractWheel) picker.findViewById(R.id.wheel2)).setCurrentItem(1);
        picker.findViewById(R.id.right_button).performClick();
        // After confirming, the server must hold the city code "0755", and both a new edit screen
        // and my page must show "深圳".
        waitFor(() -> { try { return user(uid(me)).get("citycode").getAsString().equals("0755"); } catch (Exception e) { return false; } });

        Activity again = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), MyUserInfoEditActivity.class));
        waitFor(() -> texts(again.findViewById(R.id.details_btn_myhome)).contains("深圳"));
        Activity page = AppLauncher.start(MyProfileActivity.createIntent(RuntimeEnvironment.getApplication(), me.get("uid").getAsInt()));
        waitFor(() -> page.findViewById(R.id.city) != null && text(page, R.id.city).equals("深圳"));
    }

    /** 我的回复 lists the posts I replied to, not what others replied to me. */
    @Test
    public void myRepliesListOwnReplies() throws Exception {
        JsonObject asker = other("13800009008", "提问庚");
        String at = asker.get("tokenkey").getAsString();
        String question = TestSupport.post(server, "/v1/thread", "post", "求推荐面膜", "tokenkey", at).get("tid").getAsString();
        TestSupport.post(server, "/v1/post", "tid", question, "post", "试试补水的", "tokenkey", token());
        String mine = TestSupport.post(server, "/v1/thread", "post", "我的新发型", "tokenkey", token()).get("tid").getAsString();
        TestSupport.post(server, "/v1/post", "tid", mine, "post", "好看", "tokenkey", at);

        Activity replies = AppLauncher.start(MsgCenterActivity.newIntent(RuntimeEnvironment.getApplication(), 3));
        ListView list = replies.findViewById(R.id.lv_list);
        waitFor(() -> rows(list).contains("求推荐面膜"));
        assertTrue(rows(list).contains("user9001"));
        assertFalse(rows(list).contains("我的新发型"));
    }

    /** The level row of the mine tab opens my experience with the server's tasks. */
    @Test
    public void experienceShowsTasks() throws Exception {
        Activity home = homeTab(4);
        waitFor(() -> text(home, R.id.tv_nickname).equals("user9001"));
        home.findViewById(R.id.my_experience_bar_parent_rl).performClick();
        // The level row starts the experience screen. It shows the server's task list and a level
        // caption containing Lv1.
        Activity exp = AppLauncher.start(shadowOf(home).getNextStartedActivity());
        waitFor(() -> texts(exp.findViewById(R.id.signInList)).contains("每日签到"));
        assertTrue(text(exp, R.id.levelCaption).contains("Lv1"));
    }

    /** My favourites list the posts I liked. */
    @Test
    public void favouritesListLikedPosts() throws Exception {
        // Reusing a mobile from another test is harmless, because each test has its own server.
        JsonObject author = other("13800009006", "作者戊");
        JsonObject post = TestSupport.post(server, "/v1/thread", "post", "收藏这条", "tokenkey", author.get("tokenkey").getAsString());
        // Act 1 on fav marks the other user's thread for me, so it must appear in my favourites.
        TestSupport.post(server, "/v1/fav", "tid", post.get("tid").getAsString(), "act", "1", "tokenkey", token());
        Activity favs = AppLauncher.start(ShouCangListActivity.createIntent(RuntimeEnvironment.getApplication()));
        ListView list = favs.findViewById(R.id.ptr_list_view);
        waitFor(() -> rows(list).contains("收藏这条"));
    }

    /** A typed word finds tags and users; a chosen tag is in the history an empty search shows. */
    @Test
    public void searchTagsUsersAndHistory() throws Exception {
        other("13800009007", "美食家己");
        Activity search = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), SearchActiivty.class));
        EditText box = search.findViewById(R.id.search_edit);
        // Typing triggers the search. The tags list is the first pager page, and clicking a found
        // tag adds it to the history that the cleared box shows.
        box.setText("美食");
        ViewPager pager = search.findViewById(R.id.search_pager);
        ListView tags = pager.getChildAt(0).findViewById(R.id.lv_search_tag);
        waitFor(() -> rows(tags).contains("美食"));
        tags.performItemClick(null, 0, 0);
        box.setText("");
        waitFor(() -> tags.getVisibility() == View.VISIBLE && rows(tags).contains("美食"));

        box.setText("美食");
        // The second tab shows the users page, pager child 1, which must list the account whose
        // nickname contains the word.
        search.findViewById(R.id.button_tab_two).performClick();
        ListView users = pager.getChildAt(1).findViewById(R.id.lv_search_tag);
        waitFor(() -> rows(users).contains("美食家己"));
    }

    /** With no history, a word that no tag matches shows the no-result view. */
    @Test
    public void searchTagWithoutMatchShowsNoResult() throws Exception {
        Activity search = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), SearchActiivty.class));
        ((EditText) search.findViewById(R.id.search_edit)).setText("没有这个标签");
        View page = ((ViewPager) search.findViewById(R.id.search_pager)).getChildAt(0);
        // Waits until the no-data text is gone; the no-data layout must then be visible.
        waitFor(() -> page.findViewById(R.id.tv_no_search_data_no_data).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_data).getVisibility());
    }

    /** My subscriptions list the tags I subscribed; the topics screen loads the topics. */
    @Test
    public void subscribedTagsAndTopics() throws Exception {
        // Subscribes me to tag 2 and posts a thread with a new tag of tagsType 3, which the topics
        // list is expected to show.
        TestSupport.post(server, "/v1/pinTag", "tagid", "2", "act", "1", "tokenkey", token());
        TestSupport.post(server, "/v1/thread", "post", "聊聊", "tags", "[{\"tagstitle\":\"周末去哪\",\"tagsType\":3}]", "tokenkey", token());
        // Lists my subscriptions with the arguments 12 and 1 and an empty string; it must hold
        // "旅行" and not "穿搭".
        Activity mine = AppLauncher.start(DingYueListActivity.createCommandIntent(RuntimeEnvironment.getApplication(), me.get("uid").getAsInt(), 12, 1, ""));
        ListView list = mine.findViewById(R.id.ptr_list_view);
        waitFor(() -> rows(list).contains("旅行"));
        assertFalse(rows(list).contains("穿搭"));

        // Opened with 0, the same screen lists topics, which must include the new tag but not
        // "旅行".
        Activity topics = AppLauncher.start(DingYueListActivity.createIntent(RuntimeEnvironment.getApplication(), 0));
        ListView topicList = topics.findViewById(R.id.ptr_list_view);
        waitFor(() -> rows(topicList).contains("周末去哪"));
        assertFalse(rows(topicList).contains("旅行"));
    }
}
