// Part of the backend replacement: what members do with each other (module=user): profiles' details,
// visits, follows, friends and the blacklist, cooperation offers, show-orders and their comments,
// live rooms and their posts, albums and the trading journal.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Social {

	/** Rows by kind, each row a map of strings (and lists where a row nests rows). */
	private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
	private int nextId = 1;
	private final ApiServer server;

	Social(ApiServer server) {
		this.server = server;
	}

	public synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null) {
			tables.put(name, t = new ArrayList<Map<String, Object>>());
		}
		return t;
	}

	/** Adds a row with a new id under idKey and the given key/value pairs; returns it. */
	synchronized Map<String, Object> insert(String table, String idKey, Object... kv) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put(idKey, String.valueOf(nextId++));
		for (int i = 0; i < kv.length; i += 2) {
			row.put((String) kv[i], kv[i + 1]);
		}
		row.put("create_time", stamp());
		table(table).add(row);
		return row;
	}

	/** The rows of a table whose key has this value, newest first. */
	public synchronized List<Map<String, Object>> where(String table, String key, String value) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(table)) {
			if (value.equals(row.get(key))) {
				out.add(0, row);
			}
		}
		return out;
	}

	public synchronized Map<String, Object> find(String table, String key, String value) {
		List<Map<String, Object>> rows = where(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	synchronized boolean delete(String table, String key, String value) {
		return table(table).removeIf(row -> value.equals(row.get(key)));
	}

	/** A copy of the user's profile with the extra key/value pairs; empty values when there is no such user. */
	Map<String, Object> profile(String userId, Object... kv) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		Map<String, String> u = server.users.byId(userId);
		for (String k : Users.PROFILE) {
			row.put(k, u == null ? "" : u.get(k));
		}
		for (int i = 0; i < kv.length; i += 2) {
			row.put((String) kv[i], kv[i + 1]);
		}
		return row;
	}

	String name(String userId) {
		Map<String, String> u = server.users.byId(userId);
		return u == null ? "" : u.get("username");
	}

	public synchronized boolean linked(String table, String a, String akey, String b, String bkey) {
		for (Map<String, Object> row : table(table)) {
			if (a.equals(row.get(akey)) && b.equals(row.get(bkey))) {
				return true;
			}
		}
		return false;
	}

	public boolean friends(String a, String b) {
		return linked("friends", a, "owner_id", b, "friend_id");
	}

	public boolean blocked(String owner, String other) {
		return linked("black", owner, "owner_id", other, "user_id");
	}

	/** Now, in seconds since 1970, as rows carry their times. */
	static String stamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	static Map<String, Object> done(String msg) {
		return ApiServer.ok(Users.msg(msg));
	}

	void register(Map<String, ApiServer.Route> routes) {
		// a profile seen by another member; a visit is recorded apart (addVisitor)
		routes.put("user/getUserdetailinfo", r -> {
			String id = r.get("user_id");
			// a screen that knows only the player's uid sends it for both
			for (Map<String, String> u : server.users.all()) {
				if (server.users.byId(id) == null && u.get("uid").equals(r.get("uid"))) {
					id = u.get("user_id");
				}
			}
			if (server.users.byId(id) == null) {
				return ApiServer.fail("用户不存在");
			}
			String me = r.get("login_user_id");
			return ApiServer.ok(Collections.singletonList(profile(id, "is_friend", friends(me, id) ? "1" : "0",
					"is_follow", linked("follows", me, "follower_id", id, "leader_id") ? "1" : "0",
					"coopList", where("coops", "creator_id", id))));
		});
		routes.put("user/addVisitor", r -> {
			if (!r.get("visitor_id").isEmpty() && !r.get("visitor_id").equals(r.get("host_id"))) {
				delete("visits", "pair", r.get("host_id") + ":" + r.get("visitor_id"));
				insert("visits", "visit_id", "pair", r.get("host_id") + ":" + r.get("visitor_id"), "host_id", r.get("host_id"),
						"visitor_id", r.get("visitor_id"), "visited_time", stamp());
			}
			return done("ok");
		});
		routes.put("user/getMyVisitorList", r -> ApiServer.ok(visits("host_id", r.get("host_id"), "visitor_id")));
		routes.put("user/getMyVisitedList", r -> ApiServer.ok(visits("visitor_id", r.get("visitor_id"), "host_id")));
		routes.put("user/addFocus", r -> {
			String follower = r.get("follower_id"), leader = r.get("leader_id");
			synchronized (this) {
				table("follows").removeIf(f -> follower.equals(f.get("follower_id")) && leader.equals(f.get("leader_id")));
				if (r.get("status").equals("1")) {
					insert("follows", "follow_id", "follower_id", follower, "leader_id", leader, "followed_time", stamp());
				}
			}
			return done(r.get("status").equals("1") ? "关注成功" : "已取消关注");
		});
		routes.put("user/getMyFocusList", r -> ApiServer.ok(follows("follower_id", r.get("follower_id"), "leader_id")));
		routes.put("user/getMyFansList", r -> ApiServer.ok(follows("leader_id", r.get("leader_id"), "follower_id")));
		routes.put("user/applyFriend", r -> {
			String from = r.get("friend_id"), to = r.get("owner_id");
			if (friends(to, from)) {
				return ApiServer.fail("你们已经是好友了");
			}
			if (blocked(to, from)) {
				return ApiServer.fail("对方拒绝了你的请求");
			}
			synchronized (this) {
				table("requests").removeIf(q -> from.equals(q.get("from_id")) && to.equals(q.get("to_id")));
				insert("requests", "fid", "from_id", from, "to_id", to, "status", "1");
			}
			return done("请求已发送");
		});
		routes.put("user/getNewFriendApplyList", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> q : where("requests", "to_id", r.get("user_id"))) {
				String from = (String) q.get("from_id");
				rows.add(profile(from, "fid", q.get("fid"), "friend_name", name(from), "status", q.get("status")));
			}
			return ApiServer.ok(rows);
		});
		routes.put("user/getNewFriendApplyCount", r -> {
			int n = 0;
			for (Map<String, Object> q : where("requests", "to_id", r.get("user_id"))) {
				n += "1".equals(q.get("status")) ? 1 : 0;
			}
			Map<String, String> d = new LinkedHashMap<String, String>();
			d.put("count", String.valueOf(n));
			return ApiServer.ok(d);
		});
		routes.put("user/handleFriend", r -> {
			Map<String, Object> q = find("requests", "fid", r.get("fid"));
			if (q == null) {
				return ApiServer.fail("请求不存在");
			}
			synchronized (this) {
				q.put("status", r.get("status"));
				if ("2".equals(r.get("status")) && !friends((String) q.get("to_id"), (String) q.get("from_id"))) {
					insert("friends", "link_id", "owner_id", q.get("to_id"), "friend_id", q.get("from_id"));
					insert("friends", "link_id", "owner_id", q.get("from_id"), "friend_id", q.get("to_id"));
				}
			}
			return done("已添加");
		});
		routes.put("user/getFriendList", r -> {
			String me = r.get("user_id");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : where("friends", "owner_id", me)) {
				String other = (String) f.get("friend_id");
				if (!blocked(me, other)) {
					rows.add(profile(other, "friend_id", other, "friend_name", name(other), "owner_id", me, "status", "1"));
				}
			}
			return ApiServer.ok(rows);
		});
		routes.put("user/getFriendDetail", r -> {
			Map<String, Object> card = profile(r.get("user_id"), "albumlist", where("albums", "user_id", r.get("user_id")));
			// the card reads "0" as not certified and "null" as no phone
			for (String k : new String[] { "is_idcard", "is_edu", "is_money", "is_work", "is_peixun" }) {
				card.put(k, "".equals(card.get(k)) || card.get(k) == null ? "0" : card.get(k));
			}
			card.put("mobile", "".equals(card.get("mobile")) || card.get("mobile") == null ? "null" : card.get("mobile"));
			return ApiServer.ok(Collections.singletonList(card));
		});
		routes.put("user/delFriend", r -> {
			String a = r.get("owner_id"), b = r.get("friend_id");
			synchronized (this) {
				table("friends").removeIf(f -> (a.equals(f.get("owner_id")) && b.equals(f.get("friend_id")))
						|| (b.equals(f.get("owner_id")) && a.equals(f.get("friend_id"))));
			}
			return done("已删除");
		});
		routes.put("user/addFriend2Black", r -> {
			if (!blocked(r.get("login_user_id"), r.get("block_user_id"))) {
				insert("black", "black_id", "owner_id", r.get("login_user_id"), "user_id", r.get("block_user_id"));
			}
			return done("已加入黑名单");
		});
		routes.put("user/getMyBlackList", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : where("black", "owner_id", r.get("user_id"))) {
				rows.add(profile((String) b.get("user_id")));
			}
			return ApiServer.ok(Users.page(rows, r));
		});
		routes.put("user/delFriendBlack", r -> {
			String owner = r.get("login_user_id"), other = r.get("block_user_id");
			boolean gone;
			synchronized (this) {
				gone = table("black").removeIf(b -> owner.equals(b.get("owner_id")) && other.equals(b.get("user_id")));
			}
			return gone ? done("已移出黑名单") : ApiServer.fail("不在黑名单中");
		});
	}

	/** Footprints: rows of the other side of each visit where key is id; the pages show visitor_name
	 * where a row has one, else host_name, so only visitors' rows carry visitor_name. */
	List<Map<String, Object>> visits(String key, String id, String otherKey) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> v : where("visits", key, id)) {
			String host = (String) v.get("host_id"), visitor = (String) v.get("visitor_id");
			Map<String, Object> row = profile((String) v.get(otherKey), "host_id", host, "host_name", name(host), "visitor_id", visitor,
					"visitor_name", name(visitor), "visited_time", v.get("visited_time"));
			if (otherKey.equals("host_id")) {
				row.remove("visitor_name");
			}
			rows.add(row);
		}
		return rows;
	}

	/** Follows where key is id, as rows of the other member (leader_name is the other's name). */
	List<Map<String, Object>> follows(String key, String id, String otherKey) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> f : where("follows", key, id)) {
			String other = (String) f.get(otherKey);
			rows.add(profile(other, "follow_id", f.get("follow_id"), "leader_id", f.get("leader_id"), "leader_name", name(other),
					"followed_time", f.get("followed_time"), "status", "1"));
		}
		return rows;
	}
}
