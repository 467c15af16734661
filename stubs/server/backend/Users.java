// Part of the backend replacement: accounts and profiles (module=user), and the app's version record.
package backend;

import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Users {

	/** Every profile key a user row carries; all are strings, "" until set. */
	static final String[] PROFILE = { "user_id", "uid", "username", "role", "gender", "mobile", "email", "QQ",
			"resideprovince", "residecity", "residedist", "birthyear", "birthmonth", "birthday", "usericon", "nianhua",
			"money", "style", "idea", "sim", "type", "strategy", "actual", "status", "is_command", "is_touzi", "is_money",
			"is_edu", "is_peixun", "is_work", "is_idcard", "auth_status", "create_time", "last_access", "last_operation",
			"vip_finish_time", "groupid", "live_id", "lat", "lng" };

	/** The app's version record (user/getAppInfo), from appinfo.json. */
	public final Map<String, String> appInfo;
	private final List<Map<String, String>> users = new ArrayList<Map<String, String>>();
	private final Map<String, String> passwords = new LinkedHashMap<String, String>();
	private int nextId = 1001;

	Users() {
		appInfo = ApiServer.GSON.fromJson(new InputStreamReader(Users.class.getResourceAsStream("appinfo.json"),
				java.nio.charset.StandardCharsets.UTF_8), new TypeToken<LinkedHashMap<String, String>>() {
				}.getType());
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The user with this user_id, or null. */
	public synchronized Map<String, String> byId(String userId) {
		for (Map<String, String> u : users) {
			if (u.get("user_id").equals(userId)) {
				return u;
			}
		}
		return null;
	}

	/** The user whose name, mobile or e-mail this is, or null. */
	public synchronized Map<String, String> byLogin(String login) {
		for (Map<String, String> u : users) {
			if (!login.isEmpty() && (login.equals(u.get("username")) || login.equals(u.get("mobile")) || login.equals(u.get("email")))) {
				return u;
			}
		}
		return null;
	}

	synchronized List<Map<String, String>> all() {
		return new ArrayList<Map<String, String>>(users);
	}

	/** Rows from offset page, at most pagesize of them. */
	static <T> List<T> page(List<T> rows, ApiServer.Request r) {
		int from = r.get("page").isEmpty() ? 0 : Integer.parseInt(r.get("page"));
		int size = r.get("pagesize").isEmpty() ? 10 : Integer.parseInt(r.get("pagesize"));
		return new ArrayList<T>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
	}

	void register(Map<String, ApiServer.Route> routes) {
		routes.put("user/getAppInfo", r -> appInfo);
		routes.put("user/register", r -> {
			synchronized (this) {
				String name = r.get("username");
				if (name.isEmpty() || r.get("password").isEmpty()) {
					return ApiServer.fail("用户名和密码不能为空");
				}
				if (byLogin(name) != null || byLogin(r.get("mobile")) != null || byLogin(r.get("email")) != null) {
					return ApiServer.fail("该用户已注册");
				}
				Map<String, String> u = new LinkedHashMap<String, String>();
				for (String k : PROFILE) {
					u.put(k, r.get(k));
				}
				int id = nextId++;
				u.put("user_id", String.valueOf(id));
				u.put("uid", String.valueOf(id + 9000));
				u.put("role", r.get("role").isEmpty() ? "1" : r.get("role"));
				u.put("status", "1");
				// every member is shown among the recommended ones
				u.put("is_command", "1");
				u.put("create_time", now());
				users.add(u);
				passwords.put(u.get("user_id"), r.get("password"));
				return ApiServer.ok(u.get("user_id"));
			}
		});
		routes.put("user/login", r -> {
			synchronized (this) {
				Map<String, String> u = byLogin(r.get("username"));
				if (u == null) {
					return ApiServer.fail("用户不存在");
				}
				if (!passwords.get(u.get("user_id")).equals(r.get("password"))) {
					return ApiServer.fail("密码错误");
				}
				u.put("last_access", now());
				Map<String, String> data = new LinkedHashMap<String, String>();
				data.put("userid", u.get("user_id"));
				for (String k : new String[] { "uid", "role", "username", "vip_finish_time", "usericon", "groupid", "live_id" }) {
					data.put(k, u.get(k));
				}
				data.put("pwd", "");
				return ApiServer.ok(data);
			}
		});
		routes.put("user/searchUserListByRole", r -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> u : all()) {
				if (u.get("role").equals(r.get("role")) && (!r.get("iscommand").equals("1") || "1".equals(u.get("is_command")))) {
					rows.add(u);
				}
			}
			return ApiServer.ok(page(rows, r));
		});
	}

	/** Sets a user's password (password recovery and change). */
	synchronized void setPassword(String userId, String password) {
		passwords.put(userId, password);
	}

	synchronized String password(String userId) {
		return passwords.get(userId);
	}
}
