package com.zalviro.sns;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.util.Md5Util;
import com.zalviro.stubserver.StubServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The replacement server for a test, and accounts made on it through its own API. */
public final class TestSupport {

    /** Starts the server on a free port of 127.0.0.1 and points the app's server setting at it. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(0);
        HttpConfig.apiUrl = server.baseUrl();
        return server;
    }

    /** Answers the server's envelope "result" for a form POST to baseUrl + path. */
    public static JsonObject post(StubServer server, String path, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (answer.get("status").getAsInt() != 200) {
                throw new IllegalStateException(answer.toString());
            }
            return answer.get("result").isJsonObject() ? answer.getAsJsonObject("result") : new JsonObject();
        }
    }

    /**
     * Registers a phone account through the server's code, ticket and register calls, and stores
     * its session where the app reads it after a login (prefs "zalviro": uId, toKen). Returns it.
     */
    public static JsonObject signUp(StubServer server, String mobile, String password) throws Exception {
        post(server, "/v1/verification", "mobile", mobile, "act", "1");
        String ticket = post(server, "/v1/registerTicket", "mobile", mobile, "ticketCode", server.smsCode(mobile), "act", "1")
                .get("ticket").getAsString();
        JsonObject user = post(server, "/v1/register", "mobile", mobile, "ticket", ticket, "act", "1",
                "password", Md5Util.md5(password), "nickname", "user" + mobile.substring(7));
        YnApplication.getInstance().getPrefsEditor().putInt("uId", user.get("uid").getAsInt())
                .putString("toKen", user.get("tokenkey").getAsString()).putBoolean("isLogin", true)
                .putBoolean("isFirstUse", false).commit();
        return user;
    }
}
