package com.zalviro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.zalviro.stubserver.StubServer.map;

/**
 * Replacement server, accounts and profile: login, SMS codes and tickets, register, passwords,
 * third-party login, push binding, user info, sign-in, tasks, talents, location, addresses, cities,
 * channels, push settings, feedback, app version and the menses records.
 */
final class Accounts {
	static final long CODE_LIFE = 10 * 60 * 1000;
	static StubServer srv;

	static void register(StubServer s) {
		srv = s;
		s.on(Accounts::login, "login");
		s.on(Accounts::verification, "verification");
		s.on(Accounts::registerTicket, "registerTicket");
		s.on(Accounts::registerUser, "register");
		s.on(Accounts::userpassword, "userpassword");
		s.on(Accounts::oauth, "doOauthLogin");
		s.on(Accounts::bindUmeng, "bindUmeng");
		s.on(r -> {
			r.me();
			r.s.tokens.remove(r.str("tokenkey"));
			return map();
		}, "logout");
		s.on(Accounts::userinfo, "userinfo");
		s.on(Accounts::signin, "signin");
		s.on(Accounts::getTask, "getTask");
		s.on(r -> map("items", r.s.seedList("talents")), "getTalentList");
		s.on(Accounts::talentRanking, "talentRanking");
		s.on(Accounts::updateGeo, "updateGeo");
		s.on(Accounts::mapInfo, "mapInfo");
		s.on(Accounts::userAddress, "userAddress");
		s.on(Accounts::cityList, "cityList");
		s.on(Accounts::channels, "userCategoryInfo");
		s.on(Accounts::settingPush, "settingPush");
		s.on(Accounts::suggest, "suggest");
		s.on(r -> r.s.seed.get("app"), "appUpdate");
		s.on(Accounts::upyunImg, "upyunImg");
		s.on(Accounts::faceCallback, "faceCallback");
		s.on(Accounts::menses, "menstruationInfo");
	}

	// ---- views

	static int level(Store.User u) {
		return 1 + u.integral / 100;
	}

	/** The name of a city code of the region picker (seed "cities"), "" for none or an unknown code. */
	static String city(Store s, String citycode) {
		for (JsonElement e : s.seedList("cities")) {
			if (e.getAsJsonObject().get("citycode").getAsString().equals(citycode)) return e.getAsJsonObject().get("city").getAsString();
		}
		return "";
	}

	/** The talent of the seed whose tag u posted under most, as {talentid, name, count}, or null. */
	static JsonObject talent(Store s, int uid) {
		JsonObject best = null;
		int most = 0;
		for (JsonElement e : s.seedList("talents")) {
			int tagid = Store.opt(e.getAsJsonObject(), "tagid", 0), n = 0;
			for (Store.Post p : s.livePosts()) {
				if (p.uid == uid && p.tagids.contains(tagid)) n++;
			}
			if (n > most) {
				most = n;
				best = e.getAsJsonObject().deepCopy();
				best.addProperty("count", n);
			}
		}
		return best;
	}

	/** A user as MyProfileBean / LoginBean / FansBean read it, seen by viewer. */
	static Map<String, Object> user(Store s, Store.User u, Store.User viewer) {
		boolean self = viewer != null && viewer.uid == u.uid;
		int threads = 0, beliked = 0, favs = 0;
		for (Store.Post p : s.livePosts()) {
			if (p.uid == u.uid) {
				threads++;
				beliked += p.likes.size();
				favs += p.favs.size();
			}
		}
		int pinTags = 0;
		for (Store.Tag t : s.tags.values()) {
			if (t.pins.contains(u.uid)) pinTags++;
		}
		JsonObject tal = talent(s, u.uid);
		boolean fs = s.follows(viewer, u.uid);
		Map<String, Object> m = map("uid", u.uid, "nickname", u.nickname, "face", srv.fileUrl(u.face), "minface", srv.fileUrl(u.face),
				"faceUrl", srv.fileUrl(u.face), "gender", u.gender, "signature", u.signature, "level", level(u), "currentlevel", level(u),
				"nextlevel", level(u) * 100, "integral", u.integral, "fans", s.fans(u.uid).size(), "friends", s.following(u.uid).size(),
				"threads", threads, "beliked", beliked, "tfavtimes", favs, "pinTags", pinTags, "vip", 0,
				"talent", tal == null ? "" : tal.get("name").getAsString(), "talentid", tal == null ? 0 : tal.get("talentid").getAsInt(),
				"talent_level", tal == null ? 0 : tal.get("count").getAsInt(), "friend", fs, "friendStatus", fs,
				"citycode", u.citycode, "city", city(s, u.citycode), "bodytype", u.btype);
		if (self) {
			m.put("mobile", u.mobile == null ? "" : u.mobile);
			m.put("alterpwd", u.pwd == null ? 0 : 1);
			m.put("hasPassword", u.pwd == null ? 0 : 1);
		}
		return m;
	}

