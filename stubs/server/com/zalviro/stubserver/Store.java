package com.zalviro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State of the replacement server: everything it knows, held in memory. The catalogue parts
 * (tags, channels, sliders, shops, wares, activities, app version, ...) come from the seed file
 * and change like the rest. Callers hold the server's lock while they read or write it.
 */
final class Store {
	static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000;
	static final SecureRandom RND = new SecureRandom();

	static final class User {
		int uid, gender, integral, signDays, btype, defaultAid;
		String mobile, pwd, salt, nickname, face = "", signature = "", citycode = "", lastSign = "";
		String deviceToken, channelid, appver, pendingFace;
		double lat, lng;
		long created, readDyn, readRemind;
		final Map<String, Integer> push = new LinkedHashMap<>();
		List<Integer> channels = new ArrayList<>();
		JsonObject mensesDefault;
		final JsonArray menses = new JsonArray();
		final List<JsonObject> addresses = new ArrayList<>();
	}

	static final class Post {
		int tid, uid, cid, imgcount, imgback, shares;
		String post = "";
		long time;
		boolean published, deleted;
		final List<String> imgKeys = new ArrayList<>();
		final List<String> imgDesc = new ArrayList<>();
		JsonArray marks = new JsonArray();
		/** 视频帖的 videourl / videoimg / android_height(dp)，没有视频时为 null */
		JsonObject video;
		final Set<Integer> likes = new LinkedHashSet<>(), favs = new LinkedHashSet<>(), tagids = new LinkedHashSet<>();
	}

	static final class Reply {
		int pid, tid, uid;
		String post;
		long time;
		final List<Integer> users = new ArrayList<>();
	}

	static final class Tag {
		int tagid, tagtype, parent;
		String tagtitle, tagdesc = "", tagurl = "", tagmarkurl = "", tagbannerurl = "", cmd = "", poiid = "";
		/** 地点标签(tagtype 2)的所在城市、详细地址和经纬度 */
		String cityname = "", addressdetail = "", latitude = "", longitude = "";
		long created;
		final Set<Integer> pins = new LinkedHashSet<>();
	}

	/** One line of the dynamics: uid1 did `type` (1 posted, 2 added friend, 3 liked, 4 favourited, 5 commented, 6 followed) to uid2 / tid. */
	static final class Dyn {
		int type, uid1, uid2, tid, seq;
		long time;
	}

	static final class Code {
		String code, mobile;
		int act;
		long time;
		JsonObject oauth;
	}

	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<String, Integer> oauth = new HashMap<>();
	final Map<String, long[]> tokens = new HashMap<>(); // tokenkey -> {uid, expiry}
	final Map<String, Code> sms = new HashMap<>(), tickets = new HashMap<>();
	final Map<Integer, Post> posts = new LinkedHashMap<>();
	final Map<Integer, Reply> replies = new LinkedHashMap<>();
	final Map<Integer, Tag> tags = new LinkedHashMap<>();
	final Map<Integer, Set<Integer>> follows = new HashMap<>(); // uid -> uids followed
	final List<Dyn> dyns = new ArrayList<>();
	final List<JsonObject> feedback = new ArrayList<>(), complaints = new ArrayList<>(), orders = new ArrayList<>();
	/** 分享回报: type(1 微信好友, 2 朋友圈, 3 QQ, 4 QQ空间), tid, app(1 分享的是应用本身), uid */
	final List<JsonObject> shares = new ArrayList<>();
	final Map<String, byte[]> files = new HashMap<>();
	final JsonObject seed;
	final String bucket;
	final String secret = hex(16);
	int nextUid = 1, nextTid = 1, nextPid = 1, nextTag = 1, nextAid = 1, nextOrder = 1;

	Store(String seedText) {
		seed = JsonParser.parseString(seedText).getAsJsonObject();
		bucket = seed.has("bucket") ? seed.get("bucket").getAsString() : "sns-img";
		for (JsonElement e : seed.getAsJsonArray("tags")) {
			JsonObject o = e.getAsJsonObject();
			Tag t = new Tag();
			t.tagid = o.get("tagid").getAsInt();
			t.tagtitle = o.get("tagtitle").getAsString();
			t.tagtype = opt(o, "tagtype", 1);
			t.parent = opt(o, "parent", 0);
			t.tagdesc = opt(o, "tagdesc", "");
			t.tagurl = opt(o, "tagurl", "");
			t.tagmarkurl = opt(o, "tagmarkurl", "");
			t.tagbannerurl = opt(o, "tagbannerurl", "");
			t.cmd = opt(o, "cmd", "");
			t.poiid = opt(o, "poiid", "");
			t.cityname = opt(o, "cityname", "");
			t.addressdetail = opt(o, "addressdetail", "");
			t.latitude = opt(o, "latitude", "");
			t.longitude = opt(o, "longitude", "");
			tags.put(t.tagid, t);
			nextTag = Math.max(nextTag, t.tagid + 1);
		}
	}

