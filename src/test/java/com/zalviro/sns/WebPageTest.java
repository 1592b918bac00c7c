/*
 * Opens the register screen, clicks the terms link and checks that the recorded intent targets
 * WebViewActivity with pageType 0. Starting that intent must show the title and load baseUrl +
 * "/h5/agreement.html". The page is then fetched directly to prove the server serves it, and an
 * unknown page must answer 404.
 */
package com.zalviro.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalviro.sns.activity.SelectRegisterOrLoginActivity;
import com.zalviro.sns.activity.WebViewActivity;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Web pages: the register screen's terms link opens the terms page served by the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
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
    public void termsLinkOpensTermsPageFromServer() throws Exception {
        // LoginRegisterActivity opens the register screen with action 2
        Activity reg = AppLauncher.start(SelectRegisterOrLoginActivity.createIntent(RuntimeEnvironment.getApplication(), 2));
        // The click only records the intent; nothing is launched until AppLauncher.start below.
        reg.findViewById(R.id.serviceTermsView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 tells a missing extra apart from the expected 0.
        assertEquals(0, next.getIntExtra("pageType", -1));

        Activity web = AppLauncher.start(next);
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.title)).getText().toString());
        // Robolectric's WebView records the URL passed to loadUrl without fetching it, hence the
        // direct HTTP request below.
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/h5/agreement.html", url);

        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The page body is the assertion message, so a failure shows what the server actually
            // returned.
            assertTrue(page, page.contains("<title>用户协议</title>") && page.contains("注册即表示你同意本协议"));
        }
        // getResponseCode returns 404 without throwing, because only reading the input stream of
        // an error response throws.
        assertEquals(404, ((HttpURLConnection) new URL(server.baseUrl() + "/h5/none.html").openConnection()).getResponseCode());
    }
}
