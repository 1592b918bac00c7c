package com.zalviro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.zalviro.stubserver.StubServer.map;

/**
 * Replacement server, posts and the social side: feeds, replies, publishing with image upload,
 * delete, report, share, likes, favourites, follows, user search, tags and subscriptions, sliders,
 * dynamics and unread counts.
 */
final class Posts {
	static StubServer srv;

	static void register(StubServer s) {
		srv = s;
		s.on(Posts::postlist, "postlist");
		s.on(Posts::post, "post");
		s.on(Posts::thread, "thread");
		s.on(Posts::imgCallback, "imgCallback");
		s.on(Posts::delPost, "delPost");
		s.on(Posts::complaint, "complaintPost");
		s.on(Posts::share, "shareCallback", "threadShare");
		s.on(r -> map(), "upyunPurge");
		s.on(Posts::like, "like");
		s.on(Posts::fav, "fav");
		s.on(Posts::friend, "friend");
		s.on(Posts::getUsers, "getUsers");
		s.on(Posts::tags, "tags");
		s.on(Posts::tagsList, "tagsList");
		s.on(Posts::pinTag, "pinTag");
		s.on(Posts::addTag, "addTag");
		s.on(Posts::slider, "getSlider");
		s.on(Posts::dynamicInfo, "dynamicInfo");
		s.on(Posts::unread, "getUnread");
	}

	// ---- views

	static Map<String, Object> brief(Store.User u) {
		String face = srv.fileUrl(u.face);
		return map("uid", u.uid, "nickname", u.nickname, "face", face, "faceUrl", face, "level", Accounts.level(u));
	}

	static boolean digest(Store s, Store.Post p) {
		return p.likes.size() >= s.seed.get("digestLikes").getAsInt();
	}

	/**
	 * A post as PostBean reads it: type 1 with pictures, 2 without; image urls end in "!" for the size suffix.
	 * A post without pictures has one image entry with an empty url that holds its tags, as the detail reads it.
	 */
	static Map<String, Object> post(Store s, Store.Post p, Store.User viewer) {
		Store.User a = s.users.get(p.uid);
		List<Object> img = new ArrayList<>();
		for (int i = 0; i < Math.max(1, p.imgKeys.size()); i++) {
			JsonArray marks = new JsonArray();
			for (JsonElement m : p.marks) {
				int at = Math.min(Store.opt(m.getAsJsonObject(), "imgindex", 0), p.imgKeys.size() - 1);
				if (at == i || (at < 0 && i == 0)) marks.add(m);
			}
			img.add(map("url", p.imgKeys.isEmpty() ? "" : srv.fileUrl(p.imgKeys.get(i)) + "!", "desc", i < p.imgDesc.size() ? p.imgDesc.get(i) : "", "imgindex", i, "tags", marks));
		}
		List<Object> likeusers = new ArrayList<>(), postusers = new ArrayList<>();
		for (int uid : p.likes) {
			if (likeusers.size() < 8) likeusers.add(brief(s.users.get(uid)));
		}
		int replies = 0;
		for (Store.Reply r : s.replies.values()) {
			if (r.tid != p.tid) continue;
			replies++;
			if (postusers.size() < 3) {
				Map<String, Object> m = reply(s, r);
				m.remove("users");
				postusers.add(m);
			}
		}
		boolean fs = s.follows(viewer, p.uid);
		Map<String, Object> m = brief(a);
		JsonObject tal = Accounts.talent(s, a.uid);
		m.putAll(map("type", p.imgKeys.isEmpty() ? 2 : 1, "tid", p.tid, "lastid", p.tid, "cid", p.cid, "timeline", p.time, "title", "",
				"post", p.post, "img", img, "replies", replies, "liketimes", p.likes.size(), "favtimes", p.favs.size(),
				"sharetimes", p.shares, "like", viewer != null && p.likes.contains(viewer.uid), "fav", viewer != null && p.favs.contains(viewer.uid),
				"friend", fs, "friendStatus", fs, "likeusers", likeusers, "postusers", postusers, "digest", digest(s, p) ? 1 : 0,
				"vip", 0, "talent", tal == null ? "" : tal.get("name").getAsString(), "talent_level", tal == null ? 0 : tal.get("count").getAsInt()));
		if (p.video != null) m.put("video", p.video);
		return m;
	}

