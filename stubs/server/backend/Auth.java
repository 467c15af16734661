// Part of the backend replacement: certification (module=auth). Each member's certification
// service and the items they submit, which wait for review ("1"; "2" passed, "3" refused: no
// reviewer works in this replacement, so submissions stay under review).
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Auth {

	static final String REVIEW = "1";

	private final ApiServer server;
	private final Social db;

	Auth(ApiServer server, Social db) {
		this.server = server;
		this.db = db;
	}

	/** The member's record of one kind (idcard, fund, edu, train, service), made empty on first use. */
	public Map<String, Object> record(String kind, String userId) {
		synchronized (db) {
			for (Map<String, Object> row : db.where("auth_" + kind, "user_id", userId)) {
				return row;
			}
			return db.insert("auth_" + kind, "record_id", "user_id", userId, "status", "");
		}
	}

	static Object msg(String text) {
		return Social.done(text);
	}

	/** A refusal; the certification screens read its reason inside data too. */
	static Map<String, Object> fail(String text) {
		Map<String, Object> m = ApiServer.fail(text);
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("errormsg", text);
		m.put("data", d);
		return m;
	}

	/** Whether anything the member sent waits for review. */
	boolean underReview(String userId) {
		for (String kind : new String[] { "idcard", "edu", "train" }) {
			if (REVIEW.equals(record(kind, userId).get("status"))) {
				return true;
			}
		}
		Map<String, Object> fund = record("fund", userId);
		for (int i = 1; i <= 4; i++) {
			if (REVIEW.equals(fund.get("status" + i))) {
				return true;
			}
		}
		for (String kind : new String[] { "results", "jobs" }) {
			for (Map<String, Object> row : db.where("auth_" + kind, "user_id", userId)) {
				if (REVIEW.equals(row.get("status"))) {
					return true;
				}
			}
		}
		return false;
	}

	static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	void register(Map<String, ApiServer.Route> routes) {
		routes.put("auth/auth_info", r -> {
			Map<String, Object> service = record("service", r.get("user_id"));
			String end = str(service.get("end_time"));
			boolean open = !end.isEmpty() && Long.parseLong(end) > System.currentTimeMillis() / 1000;
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("type", open ? "1" : end.isEmpty() ? "0" : "2");
			d.put("status", underReview(r.get("user_id")) ? "0" : "1");
			d.put("create_time", str(service.get("create_time")));
			d.put("end_time", end);
			return ApiServer.ok(d);
		});
		routes.put("auth/pay_option", r -> ApiServer.ok(server.users.fees.get("auth_year")));
		routes.put("auth/pay_post", r -> {
			if (!server.billing.pay(r.get("user_id"), "auth_year", server.users.fees.get("auth_year"))) {
				return fail("支付未完成");
			}
			Map<String, Object> service = record("service", r.get("user_id"));
			Calendar end = Calendar.getInstance();
			end.add(Calendar.YEAR, 1);
			service.put("create_time", Social.stamp());
			service.put("end_time", String.valueOf(end.getTimeInMillis() / 1000));
			return msg("支付成功");
		});
		routes.put("auth/idcard", r -> {
			Map<String, Object> id = record("idcard", r.get("user_id"));
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			for (String k : new String[] { "hold", "front", "back" }) {
				if (id.containsKey(k)) {
					d.put(k, id.get(k));
				}
			}
			d.put("status", str(id.get("status")));
			return ApiServer.ok(d);
		});
		routes.put("auth/idcard_edit", r -> {
			if (r.get("hold").isEmpty() || r.get("front").isEmpty() || r.get("back").isEmpty()) {
				return fail("请上传三张证件照片");
			}
			Map<String, Object> id = record("idcard", r.get("user_id"));
			if ("2".equals(id.get("status"))) {
				return fail("已通过认证");
			}
			for (String k : new String[] { "hold", "front", "back" }) {
				id.put(k, r.get(k));
			}
			id.put("status", REVIEW);
			return msg("提交成功，等待审核");
		});
		routes.put("auth/fund_strength", r -> {
			Map<String, Object> fund = record("fund", r.get("user_id"));
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			for (int i = 1; i <= 4; i++) {
				d.put("w" + i + "_content", str(fund.get("w" + i + "_content")));
				d.put("w" + i + "_image", str(fund.get("w" + i + "_image")));
				d.put("status" + i, str(fund.get("status" + i)));
			}
			return ApiServer.ok(d);
		});
		routes.put("auth/fund_strength_edit", r -> {
			Map<String, Object> fund = record("fund", r.get("user_id"));
			for (int i = 1; i <= 4; i++) {
				if (r.params.containsKey("w" + i + "_content")) {
					fund.put("w" + i + "_content", r.get("w" + i + "_content"));
					fund.put("w" + i + "_image", r.get("w" + i + "_image"));
					fund.put("status" + i, REVIEW);
				}
			}
			return msg("提交成功，等待审核");
		});
		routes.put("auth/results", r -> {
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			for (String type : new String[] { "shipan", "moni" }) {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> row : db.where("auth_results", "user_id", r.get("user_id"))) {
					if (type.equals(row.get("account_type"))) {
						rows.add(0, row);
					}
				}
				d.put(type, rows);
			}
			return ApiServer.ok(d);
		});
		routes.put("auth/results_info", r -> {
			Map<String, Object> row = db.find("auth_results", "yeji_id", r.get("yeji_id"));
			return row == null || !row.get("user_id").equals(r.get("user_id")) ? fail("账户不存在") : ApiServer.ok(row);
		});
		routes.put("auth/results_edit", r -> {
			if (r.get("account").isEmpty() || r.get("pwd").isEmpty()) {
				return fail("账户和密码不能为空");
			}
			Map<String, Object> row = r.get("yeji_id").isEmpty() ? null : db.find("auth_results", "yeji_id", r.get("yeji_id"));
			if (row == null) {
				row = db.insert("auth_results", "yeji_id", "user_id", r.get("user_id"), "account_type", r.get("account_type"));
			}
			for (String k : new String[] { "account", "pwd", "url", "type", "platform" }) {
				row.put(k, r.get(k));
			}
			row.put("name", r.get("account"));
			row.put("status", REVIEW);
			return msg("提交成功，等待审核");
		});
		routes.put("auth/results_del", r -> {
			Map<String, Object> row = db.find("auth_results", "yeji_id", r.get("yeji_id"));
			if (row == null || !row.get("user_id").equals(r.get("user_id"))) {
				return fail("账户不存在");
			}
			db.delete("auth_results", "yeji_id", r.get("yeji_id"));
			return msg("删除成功");
		});
		routes.put("auth/job", r -> {
			List<Map<String, Object>> jobs = db.where("auth_jobs", "user_id", r.get("user_id"));
			java.util.Collections.reverse(jobs);
			return jobs.isEmpty() ? msg("data is empty") : ApiServer.ok(jobs);
		});
		routes.put("auth/job_edit", r -> {
			if (r.get("company").isEmpty()) {
				return fail("公司名称不能为空");
			}
			Map<String, Object> job = r.get("job_id").isEmpty() ? null : db.find("auth_jobs", "job_id", r.get("job_id"));
			if (job == null) {
				job = db.insert("auth_jobs", "job_id", "user_id", r.get("user_id"));
			}
			for (String k : new String[] { "company", "begin_time", "end_time", "images" }) {
				job.put(k, r.get(k));
			}
			job.put("status", REVIEW);
			return msg("提交成功，等待审核");
		});
		routes.put("auth/job_del", r -> {
			Map<String, Object> job = db.find("auth_jobs", "job_id", r.get("job_id"));
			if (job == null || !job.get("user_id").equals(r.get("user_id"))) {
				return fail("经历不存在");
			}
			db.delete("auth_jobs", "job_id", r.get("job_id"));
			return msg("删除成功");
		});
		routes.put("auth/edu", r -> {
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("edu", record("edu", r.get("user_id")));
			d.put("train", record("train", r.get("user_id")));
			return ApiServer.ok(d);
		});
		routes.put("auth/edu_edit", r -> {
			String kind = r.params.containsKey("train_img") ? "train" : "edu";
			Map<String, Object> row = record(kind, r.get("user_id"));
			row.put(kind + "_img", r.get(kind + "_img"));
			row.put("status", REVIEW);
			if (kind.equals("edu")) {
				row.put("edu_id", row.get("record_id"));
			}
			return msg("提交成功，等待审核");
		});
	}
}
