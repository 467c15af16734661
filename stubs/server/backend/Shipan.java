// Part of the backend replacement: real-account competitions and brokers. Brokers come from
// brokers.json; members' securities accounts, competition entries, rankings and broker reviews are
// kept here. The brokers' own trading systems are not rebuilt: an entry's figures stay at zero.
package backend;

import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Shipan {

	final List<Map<String, String>> brokers;
	private final ApiServer server;
	private final Social db;

	Shipan(ApiServer server, Social db) {
		this.server = server;
		this.db = db;
		brokers = ApiServer.GSON.fromJson(new InputStreamReader(Shipan.class.getResourceAsStream("brokers.json"),
				StandardCharsets.UTF_8), new TypeToken<List<LinkedHashMap<String, String>>>() {
				}.getType());
	}

	Map<String, String> broker(String id) {
		for (Map<String, String> b : brokers) {
			if (b.get("broker_id").equals(id)) {
				return b;
			}
		}
		return null;
	}

	/** The reviews of a broker, by kind (3 good, 6 medium, 9 bad). */
	int reviews(String broker, String kind) {
		int n = 0;
		for (Map<String, Object> r : db.where("reviews", "broker", broker)) {
			n += kind == null || kind.equals(r.get("type")) ? 1 : 0;
		}
		return n;
	}

	static void both(Map<String, ApiServer.Route> routes, ApiServer.Route route, String... keys) {
		for (String k : keys) {
			routes.put(k, route);
		}
	}

	void register(Map<String, ApiServer.Route> routes) {
		both(routes, r -> ApiServer.ok(brokers), "broker.stockapp.example/", "broker.game.example/");
		routes.put("broker.shipan.stockapp.example/", r -> {
			Map<String, String> b = broker(r.get("broker"));
			if (b == null) {
				return ApiServer.fail("券商不存在");
			}
			Map<String, Object> info = new LinkedHashMap<String, Object>(b);
			info.put("count_good", String.valueOf(reviews(b.get("broker_id"), "3")));
			info.put("count_medium", String.valueOf(reviews(b.get("broker_id"), "6")));
			info.put("count_bad", String.valueOf(reviews(b.get("broker_id"), "9")));
			info.put("count_orders", String.valueOf(db.where("accounts", "broker_id", b.get("broker_id")).size()));
			info.put("count_views", "0");
			int all = reviews(b.get("broker_id"), null);
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("info", info);
			// five stars for good reviews only, none for bad ones
			d.put("score", all == 0 ? "0" : String.format("%.1f", (5.0 * reviews(b.get("broker_id"), "3") + 2.5 * reviews(b.get("broker_id"), "6")) / all));
			return ApiServer.ok(d);
		});
		routes.put("broker.trading.example/api/reviews", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> rv : db.where("reviews", "broker", r.get("broker"))) {
				if (r.get("type").isEmpty() || r.get("type").equals("0") || r.get("type").equals(rv.get("type"))) {
					// the list prints the time as it comes: a date text
					Map<String, Object> row = new LinkedHashMap<String, Object>(rv);
					row.put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong((String) rv.get("create_time")) * 1000)));
					rows.add(row);
				}
			}
			Map<String, Object> m = ApiServer.ok(ApiServer.pageOf(rows, r, 10));
			m.put("count", String.valueOf(reviews(r.get("broker"), null)));
			m.put("good_count", String.valueOf(reviews(r.get("broker"), "3")));
			m.put("medium_count", String.valueOf(reviews(r.get("broker"), "6")));
			m.put("bad_count", String.valueOf(reviews(r.get("broker"), "9")));
			return m;
		});
		routes.put("broker.trading.example/api/save_review", r -> {
			if (broker(r.get("broker")) == null || r.get("uevaluation").isEmpty()) {
				return ApiServer.fail("请选择评价");
			}
			db.insert("reviews", "review_id", "broker", r.get("broker"), "user_id", r.get("login_user_id"),
					"username", db.name(r.get("login_user_id")), "type", r.get("uevaluation"), "content", r.get("tacontent"));
			return ApiServer.ok("评价成功");
		});
		routes.put("user.shipan.stockapp.example/account", r -> server.billing.pay(r.get("login_user_id"), "account_fee", "")
				? ApiServer.ok("") : ApiServer.fail("请先支付开户费用"));
		routes.put("user.shipan.stockapp.example/account/create", r -> {
			Map<String, String> b = broker(r.get("broker_id"));
			if (b == null || r.get("account_code").isEmpty()) {
				return ApiServer.fail("请选择券商并填写账户");
			}
			if (!db.where("accounts", "account_code", r.get("account_code")).isEmpty()) {
				return ApiServer.fail("该账户已登记");
			}
			db.insert("accounts", "account_id", "login_user_id", r.get("login_user_id"), "broker_id", b.get("broker_id"),
					"broker_name", b.get("name"), "account_code", r.get("account_code"), "code", r.get("account_code"),
					"name", b.get("name"), "account_type", "1", "status", "1", "min_date", day(0), "max_date", day(0));
			return ApiServer.ok("登记成功");
		});
		routes.put("rank.shipan.stockapp.example/api/account", r -> ApiServer.ok(db.where("accounts", "login_user_id", r.get("login_user_id"))));
		routes.put("user.shipan.stockapp.example/game/create", r -> {
			Map<String, Object> account = db.find("accounts", "account_code", r.get("account_code"));
			if (account == null || !account.get("login_user_id").equals(r.get("login_user_id"))) {
				return ApiServer.fail("账户不存在");
			}
			if (db.find("entries", "account_code", r.get("account_code")) != null) {
				return ApiServer.fail("该账户已参赛");
			}
			db.insert("entries", "player_id", "user_id", r.get("login_user_id"), "account_code", r.get("account_code"),
					"broker_id", account.get("broker_id"), "broker_name", account.get("broker_name"), "join_time", Social.stamp(),
					"begin_date", day(0), "end_date", day(30), "ratio", "0.00");
			return ApiServer.ok("报名成功");
		});
		both(routes, r -> {
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("account", db.where("accounts", "login_user_id", r.get("login_user_id")));
			List<Map<String, Object>> games = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> e : db.where("entries", "user_id", r.get("login_user_id"))) {
				Map<String, Object> g = new LinkedHashMap<String, Object>(e);
				g.put("broker_name2", e.get("broker_name"));
				g.put("count_player", String.valueOf(db.table("entries").size()));
				g.put("rank", String.valueOf(rank(e)));
				g.put("rank_site", "1");
				g.put("stage", "1");
				g.put("type", "30");
				games.add(g);
			}
			d.put("games", games);
			return ApiServer.ok(d);
		}, "user.shipan.stockapp.example/game", "user.shipan.trading-app.example/game");
		both(routes, r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> e : db.table("entries")) {
				if (r.get("broker").isEmpty() || r.get("broker").equals(e.get("broker_id"))) {
					Map<String, Object> row = db.profile((String) e.get("user_id"), "rank", String.valueOf(rank(e)),
							"begin_money", "0", "huiche", "0", "status", "1", "rank_history", "", "chenggong", "0", "end_date", e.get("end_date"),
							"shengzhi", "0", "cunqujinge", "0", "type", r.get("type"), "join_time", e.get("join_time"),
							"player_id", e.get("player_id"), "rank_id", e.get("player_id"), "jingshouyi", "0", "end_money", "0",
							"kuisunhesuan", "0", "account_id", e.get("account_code"), "rank_site", "1", "ratio", e.get("ratio"),
							"zonghesuan", "0", "yinglihesuan", "0", "begin_date", e.get("begin_date"), "isfocus", "0");
					row.put("nianhua", e.get("ratio"));
					rows.add(row);
				}
			}
			rows.sort((a, b) -> Integer.parseInt((String) a.get("rank")) - Integer.parseInt((String) b.get("rank")));
			return ApiServer.ok(rows);
		}, "rank.app-host.example/", "rank.game.example/");
	}

	/** The day so many days from today, as yyyyMMdd. */
	static String day(int fromToday) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.add(java.util.Calendar.DAY_OF_MONTH, fromToday);
		return new java.text.SimpleDateFormat("yyyyMMdd").format(c.getTime());
	}

	/** An entry's place: by return, then by who joined first. */
	int rank(Map<String, Object> entry) {
		int place = 1;
		double mine = Double.parseDouble((String) entry.get("ratio"));
		for (Map<String, Object> e : db.table("entries")) {
			double theirs = Double.parseDouble((String) e.get("ratio"));
			if (theirs > mine || (theirs == mine && Integer.parseInt((String) e.get("player_id")) < Integer.parseInt((String) entry.get("player_id")))) {
				place++;
			}
		}
		return place;
	}
}