	static Map<String, Object> session(Store s, Store.User u, String msg) {
		Map<String, Object> m = user(s, u, u);
		m.put("tokenkey", s.issueToken(u));
		m.put("statuscode", 1);
		m.put("msg", msg);
		return m;
	}

	// ---- account

	static Object login(StubServer.Req r) {
		Store.User u = r.s.byMobile(r.need("mobile", "请输入手机号"));
		if (u == null || !r.s.checkPassword(u, r.str("password"))) throw new StubServer.Fail(400, "手机号或密码错误");
		r.msg = "登录成功";
		return session(r.s, u, r.msg);
	}

	static Object verification(StubServer.Req r) {
		String mobile = r.need("mobile", "请输入手机号");
		if (!mobile.matches("1\\d{10}")) throw new StubServer.Fail(400, "手机号格式不正确");
		boolean known = r.s.byMobile(mobile) != null;
		if (r.act() == 2 && !known) throw new StubServer.Fail(400, "该手机号未注册");
		if (r.act() != 2 && known) throw new StubServer.Fail(400, "该手机号已注册");
		String code = r.s.newCode(r.s.sms, mobile, String.format("%06d", Store.RND.nextInt(1000000)), mobile, r.act()).code;
		// The code goes only to standard output and no SMS is sent, though the reply still reports
		// it as sent.
		System.out.println("StubServer SMS to " + mobile + ": " + code);
		r.msg = "验证码已发送";
		return map("msg", r.msg);
	}

	static Object registerTicket(StubServer.Req r) {
		String mobile = r.need("mobile", "请输入手机号");
		Store.Code c = r.s.sms.get(mobile), t = r.s.tickets.get(r.str("ticketCode"));
		// binding confirms with the ticket of the code checked just before (BindPhoneFragment step 2)
		if (r.act() == 3 && t != null && mobile.equals(t.mobile) && (c == null || !c.code.equals(r.str("ticketCode")))) c = r.s.tickets.remove(t.code);
		if (c == null || !c.code.equals(r.str("ticketCode")) || c.time + CODE_LIFE < System.currentTimeMillis()) {
			throw new StubServer.Fail(400, "验证码错误或已过期");
		}
		r.s.sms.remove(mobile);
		if (c.act == 3 || r.act() == 3) { // the logged-in account's phone, bound here if it has none
			Store.User u = r.me(), owner = r.s.byMobile(mobile);
			if (owner != null && owner != u) throw new StubServer.Fail(400, "该手机号已绑定其他账号");
			u.mobile = mobile;
			if (r.has("password")) r.s.setPassword(u, r.str("password"));
		}
		String ticket = Store.hex(12);
		r.s.newCode(r.s.tickets, ticket, ticket, mobile, c.act);
		return map("ticket", ticket, "mobile", mobile, "msg", "验证成功");
	}

	static Store.Code ticket(StubServer.Req r, String mobile) {
		Store.Code t = r.s.tickets.remove(r.str("ticket"));
		if (t == null || t.time + CODE_LIFE < System.currentTimeMillis() || (mobile != null && !mobile.equals(t.mobile))) {
			throw new StubServer.Fail(400, "验证已失效，请重新获取验证码");
		}
		return t;
	}

	static Object registerUser(StubServer.Req r) {
		Store.User u;
		if (r.act() == 2) {
			Store.Code t = ticket(r, null);
			if (t.oauth == null) throw new StubServer.Fail(400, "验证已失效，请重新登录");
			if (r.has("mobile") && r.s.byMobile(r.str("mobile")) != null) throw new StubServer.Fail(400, "该手机号已注册");
			u = r.s.newUser(r.has("mobile") ? r.str("mobile") : null, r.has("nickname") ? r.str("nickname") : t.oauth.get("nickname").getAsString());
			r.s.oauth.put(t.oauth.get("key").getAsString(), u.uid);
		} else {
			String mobile = r.need("mobile", "请输入手机号");
			if (r.s.byMobile(mobile) != null) throw new StubServer.Fail(400, "该手机号已注册");
			ticket(r, mobile);
			u = r.s.newUser(mobile, r.str("nickname"));
		}
		if (r.has("password")) r.s.setPassword(u, r.str("password"));
		r.msg = "注册成功";
		return session(r.s, u, r.msg);
	}

