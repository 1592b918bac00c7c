/*
 * Robolectric tests that drive the app's post screens against a stub server, which is started
 * fresh before each test and stopped after it. Setup signs up an author, publishes one post tagged
 * with tag id 1, adds one reply by the author, and then signs up a reader. The tests expect the
 * screens to act as that reader. Each test launches a screen, clicks its views and waits with
 * idleUntil for main-looper work and server replies. It then checks both the views and the
 * server's state, read through TestSupport calls or by reflection into the server's store.
 */
package com.zalviro.sns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.NewListActivivty;
import com.zalviro.sns.activity.PostPicDetailActivity;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.ReportActivity;
import com.zalviro.sns.activity.ReportSucessActivity;
import com.zalviro.sns.activity.ScaleImageActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.TzDetailActivity;
import com.zalviro.sns.activity.bean.ImagesBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.view.tag.TagTextView;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A post with its replies, reports, pictures, tags and commands, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    StubServer server;
    /**
     * The author owns the post and its first reply; the reader's token is used to check likes,
     * follows and pinned tags made from the screens.
     */
    JsonObject author, reader;
    /**
     * Id of the post published in setUp, as returned by /v1/thread.
     */
    int tid;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        author = TestSupport.signUp(server, "13800007401", "pw");
        // The single tag has id 1, which is the tag that tagPostsAndPin opens and expects to list
        // exactly this post.
        tid = publish("今天的早餐", "[{\"tagsid\":1,\"tagstitle\":\"美食\",\"tagsType\":1}]");
        // The author's reply gives the reply list one row before any test adds its own, so
        // readReplyLikeFollowDelete counts 1, then 2, then 1 again.
        TestSupport.post(server, "/v1/post", "tokenkey", author.get("tokenkey").getAsString(),
                "tid", "" + tid, "post", "作者的回复");
        // Signed up last, after the author's calls, so the screens are expected to run with the
        // reader's session.
        reader = TestSupport.signUp(server, "13800007402", "pw");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    int publish(String text, String tags) throws Exception {
        return TestSupport.post(server, "/v1/thread", "tokenkey", author.get("tokenkey").getAsString(),
                "post", text, "tags", tags).get("tid").getAsInt();
    }

    /**
     * Lets a wait condition throw checked exceptions, which replies() and TestSupport.post do.
     */
    interface Cond {
        boolean ok() throws Exception;
    }

    /**
     * Polls up to 100 times with a 50 ms sleep, about five seconds in all, and idles the main
     * looper each round so callbacks from network threads run. If the condition is already true,
     * the loop never runs and there is no wait. The final assert fails the test if the condition
     * never held.
     */
    static void idleUntil(Cond done) throws Exception {
        for (int i = 0; i < 100 && !done.ok(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.ok());
    }

    static Activity start(Intent i) throws Exception {
        return AppLauncher.start(i);
    }

    /** The text of the latest toast, plain or with the app's own toast view. */
    static String toastText() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // A toast without a custom view carries its text directly.
        if (t.getView() == null) return ShadowToast.getTextOfLatestToast();
        // The app's own toast layout keeps the message in this TextView.
        return ((TextView) t.getView().findViewById(R.id.view_toast_message)).getText().toString();
    }

    /** Clicks the button of the latest dialog that shows the text. */
    static void clickDialogButton(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // Matching is by contained text and ignores case, so several views may match.
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The last match in traversal order is clicked; no match throws an index error.
        found.get(found.size() - 1).performClick();
        // Runs whatever the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts only data rows. For example, one header, two items and one footer give an adapter
     * count of 4, which yields 2. A list without an adapter yet counts as 0.
     */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    String replies() throws Exception {
        // Asks for the post's replies without a token and returns the raw JSON, which callers
        // search for reply text.
        return TestSupport.post(server, "/v1/post", "tid", "" + tid).toString();
    }

    /** What the server holds in one of its store's lists (reports have no read API). */
    @SuppressWarnings("unchecked")
    String stored(String list) throws Exception {
        // Reads the server's private "store" field and then the named list in it; a renamed field
        // throws NoSuchFieldException.
        Field f = StubServer.class.getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        Field l = store.getClass().getDeclaredField(list);
        l.setAccessible(true);
        return ((List<Object>) l.get(store)).toString();
    }

    /** The post (text and tags, no pictures) with its replies; reply, like, follow the author, delete one's own reply. */
    @Test
    public void readReplyLikeFollowDelete() throws Exception {
        Activity a = start(ReplyListActivity.createIntent(RuntimeEnvironment.getApplication(), tid, 1));
        TextView nick = a.findViewById(R.id.text_nickname);
        // The header showing the author's nickname is the sign that the post has loaded.
        idleUntil(() -> nick.getText().toString().equals("user7401"));
        ListView list = a.findViewById(R.id.ptr_list_view);
        // The only row at this point is the author's reply from setUp.
        idleUntil(() -> rows(list) == 1);
        // a post without pictures: its text and its tags, and no picture
        TextView content = a.findViewById(R.id.contentText);
        assertTrue(content.isShown());
        assertEquals("今天的早餐", content.getText().toString());
        TagTextView tags = a.findViewById(R.id.textview);
        assertTrue(tags.isShown());
        assertEquals("美食", tags.getTags().get(0).title);
        // the tag lies whole inside the view's padding, and a tap opens the tag's notes
        View tag = tags.getChildAt(0);
        // The tag's top-left corner must be inside the padding.
        assertTrue(tag.getTop() >= tags.getPaddingTop() && tag.getLeft() >= tags.getPaddingLeft());
        assertTrue(tag.getHeight() > 0 && tag.getBottom() <= tags.getHeight() - tags.getPaddingBottom());
        tag.performClick();
        // getNextStartedActivity consumes the recorded intent, so later checks see only activities
        // started after this one.
        assertEquals(TagNoteListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, a.findViewById(R.id.item_post_content_image_group).getVisibility());
        EditText input = a.findViewById(R.id.edit_message);
        // Whitespace only counts as empty and is rejected with a toast before any request.
        input.setText("  ");
        a.findViewById(R.id.btn_send).performClick();
        assertEquals("回复内容不能为空", toastText());
        input.requestFocus();
        shadowOf(a).setCurrentFocus(input); // the shadow keeps its own record of the focused view
        input.setText("好吃");
        a.findViewById(R.id.btn_send).performClick();
        // The server must hold the reply before the list is expected to refresh to two rows.
        idleUntil(() -> replies().contains("好吃"));
        idleUntil(() -> rows(list) == 2);

        a.findViewById(R.id.like_button).performClick();
        TextView likes = a.findViewById(R.id.like_count);
        // The post had no likes, so the reader's like brings the count to 1.
        idleUntil(() -> likes.getText().toString().equals("1"));
        a.findViewById(R.id.btn_follow).performClick();
        // Once the author is followed, the follow button is hidden.
        idleUntil(() -> a.findViewById(R.id.btn_follow).getVisibility() == View.GONE);
        // The server's view of the post for the reader must show both the like and the friendship.
        JsonObject seen = TestSupport.post(server, "/v1/postlist", "act", "8", "tid", "" + tid,
                "tokenkey", reader.get("tokenkey").getAsString()).getAsJsonArray("items").get(0).getAsJsonObject();
        assertTrue(seen.get("like").getAsBoolean() && seen.get("friend").getAsBoolean());

        // the reader's own reply is the second row: long-press, confirm the delete
        int row = list.getHeaderViewsCount() + 1;
        // The listener is called directly with a null view. The position includes the header
        // offset, so the first data row after the author's reply is headers + 1.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        clickDialogButton("确定");
        idleUntil(() -> !replies().contains("好吃"));
        idleUntil(() -> rows(list) == 1);
    }

    /** A post the server does not hold (deleted, opened from a notification): an avatar tap opens nothing and the screen stays. */
    @Test
    public void missingPostAvatarTap() throws Exception {
        // No post has this id, so the load fails with a "post does not exist" toast.
        Activity a = start(ReplyListActivity.createIntent(RuntimeEnvironment.getApplication(), 999999, 1));
        idleUntil(() -> toastText() != null && toastText().contains("帖子不存在"));
        a.findViewById(R.id.img_avatar).performClick();
        // The avatar tap on a failed load must start no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    /** A report with two reasons reaches the server and the success screen opens. */
    @Test
    public void reportPost() throws Exception {
        // isPid false marks the report as being about the post itself.
        Activity a = start(new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("tid", tid).putExtra("isPid", false));
        ListView list = a.findViewById(R.id.list_report);
        a.findViewById(R.id.btn_action).performClick();
        // With no reason checked, the report is refused with a toast.
        assertEquals("请选择举报的内容", toastText());
        ((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).performClick();
        ((CheckBox) list.getChildAt(1).findViewById(R.id.checkbox)).performClick();
        a.findViewById(R.id.btn_action).performClick();
        // peekNextStartedActivity leaves the intent in place for the next line to consume.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ReportSucessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        String held = stored("complaints");
        // Checking the first two reasons is stored as "1,2" in the complaint.
        assertTrue(held, held.contains("\"tid\":" + tid) && held.contains("\"complain\":\"1,2\""));
    }

    /** Without a session: a reply and a report both lead to the login screen. */
    @Test
    public void replyAndReportNeedLogin() throws Exception {
        // Dropping the saved token leaves the app with no session; commit writes synchronously,
        // before the screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0).edit().remove("toKen").commit();
        Activity a = start(ReplyListActivity.createIntent(RuntimeEnvironment.getApplication(), tid, 1));
        EditText input = a.findViewById(R.id.edit_message);
        input.requestFocus();
        shadowOf(a).setCurrentFocus(input);
        input.setText("好吃");
        a.findViewById(R.id.btn_send).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The reply must not have reached the server.
        assertFalse(replies().contains("好吃"));

        Activity r = start(new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("tid", tid));
        ((CheckBox) ((ListView) r.findViewById(R.id.list_report)).getChildAt(0).findViewById(R.id.checkbox)).performClick();
        r.findViewById(R.id.btn_action).performClick();
        // This is checked right after the click without waiting, so the login screen has to start
        // synchronously.
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        // No complaint was stored.
        assertEquals("[]", stored("complaints"));
    }

    /** A post's pictures full screen, swiped and with tags toggled; an avatar zoomed and closed. */
    @Test
    public void picturesAndAvatar() throws Exception {
        // The post is built locally with two seed images, so the picture screen needs only the
        // image files from the server.
        PostBean post = new PostBean();
        post.setTid(tid);
        ArrayList<ImagesBean> imgs = new ArrayList<>();
        imgs.add(new ImagesBean(0, server.rootUrl() + "/files/seed/tag1.jpg"));
        imgs.add(new ImagesBean(1, server.rootUrl() + "/files/seed/tag2.jpg"));
        post.setImg(imgs);
        Activity a = start(PostPicDetailActivity.newIntent(RuntimeEnvironment.getApplication(), post));
        shadowOf(Looper.getMainLooper()).idle();
        TextView index = a.findViewById(R.id.pic_index);
        // The index is 1-based over the two pictures.
        assertEquals("1/2", index.getText().toString());
        ((ViewPager) a.findViewById(R.id.post_imgs)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", index.getText().toString());
        TextView showTag = a.findViewById(R.id.show_tag);
        showTag.performClick();
        String first = showTag.getText().toString();
        showTag.performClick();
        // Each tap toggles the tag display, so the label differs between taps.
        assertNotEquals(first, showTag.getText().toString());

        Activity zoom = start(new Intent(RuntimeEnvironment.getApplication(), ScaleImageActivity.class)
                .putExtra("minface", server.rootUrl() + "/files/seed/tag1.jpg"));
        zoom.findViewById(R.id.btnClose).performClick();
        assertTrue(zoom.isFinishing());
    }

    /** A tag's posts, pinning and unpinning it; the topic page of the same tag. */
    @Test
    public void tagPostsAndPin() throws Exception {
        int uid = reader.get("uid").getAsInt();
        // Tag id 1 is the tag given to the post in setUp.
        Activity a = start(TagNoteListActivity.createTagIntent(RuntimeEnvironment.getApplication(), 1, uid, 1, "美食"));
        TextView title = a.findViewById(R.id.titleView);
        idleUntil(() -> title.getText().toString().equals("美食"));
        ListView list = a.findViewById(R.id.ptr_list_view);
        idleUntil(() -> rows(list) == 1);
        String token = reader.get("tokenkey").getAsString();
        a.findViewById(R.id.pinLayout1).performClick();
        // act 2 with the reader's token lists the reader's pinned tags.
        idleUntil(() -> TestSupport.post(server, "/v1/tagsList", "act", "2", "tokenkey", token).toString().contains("美食"));
        TextView pinText = a.findViewById(R.id.pinText1);
        idleUntil(() -> pinText.getText().toString().equals("已订阅"));
        a.findViewById(R.id.pinLayout1).performClick();
        // Unpinning asks for confirmation first.
        clickDialogButton("确定不再订阅这个标签吗？");
        idleUntil(() -> pinText.getText().toString().equals("订阅"));
        assertFalse(TestSupport.post(server, "/v1/tagsList", "act", "2", "tokenkey", token).toString().contains("美食"));

        Activity tz = start(TzDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 1, uid, "美食"));
        // The title view is checked for null first because it may not exist yet; the topic title
        // gets a "#" prefix.
        idleUntil(() -> tz.findViewById(R.id.tzTitleView) != null
                && ((TextView) tz.findViewById(R.id.tzTitleView)).getText().toString().equals("#美食"));
        ListView tzList = tz.findViewById(R.id.ptr_list_view);
        idleUntil(() -> rows(tzList) == 1);
    }

    /** The list for one command shows only the posts that match it. */
    @Test
    public void commandList() throws Exception {
        // A second post with no tags, which the "food" command list must leave out.
        publish("去旅行", "[]");
        Activity a = start(NewListActivivty.createIntent(RuntimeEnvironment.getApplication(), "food", "美食精选"));
        TextView title = a.findViewById(R.id.title);
        assertTrue(title.isShown());
        assertEquals("美食精选", title.getText().toString());
        ListView list = a.findViewById(R.id.ptr_list_view);
        idleUntil(() -> rows(list) == 1);
        // The first data row comes right after the headers and must be the tagged post.
        assertEquals(tid, ((PostBean) list.getAdapter().getItem(list.getHeaderViewsCount())).getTid());
        // the first row's nickname shows below the title bar
        View bar = a.findViewById(R.id.modal_container);
        int[] barAt = new int[2], nameAt = new int[2];
        bar.getLocationInWindow(barAt);
        // getChildAt indexes the visible children, so the first data row's child index is offset
        // by the first visible position.
        list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition())
                .findViewById(R.id.postlist_username).getLocationInWindow(nameAt);
        // The nickname's top must sit at or below the bar's bottom edge.
        assertTrue(nameAt[1] >= barAt[1] + bar.getHeight());
        // The back button closes the screen.
        a.findViewById(R.id.prev_page_btn).performClick();
        assertTrue(a.isFinishing());
    }
}
