/*
 * Publishes a video post as one account, then signs up a second account and opens the post with
 * the autoplay intent. The test polls until the video view has a path, then checks that the player
 * area is shown and the cover hidden. Finally it fakes the prepared callback with a Robolectric
 * MediaPlayer to check that playback starts and the loading view goes away.
 */
package com.zalviro.sns;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.view.MyVideoView;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A video post opened from the feed's video tap starts playing at once. */
@RunWith(RobolectricTestRunner.class)
public class VideoPostTest {

    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void videoPostAutoPlays() throws Exception {
        // signUp builds the nickname from mobile.substring(7), so this account is named
        // "user9701".
        JsonObject author = TestSupport.signUp(server, "13800009701", "pw");
        String url = server.rootUrl() + "/files/seed/clip.mp4";
        int tid = HomeFeedTest.publishPicture(server, author.get("tokenkey").getAsString(), "看视频",
                "videourl", url, "videoimg", server.rootUrl() + "/files/seed/tag1.jpg", "android_height", "180");
        // This second signUp overwrites the stored uId and toKen, so the screen is opened as a
        // viewer who is not the author.
        TestSupport.signUp(server, "13800009702", "pw");

        Activity a = AppLauncher.start(ReplyListActivity.createAutoPlayIntent(RuntimeEnvironment.getApplication(), tid));
        MyVideoView video = a.findViewById(R.id.videoview);
        // Polls up to 100 times, 50 ms apart, for the path set by the background load.
        for (int i = 0; i < 100 && shadowOf(video).getVideoPath() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(url, shadowOf(video).getVideoPath());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_video).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.video_cover).getVisibility());

        // the player reports it is ready: playback starts and the loading hint goes away
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // A separate shadow player is built. The media info added above, 5000 ms long with no
        // preparation delay, lets it accept this URL and prepare at once, so it can be handed to
        // the view's prepared listener.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(url);
        player.prepare();
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        // STARTED here means the listener itself called start on the player it was given.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());
    }
}
