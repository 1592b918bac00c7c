package com.zalviro.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Replacement for the app's backend, which can't be had: the HTTP API under /api that
 * api/ApiClient, a/api/BaseApi and h/Controller call, an UpYun-style form upload (a multipart POST
 * of policy, signature and file, e.g. to /&lt;bucket&gt;) with its file host (GET /files/..., a "!..."
 * size suffix ignored), and GET /debug/sms?mobile= which hands out the last SMS
 * code (no SMS is sent; the code is also logged), and the app's web pages GET /api/h5/&lt;page&gt;.html
 * (title and body from the seed's "h5"). Listens on 127.0.0.1 only.
 * Paths are routed by their last segment, so the v1/v2/v3/v4 twins reach the same handler.
 */
public final class StubServer {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer http;
	private final ExecutorService pool;
	final Store store;
	final String root;
	private final Map<String, Function<Req, Object>> routes = new HashMap<>();

	private StubServer(int port, String seedText) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		root = "http://127.0.0.1:" + http.getAddress().getPort();
		store = new Store(seedText.replace("${root}", root));
		// The seed's pictures: files under files/ beside the seed, served at /files/<path below it>
		Path art = Paths.get(seedPath()).resolveSibling("files");
		if (Files.isDirectory(art)) {
			try (Stream<Path> all = Files.walk(art)) {
				for (Path f : (Iterable<Path>) all.filter(Files::isRegularFile)::iterator) {
					store.files.put("/" + art.relativize(f).toString().replace('\\', '/'), Files.readAllBytes(f));
				}
			}
		}
		Accounts.register(this);
		Posts.register(this);
		Shops.register(this);
		Diary.register(this);
		Wiki.register(this);
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::serve);
		http.start();
	}

	/** Starts on 127.0.0.1:port (0 = any free port) with the seed file from {@link #seedPath()}. */
	public static StubServer start(int port) throws IOException {
		return new StubServer(port, new String(Files.readAllBytes(Paths.get(seedPath())), StandardCharsets.UTF_8));
	}

	/** The seed file: system property stub.seed, else stubs/server/seed.json under the working dir. */
	public static String seedPath() {
		return System.getProperty("stub.seed", "stubs/server/seed.json");
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The value for the app's server setting, e.g. http://127.0.0.1:8080/api. */
	public String baseUrl() {
		return root + "/api";
	}

	public String rootUrl() {
		return root;
	}

	/** The last SMS code "sent" to a mobile, or null (the same as GET /debug/sms?mobile=). */
	public String smsCode(String mobile) {
		synchronized (store) {
			Store.Code c = store.sms.get(mobile);
			return c == null ? null : c.code;
		}
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("StubServer listening on " + s.baseUrl());
	}

	void on(Function<Req, Object> h, String... names) {
		for (String n : names) routes.put(n, h);
	}

	// ---- HTTP

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			Map<String, String> p = new LinkedHashMap<>();
			parseQuery(ex.getRequestURI().getRawQuery(), p);
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			byte[] body = readAll(ex.getRequestBody());
			Map<String, byte[]> files = new HashMap<>();
			if (type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p, files);
			} else if (body.length > 0) {
				parseQuery(new String(body, StandardCharsets.UTF_8), p);
			}
			if (type.startsWith("multipart/form-data") && p.containsKey("policy")) {
				JsonObject o = upload(p, files.get("file"));
				send(ex, o.get("code").getAsInt(), "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/api/h5/") && path.endsWith(".html") && "GET".equals(ex.getRequestMethod())) {
				String name = path.substring(8, path.length() - 5);
				JsonObject pages = store.seed.has("h5") ? store.seed.getAsJsonObject("h5") : new JsonObject();
				if (!pages.has(name)) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					JsonObject pg = pages.getAsJsonObject(name);
					String t = pg.get("title").getAsString();
					send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t
							+ "</title></head><body><h1>" + t + "</h1>" + pg.get("body").getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8));
				}
			} else if (path.startsWith("/api/")) {
				String name = path.substring(path.lastIndexOf('/') + 1);
				send(ex, 200, "application/json; charset=utf-8", api(name, "POST".equals(ex.getRequestMethod()), p));
			} else if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
				String key = URLDecoder.decode(path.substring(6), "UTF-8");
				int bang = key.indexOf('!');
				byte[] f;
				synchronized (store) {
					f = store.files.get(bang >= 0 ? key.substring(0, bang) : key);
				}
				if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				else send(ex, 200, key.endsWith(".png") ? "image/png" : "image/jpeg", f);
			} else if (path.equals("/debug/sms")) {
				JsonObject o = new JsonObject();
				o.addProperty("mobile", p.get("mobile"));
				o.addProperty("code", smsCode(p.get("mobile")));
				send(ex, 200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** Runs one API call and wraps it in the envelope the client checks. */
	byte[] api(String name, boolean post, Map<String, String> p) {
		Req r = new Req(store, name, post, p);
		JsonObject env = new JsonObject();
		int status = 200;
		JsonElement result;
		synchronized (store) {
			try {
				Function<Req, Object> h = routes.get(name);
				if (h == null) throw new Fail(400, "未知接口: " + name);
				result = GSON.toJsonTree(h.apply(r));
			} catch (Fail f) {
				status = f.status;
				r.msg = f.getMessage();
				r.level = 0;
				result = new JsonObject();
			} catch (RuntimeException e) {
				e.printStackTrace();
				status = 500;
				r.msg = "服务器错误";
				result = new JsonObject();
			}
		}
		env.addProperty("status", status);
		env.addProperty("code", status);
		JsonObject m = new JsonObject();
		m.addProperty("msg", r.msg);
		m.addProperty("level", r.level);
		env.add("message", m);
		env.add("result", result);
		for (Map.Entry<String, JsonElement> e : r.top.entrySet()) env.add(e.getKey(), e.getValue());
		return env.toString().getBytes(StandardCharsets.UTF_8);
	}

	// ---- UpYun-style upload: multipart policy, signature, file; the policy names the save-key

	JsonObject upload(Map<String, String> p, byte[] file) {
		JsonObject o = new JsonObject();
		String policy = p.getOrDefault("policy", ""), sig = p.getOrDefault("signature", "");
		int code = 200;
		String msg = "ok";
		JsonObject pol = null;
		try {
			pol = JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (RuntimeException e) {
			code = 400;
			msg = "bad policy";
		}
		synchronized (store) {
			if (pol != null && !Store.md5(policy + "&" + store.secret).equals(sig)) {
				code = 401;
				msg = "signature not match";
			} else if (pol != null && pol.get("expiration").getAsLong() < Store.now()) {
				code = 403;
				msg = "policy expired";
			} else if (pol != null && file == null) {
				code = 400;
				msg = "no file";
			} else if (pol != null) {
				String key = pol.get("save-key").getAsString();
				store.files.put(key, file);
				o.addProperty("url", key);
			}
		}
		o.addProperty("code", code);
		o.addProperty("message", msg);
		o.addProperty("time", Store.now());
		return o;
	}

	/** Policy and signature for one save-key, in the form the uploader sends back. */
	JsonObject sign(String saveKey) {
		JsonObject pol = new JsonObject();
		pol.addProperty("bucket", store.bucket);
		pol.addProperty("expiration", Store.now() + 1800);
		pol.addProperty("save-key", saveKey);
		String policy = Base64.getEncoder().encodeToString(pol.toString().getBytes(StandardCharsets.UTF_8));
		JsonObject o = new JsonObject();
		o.addProperty("policy", policy);
		o.addProperty("signature", Store.md5(policy + "&" + store.secret));
		o.addProperty("bucket", store.bucket);
		return o;
	}

	String fileUrl(String key) {
		return key == null || key.isEmpty() || key.startsWith("http") ? key : root + "/files" + key;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		return out.toByteArray();
	}

	static void parseQuery(String q, Map<String, String> into) throws IOException {
		if (q == null || q.isEmpty()) return;
		for (String kv : q.split("&")) {
			if (kv.isEmpty()) continue;
			int eq = kv.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
			into.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
		}
	}

	static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
		byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		List<Integer> at = new ArrayList<>();
		for (int i = 0; i + sep.length <= body.length; i++) {
			int j = 0;
			while (j < sep.length && body[i + j] == sep[j]) j++;
			if (j == sep.length) {
				at.add(i);
				i += sep.length - 1;
			}
		}
		for (int k = 0; k + 1 < at.size(); k++) {
			int start = at.get(k) + sep.length + 2, end = at.get(k + 1) - 2;
			String part = new String(body, start, Math.max(0, end - start), StandardCharsets.ISO_8859_1);
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) continue;
			String head = part.substring(0, split);
			int n = head.indexOf("name=\"");
			if (n < 0) continue;
			String name = head.substring(n + 6, head.indexOf('"', n + 6));
			byte[] data = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
			if (head.contains("filename=")) files.put(name, data);
			else p.put(name, new String(data, StandardCharsets.UTF_8));
		}
	}

	// ---- a request as the handlers see it

	static final class Fail extends RuntimeException {
		final int status;

		Fail(int status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	static final class Req {
		final Store s;
		final String name;
		final boolean post;
		final Map<String, String> p;
		final JsonObject top = new JsonObject();
		String msg = "成功";
		int level;

		Req(Store s, String name, boolean post, Map<String, String> p) {
			this.s = s;
			this.name = name;
			this.post = post;
			this.p = p;
		}

		String str(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		boolean has(String k) {
			return !str(k).isEmpty() && !"null".equals(str(k));
		}

		int i(String k, int d) {
			try {
				return has(k) ? (int) Double.parseDouble(str(k)) : d;
			} catch (NumberFormatException e) {
				return d;
			}
		}

		int i(String k) {
			return i(k, 0);
		}

		double d(String k) {
			try {
				return has(k) ? Double.parseDouble(str(k)) : 0;
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		int act() {
			return i("act", 1);
		}

		String need(String k, String what) {
			if (!has(k)) throw new Fail(400, what);
			return str(k);
		}

		/** The caller, or 401 when tokenkey is missing, unknown or expired. */
		Store.User me() {
			if (!has("tokenkey")) throw new Fail(401, "请先登录");
			Store.User u = s.byToken(str("tokenkey"));
			if (u == null) throw new Fail(401, "登录已过期，请重新登录");
			return u;
		}

		Store.User meOpt() {
			return s.byToken(str("tokenkey"));
		}

		/** One page of a list as {items:[...]} (or under another key); 300 for a page past the end. */
		Map<String, Object> page(List<?> all, String key, int defSize) {
			int page = Math.max(1, i("page", 1));
			int size = i("pagesize", i("pageSize", defSize));
			if (size <= 0) size = defSize;
			int from = (page - 1) * size;
			if (page > 1 && from >= all.size()) throw new Fail(300, "没有更多了");
			Map<String, Object> m = new LinkedHashMap<>();
			m.put(key, all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
			m.put("total", all.size());
			return m;
		}
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}
