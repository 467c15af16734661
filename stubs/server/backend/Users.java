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
			"vip_finish_time", "groupid", "live_id", "lat", "lng", "profession", "education", "school", "end_time" };

	/** The app's version record (user/getAppInfo), from appinfo.json. */
	public final Map<String, String> appInfo;
	/** VIP fees (user/getFeeInfo), from fees.json. */
	final Map<String, String> fees;
	/** Codes sent by text message or e-mail, by number or address: what the user's phone or inbox gets. */
	public final Map<String, String> outbox = new java.util.concurrent.ConcurrentHashMap<String, String>();
	private final ApiServer server;
	private final List<Map<String, String>> users = new ArrayList<Map<String, String>>();
	private final Map<String, String> passwords = new LinkedHashMap<String, String>();
	private int nextId = 1001;

	Users(ApiServer server) {
		this.server = server;
		appInfo = data("appinfo.json");
		fees = data("fees.json");
	}

	/** A data file beside this class: a JSON object of strings. */
	static Map<String, String> data(String name) {
		return ApiServer.GSON.fromJson(new InputStreamReader(Users.class.getResourceAsStream(name),
				java.nio.charset.StandardCharsets.UTF_8), new TypeToken<LinkedHashMap<String, String>>() {
				}.getType());
	}

	/** The user of user_id, or null. */
	Map<String, String> user(ApiServer.Request r) {
		return byId(r.get("user_id"));
	}

	static Map<String, String> pick(Map<String, String> row, String... keys) {
		Map<String, String> out = new LinkedHashMap<String, String>();
		for (String k : keys) {
			out.put(k, row.get(k));
		}
		return out;
	}

	static Map<String, String> msg(String text) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("msg", text);
		return m;
	}

	static final String[] BASIC = { "user_id", "role", "username", "gender", "mobile", "QQ", "email", "birthyear",
			"birthmonth", "birthday", "resideprovince", "residecity", "residedist" };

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
				// until the member gives a birthday, the year of joining stands in
				if (u.get("birthyear").isEmpty()) {
					u.put("birthyear", now().substring(0, 4));
				}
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
		routes.put("user/sendsms", r -> {
			String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
			outbox.put(r.get("mobile"), code);
			Map<String, String> d = new LinkedHashMap<String, String>();
			d.put("code", "1");
			d.put("message", "验证码已发送");
			return ApiServer.ok(d);
		});
		routes.put("user/checkcode", r -> {
			boolean ok = !r.get("code").isEmpty() && r.get("code").equals(outbox.get(r.get("mobile")));
			Map<String, String> d = new LinkedHashMap<String, String>();
			d.put("code", ok ? "1" : "0");
			d.put("message", ok ? "验证成功" : "验证码错误");
			return ApiServer.ok(d);
		});
		routes.put("/api/send", r -> {
			outbox.put(r.get("email"), r.get("code"));
			Map<String, String> d = new LinkedHashMap<String, String>();
			d.put("status", "success");
			d.put("message", "验证码已发送到邮箱");
			return d;
		});
		routes.put("user/resetPassword", r -> {
			Map<String, String> u = byLogin(r.get("email").isEmpty() ? r.get("mobile") : r.get("email"));
			if (u == null || r.get("password").isEmpty()) {
				return ApiServer.fail("用户不存在");
			}
			setPassword(u.get("user_id"), r.get("password"));
			return ApiServer.ok(msg("密码已重置"));
		});
		routes.put("user/modifyPassword", r -> {
			Map<String, String> u = user(r);
			if (u == null || !password(u.get("user_id")).equals(r.get("oldpassword"))) {
				return ApiServer.fail("原密码错误");
			}
			if (!r.get("newpassword0").equals(r.get("newpassword1"))) {
				return ApiServer.fail("两次密码不一致");
			}
			setPassword(u.get("user_id"), r.get("newpassword0"));
			return ApiServer.ok(msg("密码修改成功"));
		});
		routes.put("user/getMemberBasicDetail", r -> {
			Map<String, String> u = user(r);
			return u == null ? ApiServer.fail("用户不存在") : ApiServer.ok(java.util.Collections.singletonList(pick(u, BASIC)));
		});
		routes.put("user/updateUserbasicinfo", r -> {
			synchronized (this) {
				Map<String, String> u = user(r);
				if (u == null) {
					return ApiServer.fail("用户不存在");
				}
				for (String k : BASIC) {
					if (r.params.containsKey(k) && !k.equals("user_id") && !k.equals("role")) {
						u.put(k, r.get(k));
					}
				}
				return ApiServer.ok(msg("保存成功"));
			}
		});
		routes.put("user/getSafeScoreNum", r -> {
			Map<String, String> u = user(r);
			if (u == null) {
				return ApiServer.fail("用户不存在");
			}
			// a password, a bound phone and a bound e-mail make the account safer
			int score = 40 + (u.get("mobile").isEmpty() ? 0 : 30) + (u.get("email").isEmpty() ? 0 : 30);
			Map<String, String> d = new LinkedHashMap<String, String>();
			d.put("score_num", String.valueOf(score));
			return ApiServer.ok(d);
		});
		routes.put("user/getMyVipInfo", r -> {
			Map<String, String> u = user(r);
			if (u == null) {
				return ApiServer.fail("用户不存在");
			}
			String end = u.get("vip_finish_time");
			Map<String, String> d = new LinkedHashMap<String, String>();
			d.put("end_time", end.isEmpty() ? "" : String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(end).getTime() / 1000));
			return ApiServer.ok(java.util.Collections.singletonList(d));
		});
		routes.put("user/getFeeInfo", r -> ApiServer.ok(fees));
		routes.put("user/createVipOrder", r -> {
			Map<String, String> u = user(r);
			if (u == null) {
				return ApiServer.fail("用户不存在");
			}
			boolean year = r.get("total_fee").equals(fees.get("vip_year"));
			if (!server.billing.pay(u.get("user_id"), year ? "vip_year" : "vip_month", r.get("total_fee"))) {
				return ApiServer.fail("支付未完成");
			}
			synchronized (this) {
				java.util.Calendar end = java.util.Calendar.getInstance();
				String old = u.get("vip_finish_time");
				if (!old.isEmpty() && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(old).after(end.getTime())) {
					end.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(old));
				}
				end.add(year ? java.util.Calendar.YEAR : java.util.Calendar.MONTH, 1);
				u.put("vip_finish_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
			}
			return ApiServer.ok(msg("支付成功"));
		});
	}

	/** Sets a user's password (password recovery and change). */
	synchronized void setPassword(String userId, String password) {
		passwords.put(userId, password);
	}

	public synchronized String password(String userId) {
		return passwords.get(userId);
	}
}