	static Map<String, Object> reply(Store s, Store.Reply r) {
		List<Object> users = new ArrayList<>();
		for (int uid : r.users) {
			if (s.users.containsKey(uid)) users.add(brief(s.users.get(uid)));
		}
		Map<String, Object> m = brief(s.users.get(r.uid));
		m.putAll(map("pid", r.pid, "tid", r.tid, "post", r.post, "timeline", r.time, "users", users));
		return m;
	}

	static Map<String, Object> tag(Store s, Store.Tag t, Store.User viewer, boolean children) {
		List<Object> pinusers = new ArrayList<>();
		for (int uid : t.pins) {
			if (pinusers.size() < 8) pinusers.add(brief(s.users.get(uid)));
		}
		int count = s.postCount(t.tagid);
		Map<String, Object> m = map("tagid", t.tagid, "tagtitle", t.tagtitle, "tagtype", t.tagtype, "tagdesc", t.tagdesc,
				"tagurl", t.tagurl, "strUrl", t.tagurl, "tagmarkurl", t.tagmarkurl, "tagbannerurl", t.tagbannerurl, "tagcount", count,
				"pincount", t.pins.size(), "pin", viewer != null && t.pins.contains(viewer.uid), "pinusers", pinusers, "cmd", t.cmd,
				"poiid", t.poiid, "cityname", t.cityname, "addressdetail", t.addressdetail, "latitude", t.latitude,
				"longitude", t.longitude, "tagnew", t.created > Store.now() - 3 * 86400 ? 1 : 0);
		if (children) {
			List<Object> chd = new ArrayList<>();
			for (Store.Tag c : s.tags.values()) {
				if (c.parent == t.tagid) chd.add(tag(s, c, viewer, false));
			}
			m.put("chdtags", chd);
		}
		return m;
	}

	static Store.Post livePost(StubServer.Req r, int tid) {
		Store.Post p = r.s.posts.get(tid);
		if (p == null || p.deleted || !p.published) throw new StubServer.Fail(400, "帖子不存在或已删除");
		return p;
	}

	// ---- feeds

	static Object postlist(StubServer.Req r) {
		Store.User me = r.meOpt();
		int act = r.act();
		Predicate<Store.Post> keep = p -> true;
		List<Store.Post> all = r.s.livePosts();
		if (act == 2) {
			int tagid = r.i("tagid");
			keep = p -> p.tagids.contains(tagid);
		} else if (act == 3 || act == 4) {
			int uid = r.i("uid") > 0 ? r.i("uid") : r.me().uid;
			keep = act == 3 ? p -> p.uid == uid : p -> p.favs.contains(uid);
		} else if (act == 7 && me != null) {
			java.util.Set<Integer> mine = new java.util.HashSet<>(r.s.following(me.uid));
			mine.add(me.uid);
			java.util.Set<Integer> pinned = new java.util.HashSet<>();
			for (Store.Tag t : r.s.tags.values()) {
				if (t.pins.contains(me.uid)) pinned.add(t.tagid);
			}
			keep = p -> mine.contains(p.uid) || p.tagids.stream().anyMatch(pinned::contains);
		} else if (act == 8) {
			Store.Post p = livePost(r, r.i("tid"));
			return map("items", new Object[] {post(r.s, p, me)});
		} else if (act == 9) {
			keep = p -> digest(r.s, p);
		} else if (act == 14) {
			all.sort((a, b) -> b.likes.size() - a.likes.size());
			keep = p -> !p.imgKeys.isEmpty();
		} else if (act == 17) {
			int cid = r.i("cid");
			keep = p -> p.cid == cid;
		}
		if (r.has("cmd")) {
			String cmd = r.str("cmd");
			Store.Tag t = null;
			for (Store.Tag x : r.s.tags.values()) {
				if (cmd.equals(x.cmd)) t = x;
			}
			int tagid = t == null ? -1 : t.tagid;
			keep = keep.and(p -> p.tagids.contains(tagid) || p.post.contains(cmd));
		}
		int lastid = r.i("lastid");
		List<Object> items = new ArrayList<>();
		for (Store.Post p : all) {
			if (keep.test(p) && (lastid <= 0 || p.tid < lastid)) items.add(post(r.s, p, me));
		}
		if (lastid > 0) {
			if (items.isEmpty()) throw new StubServer.Fail(300, "没有更多了");
			r.p.put("page", "1");
		} else if (act == 1 && !r.has("cmd")) {
			mixRows(r.s, me, items);
		}
		return r.page(items, "items", act == 14 ? 50 : 10);
	}

