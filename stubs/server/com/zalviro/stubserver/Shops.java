package com.zalviro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.zalviro.stubserver.StubServer.map;

/**
 * Replacement server, O2O side: shops and their wares (cards of type 10 and 11 in the feed
 * shape), one ware's detail, orders, and the free activities with their redeem codes.
 */
final class Shops {
	static void register(StubServer s) {
		s.on(Shops::itemList, "itemList");
		s.on(Shops::subShop, "getSubShop");
		s.on(Shops::singleItem, "getSingleItem");
		s.on(Shops::order, "orderOperation");
		s.on(Shops::activityInfo, "activityInfo");
		s.on(Shops::redeem, "activityRedeemCode");
		// each H5 model is a zip beside h5_zipurl, named after the model, holding main/index.html
		String zipUrl = s.store.seed.getAsJsonObject("app").getAsJsonObject("android").get("h5_zipurl").getAsString();
		String dir = zipUrl.substring(s.root.length() + "/files".length(), zipUrl.lastIndexOf('/') + 1);
		for (JsonElement m : s.store.seed.getAsJsonObject("app").getAsJsonObject("android").getAsJsonArray("h5_model")) {
			String model = m.getAsJsonObject().get("model").getAsString();
			s.store.files.put(dir + model + ".zip", h5Package(model));
		}
	}

	static byte[] h5Package(String model) {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
			zip.putNextEntry(new java.util.zip.ZipEntry("main/index.html"));
			zip.write(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + model
					+ "</title></head><body><div id=\"ware\"></div></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
			zip.closeEntry();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	static JsonObject shop(Store s, int shopId) {
		for (JsonElement e : s.seedList("shops")) {
			if (e.getAsJsonObject().get("shopId").getAsInt() == shopId) return e.getAsJsonObject();
		}
		return null;
	}

	static JsonObject ware(Store s, int itemId) {
		for (JsonElement e : s.seedList("wares")) {
			if (e.getAsJsonObject().get("itemId").getAsInt() == itemId) return e.getAsJsonObject();
		}
		return null;
	}

	/** A shop card (type 10) with its distance from lat/lng and its wares. */
	static JsonObject shopCard(StubServer.Req r, JsonObject sh) {
		JsonObject o = sh.deepCopy();
		o.addProperty("type", 10);
		o.addProperty("dist", dist(r, sh));
		JsonArray wares = new JsonArray();
		int subs = 0;
		for (JsonElement e : r.s.seedList("wares")) {
			if (e.getAsJsonObject().get("shopId").equals(sh.get("shopId"))) wares.add(e);
		}
		for (JsonElement e : r.s.seedList("shops")) {
			if (e.getAsJsonObject().get("vendorId").equals(sh.get("vendorId"))) subs++;
		}
		o.add("warelist", wares);
		o.addProperty("subShopCount", subs);
		return o;
	}

	/** A ware card (type 11) joined with its shop. */
	static JsonObject wareCard(StubServer.Req r, JsonObject w) {
		JsonObject sh = shop(r.s, w.get("shopId").getAsInt());
		JsonObject o = w.deepCopy();
		o.addProperty("type", 11);
		o.addProperty("shopName", sh.get("shopName").getAsString());
		o.addProperty("address", sh.get("address").getAsString());
		o.addProperty("tel", sh.get("tel").getAsString());
		o.addProperty("vendorId", sh.get("vendorId").getAsInt());
		o.addProperty("dist", dist(r, sh));
		return o;
	}

	static int dist(StubServer.Req r, JsonObject sh) {
		double lat = r.d("lat"), lng = r.d("lng");
		return lat <= 0 || lng <= 0 ? -1 : (int) Accounts.dist(lat, lng, sh.get("lat").getAsDouble(), sh.get("lng").getAsDouble());
	}

	/** act 1 shops, otherwise wares; category (above 1) filters; sort 1 nearest, 2 best graded / most bought, 3 cheapest. */
	static Object itemList(StubServer.Req r) {
		// the shop tab sends its whole query as one JSON object under cmd
		if (r.str("cmd").startsWith("{")) {
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.str("cmd")).getAsJsonObject().entrySet()) {
				r.p.put(e.getKey(), e.getValue().getAsString());
			}
			r.p.remove("cmd");
		}
		int category = r.i("category"), sort = r.i("sort", 1);
		List<JsonObject> items = new ArrayList<>();
		boolean shops = r.act() == 1 && !r.has("cmd");
		for (JsonElement e : r.s.seedList(shops ? "shops" : "wares")) {
			JsonObject o = e.getAsJsonObject();
			JsonObject sh = shops ? o : shop(r.s, o.get("shopId").getAsInt());
			if (category > 1 && Store.opt(sh, "category", 0) != category) continue;
			if (r.has("cmd") && !r.str("cmd").equals(Store.opt(o, "cmd", ""))) continue;
			items.add(shops ? shopCard(r, o) : wareCard(r, o));
		}
		Comparator<JsonObject> by = sort == 3 && !shops ? Comparator.comparingDouble(o -> o.get("discountPrice").getAsDouble())
				: sort == 2 ? Comparator.comparingDouble(o -> -(shops ? o.get("grade").getAsDouble() : o.get("buyNumber").getAsDouble()))
				: Comparator.comparingInt(o -> o.get("dist").getAsInt());
		items.sort(by);
		return r.page(items, "items", 10);
	}

