package com.zalviro.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.zalviro.stubserver.StubServer.map;

/**
 * Replacement server, the beauty diary: a diary is a book of posts (its entries; the diary's tid
 * is its first entry's) with a title, category codes, clinic, doctor, cost, first day and cover.
 * Routes: myDiary (the caller's diaries; 300 when none), diaryList (type 11 all entries, 12 one
 * diary's entries under its header, 19 the entries of diaries of category code), diaryPhoto (a
 * diary's images with the cover selected), saveDiary (edit), diary (POST a new diary, type 1/2, or
 * an entry of diary fid, type 0; images are signed and go live through imgCallback like a post).
 * Seeded from the seed's "diaries".
 */
final class Diary {
	static final class Book {
		int tid, uid, shopid, orderid;
		String title = "", cate = "", doctor = "", price = "", shopName = "", desc = "", cover = "";
		long firstDate;
		final List<Integer> entries = new ArrayList<>();
	}

	private final StubServer srv;
	private final Map<Integer, Book> books = new LinkedHashMap<>();
	/** entry tid -> diary tid */
	private final Map<Integer, Integer> bookOf = new LinkedHashMap<>();

	private Diary(StubServer s) {
		srv = s;
	}

	static void register(StubServer s) {
		Diary d = new Diary(s);
		s.on(d::myDiary, "myDiary");
		s.on(d::diaryList, "diaryList");
		s.on(d::diaryPhoto, "diaryPhoto");
		s.on(d::saveDiary, "saveDiary");
		s.on(d::diary, "diary");
		d.seed();
	}

	private void seed() {
		Store s = srv.store;
		for (JsonElement e : s.seedList("diaries")) {
			JsonObject o = e.getAsJsonObject();
			Store.User u = s.newUser(null, o.get("author").getAsString());
			Book b = new Book();
			b.uid = u.uid;
			fill(b, o.get("title").getAsString(), Store.opt(o, "cate", ""), Store.opt(o, "doctor", ""), Store.opt(o, "price", ""),
					Store.opt(o, "shopid", 0), Store.opt(o, "firstDate", ""));
			for (JsonElement t : o.getAsJsonArray("entries")) {
				Store.Post p = new Store.Post();
				p.tid = s.nextTid++;
				p.uid = u.uid;
				p.post = t.getAsString();
				s.posts.put(p.tid, p);
				Posts.publish(s, p);
				add(b, p.tid);
			}
		}
	}

	private void fill(Book b, String title, String cate, String doctor, String price, int shopid, String firstDate) {
		b.title = title;
		b.cate = cate;
		b.doctor = doctor;
		b.price = price;
		b.shopid = shopid;
		JsonObject shop = Shops.shop(srv.store, shopid);
		b.shopName = shop == null ? "" : shop.get("shopName").getAsString();
		try {
			b.firstDate = firstDate.isEmpty() ? Store.now() : new SimpleDateFormat("yyyy-MM-dd").parse(firstDate).getTime() / 1000;
		} catch (ParseException e) {
			throw new StubServer.Fail(400, "日期格式错误");
		}
	}

	private void add(Book b, int tid) {
		if (b.entries.isEmpty()) {
			b.tid = tid;
			books.put(tid, b);
		}
		b.entries.add(tid);
		bookOf.put(tid, b.tid);
	}

	private Book book(StubServer.Req r, int tid) {
		Book b = books.get(tid);
		if (b == null) throw new StubServer.Fail(400, "日记不存在");
		return b;
	}

	/** One entry as the diary list reads it (DiaryBaseBean): the post with its diary's fields. */
	private Map<String, Object> entry(Store s, Book b, Store.Post p, Store.User viewer) {
		Map<String, Object> m = Posts.post(s, p, viewer);
		m.putAll(map("type", b.orderid > 0 ? 15 : 19, "fid", b.tid, "inDaily", 1, "title", b.title, "firstDate", b.firstDate,
				"cateName", b.cate, "shopid", b.shopid, "shopName", b.shopName, "orderid", b.orderid, "doctor", b.doctor,
				"price", b.price, "costMoney", b.price, "day", (p.time - b.firstDate) / 86400 + 1));
		return m;
	}

	/** The diary itself: its first entry's view under the diary tid, with the entry count and cover. */
	private Map<String, Object> head(Store s, Book b, Store.User viewer) {
		Map<String, Object> m = entry(s, b, s.posts.get(b.tid), viewer);
		m.put("tid", b.tid);
		m.put("replies", b.entries.size());
		m.put("cover", srv.fileUrl(cover(s, b)));
		m.put("post", b.desc.isEmpty() ? m.get("post") : b.desc);
		return m;
	}

