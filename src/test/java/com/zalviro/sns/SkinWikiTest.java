/*
 * Drives the older skin wiki screens against a fresh StubServer per test. The category screen must
 * show nested names loaded over HTTP, and tapping a project must launch the detail screen with
 * that project's code; the detail screen then shows the project's text and figures. An unknown
 * code must end on the failure text. waitForText polls and idles the main looper because the
 * loading runs off it, and find searches only the visible part of the view tree.
 */
package com.zalviro.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviro.sns.a.ChinaSkinWikiActivity;
import com.zalviro.sns.a.ChinaSkinWikiDetailActivity;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The skin wiki (older a/ screens): categories → one project's wiki, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SkinWikiTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        // TestSupport.startServer sets HttpConfig.apiUrl to this server, so every app request in
        // the test goes to it.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The shown TextView whose text is exactly text, once it appears (HTTP runs in the background). */
    static TextView waitForText(Activity a, String text) throws Exception {
        TextView found = null;
        // Tries up to 100 times with a 50 ms sleep, about five seconds in all. Each round idles
        // the main looper so that results posted from background threads reach the views before
        // the search.
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            found = find(a.getWindow().getDecorView(), text);
        }
        assertNotNull("screen shows " + text, found);
        return found;
    }

    static TextView find(View v, String text) {
        // A hidden view stops the search for its whole subtree, so text inside a GONE or INVISIBLE
        // container never matches.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The whole text must equal the target, so "双眼皮" does not match "什么是双眼皮手术".
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void categoriesOpenAProjectsWiki() throws Exception {
        Activity wiki = AppLauncher.start(ChinaSkinWikiActivity.newIntent(RuntimeEnvironment.getApplication()));
        waitForText(wiki, "整形");
        waitForText(wiki, "眼部");
        waitForText(wiki, "水光针");
        waitForText(wiki, "双眼皮").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records the started intent instead of launching it, so the test reads it
        // here and starts the detail screen itself.
        Intent next = shadowOf(wiki).getNextStartedActivity();
        assertEquals(ChinaSkinWikiDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check, just as a wrong code would.
        assertEquals(101, next.getIntExtra("code", 0));
        Activity detail = AppLauncher.start(next);
        waitForText(detail, "双眼皮");
        waitForText(detail, "什么是双眼皮手术");
        waitForText(detail, "6800");
        // These are searched once without polling, because the waits above have already let the
        // detail load.
        assertNotNull(find(detail.getWindow().getDecorView(), "浏览"));
        assertNotNull(find(detail.getWindow().getDecorView(), "1"));
    }

    @Test
    public void unknownProjectShowsFailure() throws Exception {
        // The intent is built by hand with code 999, which the server has no project for, so the
        // load must fail.
        Activity detail = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), ChinaSkinWikiDetailActivity.class)
                .putExtra("code", 999).putExtra("name", "未知"));
        waitForText(detail, "加载失败");
    }
}