	static Object userpassword(StubServer.Req r) {
		String pw = r.need("newpwd", "请输入新密码");
		Store.User u;
		if (r.act() == 2) {
			u = r.s.byMobile(r.need("mobile", "请输入手机号"));
			if (u == null) throw new StubServer.Fail(400, "该手机号未注册");
			ticket(r, u.mobile);
		} else {
			u = r.me();
			if (r.act() == 1 && u.pwd != null && !r.s.checkPassword(u, r.str("oldpwd"))) throw new StubServer.Fail(400, "原密码错误");
		}
		r.s.setPassword(u, pw);
		r.msg = "密码修改成功";
		return map();
	}

	static Object oauth(StubServer.Req r) {
		String key = r.need("mediatype", "缺少登录方式") + ":" + r.need("openid", "缺少openid");
		Integer uid = r.s.oauth.get(key);
		Store.User me = r.meOpt();
		if (uid == null && me != null) r.s.oauth.put(key, uid = me.uid);
		if (uid != null) {
			r.msg = "登录成功";
			return session(r.s, r.s.users.get(uid), r.msg);
		}
		String ticket = Store.hex(12);
		Store.Code t = r.s.newCode(r.s.tickets, ticket, ticket, null, 2);
		t.oauth = new JsonObject();
		t.oauth.addProperty("key", key);
		t.oauth.addProperty("nickname", ("1".equals(r.str("mediatype")) ? "QQ用户" : "微信用户") + r.str("openid").substring(0, Math.min(4, r.str("openid").length())));
		return map("statuscode", 2, "ticket", ticket, "nickname", t.oauth.get("nickname").getAsString(), "face", "", "msg", "请完善资料");
	}

	static Object bindUmeng(StubServer.Req r) {
		Store.User u = r.me();
		u.deviceToken = r.str("device_token");
		u.channelid = r.str("channelid");
		u.appver = r.str("appver");
		return map();
	}

	// ---- profile

	static Object userinfo(StubServer.Req r) {
		Store.User me = r.meOpt();
		if (r.post && (r.has("nickname") || r.has("gender") || r.p.containsKey("signature") || r.has("citycode") || r.has("btype"))) {
			me = r.me();
			if (r.has("nickname")) me.nickname = r.str("nickname");
			if (r.has("gender")) me.gender = r.i("gender");
			if (r.p.containsKey("signature")) me.signature = r.str("signature");
			if (r.has("citycode")) me.citycode = r.str("citycode");
			if (r.has("btype")) me.btype = r.i("btype");
			r.msg = "保存成功";
		}
		int uid = r.i("uid");
		Store.User u = uid > 0 ? r.s.users.get(uid) : r.me();
		if (u == null) throw new StubServer.Fail(400, "用户不存在");
		return user(r.s, u, me);
	}

	static Object signin(StubServer.Req r) {
		Store.User u = r.me();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (r.act() == 2) return map("signin", today.equals(u.lastSign)); // act 2 asks, no act signs in
		if (today.equals(u.lastSign)) throw new StubServer.Fail(400, "今天已经签到过了");
		int gain = r.s.seed.get("signinGain").getAsInt();
		u.lastSign = today;
		u.signDays++;
		u.integral += gain;
		r.msg = "签到成功 经验+" + gain;
		r.level = 4;
		return map("signin", true, "experience", gain);
	}

	static Object getTask(StubServer.Req r) {
		Store.User u = r.me();
		List<Object> items = new ArrayList<>();
		for (JsonElement e : r.s.seedList("tasks")) {
			JsonObject t = e.getAsJsonObject().deepCopy();
			String kind = t.remove("kind").getAsString();
			int n = 0;
			if (kind.equals("signin")) n = u.signDays;
			for (Store.Post p : r.s.livePosts()) {
				if (kind.equals("post") && p.uid == u.uid) n++;
				if (kind.equals("like") && p.likes.contains(u.uid)) n++;
			}
			for (Store.Reply p : r.s.replies.values()) {
				if (kind.equals("reply") && p.uid == u.uid) n++;
			}
			if (kind.equals("follow")) n = r.s.following(u.uid).size();
			t.addProperty("count", n);
			items.add(t);
		}
		return map("items", items, "totalintegral", u.integral);
	}

	static Object talentRanking(StubServer.Req r) {
		int talentid = r.i("talentid");
		Store.User me = r.meOpt();
		List<Object[]> rank = new ArrayList<>();
		for (Store.User u : r.s.users.values()) {
			JsonObject t = talent(r.s, u.uid);
			if (t != null && t.get("talentid").getAsInt() == talentid) rank.add(new Object[] {t.get("count").getAsInt(), u});
		}
		rank.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
		List<Object> items = new ArrayList<>();
		for (Object[] o : rank) items.add(user(r.s, (Store.User) o[1], me));
		return r.page(items, "items", 20);
	}