	private String cover(Store s, Book b) {
		if (!b.cover.isEmpty()) return b.cover;
		for (Store.Post p : live(s, b)) {
			if (!p.imgKeys.isEmpty()) return p.imgKeys.get(0);
		}
		return "";
	}

	private List<Store.Post> live(Store s, Book b) {
		List<Store.Post> l = new ArrayList<>();
		for (int tid : b.entries) {
			Store.Post p = s.posts.get(tid);
			if (p.published && !p.deleted) l.add(p);
		}
		return l;
	}

	Object myDiary(StubServer.Req r) {
		Store.User me = r.me();
		List<Object> items = new ArrayList<>();
		for (Book b : books.values()) {
			if (b.uid == me.uid && !live(r.s, b).isEmpty()) items.add(0, head(r.s, b, me));
		}
		if (items.isEmpty()) throw new StubServer.Fail(300, "还没有写过日记");
		return r.page(items, "items", 20);
	}

	Object diaryList(StubServer.Req r) {
		Store.User me = r.meOpt();
		int type = r.i("type", 11);
		List<Object> items = new ArrayList<>();
		Map<String, Object> m;
		if (type == 12) {
			Book b = book(r, r.i("tid"));
			for (Store.Post p : live(r.s, b)) items.add(entry(r.s, b, p, me));
			m = r.page(items, "items", 20);
			m.put("diary", head(r.s, b, me));
			return m;
		}
		String code = r.str("code");
		for (Store.Post p : r.s.livePosts()) {
			Book b = bookOf.containsKey(p.tid) ? books.get(bookOf.get(p.tid)) : null;
			if (b == null || type == 19 && !("," + b.cate + ",").contains("," + code + ",")) continue;
			if (r.i("lastid") <= 0 || p.tid < r.i("lastid")) items.add(entry(r.s, b, p, me));
		}
		if (r.i("lastid") > 0 && items.isEmpty()) throw new StubServer.Fail(300, "没有更多了");
		return r.page(items, "items", 10);
	}

	Object diaryPhoto(StubServer.Req r) {
		Book b = book(r, r.i("tid"));
		String cover = cover(r.s, b);
		List<Object> images = new ArrayList<>();
		for (Store.Post p : live(r.s, b)) {
			for (String key : p.imgKeys) images.add(map("imgstr", key, "imgurl", srv.fileUrl(key), "selected", key.equals(cover) ? 1 : 0));
		}
		return map("tid", b.tid, "before", r.i("before"), "images", images,
				"selectedImg", map("imgstr", cover, "imgurl", srv.fileUrl(cover)));
	}

	Object saveDiary(StubServer.Req r) {
		Store.User me = r.me();
		Book b = book(r, r.i("tid"));
		if (b.uid != me.uid) throw new StubServer.Fail(400, "只能编辑自己的日记");
		String title = r.need("title", "日记标题不能为空");
		fill(b, title, r.has("operationTags") ? r.str("operationTags") : b.cate, r.has("doctor") ? r.str("doctor") : b.doctor,
				r.has("price") ? r.str("price") : b.price, r.i("shopid", b.shopid), r.str("firstDate"));
		if (r.has("content")) b.desc = r.str("content");
		if (r.has("imgStr")) b.cover = r.str("imgStr");
		r.msg = "保存成功";
		return head(r.s, b, me);
	}

	/** POST: type 1/2 starts a diary (title required), type 0 adds an entry to diary fid (the caller's). */
	Object diary(StubServer.Req r) {
		Store.User me = r.me();
		int type = r.i("type");
		Book b;
		if (type == 0) {
			b = book(r, r.i("fid"));
			if (b.uid != me.uid) throw new StubServer.Fail(400, "只能更新自己的日记");
		} else {
			b = new Book();
			b.uid = me.uid;
			fill(b, r.need("title", "日记标题不能为空"), r.str("operationTags"), r.str("doctor"), r.str("price"), r.i("shopid"),
					r.str("firstDate"));
			b.orderid = type == 1 ? r.i("orderid") : 0;
		}
		@SuppressWarnings("unchecked")
		Map<String, Object> m = (Map<String, Object>) Posts.thread(r);
		int tid = (Integer) m.get("tid");
		add(b, tid);
		Store.Post p = r.s.posts.get(tid);
		if (p.published) m.put("items", new Object[] {entry(r.s, b, p, me)});
		return m;
	}
}
