/*
 * Walks the post-publishing flow under Robolectric: picking from the album, cropping, filtering,
 * adding tag points, and publishing on the release screen, then following the result back to Home.
 * Screens are launched with AppLauncher, and each screen's answer is handed to the screen that
 * asked for it through shadow activities. Before each test a StubServer starts on a free port and
 * HttpConfig.apiUrl is pointed at it, so every request the screens make goes to that server. The
 * api and login helpers create a user on the server and save its session in the "zalviro"
 * preferences. Work that runs off the main thread is waited out with idleUntil, and the stored
 * post is then read back from /v1/postlist.
 */
package com.zalviro.sns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.ReleaseActivity;
import com.zalviro.sns.activity.bean.PinBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.dialog.materialdialogs.QuickDialog;
import com.zalviro.sns.fragment.NewPostListFragment;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.view.HSuperImageView;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post: through the real screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {

    /**
     * Reassigned in filterWithoutStickers when the server is restarted, so tearDown stops
     * whichever instance is current.
     */
    StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server choose a free port, and baseUrl() then carries the port it
        // actually bound.
        server = StubServer.start(0);
        // A static field that the screens build their request URLs from, so it must be set before
        // any screen is launched; each setUp overwrites the previous test's value.
        HttpConfig.apiUrl = server.baseUrl();
        // Reports external storage as mounted, so code that checks
        // Environment.getExternalStorageState finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * kv holds alternating keys and values and is sent as a form body by POST. For example,
     * api("verification", "mobile", m, "act", "1") sends "mobile=m&act=1". An odd count of
     * arguments throws at kv[i + 1].
     */
    JsonObject api(String name, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // Only values are URL-encoded and keys are written as given; the "&" separator is left
            // out before the first pair.
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + name).openConnection();
        // setDoOutput(true) makes HttpURLConnection send the body as a POST.
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a failed call fails the test instead
        // of returning an error object.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Registers a user on the server and stores its session where the screens read it. */
    void login() throws Exception {
        // Registers in three requests: ask for a code, trade the code the server recorded for this
        // number (server.smsCode) for a ticket, and register with that ticket. Each value is read
        // with find, so how deeply it is nested in the reply does not matter.
        String mobile = "13800000008";
        api("verification", "mobile", mobile, "act", "1");
        JsonObject t = api("registerTicket", "mobile", mobile, "ticketCode", server.smsCode(mobile), "act", "1");
        JsonObject u = api("register", "mobile", mobile, "ticket", find(t, "ticket"), "nickname", "发帖人");
        // commit() writes synchronously, so the session is in place before the caller starts a
        // screen; the key names are kept exactly as written, including case.
        RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0).edit()
                .putString("toKen", find(u, "tokenkey")).putInt("uId", Integer.parseInt(find(u, "uid"))).commit();
    }

    /**
     * Depth-first search: checks this level first, then recurses into child objects in key order
     * and returns the first match. Values inside arrays are never searched, and an absent key
     * gives null. getAsString throws if the matching value is itself an object or an array.
     */
    static String find(JsonObject o, String key) {
        if (o.has(key)) return o.get(key).getAsString();
        for (String k : o.keySet()) {
            if (o.get(k).isJsonObject()) {
                String v = find(o.get(k).getAsJsonObject(), key);
                if (v != null) return v;
            }
        }
        return null;
    }

    static Activity start(String name) throws Exception {
        // The class name must match exactly as spelled, e.g. "CameraAcitiity", or the intent
        // resolves to no activity.
        return AppLauncher.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.zalviro.sns.activity." + name));
    }

    /**
     * Polls for up to 10 s of wall time, idling the main looper and sleeping 50 ms between checks
     * so network threads can make progress. A timeout does not fail here; the caller's next
     * assertion does.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle after the loop, so callbacks queued by the work that just finished run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The album button asks the system for a picture, and the picked one opens the crop screen. */
    @Test
    public void albumPickOpensCrop() throws Exception {
        Activity camera = start("CameraAcitiity");
        camera.findViewById(R.id.select_album).performClick();
        // The album button must start its activity for result, since only that is recorded for
        // getNextStartedActivityForResult.
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        // Delivers the chooser's answer straight to onActivityResult. The file need not exist,
        // because only the intent sent to the crop screen is checked.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
        Intent crop = shadowOf(camera).getNextStartedActivity();
        assertEquals("com.zalviro.sns.activity.PictureCropActivity", crop.getComponent().getClassName());
        assertEquals(Uri.parse("file:///sdcard/a.jpg"), crop.getParcelableExtra("uri"));
    }

    /** Crops a fresh picture on the crop screen and returns the filter screen's intent. */
    Intent cropPicture() throws Exception {
        // Writes a real 400 x 300 solid-colour PNG into the app's files directory, so the crop
        // screen has an image it can decode.
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "pick.png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Starts the crop screen directly with the same "uri" extra that albumPickOpensCrop shows
        // the camera screen passing, skipping the album step.
        Intent i = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.zalviro.sns.activity.PictureCropActivity")
                .putExtra("uri", Uri.fromFile(f)).putExtra("camare", 1).putExtra("selfie", -1);
        Activity crop = AppLauncher.start(i);
        crop.findViewById(R.id.crop_next).performClick();
        // The crop work finishes asynchronously. peek leaves the intent in place, so the following
        // getNextStartedActivity still returns it.
        idleUntil(() -> shadowOf(crop).peekNextStartedActivity() != null);
        return shadowOf(crop).getNextStartedActivity();
    }

    /** A very wide picture is read down-sampled, so the crop screen holds it at no more than 4000 pixels a side. */
    @Test
    public void widePictureIsDownSampled() throws Exception {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "wide.png");
        // 8200 x 8 makes width the only side over the limit.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8200, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity crop = AppLauncher.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.zalviro.sns.activity.PictureCropActivity")
                .putExtra("uri", Uri.fromFile(f)).putExtra("camare", 1).putExtra("selfie", -1));
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((ImageView) crop.findViewById(R.id.crop_image)).getDrawable()).getBitmap();
        // 8200 halved once is 4100, still over 4000, so the image is read at a quarter: 8200 / 4 =
        // 2050.
        assertEquals(2050, shown.getWidth());
    }

    /** The crop screen cuts the picked picture and hands it to the filter screen. */
    @Test
    public void cropOpensFilter() throws Exception {
        assertEquals("com.zalviro.sns.activity.FilterChooseActivity", cropPicture().getComponent().getClassName());
    }

    /** Confirming on the filter screen saves the picture and opens the tag screen with it. */
    @Test
    public void filterConfirmOpensTags() throws Exception {
        // Runs the whole crop step first, so the filter screen gets exactly the intent the crop
        // screen built.
        Activity filter = AppLauncher.start(cropPicture());
        filter.findViewById(R.id.action_btn1).performClick();
        idleUntil(() -> shadowOf(filter).peekNextStartedActivity() != null);
        Intent tags = shadowOf(filter).getNextStartedActivity();
        assertEquals("com.zalviro.sns.activity.AddLabelActivity", tags.getComponent().getClassName());
        // "cropuri" is a file path, not a URI string; the saved picture must exist at that path.
        assertTrue(new java.io.File(tags.getStringExtra("cropuri")).exists());
    }

    /** With no stickers on the server the filter screen stops waiting and stays open. */
    @Test
    public void filterWithoutStickers() throws Exception {
        // Loads the seed the server normally starts from and empties its "sliders" array, then
        // writes the result to a temp file.
        JsonObject seed = JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(StubServer.seedPath())), StandardCharsets.UTF_8)).getAsJsonObject();
        seed.add("sliders", new com.google.gson.JsonArray());
        java.io.File f = java.io.File.createTempFile("seed", ".json");
        java.nio.file.Files.write(f.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The running server must be stopped first, because the altered seed only takes effect on
        // a fresh start.
        server.stop();
        // The property is set only around the start call and cleared in finally, so later servers
        // use the default seed even if this start throws.
        System.setProperty("stub.seed", f.getPath());
        try {
            server = StubServer.start(0);
        } finally {
            System.clearProperty("stub.seed");
        }
        // The restarted server has a new port, so apiUrl has to be pointed at it again.
        HttpConfig.apiUrl = server.baseUrl();
        Activity filter = AppLauncher.start(cropPicture());
        // Waits for the latest dialog, the one shown while the filter screen loads, to close even
        // though no stickers arrive.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(filter.isFinishing());
    }

    /** A typed tag comes back from the tag screen as the point's text. */
    @Test
    public void typedTagIsReturned() throws Exception {
        login();
        // labelType 1 with an empty ImagePoint: the typed text should be written into this point
        // and sent back.
        Intent i = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.zalviro.sns.activity.LabelAcivity")
                .putExtra("labelType", 1).putExtra("ip", new com.zalviro.sns.ui.markview.ImagePoint());
        Activity label = AppLauncher.start(i);
        ((EditText) label.findViewById(R.id.search_list_input)).setText("周末野餐");
        // Runs anything the text change posted to the main looper before the add button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        label.findViewById(R.id.label_add).performClick();
        // The tag screen answers with result code 10 and returns the filled point under "labelip".
        assertEquals(10, shadowOf(label).getResultCode());
        com.zalviro.sns.ui.markview.ImagePoint ip = (com.zalviro.sns.ui.markview.ImagePoint) shadowOf(label).getResultIntent().getSerializableExtra("labelip");
        assertEquals("周末野餐", ip.getMarkStr());
    }

    /** A text post with a chosen channel is published and the home screen gets the server's post. */
    @Test
    public void textPostIsPublished() throws Exception {
        login();
        Activity release = start("ReleaseActivity");
        ((EditText) release.findViewById(R.id.contentEdit)).setText("今天天气真好啊");
        // Opens the channel picker, which must be started for result so its answer comes back to
        // the release screen.
        release.findViewById(R.id.layout_chose_channel).performClick();
        Intent picker = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals("com.zalviro.sns.activity.ReleaseChooseChannelActivity", picker.getComponent().getClassName());
        // Delivers the picker's answer: result code 10, with the channel PinBean(2, "美食") under
        // "data".
        shadowOf(release).receiveResult(picker, 10, new Intent().putExtra("data", new PinBean(2, "美食")));
        // Drops the picker intent and any others, so the wait below sees only what publishing
        // starts.
        shadowOf(release).clearNextStartedActivities();
        Thread.sleep(850); // taps closer than 800 ms are dropped
        release.findViewById(R.id.right_menu_2).performClick();
        idleUntil(() -> shadowOf(release).peekNextStartedActivity() != null);
        Intent home = shadowOf(release).getNextStartedActivity();
        assertEquals("com.zalviro.sns.activity.HomeActivity", home.getComponent().getClassName());
        // Home is handed the server's post as a PostBean under "release_bitmap", and its text must
        // match what was typed.
        assertEquals("今天天气真好啊", ((PostBean) home.getSerializableExtra("release_bitmap")).getPost());
    }

    /** A picture post refused for want of a channel keeps its add-picture cell; with a channel the post and its picture reach the server. */
    @Test
    public void refusedPublishKeepsAddCell() throws Exception {
        // The token is kept to read this user's posts back from the server at the end.
        String tok = TestSupport.signUp(server, "13800002003", "pw123456").get("tokenkey").getAsString();
        // Sets the same preference flags that picturePostFromHome sets before walking these
        // screens.
        RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0).edit()
                .putBoolean("addlabel_guide", true).putBoolean("release_guide", true).commit();
        Activity add = pictureWithTypedPoint();
        add.findViewById(R.id.release_btn).performClick();
        // Built through a controller rather than AppLauncher, so the test can pause and resume
        // this screen around the picker's answer.
        ActivityController<ReleaseActivity> screen = Robolectric.buildActivity(ReleaseActivity.class, shadowOf(add).getNextStartedActivity()).setup();
        Activity release = screen.get();
        ListView grid = release.findViewById(R.id.add_pic_listview);
        // Waits until the grid has drawn its first cell and that cell's layout2 is showing.
        idleUntil(() -> grid.getChildCount() > 0 && grid.getChildAt(0).findViewById(R.id.layout2).isShown());   // the picture, then the add cell
        release.findViewById(R.id.right_menu_2).performClick();   // no channel yet
        // The app's toasts use their own layout, so the message is read from view_toast_message
        // rather than from the toast's text.
        assertEquals("圈子为必选项", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.view_toast_message)).getText().toString());
        Thread.sleep(850); // taps closer than 800 ms are dropped
        release.findViewById(R.id.up_channel).performClick();
        Intent picker = shadowOf(release).getNextStartedActivityForResult().intent;
        screen.pause();   // the picker covers the screen until it answers
        shadowOf(release).receiveResult(picker, 10, new Intent().putExtra("data", new PinBean(2, "美食")));
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After the channel arrives and the screen resumes, the first cell must still show its
        // layout2; the message is what a failure reports.
        assertTrue("the add-picture cell is gone", grid.getChildAt(0).findViewById(R.id.layout2).isShown());
        // Clears the picker intent so the wait after publishing sees only intents started by the
        // publish.
        shadowOf(release).clearNextStartedActivities();
        Thread.sleep(850);
        release.findViewById(R.id.right_menu_2).performClick();
        idleUntil(() -> shadowOf(release).peekNextStartedActivity() != null);
        // act "3" with this token lists the user's posts; only one post has been made, so item 0
        // is that post.
        JsonObject post = TestSupport.post(server, "/v1/postlist", "act", "3", "tokenkey", tok).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(1, post.getAsJsonArray("img").size());
    }

    /** From a cropped picture through the filter to the tag screen, with one typed point on it. */
    Activity pictureWithTypedPoint() throws Exception {
        Activity filter = AppLauncher.start(cropPicture());
        filter.findViewById(R.id.action_btn1).performClick();
        // Waits for the filter screen to start the tag screen, then launches it.
        Activity add = next(filter);
        // Adds one typed point, "周末野餐", through the first point button.
        addPoint(add, R.id.labelOneButton, label -> {
            ((EditText) label.findViewById(R.id.search_list_input)).setText("周末野餐");
            label.findViewById(R.id.label_add).performClick();
        });
        return add;
    }

    /** A tap on a placed point turns its label to the point's other side. */
    @Test
    public void tappedPointTurnsSide() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0).edit().putBoolean("addlabel_guide", true).commit();
        Activity add = pictureWithTypedPoint();
        ViewGroup marks = add.findViewById(R.id.tagV);
        // Waits until the newest point (the last child of tagV) has been laid out, so the tap
        // below hits a measured view.
        idleUntil(() -> marks.getChildAt(marks.getChildCount() - 1).findViewById(R.id.tag_text).getWidth() > 0);
        View tag = marks.getChildAt(marks.getChildCount() - 1);
        assertNull(tag.findViewById(R.id.icon_left_3));   // placed on the left half: the label lies left of the point
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same spot 50 ms apart make a tap rather than a drag; the
        // coordinates are local to the tag view.
        tag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        tag.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the last child up again instead of reusing tag, so the check holds whether the
        // view is changed in place or replaced.
        assertNotNull(marks.getChildAt(marks.getChildCount() - 1).findViewById(R.id.icon_left_3));
    }

    /** The chosen picture quality is kept in the preferences. */
    @Test
    public void pictureQualityIsSaved() throws Exception {
        Activity quality = start("ChoosePicqualityctivity");
        quality.findViewById(R.id.setting_choosepic_optionsource).performClick();
        // -1 is only the default for a missing key, so getting 2 proves the click wrote the
        // preference.
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0).getInt("picquality", -1));
    }

    /** Clicks the first shown view under root whose text is text. */
    static boolean clickText(View root, String text) {
        // Depth-first, parents before children: the text must match exactly and the view must be
        // shown. The result is performClick's, which is true only when the view has a click
        // listener.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Stops at the first subtree where a click succeeded, so only one view is clicked.
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Starts the next screen that from (or a screen before it) asked for. */
    static Activity next(Activity from) throws Exception {
        // A one-element array lets the lambda keep the intent it took. getNextStartedActivity
        // consumes intents, so intents without a component are discarded until an explicit one
        // appears.
        Intent[] i = new Intent[1];
        idleUntil(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null && i[0].getComponent() != null);
        return AppLauncher.start(i[0]);
    }

    /** From Home's button, a picture with a filter, a sticker, a typed tag, a place and a friend as points, and a channel. */
    @Test
    public void picturePostFromHome() throws Exception {
        // Two users: the friend to be tagged, and the poster, who adds the friend (act "1") so the
        // friend can appear in the tag screen's people list.
        JsonObject friend = TestSupport.signUp(server, "13800002001", "pw123456");
        String tok = TestSupport.signUp(server, "13800002002", "pw123456").get("tokenkey").getAsString();
        TestSupport.post(server, "/v1/friend", "tokenkey", tok, "uid", friend.get("uid").getAsString(), "act", "1");
        RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0).edit().putBoolean("home_guide", true)
                .putBoolean("addlabel_guide", true).putBoolean("release_guide", true).commit();
        // The controller is kept so that newIntent can later hand the release result to this same
        // Home instance.
        ActivityController<HomeActivity> homeScreen =
                Robolectric.buildActivity(HomeActivity.class).setup();
        FragmentActivity home = homeScreen.get();
        boolean chosen = false;
        // Clicks "确定" on each showing QuickDialog; |= keeps chosen true once any click succeeds.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            chosen |= d instanceof QuickDialog && d.isShowing() && clickText(d.getWindow().getDecorView(), "确定");
        }
        assertTrue(chosen);
        // Also consumes that intent, so the later next(home) finds the camera screen instead.
        assertEquals("com.zalviro.sns.activity.ChoosePicqualityctivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ViewGroup tabs = home.findViewById(R.id.tab_bar);
        tabs.getChildAt(4).performClick();
        // Tab index 2 is the one that starts the camera screen, which next(home) below waits for.
        tabs.getChildAt(2).performClick();
        Activity camera = next(home);
        camera.findViewById(R.id.select_album).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "album.png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the album chooser with a real PNG, so the crop and filter steps that follow can
        // decode it.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        Activity crop = next(camera);
        crop.findViewById(R.id.crop_next).performClick();
        Activity filter = next(crop);
        // Opens the filter tab, then the watermark tab, where the stickers are loaded from the
        // server.
        filter.findViewById(R.id.filterTab2).performClick();
        filter.findViewById(R.id.watermarkTabBtn).performClick();
        ViewGroup stickers = filter.findViewById(R.id.bannerContainer);
        // Waits for more than one sticker cell before picking the first.
        idleUntil(() -> stickers.getChildCount() > 1);
        stickers.getChildAt(0).findViewById(R.id.watermarkBgImageView1).performClick();
        Dialog sticker = ShadowDialog.getLatestDialog();
        // The first sticker's dialog is titled "#可爱"; that title later appears among the post's
        // points as "可爱".
        assertEquals("#可爱", ((TextView) sticker.findViewById(R.id.bannerTitle)).getText().toString());
        sticker.findViewById(R.id.bannerUseBtn).performClick();
        ViewGroup mark = filter.findViewById(R.id.watermarkContainer);
        // Waits until the newest child of watermarkContainer is an HSuperImageView with its image
        // loaded, meaning the sticker has been placed on the picture.
        idleUntil(() -> mark.getChildAt(mark.getChildCount() - 1) instanceof HSuperImageView
                && ((ImageView) mark.getChildAt(mark.getChildCount() - 1)).getDrawable() != null);
        filter.findViewById(R.id.action_btn1).performClick();
        Activity add = next(filter);
        addPoint(add, R.id.labelOneButton, label -> {
            ((EditText) label.findViewById(R.id.search_list_input)).setText("周末野餐");
            label.findViewById(R.id.label_add).performClick();
        });
        // Second point: the first entry of the place list, once the list has loaded.
        addPoint(add, R.id.labelTwoButton, label -> {
            ListView places = label.findViewById(R.id.label_tag_list);
            idleUntil(() -> places.getCount() > 0);
            places.performItemClick(null, 0, 0);
        });
        // Third point: typing a name and pressing add fills the people list, and its first entry,
        // the friend, is chosen.
        addPoint(add, R.id.labelThreeButton, label -> {
            ((EditText) label.findViewById(R.id.search_list_input)).setText("闺蜜");
            label.findViewById(R.id.label_add).performClick();
            ListView people = label.findViewById(R.id.label_tag_list);
            idleUntil(() -> people.getCount() > 0);
            people.performItemClick(null, 0, 0);
        });
        add.findViewById(R.id.release_btn).performClick();
        Activity release = next(add);
        ((EditText) release.findViewById(R.id.up_load_describle_input)).setText("周末的野餐");
        release.findViewById(R.id.up_channel).performClick();
        Intent picker = shadowOf(release).getNextStartedActivityForResult().intent;
        shadowOf(release).receiveResult(picker, 10, new Intent().putExtra("data", new PinBean(2, "美食")));
        Thread.sleep(850); // taps closer than 800 ms are dropped
        release.findViewById(R.id.right_menu_2).performClick();
        Intent[] back = new Intent[1];
        // Intents without "release_bitmap" are consumed and skipped. The one that carries it is
        // kept in back[0] and later handed to Home.
        idleUntil(() -> (back[0] = shadowOf(release).getNextStartedActivity()) != null && back[0].hasExtra("release_bitmap"));
        JsonObject post = TestSupport.post(server, "/v1/postlist", "act", "3", "tokenkey", tok).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(1, post.getAsJsonArray("img").size());
        HttpURLConnection picture = (HttpURLConnection) new URL(post.getAsJsonArray("img").get(0).getAsJsonObject().get("url").getAsString()).openConnection();
        // JPEG data starts with the byte 0xFF, so the uploaded picture was stored as a JPEG.
        assertEquals(0xff, picture.getInputStream().read()); // a JPEG
        // Keyed by title, so duplicate titles would collapse; a size of 4 therefore also means
        // four different titles.
        Map<String, JsonObject> points = new HashMap<>();
        for (JsonElement m : post.getAsJsonArray("img").get(0).getAsJsonObject().getAsJsonArray("tags")) {
            points.put(m.getAsJsonObject().get("tagstitle").getAsString(), m.getAsJsonObject());
        }
        // Four points: the sticker, the typed tag, the place and the friend.
        assertEquals(4, points.size());
        // Each kind of point is stored with its own tagsType: 5 for the sticker, 1 for the typed
        // tag, 2 for the friend and 4 for the place. The friend's tagsid is the friend's uid.
        assertEquals(5, points.get("可爱").get("tagsType").getAsInt());
        assertEquals(9, points.get("可爱").get("tagsid").getAsInt());
        assertEquals(1, points.get("周末野餐").get("tagsType").getAsInt());
        assertEquals(2, points.get("闺蜜").get("tagsType").getAsInt());
        assertEquals(friend.get("uid").getAsInt(), points.get("闺蜜").get("tagsid").getAsInt());
        String place = null;
        // The place's title comes from the server's list and is not known beforehand, so the place
        // is found by its tagsType of 4.
        for (String title : points.keySet()) if (points.get(title).get("tagsType").getAsInt() == 4) place = title;
        assertFalse(points.get(place).get("poiid").getAsString().isEmpty());

        // Home takes the post back: the 我的 page is hidden, the feed tab shows the new post's banner, and 频道 reaches the feed.
        homeScreen.newIntent(back[0]);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = home.getSupportFragmentManager();
        // Fragments are tagged with their class names, so the 我的 page's ContainerFragment can be
        // looked up and checked as hidden.
        assertTrue(fm.findFragmentByTag("com.zalviro.sns.fragment.ContainerFragment").isHidden());
        assertTrue(home.findViewById(R.id.header_content_layout).isShown());
        assertTrue(clickText(home.findViewById(R.id.fragment_area), "频道"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fm.findFragmentByTag("com.zalviro.sns.fragment.HomeFragment").getView().isShown());
        ListView[] lists = new ListView[1];
        // page fetches the first page list of NewPostListFragment, which may not exist yet; the
        // wait lasts until it exists and shows the new description.
        idleUntil(() -> (lists[0] = HomeFeedTest.page(home, NewPostListFragment.class, 0)) != null
                && HomeFeedTest.texts(lists[0]).contains("周末的野餐"));
        ListView feed = lists[0];
        // Converts the first data row's adapter position (just after the headers) into a child
        // index. For example, with 1 header and first visible position 0, that is child 1.
        View row = feed.getChildAt(feed.getHeaderViewsCount() - feed.getFirstVisiblePosition());
        // Each chip in the row opens its own target: the friend chip opens a page with the
        // friend's uid, and the typed tag opens one with its tagsid. The sticker chip opens
        // TzDetailActivity and the place chip opens LbsActivity.
        assertTrue(clickText(row, "#闺蜜"));
        assertEquals(friend.get("uid").getAsInt(), shadowOf(home).getNextStartedActivity().getBundleExtra("uid").getInt("uid"));
        assertTrue(clickText(row, "#周末野餐"));
        assertEquals(points.get("周末野餐").get("tagsid").getAsInt(), shadowOf(home).getNextStartedActivity().getIntExtra("tagid", 0));
        assertTrue(clickText(row, "#可爱"));
        assertEquals("com.zalviro.sns.activity.TzDetailActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(clickText(row, "#" + place));
        assertEquals("com.zalviro.sns.activity.LbsActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Like a Consumer, but allowed to throw checked exceptions from the test's helpers.
     */
    interface Pick {
        void on(Activity label) throws Exception;
    }

    /** Taps the picture, then one of the point buttons; pick chooses on the tag screen, whose answer goes back. */
    static void addPoint(Activity add, int button, Pick pick) throws Exception {
        Thread.sleep(850); // taps closer than 800 ms are dropped
        View picture = add.findViewById(R.id.tagV);
        long t = SystemClock.uptimeMillis();
        // The tap at (100, 20) on tagV sets where the point lands; tappedPointTurnsSide relies on
        // it being placed on the left half.
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(button).performClick();
        // The tag screen is started for result, so its request intent can be matched when the
        // answer is delivered.
        Intent asked = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity label = AppLauncher.start(asked);
        pick.on(label);
        // pick must end by making the tag screen finish, otherwise this waits the full 10 s.
        idleUntil(label::isFinishing);
        // Forwards the tag screen's result code and intent to the tag-placing screen's
        // onActivityResult.
        shadowOf(add).receiveResult(asked, shadowOf(label).getResultCode(), shadowOf(label).getResultIntent());
    }
}