	/**
	 * The rows that the feed of all posts mixes in, one after each of its first posts: recommended
	 * talents (type 3, ending in a "more" item), each activity (9), an O2O banner (14) and the
	 * topics that have a command (7: the hottest, 8: the rest in pairs).
	 */
	static void mixRows(Store s, Store.User me, List<Object> items) {
		List<Object> rows = new ArrayList<>();
		List<Object[]> rank = new ArrayList<>();
		for (Store.User u : s.users.values()) {
			JsonObject t = Accounts.talent(s, u.uid);
			if (t != null && (me == null || me.uid != u.uid)) rank.add(new Object[] {t.get("count").getAsInt(), u});
		}
		rank.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
		List<Object> users = new ArrayList<>();
		for (Object[] o : rank.subList(0, Math.min(10, rank.size()))) users.add(Accounts.user(s, (Store.User) o[1], me));
		if (!users.isEmpty()) {
			users.add(map("nickname", "更多", "address", "more"));
			rows.add(map("type", 3, "title", "推荐达人", "items", users));
		}
		for (JsonElement e : s.seedList("activities")) {
			JsonObject a = e.getAsJsonObject();
			rows.add(map("type", 9, "actid", a.get("actid").getAsInt(), "acttype", 1, "imgUrl", a.get("imgurl").getAsString(), "android_height", 180));
		}
		JsonObject best = null;
		for (JsonElement e : s.seedList("shops")) {
			if (best == null || e.getAsJsonObject().get("grade").getAsDouble() > best.get("grade").getAsDouble()) best = e.getAsJsonObject();
		}
		if (best != null) rows.add(map("type", 14, "imgUrl", best.get("image").getAsString(), "android_height", 120));
		List<Object> topics = new ArrayList<>();
		for (Store.Tag t : hot(s)) {
			if (!t.cmd.isEmpty()) topics.add(map("title", t.tagtitle, "imgUrl", t.tagurl, "cmd", t.cmd));
		}
		if (!topics.isEmpty()) {
			Map<?, ?> top = (Map<?, ?>) topics.get(0);
			rows.add(map("type", 7, "title", "热门话题", "more", 2, "moreTitle", "更多" + top.get("title"), "cmd", top.get("cmd"),
					"items", topics.subList(0, 1)));
		}
		if (topics.size() > 2) rows.add(map("type", 8, "title", "", "items", topics.subList(1, topics.size())));
		for (int i = 0; i < rows.size(); i++) items.add(Math.min(2 * i + 1, items.size()), rows.get(i));
	}

	/** GET: the replies of tid; POST: reply to tid (users = uids replied to). */
	static Object post(StubServer.Req r) {
		Store.Post p = livePost(r, r.i("tid"));
		if (r.post && r.p.containsKey("post")) {
			Store.User me = r.me();
			if (r.str("post").isEmpty()) throw new StubServer.Fail(400, "请输入回复内容");
			Store.Reply re = new Store.Reply();
			re.pid = r.s.nextPid++;
			re.tid = p.tid;
			re.uid = me.uid;
			re.post = r.str("post");
			re.time = Store.now();
			for (String u : r.str("users").split("[,\\s]+")) {
				if (u.matches("\\d+")) re.users.add(Integer.parseInt(u));
			}
			r.s.replies.put(re.pid, re);
			if (p.uid != me.uid) r.s.dyn(5, me.uid, p.uid, p.tid);
			for (int u : re.users) {
				if (u != me.uid && u != p.uid) r.s.dyn(5, me.uid, u, p.tid);
			}
			r.msg = "回复成功";
			Map<String, Object> m = reply(r.s, re);
			m.put("status", 1);
			m.put("msg", r.msg);
			return m;
		}
		List<Object> items = new ArrayList<>();
		for (Store.Reply re : r.s.replies.values()) {
			if (re.tid == p.tid) items.add(reply(r.s, re));
		}
		return r.page(items, "items", 20);
	}

