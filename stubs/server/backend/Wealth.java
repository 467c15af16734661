// Part of the backend replacement: the wealth centre (module=wealthcenter). Each member's gold and
// the gifts they hold; gifts turn into gold at nine tenths of their price, and go from member to
// member, paid from stock and, for what the stock lacks, in gold. Gold is bought through the web
// cashier, which is not rebuilt here.
package backend;

import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Wealth {

	private final Social db;
	/** The gift kinds: present_id, name, price in gold. */
	private final List<Map<String, String>> kinds;

	Wealth(Social db) {
		this.db = db;
		kinds = ApiServer.GSON.fromJson(new InputStreamReader(Wealth.class.getResourceAsStream("gifts.json"), StandardCharsets.UTF_8),
				new TypeToken<List<LinkedHashMap<String, String>>>() {
				}.getType());
	}

	/** The member's purse: gold, and the count held of each gift kind ("gift1" … "gift6"). */
	public Map<String, Object> purse(String userId) {
		synchronized (db) {
			Map<String, Object> p = db.find("purses", "user_id", userId);
			if (p == null) {
				p = db.insert("purses", "purse_id", "user_id", userId, "gold", "0.00");
				for (Map<String, String> k : kinds) {
					p.put("gift" + k.get("present_id"), "0");
				}
			}
			return p;
		}
	}

	private Map<String, String> kind(String id) {
		for (Map<String, String> k : kinds) {
			if (k.get("present_id").equals(id)) {
				return k;
			}
		}
		return null;
	}

	private static double gold(Map<String, Object> purse) {
		return Double.parseDouble((String) purse.get("gold"));
	}

	private static int held(Map<String, Object> purse, String kind) {
		return Integer.parseInt((String) purse.get("gift" + kind));
	}

	private static void add(Map<String, Object> purse, String kind, int n) {
		purse.put("gift" + kind, String.valueOf(held(purse, kind) + n));
	}

	private static void addGold(Map<String, Object> purse, double gold) {
		purse.put("gold", String.format("%.2f", gold(purse) + gold));
	}

	private static int count(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** The gifts one member sent (by "from") or received (by "to"), a page of ten, the other member shown. */
	private List<Map<String, Object>> gifts(ApiServer.Request r, String by, String other) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : db.where("gifts", by, r.get("uid"))) {
			Map<String, Object> row = new LinkedHashMap<String, Object>(g);
			Map<String, Object> who = db.profile((String) g.get(other));
			row.put("username", who.get("username"));
			row.put("url", who.get("usericon"));
			out.add(row);
		}
		return ApiServer.pageOf(out, r, 10);
	}

	void register(Map<String, ApiServer.Route> routes) {
		routes.put("wealthcenter/my_gold", r -> {
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("gold", purse(r.get("uid")).get("gold"));
			return ApiServer.ok(d);
		});
		routes.put("wealthcenter/my_gift", r -> {
			Map<String, Object> p = purse(r.get("uid"));
			List<Map<String, Object>> present = new ArrayList<Map<String, Object>>();
			for (Map<String, String> k : kinds) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("present_id", k.get("present_id"));
				row.put("present_num", p.get("gift" + k.get("present_id")));
				present.add(row);
			}
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("gold", p.get("gold"));
			d.put("present", present);
			return ApiServer.ok(d);
		});
		routes.put("wealthcenter/trans_to_gold", r -> {
			synchronized (db) {
				Map<String, Object> p = purse(r.get("uid"));
				Map<String, String> k = kind(r.get("present_id"));
				int n = count(r.get("present_num"));
				if (k == null || n < 1 || n > held(p, r.get("present_id"))) {
					return ApiServer.fail("没有足够的礼物兑换");
				}
				add(p, r.get("present_id"), -n);
				addGold(p, n * Integer.parseInt(k.get("price")) * 0.9);
				return Social.done("兑换成功");
			}
		});
		routes.put("wealthcenter/trans_to_gold_all", r -> {
			synchronized (db) {
				Map<String, Object> p = purse(r.get("uid"));
				double gold = 0;
				for (Map<String, String> k : kinds) {
					gold += held(p, k.get("present_id")) * Integer.parseInt(k.get("price")) * 0.9;
					p.put("gift" + k.get("present_id"), "0");
				}
				if (gold == 0) {
					return ApiServer.fail("没有足够的礼物兑换");
				}
				addGold(p, gold);
				return Social.done("兑换成功");
			}
		});
		// present_num come from the stock; the rest of select_num is paid in gold at the gift's price
		routes.put("wealthcenter/send_gift_to", r -> {
			synchronized (db) {
				Map<String, Object> p = purse(r.get("uid"));
				Map<String, String> k = kind(r.get("present_id"));
				String to = r.get("sendto_uid");
				int fromStock = count(r.get("present_num"));
				int total = count(r.get("select_num"));
				if (k == null || db.name(to).isEmpty() || to.equals(r.get("uid"))) {
					return ApiServer.fail("赠送失败");
				}
				if (total < 1 || fromStock < 0 || fromStock > total || fromStock > held(p, r.get("present_id"))) {
					return ApiServer.fail("礼物数量不足");
				}
				double cost = (total - fromStock) * Integer.parseInt(k.get("price"));
				if (cost > gold(p)) {
					return ApiServer.fail("您的帐户余额不足，请充值后在赠送");
				}
				add(p, r.get("present_id"), -fromStock);
				addGold(p, -cost);
				add(purse(to), r.get("present_id"), total);
				db.insert("gifts", "gift_id", "from", r.get("uid"), "to", to, "present_id", r.get("present_id"), "present_name",
						k.get("name"), "present_num", String.valueOf(total), "mesg", r.get("mesg"));
				Map<String, Object> d = new LinkedHashMap<String, Object>();
				d.put("message", "赠送成功");
				return ApiServer.ok(d);
			}
		});
		routes.put("wealthcenter/received_gift", r -> ApiServer.ok(gifts(r, "to", "from")));
		routes.put("wealthcenter/send_gift", r -> ApiServer.ok(gifts(r, "from", "to")));
	}
}