	static Object subShop(StubServer.Req r) {
		JsonObject of = shop(r.s, r.i("shopId"));
		int vendor = r.has("vendorId") ? r.i("vendorId") : of == null ? -1 : of.get("vendorId").getAsInt();
		List<JsonObject> items = new ArrayList<>();
		for (JsonElement e : r.s.seedList("shops")) {
			if (e.getAsJsonObject().get("vendorId").getAsInt() == vendor) items.add(shopCard(r, e.getAsJsonObject()));
		}
		items.sort(Comparator.comparingInt(o -> o.get("dist").getAsInt()));
		return r.page(items, "items", 20);
	}

	/** act 1: the wares of shopId; act 2: one ware (wareId) for its H5 page, with the model code on top. */
	static Object singleItem(StubServer.Req r) {
		List<JsonObject> items = new ArrayList<>();
		if (r.act() == 2) {
			JsonObject w = ware(r.s, r.i("wareId"));
			if (w == null) throw new StubServer.Fail(400, "商品不存在");
			JsonObject model = r.s.seed.getAsJsonObject("app").getAsJsonObject("android").getAsJsonArray("h5_model").get(0).getAsJsonObject();
			JsonObject o = wareCard(r, w);
			o.add("model", model.get("model"));
			o.add("mcode", model.get("mcode"));
			items.add(o);
			r.top.add("mcode", model.get("mcode"));
			return map("items", items);
		}
		for (JsonElement e : r.s.seedList("wares")) {
			if (e.getAsJsonObject().get("shopId").getAsInt() == r.i("shopId")) items.add(wareCard(r, e.getAsJsonObject()));
		}
		return r.page(items, "items", 20);
	}

	/** act 1 create (wareId, quantity), 2 cancel (orderId), 4 my orders, 5 one order (orderId). */
	static Object order(StubServer.Req r) {
		Store.User me = r.me();
		if (r.act() == 4) {
			List<JsonObject> mine = new ArrayList<>();
			for (JsonObject o : r.s.orders) {
				if (o.get("uid").getAsInt() == me.uid) mine.add(0, o);
			}
			return mine;
		}
		if (r.act() == 1) {
			JsonObject w = ware(r.s, r.i("wareId"));
			int q = r.i("quantity", 1);
			if (w == null) throw new StubServer.Fail(400, "商品不存在");
			if (q <= 0) throw new StubServer.Fail(400, "数量不正确");
			if (w.get("stock").getAsInt() < q) throw new StubServer.Fail(400, "库存不足");
			JsonObject sh = shop(r.s, w.get("shopId").getAsInt());
			double price = w.get("discountPrice").getAsDouble();
			JsonObject o = new JsonObject();
			o.addProperty("id", r.s.nextOrder);
			o.addProperty("orderid", 100000 + r.s.nextOrder);
			o.addProperty("orderId", String.valueOf(100000 + r.s.nextOrder++));
			o.addProperty("uid", me.uid);
			o.addProperty("wareId", w.get("itemId").getAsInt());
			o.add("wareName", w.get("itemName"));
			o.add("image", w.get("image"));
			o.add("shopName", sh.get("shopName"));
			o.add("vendorName", sh.get("vendorName"));
			o.addProperty("unitPrice", price);
			o.addProperty("quantity", q);
			o.addProperty("totalPrice", Math.round(price * q * 100) / 100.0);
			o.add("price", o.get("totalPrice"));
			o.addProperty("payWay", r.i("payWay", 1));
			o.addProperty("ticketNumber", String.format("%08d", Store.RND.nextInt(100000000)));
			o.addProperty("date", String.valueOf(Store.now()));
			o.addProperty("status", 1);
			w.addProperty("stock", w.get("stock").getAsInt() - q);
			w.addProperty("buyNumber", w.get("buyNumber").getAsInt() + q);
			r.s.orders.add(o);
			r.msg = "下单成功";
			return o;
		}
		JsonObject o = null;
		for (JsonObject x : r.s.orders) {
			if (x.get("orderId").getAsString().equals(r.str("orderId")) && x.get("uid").getAsInt() == me.uid) o = x;
		}
		if (o == null) throw new StubServer.Fail(400, "订单不存在");
		if (r.act() == 5) {
			// the detail names the shop to book and call
			JsonObject d = o.deepCopy();
			JsonArray info = new JsonArray();
			info.add(shop(r.s, ware(r.s, o.get("wareId").getAsInt()).get("shopId").getAsInt()));
			d.add("shopInfo", info);
			return d;
		}
		if (r.act() == 2) {
			if (o.get("status").getAsInt() != 1) throw new StubServer.Fail(400, "订单已取消");
			o.addProperty("status", 3);
			JsonObject w = ware(r.s, o.get("wareId").getAsInt());
			w.addProperty("stock", w.get("stock").getAsInt() + o.get("quantity").getAsInt());
			r.msg = "订单已取消";
		}
		return o;
	}

