package com.zalviro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement server, skin wiki side: the project categories (top → sub → project, the seed's
 * "wiki".categories) as getCategory, and one project's wiki entries as wikiList?code=: its intro
 * paragraphs (type 20: title, content), its figures (type 21: name, num) and a view count that
 * each call raises.
 */
final class Wiki {
	private final Map<Integer, Integer> views = new HashMap<>();

	static void register(StubServer s) {
		Wiki w = new Wiki();
		s.on(Wiki::categories, "getCategory");
		s.on(w::wikiList, "wikiList");
	}

	static JsonArray tree(Store s) {
		JsonObject wiki = s.seed.has("wiki") ? s.seed.getAsJsonObject("wiki") : new JsonObject();
		return wiki.has("categories") ? wiki.getAsJsonArray("categories") : new JsonArray();
	}

	/** The three levels without the projects' wiki text. */
	static JsonArray categories(StubServer.Req r) {
		JsonArray out = tree(r.s).deepCopy();
		for (JsonElement top : out) {
			for (JsonElement sub : top.getAsJsonObject().getAsJsonArray("nextCate")) {
				for (JsonElement leaf : sub.getAsJsonObject().getAsJsonArray("nextCate")) {
					leaf.getAsJsonObject().remove("intro");
					leaf.getAsJsonObject().remove("nums");
				}
			}
		}
		return out;
	}

	JsonArray wikiList(StubServer.Req r) {
		int code = r.i("code");
		for (JsonElement top : tree(r.s)) {
			for (JsonElement sub : top.getAsJsonObject().getAsJsonArray("nextCate")) {
				for (JsonElement e : sub.getAsJsonObject().getAsJsonArray("nextCate")) {
					JsonObject leaf = e.getAsJsonObject();
					if (leaf.get("code").getAsInt() != code) continue;
					JsonArray items = new JsonArray();
					for (JsonElement in : leaf.has("intro") ? leaf.getAsJsonArray("intro") : new JsonArray()) {
						JsonObject o = in.getAsJsonObject().deepCopy();
						o.addProperty("type", 20);
						items.add(o);
					}
					for (JsonElement n : leaf.has("nums") ? leaf.getAsJsonArray("nums") : new JsonArray()) {
						JsonObject o = n.getAsJsonObject().deepCopy();
						o.addProperty("type", 21);
						items.add(o);
					}
					views.merge(code, 1, Integer::sum);
					JsonObject v = new JsonObject();
					v.addProperty("type", 21);
					v.addProperty("name", "浏览");
					v.addProperty("num", views.get(code));
					items.add(v);
					return items;
				}
			}
		}
		throw new StubServer.Fail(400, "没有这个项目");
	}
}