	static Object updateGeo(StubServer.Req r) {
		Store.User u = r.me();
		if (r.d("geoLat") > 0 && r.d("geoLng") > 0) {
			u.lat = r.d("geoLat");
			u.lng = r.d("geoLng");
		}
		return map();
	}

	static double dist(double lat1, double lng1, double lat2, double lng2) {
		double dx = (lng1 - lng2) * Math.cos(Math.toRadians((lat1 + lat2) / 2)), dy = lat1 - lat2;
		return Math.sqrt(dx * dx + dy * dy) * 111195;
	}

	static Object mapInfo(StubServer.Req r) {
		double lat = r.d("geoLat"), lng = r.d("geoLng");
		List<JsonObject> geos = new ArrayList<>();
		for (JsonElement e : r.s.seedList("shops")) {
			JsonObject sh = e.getAsJsonObject();
			JsonObject g = new JsonObject();
			g.addProperty("title", sh.get("shopName").getAsString());
			g.addProperty("detail", sh.get("address").getAsString());
			g.addProperty("latitude", sh.get("lat").getAsDouble());
			g.addProperty("longitude", sh.get("lng").getAsDouble());
			g.addProperty("shopId", sh.get("shopId").getAsInt());
			g.addProperty("dist", (int) dist(lat, lng, sh.get("lat").getAsDouble(), sh.get("lng").getAsDouble()));
			geos.add(g);
		}
		geos.sort((a, b) -> a.get("dist").getAsInt() - b.get("dist").getAsInt());
		return map("title", "附近", "geoList", geos);
	}

	static Object userAddress(StubServer.Req r) {
		Store.User u = r.me();
		if (r.act() == 2 || r.act() == 3) {
			JsonObject a = null;
			for (JsonObject x : u.addresses) {
				if (x.get("aid").getAsInt() == r.i("aid")) a = x;
			}
			if (r.act() == 3 && a == null) throw new StubServer.Fail(400, "地址不存在");
			if (a == null) {
				a = new JsonObject();
				a.addProperty("aid", r.s.nextAid++);
				u.addresses.add(a);
				if (u.defaultAid == 0) u.defaultAid = a.get("aid").getAsInt();
			}
			// the region and its parents give district, city and province
			String[] levels = {"street", "district", "city", "province"};
			JsonObject reg = r.s.region(r.i("regionid"));
			int lv = reg == null ? 0 : 4 - reg.get("region_type").getAsInt();
			for (String l : levels) {
				a.addProperty(l + "_id", 0);
				a.addProperty(l, "");
			}
			a.addProperty("citycode", r.str("regionid"));
			for (; reg != null && lv < levels.length; lv++) {
				a.addProperty(levels[lv] + "_id", reg.get("region_id").getAsInt());
				a.addProperty(levels[lv], reg.get("region_name").getAsString());
				reg = r.s.region(reg.get("parent_id").getAsInt());
			}
			for (String k : new String[] {"address", "username", "mobile", "postcode"}) a.addProperty(k, r.str(k));
			a.addProperty("status", 1);
			r.msg = "保存成功";
		}
		Store.User of = r.i("uid") > 0 && r.i("uid") != u.uid ? null : u;
		if (of == null) throw new StubServer.Fail(400, "无权查看");
		return map("uid", u.uid, "defaultAddress", u.defaultAid, "shippingAddress", u.addresses);
	}

	static Object cityList(StubServer.Req r) {
		int parent = r.i("parentid");
		JsonArray list = new JsonArray();
		for (JsonElement e : r.s.seedList("regions")) {
			if (e.getAsJsonObject().get("parent_id").getAsInt() == parent) list.add(e);
		}
		JsonArray outer = new JsonArray();
		outer.add(list);
		return map("regionlist", outer);
	}