	/** POST: a new post (with imgcount, one upload signature per image; published by imgCallback; videourl/videoimg/android_height make it a video post); GET: one post. */
	static Object thread(StubServer.Req r) {
		if (!r.post) return post(r.s, livePost(r, r.i("tid")), r.meOpt());
		Store.User me = r.me();
		int count = r.i("imgcount");
		if (r.str("post").isEmpty() && count == 0) throw new StubServer.Fail(400, "请输入内容");
		// 列表把视频封面插在图片前，标签取自其后的第一张图片，所以视频帖要带图片
		if (r.has("videourl") && count == 0) throw new StubServer.Fail(400, "视频帖至少需要一张图片");
		Store.Post p = new Store.Post();
		p.tid = r.s.nextTid++;
		p.uid = me.uid;
		p.post = r.str("post");
		p.cid = r.i("cid");
		p.imgcount = count;
		p.imgback = r.i("imgback", 1);
		p.time = Store.now();
		if (r.has("videourl")) {
			p.video = new JsonObject();
			p.video.addProperty("videourl", r.str("videourl"));
			p.video.addProperty("videoimg", r.str("videoimg"));
			p.video.addProperty("android_height", r.i("android_height", 200));
		}
		try {
			if (r.has("imgdesc")) {
				for (JsonElement d : JsonParser.parseString(r.str("imgdesc")).getAsJsonObject().getAsJsonArray("desc")) p.imgDesc.add(d.getAsString());
			}
			JsonElement marks = r.has("tags") ? JsonParser.parseString(r.str("tags")) : new JsonArray();
			if (marks.isJsonArray()) p.marks = marks.getAsJsonArray();
		} catch (RuntimeException e) {
			throw new StubServer.Fail(400, "数据格式错误");
		}
		// A point is stored with its tag's type; typed and picked tags come as 0: a sticker's tag stays 5, any other is an ordinary tag, 1.
		// A friend point (2) names a user by uid and stays that user.
		for (JsonElement e : p.marks) {
			JsonObject m = e.getAsJsonObject();
			int type = Store.opt(m, "tagsType", 0);
			if (type == 2) continue;
			Store.Tag t = r.s.tags.get(Store.opt(m, "tagsid", 0));
			String title = Store.opt(m, "tagstitle", "");
			if (t == null && !title.isEmpty()) t = r.s.tagByTitle(title);
			if (t == null && !title.isEmpty()) {
				t = newTag(r.s, title, type > 0 ? type : 1);
				t.poiid = Store.opt(m, "poiid", "");
			}
			if (t == null) continue;
			m.addProperty("tagsid", t.tagid);
			m.addProperty("tagstitle", t.tagtitle);
			m.addProperty("tagsType", type > 0 ? type : t.tagtype == 5 ? 5 : 1);
			p.tagids.add(t.tagid);
		}
		r.s.posts.put(p.tid, p);
		if (count == 0) publish(r.s, p);
		List<Object> signs = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			JsonObject o = srv.sign("/p/" + p.tid + "_" + i + ".jpg");
			o.addProperty("tid", p.tid);
			o.addProperty("img", i);
			o.addProperty("desc", i < p.imgDesc.size() ? p.imgDesc.get(i) : "");
			signs.add(o);
		}
		r.msg = "发布成功";
		return map("tid", p.tid, "upYunSign", signs);
	}

	static Store.Tag newTag(Store s, String title, int type) {
		Store.Tag t = new Store.Tag();
		t.tagid = s.nextTag++;
		t.tagtitle = title;
		t.tagtype = type;
		t.created = Store.now();
		s.tags.put(t.tagid, t);
		return t;
	}

	static void publish(Store s, Store.Post p) {
		p.published = true;
		p.time = Store.now();
		s.dyn(1, p.uid, 0, p.tid);
	}

	/** After the uploads: the post takes the images stored under its keys and goes live. */
	static Object imgCallback(StubServer.Req r) {
		Store.User me = r.me();
		Store.Post p = r.s.posts.get(r.i("tid"));
		if (p == null || p.deleted || p.uid != me.uid) throw new StubServer.Fail(400, "帖子不存在");
		if (!p.published) {
			p.imgKeys.clear();
			for (int i = 0; i < p.imgcount; i++) {
				String key = "/p/" + p.tid + "_" + i + ".jpg";
				if (r.s.files.containsKey(key)) p.imgKeys.add(key);
			}
			if (p.imgKeys.isEmpty()) throw new StubServer.Fail(400, "图片还没有上传完成");
			publish(r.s, p);
		}
		return map("items", new Object[] {post(r.s, p, me)});
	}

	static Object delPost(StubServer.Req r) {
		Store.User me = r.me();
		if (r.i("pid") > 0) {
			Store.Reply re = r.s.replies.get(r.i("pid"));
			Store.Post p = re == null ? null : r.s.posts.get(re.tid);
			if (re == null || (re.uid != me.uid && p.uid != me.uid)) throw new StubServer.Fail(400, "不能删除这条回复");
			r.s.replies.remove(re.pid);
		} else {
			Store.Post p = r.s.posts.get(r.i("tid"));
			if (p == null || p.deleted || p.uid != me.uid) throw new StubServer.Fail(400, "不能删除这个帖子");
			p.deleted = true;
		}
		r.msg = "删除成功";
		return map();
	}

	static Object complaint(StubServer.Req r) {
		Store.User me = r.me();
		JsonObject c = new JsonObject();
		c.addProperty("uid", me.uid);
		c.addProperty("tid", r.i("tid"));
		c.addProperty("pid", r.i("pid"));
		c.addProperty("complain", r.need("complain", "请选择举报原因"));
		c.addProperty("timeline", Store.now());
		r.s.complaints.add(c);
		r.msg = "举报成功，我们会尽快处理";
		return map();
	}

	static Object share(StubServer.Req r) {
		if (r.i("tid") > 0) livePost(r, r.i("tid")).shares++;
		JsonObject log = new JsonObject();
		log.addProperty("type", r.i("type"));
		log.addProperty("tid", r.i("tid"));
		log.addProperty("app", r.i("app"));
		Store.User u = r.meOpt();
		log.addProperty("uid", u == null ? 0 : u.uid);
		r.s.shares.add(log);
		r.msg = "分享成功";
		return map("status", 200, "success", true, "message", map("msg", r.msg, "level", 0));
	}

	// ---- likes, favourites, follows

	static Object like(StubServer.Req r) {
		Store.User me = r.me();
		Store.Post p = livePost(r, r.i("tid"));
		if (r.act() == 2) p.likes.remove(me.uid);
		else if (p.likes.add(me.uid) && p.uid != me.uid) r.s.dyn(3, me.uid, p.uid, p.tid);
		Map<String, Object> v = post(r.s, p, me);
		return map("tid", p.tid, "like", v.get("like"), "liketimes", v.get("liketimes"), "likeusers", v.get("likeusers"));
	}

	static Object fav(StubServer.Req r) {
		Store.User me = r.me();
		Store.Post p = livePost(r, r.i("tid"));
		if (r.act() == 2) p.favs.remove(me.uid);
		else if (p.favs.add(me.uid) && p.uid != me.uid) r.s.dyn(4, me.uid, p.uid, p.tid);
		r.msg = r.act() == 2 ? "已取消收藏" : "收藏成功";
		return map("tid", p.tid, "fav", p.favs.contains(me.uid), "favtimes", p.favs.size());
	}

	/** POST with uid and act 1/2: follow / unfollow. Otherwise a page of act 1 whom uid follows, 2 uid's fans. */
	static Object friend(StubServer.Req r) {
		int uid = r.i("uid");
		if (r.post && uid > 0 && (r.act() == 1 || r.act() == 2)) {
			Store.User me = r.me();
			if (uid == me.uid) throw new StubServer.Fail(400, "不能关注自己");
			if (!r.s.users.containsKey(uid)) throw new StubServer.Fail(400, "用户不存在");
			if (r.act() == 2) r.s.following(me.uid).remove(uid);
			else if (r.s.following(me.uid).add(uid)) {
				r.s.dyn(2, me.uid, uid, 0);
				r.s.dyn(6, me.uid, uid, 0);
			}
			r.msg = r.act() == 2 ? "已取消关注" : "关注成功";
			boolean fs = r.s.follows(me, uid);
			return map("uid", uid, "friend", fs, "friendStatus", fs);
		}
		Store.User me = r.meOpt();
		int of = uid > 0 ? uid : r.me().uid;
		List<Object> items = new ArrayList<>();
		for (int u : r.act() == 2 ? r.s.fans(of) : new ArrayList<>(r.s.following(of))) items.add(Accounts.user(r.s, r.s.users.get(u), me));
		Map<String, Object> m = r.page(items, "items", 20);
		m.put("uid", of);
		return m;
	}

	static Object getUsers(StubServer.Req r) {
		Store.User me = r.meOpt();
		String kw = r.str("keyword");
		List<Object> users = new ArrayList<>();
		for (Store.User u : r.s.users.values()) {
			boolean hit = kw.isEmpty() ? me == null || r.s.following(me.uid).contains(u.uid) : u.nickname.contains(kw);
			if (!hit || (me != null && u.uid == me.uid)) continue;
			char c = u.nickname.isEmpty() ? '#' : Character.toUpperCase(u.nickname.charAt(0));
			Map<String, Object> m = brief(u);
			m.put("sortKey", c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#");
			users.add(m);
		}
		return map("users", users);
	}

	// ---- tags

	static List<Store.Tag> hot(Store s) {
		List<Store.Tag> all = new ArrayList<>(s.tags.values());
		all.sort((a, b) -> (s.postCount(b.tagid) + b.pins.size()) - (s.postCount(a.tagid) + a.pins.size()));
		return all;
	}

	/** With keyword: search, as result.tags ("" = hot). Without: the list mode, result is an array (children of tagid, or of type). */
	static Object tags(StubServer.Req r) {
		Store.User me = r.meOpt();
		List<Object> out = new ArrayList<>();
		if (r.p.containsKey("keyword")) {
			String kw = r.str("keyword");
			for (Store.Tag t : hot(r.s)) {
				if (kw.isEmpty() ? out.size() < 20 : t.tagtitle.contains(kw)) out.add(tag(r.s, t, me, false));
			}
			return map("tags", out);
		}
		int tagid = r.i("tagid"), type = r.i("type");
		for (Store.Tag t : r.s.tags.values()) {
			if (tagid > 0 ? t.parent == tagid : t.parent == 0 && (type == 0 || t.tagtype == type)) out.add(tag(r.s, t, me, false));
		}
		return out;
	}

	/** act 1 hot, 2 subscribed by uid, 3/4 one tag with its children, 5 tags of a poi, 6 recommended for cmd. */
	static Object tagsList(StubServer.Req r) {
		Store.User me = r.meOpt();
		int act = r.act(), type = r.i("type");
		List<Object> items = new ArrayList<>();
		if (act == 3 || act == 4) {
			Store.Tag t = r.s.tags.get(r.i("tagid"));
			if (t == null) throw new StubServer.Fail(400, "标签不存在");
			items.add(tag(r.s, t, me, true));
			return r.page(items, "items", 20);
		}
		int uid = act == 2 ? (r.i("uid") > 0 ? r.i("uid") : r.me().uid) : 0;
		for (Store.Tag t : hot(r.s)) {
			boolean keep = act == 2 ? t.pins.contains(uid)
					: act == 5 ? t.poiid.equals(r.str("poiid"))
					: act == 6 && r.has("cmd") ? t.cmd.equals(r.str("cmd")) || t.parent == 0 : type == 0 || t.tagtype == type;
			if (keep) items.add(tag(r.s, t, me, true));
		}
		return r.page(items, "items", 20);
	}

	static Object pinTag(StubServer.Req r) {
		Store.User me = r.me();
		Store.Tag t = r.s.tags.get(r.i("tagid"));
		if (t == null) throw new StubServer.Fail(400, "标签不存在");
		if (r.act() == 2) t.pins.remove(me.uid);
		else t.pins.add(me.uid);
		r.msg = r.act() == 2 ? "已取消订阅" : "订阅成功";
		return tag(r.s, t, me, false);
	}

	static Object addTag(StubServer.Req r) {
		String title = r.need("tagtitle", "请输入标签");
		Store.Tag t = r.s.tagByTitle(title);
		return tag(r.s, t != null ? t : newTag(r.s, title, 1), r.meOpt(), false);
	}

	// ---- sliders, dynamics

	/** A slider that names a tag (a sticker's tag has type 5) carries that tag's id, title, type, text and pictures. */
	static Object slider(StubServer.Req r) {
		List<JsonElement> items = new ArrayList<>();
		for (JsonElement e : r.s.seedList("sliders")) {
			if (Store.opt(e.getAsJsonObject(), "position", 0) != r.i("position")) continue;
			JsonObject o = e.getAsJsonObject().deepCopy();
			Store.Tag t = r.s.tags.get(Store.opt(o, "tagid", 0));
			if (t != null) {
				for (Map.Entry<String, Object> kv : tag(r.s, t, r.meOpt(), false).entrySet()) {
					if (!o.has(kv.getKey())) o.add(kv.getKey(), StubServer.GSON.toJsonTree(kv.getValue()));
				}
			}
			items.add(o);
		}
		return r.page(items, "items", r.has("more") ? 50 : 20);
	}

	/** The type DongTaiAdapter reads for each Dyn type: post 7 (发表了帖子), follow 1 (关注了), like 2 (喜欢了); 0 shows no verb. */
	static final int[] VERBS = {0, 7, 1, 2, 0, 0, 1};

	/** type 1: what the people I follow did, with a verb that DongTaiAdapter words; 3: my own replies; otherwise what others did to me. Reading clears the unread count. */
	static Object dynamicInfo(StubServer.Req r) {
		Store.User me = r.me();
		boolean friends = r.i("type") == 1, mine = r.i("type") == 3;
		List<Object> items = new ArrayList<>();
		for (Store.Dyn d : mine ? myReplies(r.s, me) : r.s.dyns) {
			if (!mine && !(friends ? r.s.following(me.uid).contains(d.uid1) && d.type <= 4 && VERBS[d.type] != 0 : d.uid2 == me.uid && d.type != 2)) continue;
			Store.User u1 = r.s.users.get(d.uid1), u2 = r.s.users.get(d.uid2);
			Store.Post p = r.s.posts.get(d.tid);
			if (p != null && p.deleted) continue;
			Store.Tag t = p == null || p.tagids.isEmpty() ? null : r.s.tags.get(p.tagids.iterator().next());
			Map<String, Object> m = map("type", VERBS[d.type], "uid1", d.uid1, "nickname1", u1.nickname, "faceUrl1", srv.fileUrl(u1.face),
					"friend1Status", r.s.follows(me, d.uid1), "uid2", d.uid2, "nickname2", u2 == null ? "" : u2.nickname,
					"faceUrl2", u2 == null ? "" : srv.fileUrl(u2.face), "tid", d.tid, "post", p == null ? "" : p.post,
					"img", p == null || p.imgKeys.isEmpty() ? "" : srv.fileUrl(p.imgKeys.get(0)) + "!", "tagid", t == null ? 0 : t.tagid,
					"tagtitle", t == null ? "" : t.tagtitle, "tagurl", t == null ? "" : t.tagurl, "timeline", d.time);
			items.add(m);
		}
		if (!r.s.dyns.isEmpty()) {
			if (friends) me.readDyn = r.s.dyns.get(0).seq;
			else if (!mine) me.readRemind = r.s.dyns.get(0).seq;
		}
		return r.page(items, "items", 20);
	}

	/** The caller's replies as type 5 dynamics on the replied post (uid2 its author), newest first. */
	static List<Store.Dyn> myReplies(Store s, Store.User me) {
		List<Store.Dyn> mine = new ArrayList<>();
		for (Store.Reply re : s.replies.values()) {
			if (re.uid != me.uid || !s.posts.containsKey(re.tid)) continue;
			Store.Dyn d = new Store.Dyn();
			d.type = 5;
			d.uid1 = me.uid;
			d.uid2 = s.posts.get(re.tid).uid;
			d.tid = re.tid;
			d.time = re.time;
			mine.add(0, d);
		}
		return mine;
	}

	static Object unread(StubServer.Req r) {
		Store.User me = r.me();
		int dyn = 0, remind = 0;
		for (Store.Dyn d : r.s.dyns) {
			if (d.seq > me.readDyn && d.type <= 4 && VERBS[d.type] != 0 && r.s.following(me.uid).contains(d.uid1)) dyn++;
			if (d.seq > me.readRemind && d.uid2 == me.uid && d.type != 2) remind++;
		}
		return map("dynamic", dyn, "remind", remind, "notification", 0);
	}
}