	static int opt(JsonObject o, String k, int d) {
		return o.has(k) ? o.get(k).getAsInt() : d;
	}

	static String opt(JsonObject o, String k, String d) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : d;
	}

	JsonArray seedList(String name) {
		return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String hex(int bytes) {
		byte[] b = new byte[bytes];
		RND.nextBytes(b);
		return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- users and sessions

	User byMobile(String mobile) {
		for (User u : users.values()) {
			if (mobile != null && mobile.equals(u.mobile)) return u;
		}
		return null;
	}

	User newUser(String mobile, String nickname) {
		User u = new User();
		u.uid = nextUid++;
		u.mobile = mobile;
		u.nickname = nickname == null || nickname.isEmpty() ? "用户" + u.uid : nickname;
		u.created = now();
		for (String k : new String[] {"pushfriend", "pushpost", "pushlike", "pushdisturb"}) u.push.put(k, k.equals("pushdisturb") ? 0 : 1);
		for (JsonElement e : seedList("channels")) {
			if (opt(e.getAsJsonObject(), "default", 0) == 1) u.channels.add(e.getAsJsonObject().get("cid").getAsInt());
		}
		users.put(u.uid, u);
		return u;
	}

	void setPassword(User u, String md5pw) {
		u.salt = hex(4);
		u.pwd = md5(u.salt + md5pw);
	}

	boolean checkPassword(User u, String md5pw) {
		return u.pwd != null && md5pw != null && u.pwd.equals(md5(u.salt + md5pw.toLowerCase()));
	}

	String issueToken(User u) {
		String t = hex(16);
		tokens.put(t, new long[] {u.uid, System.currentTimeMillis() + TOKEN_LIFE});
		return t;
	}

	/** The user behind a tokenkey, or null when it is unknown or expired (expired ones are dropped). */
	User byToken(String token) {
		long[] t = token == null ? null : tokens.get(token);
		if (t == null) return null;
		if (t[1] < System.currentTimeMillis()) {
			tokens.remove(token);
			return null;
		}
		return users.get((int) t[0]);
	}

	Code newCode(Map<String, Code> into, String key, String value, String mobile, int act) {
		Code c = new Code();
		c.code = value;
		c.mobile = mobile;
		c.act = act;
		c.time = System.currentTimeMillis();
		into.put(key, c);
		return c;
	}

	// ---- social graph

	Set<Integer> following(int uid) {
		return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
	}

	List<Integer> fans(int uid) {
		List<Integer> r = new ArrayList<>();
		for (Map.Entry<Integer, Set<Integer>> e : follows.entrySet()) {
			if (e.getValue().contains(uid)) r.add(e.getKey());
		}
		return r;
	}

	/** Whether viewer follows uid (friend / friendStatus in the answers). */
	boolean follows(User viewer, int uid) {
		return viewer != null && viewer.uid != uid && following(viewer.uid).contains(uid);
	}

	void dyn(int type, int uid1, int uid2, int tid) {
		Dyn d = new Dyn();
		d.type = type;
		d.uid1 = uid1;
		d.uid2 = uid2;
		d.tid = tid;
		d.time = now();
		d.seq = dyns.size() + 1;
		dyns.add(0, d);
	}

	List<Post> livePosts() {
		List<Post> r = new ArrayList<>();
		for (Post p : posts.values()) {
			if (p.published && !p.deleted) r.add(0, p);
		}
		return r;
	}

	Tag tagByTitle(String title) {
		for (Tag t : tags.values()) {
			if (t.tagtitle.equals(title)) return t;
		}
		return null;
	}

	int postCount(int tagid) {
		int n = 0;
		for (Post p : livePosts()) {
			if (p.tagids.contains(tagid)) n++;
		}
		return n;
	}

	JsonObject region(int id) {
		for (JsonElement e : seedList("regions")) {
			if (e.getAsJsonObject().get("region_id").getAsInt() == id) return e.getAsJsonObject();
		}
		return null;
	}
}
