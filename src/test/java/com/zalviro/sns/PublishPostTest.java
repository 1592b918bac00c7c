package com.zalviro.sns;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalviro.sns.activity.bean.PinBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, publishing a post: one test per job, through the real screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {

    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        HttpConfig.apiUrl = server.baseUrl();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    JsonObject api(String name, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + name).openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Registers a user on the server and stores its session where the screens read it. */
    void login() throws Exception {
        String mobile = "13800000008";
        api("verification", "mobile", mobile, "act", "1");
        JsonObject t = api("registerTicket", "mobile", mobile, "ticketCode", server.smsCode(mobile), "act", "1");
        JsonObject u = api("register", "mobile", mobile, "ticket", find(t, "ticket"), "nickname", "发帖人");
        RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0).edit()
                .putString("toKen", find(u, "tokenkey")).putInt("uId", Integer.parseInt(find(u, "uid"))).commit();
    }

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
        return AppLauncher.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.zalviro.sns.activity." + name));
    }

    static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 1: the album button asks the system for a picture, and the picked one opens the crop screen. */
    @Test
    public void albumPickOpensCrop() throws Exception {
        Activity camera = start("CameraAcitiity");
        camera.findViewById(R.id.select_album).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
        Intent crop = shadowOf(camera).getNextStartedActivity();
        assertEquals("com.zalviro.sns.activity.PictureCropActivity", crop.getComponent().getClassName());
        assertEquals(Uri.parse("file:///sdcard/a.jpg"), crop.getParcelableExtra("uri"));
    }

    /** Crops a fresh picture on the crop screen and returns the filter screen's intent. */
    Intent cropPicture() throws Exception {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "pick.png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent i = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.zalviro.sns.activity.PictureCropActivity")
                .putExtra("uri", Uri.fromFile(f)).putExtra("camare", 1).putExtra("selfie", -1);
        Activity crop = AppLauncher.start(i);
        crop.findViewById(R.id.crop_next).performClick();
        idleUntil(() -> shadowOf(crop).peekNextStartedActivity() != null);
        return shadowOf(crop).getNextStartedActivity();
    }

    /** Job 2: the crop screen cuts the picked picture and hands it to the filter screen. */
    @Test
    public void cropOpensFilter() throws Exception {
        assertEquals("com.zalviro.sns.activity.FilterChooseActivity", cropPicture().getComponent().getClassName());
    }

    /** Job 3: confirming on the filter screen saves the picture and opens the tag screen with it. */
    @Test
    public void filterConfirmOpensTags() throws Exception {
        Activity filter = AppLauncher.start(cropPicture());
        filter.findViewById(R.id.action_btn1).performClick();
        idleUntil(() -> shadowOf(filter).peekNextStartedActivity() != null);
        Intent tags = shadowOf(filter).getNextStartedActivity();
        assertEquals("com.zalviro.sns.activity.AddLabelActivity", tags.getComponent().getClassName());
        assertTrue(new java.io.File(tags.getStringExtra("cropuri")).exists());
    }

    /** Job 4: a typed tag comes back from the tag screen as the point's text. */
    @Test
    public void typedTagIsReturned() throws Exception {
        login();
        Intent i = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.zalviro.sns.activity.LabelAcivity")
                .putExtra("labelType", 1).putExtra("ip", new com.zalviro.sns.ui.markview.ImagePoint());
        Activity label = AppLauncher.start(i);
        ((EditText) label.findViewById(R.id.search_list_input)).setText("周末野餐");
        shadowOf(Looper.getMainLooper()).idle();
        label.findViewById(R.id.label_add).performClick();
        assertEquals(10, shadowOf(label).getResultCode());
        com.zalviro.sns.ui.markview.ImagePoint ip = (com.zalviro.sns.ui.markview.ImagePoint) shadowOf(label).getResultIntent().getSerializableExtra("labelip");
        assertEquals("周末野餐", ip.getMarkStr());
    }

    /** Job 5: a text post with a chosen channel is published and the home screen gets the server's post. */
    @Test
    public void textPostIsPublished() throws Exception {
        login();
        Activity release = start("ReleaseActivity");
        ((EditText) release.findViewById(R.id.contentEdit)).setText("今天天气真好啊");
        release.findViewById(R.id.layout_chose_channel).performClick();
        Intent picker = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals("com.zalviro.sns.activity.ReleaseChooseChannelActivity", picker.getComponent().getClassName());
        shadowOf(release).receiveResult(picker, 10, new Intent().putExtra("data", new PinBean(2, "美食")));
        shadowOf(release).clearNextStartedActivities();
        Thread.sleep(850); // taps closer than 800 ms are dropped
        release.findViewById(R.id.right_menu_2).performClick();
        idleUntil(() -> shadowOf(release).peekNextStartedActivity() != null);
        Intent home = shadowOf(release).getNextStartedActivity();
        assertEquals("com.zalviro.sns.activity.HomeActivity", home.getComponent().getClassName());
        assertEquals("今天天气真好啊", ((PostBean) home.getSerializableExtra("release_bitmap")).getPost());
    }

    /** Job 6: the chosen picture quality is kept in the preferences. */
    @Test
    public void pictureQualityIsSaved() throws Exception {
        Activity quality = start("ChoosePicqualityctivity");
        quality.findViewById(R.id.setting_choosepic_optionsource).performClick();
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0).getInt("picquality", -1));
    }
}