	/** Channels: act 1 the user's, 2 all (guide), 3 for release, 4 save categorylist. Whole body is ChannelBean. */
	static Object channels(StubServer.Req r) {
		Store.User u = r.meOpt();
		if (r.act() == 4) {
			u = r.me();
			List<Integer> ids = new ArrayList<>();
			for (String c : r.str("categorylist").split(",")) {
				if (c.trim().matches("\\d+")) ids.add(Integer.parseInt(c.trim()));
			}
			u.channels = ids;
			r.msg = "保存成功";
		}
		List<Integer> mine = u != null ? u.channels : new ArrayList<>();
		if (u == null) {
			for (JsonElement e : r.s.seedList("channels")) {
				if (Store.opt(e.getAsJsonObject(), "default", 0) == 1) mine.add(e.getAsJsonObject().get("cid").getAsInt());
			}
		}
		Map<String, List<Object>> groups = new java.util.LinkedHashMap<>();
		List<Object> pin = new ArrayList<>(), recent = new ArrayList<>();
		Map<Integer, Map<String, Object>> byId = new java.util.HashMap<>();
		for (JsonElement e : r.s.seedList("channels")) {
			JsonObject c = e.getAsJsonObject();
			int cid = c.get("cid").getAsInt();
			Map<String, Object> child = map("cid", cid, "child_id", cid, "child_name", c.get("name").getAsString(), "name", c.get("name").getAsString(),
					"hasPin", mine.contains(cid) ? 1 : 0, "latest", Store.opt(c, "latest", 0));
			byId.put(cid, child);
			groups.computeIfAbsent(c.get("group").getAsString(), k -> new ArrayList<>()).add(child);
		}
		for (int cid : mine) {
			if (byId.containsKey(cid)) pin.add(byId.get(cid));
		}
		if (u != null) {
			for (Store.Post p : r.s.livePosts()) {
				Object c = byId.get(p.cid);
				if (p.uid == u.uid && c != null && !recent.contains(c)) recent.add(c);
			}
		}
		List<Object> whole = new ArrayList<>();
		for (Map.Entry<String, List<Object>> g : groups.entrySet()) whole.add(map("pname", g.getKey(), "child", g.getValue()));
		return map("pin", pin, "recent", recent, "whole", whole);
	}

	// ---- settings

	static Object settingPush(StubServer.Req r) {
		Store.User u = r.me();
		if (r.act() == 2) {
			for (String k : u.push.keySet()) {
				if (r.has(k)) u.push.put(k, r.i(k) != 0 ? 1 : 0);
			}
			r.msg = "设置成功";
		}
		return u.push;
	}

	static Object suggest(StubServer.Req r) {
		String text = r.has("feedback") ? r.str("feedback") : r.need("post", "请输入反馈内容");
		if (text.isEmpty()) throw new StubServer.Fail(400, "请输入反馈内容");
		Store.User u = r.meOpt();
		JsonObject f = new JsonObject();
		f.addProperty("uid", u == null ? 0 : u.uid);
		f.addProperty("feedback", text);
		f.addProperty("timeline", Store.now());
		r.s.feedback.add(f);
		r.msg = "感谢您的反馈";
		return map();
	}

	// ---- avatar upload

	static Object upyunImg(StubServer.Req r) {
		Store.User u = r.me();
		u.pendingFace = "/face/" + u.uid + "_" + System.currentTimeMillis() + ".jpg";
		JsonObject o = srv.sign(u.pendingFace);
		o.addProperty("tid", u.uid);
		o.addProperty("status", 1);
		o.addProperty("msg", "ok");
		return o;
	}

	static Object faceCallback(StubServer.Req r) {
		Store.User u = r.me();
		if (u.pendingFace == null || !r.s.files.containsKey(u.pendingFace)) throw new StubServer.Fail(400, "头像还没有上传");
		u.face = u.pendingFace;
		u.pendingFace = null;
		r.msg = "头像已更新";
		return user(r.s, u, u);
	}

	// ---- menses: act 1 set defaults, 2 add a record, 3 query

	static Object menses(StubServer.Req r) {
		Store.User u = r.me();
		try {
			if (r.act() == 1) u.mensesDefault = JsonParser.parseString(r.need("defaultmenstruation", "缺少周期设置")).getAsJsonObject();
			if (r.act() == 2) {
				JsonObject m = JsonParser.parseString(r.need("menstruation", "缺少经期记录")).getAsJsonObject();
				for (int i = u.menses.size() - 1; i >= 0; i--) {
					if (u.menses.get(i).getAsJsonObject().get("analysisStart").equals(m.get("analysisStart"))) u.menses.remove(i);
				}
				u.menses.add(m);
			}
		} catch (RuntimeException e) {
			if (e instanceof StubServer.Fail) throw e;
			throw new StubServer.Fail(400, "数据格式错误");
		}
		JsonObject def = u.mensesDefault;
		if (def == null) {
			// 还没有设置过周期: 周期 0 表示尚无分析
			def = new JsonObject();
			def.addProperty("analysisCycle", 0);
			def.addProperty("analysisDays", 0);
		}
		return map("defaultmenstruation", def, "menstruation", u.menses);
	}
}
