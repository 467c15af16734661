// Part of the backend replacement: the simulated market (module=moni, module=query). Stocks and their
// quotes come from stocks.json, the games' filter options from select.json. Each member has a regular
// account and one per joined game; buying and selling move cash and holdings at the quoted price; an
// order priced away from the quote waits, and can be revoked; rankings come from the accounts' returns
// (overall, since the day and since the week). Quotes stay fixed; the market opens on weekdays,
// 09:30-11:30 and 13:00-15:00 by this machine's clock.
package backend;

import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Moni {

	static final double START = 1000000;

	final List<Map<String, String>> stocks;
	final Map<String, List<Map<String, String>>> select;
	private final ApiServer server;
	private final Social db;

	Moni(ApiServer server, Social db) {
		this.server = server;
		this.db = db;
		stocks = ApiServer.GSON.fromJson(new InputStreamReader(Moni.class.getResourceAsStream("stocks.json"), StandardCharsets.UTF_8),
				new TypeToken<List<LinkedHashMap<String, String>>>() {
				}.getType());
		select = ApiServer.GSON.fromJson(new InputStreamReader(Moni.class.getResourceAsStream("select.json"), StandardCharsets.UTF_8),
				new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, String>>>>() {
				}.getType());
	}

	public Map<String, String> stock(String code) {
		for (Map<String, String> s : stocks) {
			if (s.get("code").equals(code)) {
				return s;
			}
		}
		return null;
	}

	static double num(Object o) {
		return o == null || o.toString().isEmpty() ? 0 : Double.parseDouble(o.toString());
	}

	/** The day (yyyy-MM-dd) of a time in seconds. */
	static String day(String seconds) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds) * 1000));
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	/** The account of a member (by uid) in a game ("" for the regular one); made on first use. */
	public Map<String, Object> account(String uid, String game) {
		synchronized (db) {
			for (Map<String, Object> a : db.where("moniAccounts", "uid", uid)) {
				if (game.equals(a.get("game_id"))) {
					return a;
				}
			}
			Map<String, Object> g = game.isEmpty() ? null : db.find("games", "game_id", game);
			double start = g == null ? START : num(g.get("game_money"));
			return db.insert("moniAccounts", "account_id", "uid", uid, "game_id", game, "money", money(start), "start", money(start));
		}
	}

	List<Map<String, Object>> holdings(Map<String, Object> account) {
		return db.where("holdings", "account_id", (String) account.get("account_id"));
	}

	double total(Map<String, Object> account) {
		double t = num(account.get("money"));
		for (Map<String, Object> h : holdings(account)) {
			t += num(h.get("current_position")) * num(stock((String) h.get("stock_code")).get("price"));
		}
		return t;
	}

	/** The account's return in percent. */
	double bilv(Map<String, Object> account) {
		return since(account, "start");
	}

	/** Keeps the account's value when the day and the week first turn for it (before it trades or ranks). */
	void turn(Map<String, Object> account) {
		Date now = new Date();
		for (String[] p : new String[][] { { "day", "yyyy-MM-dd" }, { "week", "YYYY-ww" } }) {
			String key = new SimpleDateFormat(p[1]).format(now);
			if (!key.equals(account.get(p[0]))) {
				account.put(p[0], key);
				account.put(p[0] + "_start", money(total(account)));
			}
		}
	}

	/** The account's return in percent against the value kept under startKey. */
	double since(Map<String, Object> account, String startKey) {
		double start = num(account.get(startKey));
		return (total(account) - start) / start * 100;
	}

	Map<String, String> member(String uid) {
		for (Map<String, String> u : server.users.all()) {
			if (u.get("uid").equals(uid)) {
				return u;
			}
		}
		return null;
	}

	/** Where the query's where-clause (sent encoded, sometimes twice) names keys. */
	static Map<String, String> where(ApiServer.Request r) throws Exception {
		String w = r.get("where");
		while (w.contains("%")) {
			w = java.net.URLDecoder.decode(w, "UTF-8");
		}
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String pair : w.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				m.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return m;
	}

	Map<String, Object> info(Map<String, Object> account, String viewerUid) {
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		double total = total(account), start = num(account.get("start"));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		double stockValue = 0;
		for (Map<String, Object> h : holdings(account)) {
			Map<String, Object> row = holding(h, account);
			stockValue += num(row.get("total_money"));
			rows.add(row);
		}
		d.put("total_money", money(total));
		d.put("make", money(total - start));
		d.put("relation", db.linked("relations", viewerUid, "uid", (String) account.get("uid"), "to_uid") ? "1" : "0");
		d.put("total_stock", money(stockValue));
		d.put("game_bilv", money(bilv(account)));
		d.put("profit", money(bilv(account)));
		d.put("money", money(num(account.get("money"))));
		d.put("stocks", rows);
		Map<String, String> u = member((String) account.get("uid"));
		Map<String, Object> ui = new LinkedHashMap<String, Object>();
		ui.put("nickname", u == null ? "" : u.get("username"));
		ui.put("username", u == null ? "" : u.get("username"));
		ui.put("groupid", u == null ? "" : u.get("groupid"));
		ui.put("vip_finish_time", u == null ? "" : u.get("vip_finish_time"));
		ui.put("role", u == null ? "" : u.get("role"));
		ui.put("avatar", u == null ? "" : u.get("usericon"));
		d.put("user_info", ui);
		return d;
	}

	Map<String, Object> holding(Map<String, Object> h, Map<String, Object> account) {
		Map<String, String> s = stock((String) h.get("stock_code"));
		double count = num(h.get("current_position")), cost = num(h.get("position_cost")), price = num(s.get("price"));
		Map<String, Object> row = new LinkedHashMap<String, Object>(h);
		row.put("stock_name", s.get("name"));
		row.put("price", s.get("price"));
		row.put("total_money", money(count * price));
		row.put("profit_money", money((price - cost) * count));
		row.put("profit", money(cost == 0 ? 0 : (price - cost) / cost * 100));
		row.put("user_id", account.get("uid"));
		row.putAll(market());
		return row;
	}

	/** The trading calendar: "today" 1 on a weekday, "time" 1 within a session, the sessions as "HH:mm". */
	static Map<String, Object> market() {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		java.util.Calendar now = java.util.Calendar.getInstance();
		int day = now.get(java.util.Calendar.DAY_OF_WEEK);
		String clock = new SimpleDateFormat("HH:mm").format(now.getTime());
		boolean trading = day != java.util.Calendar.SATURDAY && day != java.util.Calendar.SUNDAY;
		boolean open = clock.compareTo("09:30") >= 0 && clock.compareTo("11:30") < 0 || clock.compareTo("13:00") >= 0 && clock.compareTo("15:00") < 0;
		m.put("today", trading ? "1" : "0");
		m.put("time", trading && open ? "1" : "0");
		m.put("am_start", "09:30");
		m.put("am_end", "11:30");
		m.put("pm_start", "13:00");
		m.put("pm_end", "15:00");
		return m;
	}

	/** Carries out an order at the quote; false when cash or holdings don't allow it. */
	boolean deal(Map<String, Object> account, Map<String, Object> order) {
		String code = (String) order.get("stock_code");
		double count = num(order.get("buy_count")), price = num(stock(code).get("price"));
		Map<String, Object> h = null;
		for (Map<String, Object> x : holdings(account)) {
			if (code.equals(x.get("stock_code"))) {
				h = x;
			}
		}
		if ("1".equals(order.get("type"))) {
			if (count * price > num(account.get("money"))) {
				return false;
			}
			if (h == null) {
				h = db.insert("holdings", "holding_id", "account_id", account.get("account_id"), "stock_code", code,
						"current_position", "0", "available_positions", "0", "position_cost", "0");
			}
			double had = num(h.get("current_position"));
			h.put("position_cost", money((had * num(h.get("position_cost")) + count * price) / (had + count)));
			h.put("current_position", String.valueOf((long) (had + count)));
			h.put("available_positions", String.valueOf((long) (num(h.get("available_positions")) + count)));
			account.put("money", money(num(account.get("money")) - count * price));
		} else {
			if (h == null || count > num(h.get("available_positions"))) {
				return false;
			}
			h.put("current_position", String.valueOf((long) (num(h.get("current_position")) - count)));
			h.put("available_positions", String.valueOf((long) (num(h.get("available_positions")) - count)));
			account.put("money", money(num(account.get("money")) + count * price));
			if (num(h.get("current_position")) == 0) {
				db.delete("holdings", "holding_id", (String) h.get("holding_id"));
			}
		}
		order.put("status", "1");
		order.put("buy_stock_money", money(price));
		order.put("buy_count_money", money(count * price));
		return true;
	}

	/** Games with the filters sent; each row as the lists read it. */
	List<Map<String, Object>> games(List<Map<String, Object>> from, ApiServer.Request r, String uid) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : from) {
			Map<String, Object> row = game(g, uid);
			boolean ok = true;
			for (String k : new String[] { "game_event", "game_progress", "game_creator", "game_type" }) {
				ok &= r.get(k).isEmpty() || code(k, r.get(k)).equals(code(k, (String) row.get(k)));
			}
			if (ok && (r.get("game_title").isEmpty() || ((String) row.get("game_title")).contains(r.get("game_title")))) {
				rows.add(row);
			}
		}
		return ApiServer.pageOf(rows, r, 10);
	}

	Map<String, Object> game(Map<String, Object> g, String uid) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(g);
		long now = System.currentTimeMillis() / 1000;
		row.put("game_progress", now < num(g.get("apply_end_time")) ? "231" : now < num(g.get("play_end_time")) ? "6723" : "5883");
		// the game pages print these options as they come: answer their names
		for (String k : new String[] { "game_event", "game_progress", "game_creator", "game_type" }) {
			row.put(k, name(k, (String) row.get(k)));
		}
		List<Map<String, Object>> players = db.where("players", "game_id", (String) g.get("game_id"));
		row.put("count", String.valueOf(players.size()));
		row.put("isapply", db.linked("players", (String) g.get("game_id"), "game_id", uid, "uid") ? "1" : "0");
		Map<String, Object> mine = uid.isEmpty() ? null : account(uid, (String) g.get("game_id"));
		row.put("game_bilv", mine == null ? "0.00" : money(bilv(mine)));
		row.put("rank", mine == null ? "0" : String.valueOf(rankOf(uid, (String) g.get("game_id"))));
		return row;
	}

	/** The accounts of a game's players ("" regular: every member's), best return first. */
	List<Map<String, Object>> ranking(String game) {
		List<Map<String, Object>> accounts = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : db.table("moniAccounts")) {
			if (game.equals(a.get("game_id")) && (game.isEmpty() || db.linked("players", game, "game_id", (String) a.get("uid"), "uid"))) {
				accounts.add(a);
			}
		}
		accounts.sort((a, b) -> Double.compare(bilv(b), bilv(a)));
		return accounts;
	}

	int rankOf(String uid, String game) {
		List<Map<String, Object>> all = ranking(game);
		for (int i = 0; i < all.size(); i++) {
			if (uid.equals(all.get(i).get("uid"))) {
				return i + 1;
			}
		}
		return 0;
	}

	/** A code for a filter value sent by name (as a game's creator picks it) or already by code. */
	String code(String key, String value) {
		return option(key, "name", value, "code");
	}

	/** The name of a filter option given by its code. */
	String name(String key, String code) {
		return option(key, "code", code, "name");
	}

	/** The option of select.json's list key whose field from is value, as its field to; else value. */
	String option(String key, String from, String value, String to) {
		for (Map<String, String> o : select.get(key)) {
			if (o.get(from).equals(value)) {
				return o.get(to);
			}
		}
		return value;
	}

	/** The ranking's rows as the ranking lists read them: returns overall, since the day and since the week. */
	List<Map<String, Object>> rankRows(List<Map<String, Object>> all, String viewerUid) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < all.size(); i++) {
			Map<String, Object> a = all.get(i);
			Map<String, String> u = member((String) a.get("uid"));
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			turn(a);
			row.put("day_bilv", money(since(a, "day_start")));
			row.put("week_bilv", money(since(a, "week_start")));
			row.put("game_bilv", money(bilv(a)));
			row.put("nick_name", u == null ? "" : u.get("username"));
			row.put("rank", String.valueOf(i + 1));
			row.put("role", u == null ? "" : u.get("role"));
			row.put("stock_name", holdings(a).isEmpty() ? "" : stock((String) holdings(a).get(0).get("stock_code")).get("name"));
			row.put("total_money", money(total(a)));
			row.put("uid", a.get("uid"));
			row.put("user_id", u == null ? "" : u.get("user_id"));
			row.put("extras", db.linked("relations", viewerUid, "uid", (String) a.get("uid"), "to_uid") ? "1" : "0");
			rows.add(row);
		}
		return rows;
	}

	void register(Map<String, ApiServer.Route> routes) {
		routes.put("moni/market", r -> ApiServer.ok(market()));
		routes.put("moni/get_select", r -> {
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, List<Map<String, String>>> e : select.entrySet()) {
				List<Map<String, String>> names = new ArrayList<Map<String, String>>();
				for (Map<String, String> o : e.getValue()) {
					Map<String, String> n = new LinkedHashMap<String, String>();
					n.put("name", o.get("name"));
					names.add(n);
				}
				d.put(e.getKey(), names);
			}
			return ApiServer.ok(d);
		});
		routes.put("moni/my_conventional_info", r -> {
			String uid = r.get("uid");
			if (!r.get("user_id").isEmpty()) {
				Map<String, String> other = server.users.byId(r.get("user_id"));
				uid = other == null ? "" : other.get("uid");
			}
			return ApiServer.ok(info(account(uid, ""), r.get("my_uid").isEmpty() ? r.get("uid") : r.get("my_uid")));
		});
		routes.put("moni/my_go_info", r -> ApiServer.ok(info(account(r.get("uid"), r.get("game_id")), r.get("uid"))));
		routes.put("moni/buy", r -> {
			Map<String, String> s = stock(r.get("stock_code"));
			if (s == null || num(r.get("buy_count")) <= 0 || num(r.get("entrust_money")) <= 0) {
				return ApiServer.fail("请填写正确的股票、价格和数量");
			}
			synchronized (db) {
				Map<String, Object> account = account(r.get("uid"), r.get("game_id"));
				Map<String, Object> order = db.insert("orders", "id", "uid", r.get("uid"), "game_id", r.get("game_id"),
						"account_id", account.get("account_id"), "type", "buy".equals(r.get("type")) ? "1" : "2", "stock_code", s.get("code"),
						"stock_name", s.get("name"), "entrust_money", r.get("entrust_money"), "buy_count", r.get("buy_count"),
						"entrust_time", Social.stamp(), "created_at", Social.stamp(), "status", "0", "revoke_time", "",
						"buy_stock_money", r.get("entrust_money"), "buy_count_money", "0", "extras", "");
				boolean buy = "buy".equals(r.get("type"));
				double price = num(s.get("price")), entrust = num(r.get("entrust_money"));
				// an order priced at or across the quote deals now; one priced away from it waits
				if (buy ? entrust >= price : entrust <= price) {
					turn(account);
					if (!deal(account, order)) {
						db.delete("orders", "id", (String) order.get("id"));
						return ApiServer.fail(buy ? "可用资金不足" : "可卖数量不足");
					}
					Map<String, Object> m = ApiServer.ok("");
					m.put("msg", "成交成功");
					return m;
				}
				Map<String, Object> m = ApiServer.ok("");
				m.put("msg", "委托成功");
				return m;
			}
		});
		routes.put("moni/sell_list", r -> {
			Map<String, Object> account = account(r.get("uid"), r.get("game_id"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> h : holdings(account)) {
				rows.add(holding(h, account));
			}
			return ApiServer.ok(rows);
		});
		routes.put("moni/revoke", r -> {
			Map<String, Object> order = db.find("orders", "id", r.get("id"));
			if (order == null || !r.get("uid").equals(order.get("uid")) || !"0".equals(order.get("status"))) {
				return ApiServer.fail("该委托不能撤销");
			}
			order.put("status", "2");
			order.put("revoke_time", Social.stamp());
			return Social.done("撤单成功");
		});
		routes.put("moni/today_lists", r -> {
			String today = day(Social.stamp());
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : db.where("orders", "uid", r.get("uid"))) {
				if (r.get("game_id").equals(o.get("game_id")) && day((String) o.get("created_at")).equals(today)
						&& (r.get("status").isEmpty() || r.get("status").equals(o.get("status")))) {
					rows.add(o);
				}
			}
			return ApiServer.ok(rows);
		});
		routes.put("moni/rank", r -> {
			List<Map<String, Object>> all = ranking(r.get("game_id"));
			List<Map<String, Object>> rows = rankRows(all, r.get("uid"));
			int size = r.get("pagesize").isEmpty() ? 20 : Integer.parseInt(r.get("pagesize"));
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("pm", String.valueOf(rankOf(r.get("uid"), r.get("game_id"))));
			d.put("count", String.valueOf(all.size()));
			d.put("datas", ApiServer.pageOf(rows, r, size));
			return ApiServer.ok(d);
		});
		routes.put("moni/relation", r -> {
			synchronized (db) {
				// the subscribed player may be named by uid or by member id; it is kept by uid
				Map<String, String> byId = server.users.byId(r.get("to_user_id"));
				String to = byId != null ? byId.get("uid") : r.get("to_user_id");
				db.table("relations").removeIf(x -> r.get("uid").equals(x.get("uid")) && to.equals(x.get("to_uid")));
				if ("add".equals(r.get("type"))) {
					db.insert("relations", "relation_id", "uid", r.get("uid"), "to_uid", to);
				}
			}
			return Social.done("add".equals(r.get("type")) ? "订阅成功" : "已取消订阅");
		});
		routes.put("moni/create_game", r -> {
			if (r.get("game_title").isEmpty()) {
				return ApiServer.fail("比赛名称不能为空");
			}
			Map<String, String> creator = member(r.get("uid"));
			Map<String, Object> g = db.insert("games", "game_id", "user_id", creator == null ? "" : creator.get("user_id"),
					"uid", r.get("uid"), "created_at", Social.stamp(), "updated_at", Social.stamp(), "status", "1", "level", "1",
					"listorder", "0", "game_score", "0", "required_real_name", "0", "required_email", "0", "required_mobile", "0",
					"required_mobile_validate", "0", "required_mobile_n", "0");
			for (String k : new String[] { "game_title", "game_sponsor", "game_intro", "contact_name", "contact_mobile",
					"contact_email", "apply_begin_time", "apply_end_time", "play_begin_time", "play_end_time", "game_money",
					"game_img", "game_thumb", "prize" }) {
				g.put(k, r.get(k));
			}
			for (String k : new String[] { "game_event", "game_creator", "game_type" }) {
				g.put(k, code(k, r.get(k)));
			}
			// the creating screens keep times in milliseconds; games carry seconds
			for (String k : new String[] { "apply_begin_time", "apply_end_time", "play_begin_time", "play_end_time" }) {
				if (r.get(k).length() > 11) {
					g.put(k, String.valueOf(Long.parseLong(r.get(k)) / 1000));
				}
			}
			g.put("game_creator_uid", r.get("uid"));
			return Social.done("比赛创建成功");
		});
		routes.put("moni/game_lists", r -> ApiServer.ok(games(new ArrayList<Map<String, Object>>(db.table("games")), r, r.get("uid"))));
		routes.put("moni/my_game", r -> ApiServer.ok(games(db.where("games", "uid", r.get("uid")), r, r.get("uid"))));
		routes.put("moni/my_go", r -> {
			String uid = r.get("uid");
			if (!r.get("user_id").isEmpty()) {
				Map<String, String> other = server.users.byId(r.get("user_id"));
				uid = other == null ? "" : other.get("uid");
			}
			List<Map<String, Object>> joined = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : db.where("players", "uid", uid)) {
				joined.add(db.find("games", "game_id", (String) p.get("game_id")));
			}
			return ApiServer.ok(games(joined, r, uid));
		});
		routes.put("moni/game_info", r -> {
			Map<String, Object> g = db.find("games", "game_id", r.get("game_id"));
			if (g == null) {
				return ApiServer.fail("比赛不存在");
			}
			Map<String, Object> row = game(g, r.get("uid"));
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("isapply", row.get("isapply"));
			d.put("game_info", row);
			d.put("count", row.get("count"));
			d.put("prize", g.get("prize") == null || "".equals(g.get("prize")) ? new ArrayList<Object>()
					: ApiServer.GSON.fromJson((String) g.get("prize"), List.class));
			d.put("rank", rankRows(ranking(r.get("game_id")), r.get("uid")));
			return ApiServer.ok(d);
		});
		routes.put("moni/apply", r -> {
			Map<String, Object> g = db.find("games", "game_id", r.get("game_id"));
			if (g == null) {
				return ApiServer.fail("比赛不存在");
			}
			if (db.linked("players", r.get("game_id"), "game_id", r.get("uid"), "uid")) {
				return ApiServer.fail("您已报名该比赛");
			}
			db.insert("players", "player_id", "game_id", r.get("game_id"), "uid", r.get("uid"));
			account(r.get("uid"), r.get("game_id"));
			Map<String, Object> m = ApiServer.ok("");
			m.put("msg", "报名成功");
			return m;
		});
		routes.put("query/get", r -> {
			Map<String, String> w = where(r);
			String model = r.get("model");
			if (model.equals("stock_search")) {
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				String q = w.getOrDefault("q", "");
				for (Map<String, String> s : stocks) {
					if (!q.isEmpty() && (s.get("code").startsWith(q) || s.get("name").contains(q))) {
						Map<String, String> row = new LinkedHashMap<String, String>();
						row.put("code", s.get("code"));
						row.put("name", s.get("name"));
						rows.add(row);
					}
				}
				return ApiServer.ok(rows);
			}
			if (model.equals("stock_info")) {
				Map<String, String> s = stock(w.getOrDefault("stock_code", ""));
				return s == null ? ApiServer.fail("股票不存在") : ApiServer.ok(quote(s));
			}
			if (model.equals("relation")) {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> x : db.where("relations", "to_uid", w.getOrDefault("to_uid", ""))) {
					Map<String, String> u = member((String) x.get("uid"));
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					row.put("avatar", u.get("usericon"));
					row.put("role", u.get("role"));
					row.put("username", u.get("username"));
					row.put("nickname", u.get("username"));
					row.put("groupid", u.get("groupid"));
					row.put("vip_finish_time", u.get("vip_finish_time"));
					row.put("city", u.get("residecity"));
					row.put("province", u.get("resideprovince"));
					row.put("nianhua", u.get("nianhua"));
					row.put("uid", u.get("uid"));
					row.put("user_id", u.get("user_id"));
					rows.add(row);
				}
				return ApiServer.ok(rows);
			}
			// model=stock: the member's orders by status, game, stock and days (time1, time2: the first and last day in seconds)
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : db.where("orders", "uid", w.getOrDefault("uid", ""))) {
				String day = day((String) o.get("created_at"));
				if (w.getOrDefault("game_id", r.get("game_id")).equals(o.get("game_id"))
						&& (!w.containsKey("status") || w.get("status").equals(o.get("status")))
						&& (!w.containsKey("stock_code") || w.get("stock_code").equals(o.get("stock_code")))
						&& (!w.containsKey("time1") || day.compareTo(day(w.get("time1"))) >= 0)
						&& (!w.containsKey("time2") || day.compareTo(day(w.get("time2"))) <= 0)) {
					rows.add(o);
				}
			}
			return ApiServer.ok(rows);
		});
	}

	/** A stock's quote with five levels either side, a cent apart, as the buy screen shows it. */
	static Map<String, String> quote(Map<String, String> s) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		double price = num(s.get("price"));
		q.put("currentPrice", s.get("price"));
		q.put("closingPrice", s.get("close"));
		q.put("openningPrice", s.get("open"));
		q.put("hPrice", s.get("high"));
		q.put("lPrice", s.get("low"));
		q.put("profit", money((price - num(s.get("close"))) / num(s.get("close")) * 100));
		q.put("profit_money", money(price - num(s.get("close"))));
		q.put("totalNumber", "100000");
		q.put("turnover", money(price * 100000));
		String[] levels = { "One", "Two", "Three", "Four", "Five" };
		for (int i = 0; i < 5; i++) {
			q.put("buy" + levels[i], String.valueOf(100 * (i + 1)));
			q.put("buy" + levels[i] + "Price", money(price - 0.01 * (i + 1)));
			q.put("sell" + levels[i], String.valueOf(100 * (i + 1)));
			q.put("sell" + levels[i] + "Price", money(price + 0.01 * (i + 1)));
		}
		return q;
	}
}