	// ---- free activities: joining hands out one of the activity's codes, entering it redeems it

	static JsonObject activity(StubServer.Req r) {
		for (JsonElement e : r.s.seedList("activities")) {
			if (e.getAsJsonObject().get("actid").getAsInt() == r.i("actid")) return e.getAsJsonObject();
		}
		throw new StubServer.Fail(400, "活动不存在");
	}

	static JsonObject codeOf(JsonObject act, int uid) {
		for (JsonElement e : act.getAsJsonArray("codes")) {
			if (Store.opt(e.getAsJsonObject(), "uid", 0) == uid) return e.getAsJsonObject();
		}
		return null;
	}

	static Object activityInfo(StubServer.Req r) {
		Store.User me = r.meOpt();
		JsonObject a = activity(r);
		JsonObject code = me == null ? null : codeOf(a, me.uid);
		List<Object> btn = new ArrayList<>();
		String body;
		if (code == null) {
			int left = 0;
			for (JsonElement e : a.getAsJsonArray("codes")) {
				if (!e.getAsJsonObject().has("uid")) left++;
			}
			body = "剩余名额 " + left;
			btn.add(map("title", left > 0 ? "参加活动" : "名额已满", "status", left > 0 ? 1 : 2, "btn_act", 3));
		} else if (!code.has("used")) {
			body = "您的兑换码: " + code.get("code").getAsString();
			btn.add(map("title", "输入兑换码", "status", 1, "btn_act", 6, "captcha", a.get("actid").getAsInt()));
		} else {
			body = "已兑换";
			btn.add(map("title", "已兑换", "status", 2, "btn_act", 0));
		}
		return map("actid", a.get("actid"), "title", a.get("title"), "imgurl", a.get("imgurl"), "detail", a.get("detail"),
				"btn", btn, "message", map("body", body));
	}

	/** act 1: join, taking a free code; act 2: redeem the code given as concode or captcha. */
	static Object redeem(StubServer.Req r) {
		Store.User me = r.me();
		JsonObject a = activity(r);
		JsonObject mine = codeOf(a, me.uid);
		if (r.act() == 1) {
			if (mine != null) throw new StubServer.Fail(400, "您已参加过该活动");
			for (JsonElement e : a.getAsJsonArray("codes")) {
				if (!e.getAsJsonObject().has("uid")) {
					e.getAsJsonObject().addProperty("uid", me.uid);
					r.msg = "参加成功";
					return map("code", e.getAsJsonObject().get("code"));
				}
			}
			throw new StubServer.Fail(400, "名额已满");
		}
		// the code typed in comes as captcha; concode carries the button's value
		String given = r.has("captcha") ? r.str("captcha") : r.str("concode");
		if (mine == null) throw new StubServer.Fail(400, "请先参加活动");
		if (mine.has("used")) throw new StubServer.Fail(400, "兑换码已使用");
		if (!mine.get("code").getAsString().equals(given)) throw new StubServer.Fail(400, "兑换码错误");
		mine.addProperty("used", Store.now());
		r.msg = "兑换成功";
		return map();
	}
}
