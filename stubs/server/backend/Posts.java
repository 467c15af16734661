// Part of the backend replacement: what members publish (module=user): profile details, cooperation
// offers, show-orders and their comments, live rooms and their posts, albums and the trading journal;
// and the member searches with their filters.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Posts {

	static final String[] INVEST = { "actual", "sim", "style", "money", "nianhua", "type", "idea", "strategy" };
	static final String[] WORK = { "work_history", "work_status", "company", "media_report", "media_article", "honor", "certificate" };
	static final String[] EDU = { "education", "profession", "school", "top_starttime", "top_endtime", "college_profession",
			"college_school", "certificate", "college_starttime", "college_endtime", "training_experience" };
	static final String[] DATING = { "show_word", "place", "personality", "interest" };

	private final ApiServer server;
	private final Social db;

	Posts(ApiServer server, Social db) {
		this.server = server;
		this.db = db;
	}

	/** The detail row of a user for these keys (kept in the "details" table, "" until saved). */
	public Map<String, Object> detail(String userId, String[] keys) {
		Map<String, Object> saved = db.find("details", "user_id", userId);
		Map<String, Object> row = new java.util.LinkedHashMap<String, Object>();
		row.put("user_id", userId);
		for (String k : keys) {
			Object v = saved == null ? null : saved.get(k);
			row.put(k, v == null ? "" : v);
		}
		return row;
	}

	/** Saves the sent keys of a user's details; the profile keeps those it shows too. */
	Object saveDetail(ApiServer.Request r, String[] keys) {
		Map<String, String> u = server.users.byId(r.get("user_id"));
		if (u == null) {
			return ApiServer.fail("用户不存在");
		}
		synchronized (db) {
			Map<String, Object> saved = db.find("details", "user_id", r.get("user_id"));
			if (saved == null) {
				saved = db.insert("details", "detail_id", "user_id", r.get("user_id"));
			}
			for (String k : keys) {
				if (r.params.containsKey(k)) {
					saved.put(k, r.get(k));
					if (u.containsKey(k)) {
						u.put(k, r.get(k));
					}
				}
			}
		}
		return Social.done("保存成功");
	}

	/** A show-order as lists show it: its author's card and whether viewer likes it. */
	Map<String, Object> showOrder(Map<String, Object> s, String viewer) {
		Map<String, Object> row = new java.util.LinkedHashMap<String, Object>(s);
		String id = (String) s.get("id");
		row.put("likenum", String.valueOf(db.where("likes", "showid", id).size()));
		row.put("commentnum", String.valueOf(db.where("comments", "rid", id).size()));
		row.put("islike", db.linked("likes", id, "showid", viewer, "user_id") ? "1" : "0");
		row.put("userinfo", Collections.singletonList(db.profile((String) s.get("user_id"))));
		return row;
	}

	static boolean inBucket(String bucket, String value, double low, double high) {
		if (bucket.isEmpty()) {
			return true;
		}
		double v;
		try {
			v = Double.parseDouble(value.replace("%", ""));
		} catch (NumberFormatException e) {
			return false;
		}
		return bucket.equals("1") ? v < low : bucket.equals("2") ? v >= low && v <= high : v > high;
	}

	/** Whether a member passes the filters sent (empty ones pass everybody). */
	boolean matches(Map<String, String> u, ApiServer.Request r) {
		return inBucket(r.get("sy"), u.get("nianhua"), 10, 30) && (r.get("zj").isEmpty() || r.get("zj").equals(u.get("money")))
				&& (r.get("auth").isEmpty() || "1".equals(u.get("auth_status")))
				&& (r.get("sex").isEmpty() || r.get("sex").equals(u.get("gender")))
				&& (r.get("dist").isEmpty() || r.get("dist").equals(u.get("resideprovince")))
				&& (r.get("keywords").isEmpty() || u.get("username").contains(r.get("keywords")))
				&& (r.get("edu").isEmpty() || r.get("edu").equals(level(u.get("education"))));
	}

	/** The filters' school level of a degree's name: 1 below 本科, 2 本科, 3 硕士 and above; "" unknown. */
	static String level(String education) {
		return education == null || education.isEmpty() ? "" : education.equals("博士") || education.equals("硕士") ? "3"
				: education.equals("本科") ? "2" : "1";
	}

	/** Kilometres between a member's last location and the one sent, or -1 when either is unknown. */
	static double distance(Map<String, String> u, ApiServer.Request r) {
		try {
			double lat1 = Math.toRadians(Double.parseDouble(u.get("lat"))), lat2 = Math.toRadians(Double.parseDouble(r.get("lat")));
			double dLng = Math.toRadians(Double.parseDouble(u.get("lng")) - Double.parseDouble(r.get("lng")));
			return 6371 * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng)));
		} catch (RuntimeException e) {
			return -1;
		}
	}

	void register(Map<String, ApiServer.Route> routes) {
		routes.put("user/searchUserListByRole", r -> {
			final String[] km = { "", "1", "5", "10" };
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> u : server.users.all()) {
				double d = distance(u, r);
				boolean near = r.get("distance").isEmpty() || (d >= 0 && d <= Double.parseDouble(km[Integer.parseInt(r.get("distance"))]));
				if (u.get("role").equals(r.get("role")) && (!r.get("iscommand").equals("1") || "1".equals(u.get("is_command")))
						&& matches(u, r) && near) {
					rows.add(u);
				}
			}
			// nearest first when the searcher's location is known
			rows.sort(Comparator.comparingDouble(u -> distance(u, r) < 0 ? Double.MAX_VALUE : distance(u, r)));
			return ApiServer.ok(Users.page(rows, r));
		});
		routes.put("user/updateUserlocation", r -> {
			Map<String, String> u = server.users.byId(r.get("user_id"));
			if (u == null) {
				return ApiServer.fail("用户不存在");
			}
			u.put("lat", r.get("lat"));
			u.put("lng", r.get("lng"));
			return Social.done("ok");
		});
		routes.put("user/uploadUsericon", r -> {
			Map<String, String> u = server.users.byId(r.get("user_id"));
			if (u == null) {
				return ApiServer.fail("用户不存在");
			}
			u.put("usericon", r.get("avatar_url"));
			return Social.done("头像已更新");
		});
		routes.put("user/getMemberInvestDetail", r -> ApiServer.ok(Collections.singletonList(detail(r.get("user_id"), INVEST))));
		routes.put("user/updateInvestment", r -> saveDetail(r, INVEST));
		routes.put("user/getMemberExperienceDetail", r -> ApiServer.ok(Collections.singletonList(detail(r.get("user_id"), WORK))));
		routes.put("user/updateWorkinfo", r -> saveDetail(r, WORK));
		routes.put("user/getMemberEduDetail", r -> {
			// no rows until the member has saved education
			Map<String, Object> saved = db.find("details", "user_id", r.get("user_id"));
			return ApiServer.ok(saved == null || !saved.containsKey("education") ? new ArrayList<Object>()
					: Collections.singletonList(detail(r.get("user_id"), EDU)));
		});
		routes.put("user/updateSchoolinfo", r -> saveDetail(r, EDU));
		routes.put("user/getMemberFriendDetail", r -> ApiServer.ok(Collections.singletonList(detail(r.get("user_id"), DATING))));
		routes.put("user/updateFriendsinfo", r -> saveDetail(r, DATING));

		// albums and their pictures; an album's cover is its chosen picture, else its first
		routes.put("user/addAlbum", r -> {
			if (r.get("albumname").isEmpty()) {
				return ApiServer.fail("相册名称不能为空");
			}
			db.insert("albums", "albumid", "user_id", r.get("user_id"), "username", db.name(r.get("user_id")),
					"albumname", r.get("albumname"), "coverpic", "", "depict", "", "viewnum", "0", "check_admin", "1",
					"picnum", "0", "updatetime", Social.stamp(), "dateline", Social.stamp(), "likenum", "0", "status", "1");
			return Social.done("创建成功");
		});
		routes.put("user/getAlbumList", r -> ApiServer.ok(Users.page(db.where("albums", "user_id", r.get("user_id")), r)));
		routes.put("user/delAlbum", r -> {
			db.delete("pics", "albumid", r.get("albumid"));
			return db.delete("albums", "albumid", r.get("albumid")) ? Social.done("已删除") : ApiServer.fail("相册不存在");
		});
		routes.put("user/addPic2Album", r -> {
			Map<String, Object> album = db.find("albums", "albumid", r.get("albumid"));
			if (album == null || r.get("filepath").isEmpty()) {
				return ApiServer.fail("上传失败");
			}
			db.insert("pics", "picid", "albumid", r.get("albumid"), "user_id", r.get("user_id"), "filename", r.get("filename"),
					"title", r.get("title"), "filepath", r.get("filepath"), "slfilepath", r.get("slfilepath"));
			album.put("picnum", String.valueOf(db.where("pics", "albumid", r.get("albumid")).size()));
			if ("".equals(album.get("coverpic"))) {
				album.put("coverpic", r.get("filepath"));
			}
			return Social.done("上传成功");
		});
		routes.put("user/getPicListByAlbumId", r -> {
			List<Map<String, Object>> pics = db.where("pics", "albumid", r.get("albumid"));
			Collections.reverse(pics);
			return ApiServer.ok(r.get("pagesize").isEmpty() ? pics : Users.page(pics, r));
		});
		routes.put("user/saveCover", r -> {
			Map<String, Object> album = db.find("albums", "albumid", r.get("albumid"));
			Map<String, Object> pic = db.find("pics", "picid", r.get("picid"));
			if (album == null || pic == null) {
				return ApiServer.fail("相片不存在");
			}
			album.put("coverpic", pic.get("filepath"));
			return Social.done("已设为封面");
		});
		routes.put("user/delPic", r -> {
			Map<String, Object> pic = db.find("pics", "picid", r.get("picid"));
			if (pic == null) {
				return ApiServer.fail("相片不存在");
			}
			db.delete("pics", "picid", r.get("picid"));
			Map<String, Object> album = db.find("albums", "albumid", (String) pic.get("albumid"));
			if (album != null) {
				List<Map<String, Object>> left = db.where("pics", "albumid", (String) pic.get("albumid"));
				album.put("picnum", String.valueOf(left.size()));
				if (pic.get("filepath").equals(album.get("coverpic"))) {
					album.put("coverpic", left.isEmpty() ? "" : left.get(left.size() - 1).get("filepath"));
				}
			}
			return Social.done("已删除");
		});

		// the trading journal
		routes.put("user/publishWeblog", r -> {
			if (r.get("title").isEmpty()) {
				return ApiServer.fail("标题不能为空");
			}
			db.insert("blogs", "blog_id", "user_id", r.get("user_id"), "title", r.get("title"), "text", r.get("content"));
			return Social.done("发布成功");
		});
		routes.put("user/getWeblogList", r -> ApiServer.ok(Users.page(db.where("blogs", "user_id", r.get("user_id")), r)));
		routes.put("user/getWeblogDetail", r -> {
			Map<String, Object> b = db.find("blogs", "blog_id", r.get("blog_id"));
			return b == null ? ApiServer.fail("日志不存在") : ApiServer.ok(Collections.singletonList(b));
		});
		routes.put("user/saveWeblogDetail", r -> {
			Map<String, Object> b = db.find("blogs", "blog_id", r.get("blog_id"));
			if (b == null) {
				return ApiServer.fail("日志不存在");
			}
			b.put("title", r.get("title"));
			b.put("text", r.get("content"));
			return Social.done("保存成功");
		});
		routes.put("user/deleteWeblog", r -> db.delete("blogs", "blog_id", r.get("blog_id")) ? Social.done("已删除")
				: ApiServer.fail("日志不存在"));

		// cooperation offers
		routes.put("user/publishCoop", r -> {
			if (r.get("subject").isEmpty() || r.get("content").isEmpty()) {
				return ApiServer.fail("标题和内容不能为空");
			}
			db.insert("coops", "coop_id", "creator_id", r.get("creator_id"), "partner_id", "", "type", r.get("type"),
					"subject", r.get("subject"), "content", r.get("content"), "status", "1", "update_time", Social.stamp());
			return Social.done("发布成功");
		});
		routes.put("user/getCoopList", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : db.where("coops", "creator_id", r.get("creator_id"))) {
				Map<String, Object> row = db.profile((String) c.get("creator_id"), "is_friend", "0", "is_follow", "0");
				row.putAll(c);
				rows.add(row);
			}
			return ApiServer.ok(Users.page(rows, r));
		});
		routes.put("user/getCoopDetail", r -> {
			Map<String, Object> c = db.find("coops", "coop_id", r.get("coop_id"));
			return c == null ? ApiServer.fail("合作不存在") : ApiServer.ok(Collections.singletonList(c));
		});
		routes.put("user/modifyCoopDetail", r -> {
			Map<String, Object> c = db.find("coops", "coop_id", r.get("coop_id"));
			if (c == null) {
				return ApiServer.fail("合作不存在");
			}
			for (String k : new String[] { "type", "subject", "content" }) {
				c.put(k, r.get(k));
			}
			c.put("update_time", Social.stamp());
			return Social.done("修改成功");
		});
		routes.put("user/delCoop", r -> db.delete("coops", "coop_id", r.get("coop_id")) ? Social.done("已删除") : ApiServer.fail("合作不存在"));
		routes.put("user/searchUserByCoop", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, String> u : server.users.all()) {
				for (Map<String, Object> c : db.where("coops", "creator_id", u.get("user_id"))) {
					if ((r.get("role").isEmpty() || u.get("role").equals(r.get("role"))) && c.get("type").equals(r.get("type")) && matches(u, r)) {
						rows.add(db.profile(u.get("user_id"), "type", c.get("type"), "end_time", ""));
						break;
					}
				}
			}
			return ApiServer.ok(Users.page(rows, r));
		});

		// show-orders
		routes.put("user/publishShowOrder", r -> {
			if (r.get("content").isEmpty()) {
				return ApiServer.fail("内容不能为空");
			}
			db.insert("shows", "id", "user_id", r.get("user_id"), "username", db.name(r.get("user_id")), "content", r.get("content"),
					"image", r.get("imgpath"), "dateline", Social.stamp(), "record_verify", "1",
					"looknum", "0", "verify_admin", "1");
			return Social.done("发布成功");
		});
		routes.put("user/searchShowOrder", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> shows = r.get("type").equals("1") ? db.where("shows", "user_id", r.get("user_id"))
					: new ArrayList<Map<String, Object>>(db.table("shows"));
			if (!r.get("type").equals("1")) {
				Collections.reverse(shows);
			}
			String viewer = r.get("login_user_id").isEmpty() ? r.get("user_id") : r.get("login_user_id");
			for (Map<String, Object> s : shows) {
				if (r.get("keywords").isEmpty() || ((String) s.get("content")).contains(r.get("keywords"))) {
					rows.add(showOrder(s, viewer));
				}
			}
			return ApiServer.ok(Users.page(rows, r));
		});
		routes.put("user/addShowOrderlikenum", r -> {
			if (!db.linked("likes", r.get("showid"), "showid", r.get("user_id"), "user_id")) {
				db.insert("likes", "like_id", "showid", r.get("showid"), "user_id", r.get("user_id"));
			}
			return Social.done("点赞成功");
		});
		routes.put("user/revokeShowOrderlikenum", r -> {
			synchronized (db) {
				db.table("likes").removeIf(l -> r.get("showid").equals(l.get("showid")) && r.get("user_id").equals(l.get("user_id")));
			}
			return Social.done("已取消");
		});
		routes.put("user/addShowOrderlooknum", r -> {
			Map<String, Object> s = db.find("shows", "id", r.get("showid"));
			if (s != null) {
				s.put("looknum", String.valueOf(Integer.parseInt((String) s.get("looknum")) + 1));
			}
			return Social.done("ok");
		});
		routes.put("user/getShowOrderDetail", r -> {
			Map<String, Object> s = db.find("shows", "id", r.get("showid"));
			if (s == null) {
				return ApiServer.fail("晒单不存在");
			}
			Map<String, Object> row = showOrder(s, r.get("login_user_id"));
			List<Map<String, Object>> comments = db.where("comments", "rid", r.get("showid"));
			Collections.reverse(comments);
			row.put("commentlist", comments);
			return ApiServer.ok(row);
		});
		routes.put("user/reviewShowOrder", r -> {
			if (r.get("content").isEmpty()) {
				return ApiServer.fail("评论不能为空");
			}
			Map<String, Object> to = r.get("cid").equals("0") ? null : db.find("comments", "id", r.get("cid"));
			db.insert("comments", "id", "rid", r.get("rid"), "user_id", r.get("user_id"), "username", r.get("username"),
					"content", r.get("content"), "dateline", Social.stamp(), "verify", "1",
					"verify_admin", "1", "image", r.get("imgpath"), "cid", r.get("cid"),
					"usericon", db.profile(r.get("user_id")).get("usericon"),
					"replay_uid", to == null ? "" : to.get("user_id"), "replay_username", to == null ? "" : to.get("username"));
			return Social.done("评论成功");
		});
		routes.put("user/delShowOrderReview", r -> db.delete("comments", "id", r.get("reviewid")) ? Social.done("已删除")
				: ApiServer.fail("评论不存在"));
		routes.put("user/delShowOrder", r -> db.delete("shows", "id", r.get("showid")) ? Social.done("已删除") : ApiServer.fail("晒单不存在"));
		routes.put("user/modifyShowOrder", r -> {
			Map<String, Object> s = db.find("shows", "id", r.get("showid"));
			if (s == null) {
				return ApiServer.fail("晒单不存在");
			}
			s.put("image", r.get("imgpath"));
			s.put("content", r.get("content"));
			return Social.done("修改成功");
		});

		// live rooms: the room's chat tribe is made when the room is granted
		routes.put("user/applyLive", r -> {
			Map<String, String> u = server.users.byId(r.get("user_id"));
			if (u == null || !"1".equals(u.get("role"))) {
				return ApiServer.fail("只有高手可以开通直播间");
			}
			if (!u.get("live_id").isEmpty()) {
				return ApiServer.fail("直播间已开通");
			}
			Map<String, Object> room = db.insert("rooms", "live_id", "user_id", u.get("user_id"), "groupid",
					String.valueOf(server.im.createTribe("gs" + u.get("uid"))), "status", "1", "is_available", "1",
					"keyword_blocked", "0", "is_check", "1", "is_recommend", "1", "view_num", "0", "update_time", Social.stamp(),
					"begin_time", Social.stamp(), "end_time", "");
			u.put("live_id", (String) room.get("live_id"));
			u.put("groupid", (String) room.get("groupid"));
			java.util.Map<String, String> d = new java.util.LinkedHashMap<String, String>();
			d.put("groupid", u.get("groupid"));
			d.put("live_id", u.get("live_id"));
			return ApiServer.ok(d);
		});
		routes.put("user/searchLiveShow", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> room : db.table("rooms")) {
				Map<String, Object> row = db.profile((String) room.get("user_id"));
				row.putAll(room);
				row.put("user_name", row.get("username"));
				rows.add(row);
			}
			return ApiServer.ok(Users.page(rows, r));
		});
		routes.put("user/publishLiveContent", r -> {
			if (r.get("content").isEmpty()) {
				return ApiServer.fail("内容不能为空");
			}
			Map<String, Object> room = db.find("rooms", "live_id", r.get("live_id"));
			if (room == null || !room.get("user_id").equals(r.get("user_id"))) {
				return ApiServer.fail("不是你的直播间");
			}
			db.insert("livePosts", "live_detail_id", "live_id", r.get("live_id"), "user_id", r.get("user_id"),
					"content", r.get("content"), "URL", r.get("URL"), "update_time", Social.stamp());
			return Social.done("发布成功");
		});
		routes.put("user/getLiveListByLiveRoomId", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			Map<String, Object> room = db.find("rooms", "user_id", r.get("user_id"));
			for (Map<String, Object> p : room == null ? new ArrayList<Map<String, Object>>() : db.where("livePosts", "live_id", (String) room.get("live_id"))) {
				Map<String, Object> row = db.profile((String) p.get("user_id"), "groupid", room.get("groupid"), "is_available", "1");
				row.putAll(p);
				rows.add(row);
			}
			return ApiServer.ok(Users.page(rows, r));
		});
		routes.put("user/deleteLiveContent", r -> db.delete("livePosts", "live_detail_id", r.get("live_detail_id"))
				? Social.done("已删除") : ApiServer.fail("内容不存在"));
	}
}
