/*
 * Holds one record of 31 string fields read from a JSON object, and turns a JSON array string into
 * a list of such records. parse builds one entity per element and fills it through parseJsonData.
 * That method reads the keys in a single pass with no retry. pageJsonData returns null, so nothing
 * here writes JSON.
 */
package com.ixvonor.gushenjy.entity;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is a String, so serialization needs no extra handling.
 */
public class HomeListEntity implements Serializable,JsonInterface {
	
	private String idea;
	private String sim;
	private String type;
	private String strategy;
	private String actual;
	private String is_command;
	private String is_touzi;
	private String style;
	private String status;
	private String money;
	private String is_money;
	private String user_id;
	private String create_time;
	private String is_edu;
	private String resideprovince;
	private String is_peixun;
	private String residecity;
	private String residedist;
	private String is_work;
	private String gender;
	private String uid;
	private String email;
	private String mobile;
	private String last_access;
	private String usericon;
	private String nianhua;
	private String role;
	private String last_operation;
	private String is_idcard;
	private String username;
	private String auth_status;
	public String getAuth_status() {
		return auth_status;
	}
	public void setAuth_status(String auth_status) {
		this.auth_status = auth_status;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getIdea() {
		return idea;
	}
	public void setIdea(String idea) {
		this.idea = idea;
	}
	public String getSim() {
		return sim;
	}
	public void setSim(String sim) {
		this.sim = sim;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getStrategy() {
		return strategy;
	}
	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}
	public String getActual() {
		return actual;
	}
	public void setActual(String actual) {
		this.actual = actual;
	}
	public String getIs_command() {
		return is_command;
	}
	public void setIs_command(String is_command) {
		this.is_command = is_command;
	}
	public String getIs_touzi() {
		return is_touzi;
	}
	public void setIs_touzi(String is_touzi) {
		this.is_touzi = is_touzi;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getIs_money() {
		return is_money;
	}
	public void setIs_money(String is_money) {
		this.is_money = is_money;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getIs_edu() {
		return is_edu;
	}
	public void setIs_edu(String is_edu) {
		this.is_edu = is_edu;
	}
	public String getResideprovince() {
		return resideprovince;
	}
	public void setResideprovince(String resideprovince) {
		this.resideprovince = resideprovince;
	}
	public String getIs_peixun() {
		return is_peixun;
	}
	public void setIs_peixun(String is_peixun) {
		this.is_peixun = is_peixun;
	}
	public String getResidecity() {
		return residecity;
	}
	public void setResidecity(String residecity) {
		this.residecity = residecity;
	}
	public String getResidedist() {
		return residedist;
	}
	public void setResidedist(String residedist) {
		this.residedist = residedist;
	}
	public String getIs_work() {
		return is_work;
	}
	public void setIs_work(String is_work) {
		this.is_work = is_work;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getLast_access() {
		return last_access;
	}
	public void setLast_access(String last_access) {
		this.last_access = last_access;
	}
	public String getUsericon() {
		return usericon;
	}
	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}
	public String getNianhua() {
		return nianhua;
	}
	public void setNianhua(String nianhua) {
		this.nianhua = nianhua;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getLast_operation() {
		return last_operation;
	}
	public void setLast_operation(String last_operation) {
		this.last_operation = last_operation;
	}
	public String getIs_idcard() {
		return is_idcard;
	}
	public void setIs_idcard(String is_idcard) {
		this.is_idcard = is_idcard;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	
	/**
	 * Always returns null.
	 */
	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}
	@Override
	public void parseJsonData(JSONObject jo) {
		// The keys are read in this fixed order, and getString throws on the first missing key.
		// Everything from that key onward stays null. Example: an object without "style" fills
		// is_command through username, but leaves style, money, idea, sim, type, strategy, actual
		// and auth_status null. Because auth_status is read last, lacking it costs only that one
		// field.
		try {
			 is_command = jo.getString("is_command");
			 is_touzi = jo.getString("is_touzi");
			 status = jo.getString("status");
			 is_money = jo.getString("is_money");
			 user_id = jo.getString("user_id");
			 create_time = jo.getString("create_time");
			 is_edu = jo.getString("is_edu");
			 resideprovince = jo.getString("resideprovince");
			 is_peixun = jo.getString("is_peixun");
			 residecity = jo.getString("residecity");
			 residedist = jo.getString("residedist");
			 is_work = jo.getString("is_work");
			 gender = jo.getString("gender");
			 uid = jo.getString("uid");
			 email = jo.getString("email");
			 mobile = jo.getString("mobile");
			 last_access = jo.getString("last_access");
			 usericon = jo.getString("usericon");
			 nianhua = jo.getString("nianhua");
			 role = jo.getString("role");
			 last_operation = jo.getString("last_operation");
			 is_idcard = jo.getString("is_idcard");
			 username = jo.getString("username");
			 style = jo.getString("style");
			 money = jo.getString("money");
			 idea = jo.getString("idea");
			 sim = jo.getString("sim");
			 type = jo.getString("type");
			 strategy = jo.getString("strategy");
			 actual =  jo.getString("actual");
			 auth_status =  jo.getString("auth_status");
		} catch (JSONException e) {
			// The error is only logged, and the partly filled entity is still returned to parse.
			e.printStackTrace();
		}
	}
	
	/**
	 * An empty or non-array info yields an empty list. A parse error stops the loop, but entities
	 * added so far are kept.
	 */
	public static ArrayList<HomeListEntity> parse(String info){
		ArrayList<HomeListEntity> list = new ArrayList<HomeListEntity>();
		JSONArray ja;
		if(!Utils.isEmpty(info)){
			try {
				ja = new JSONArray(info);
				for (int i = 0; i < ja.length(); i++) {
					// getJSONObject throws when the element is not an object, which ends the loop
					// for the remaining elements.
					JSONObject obj = (JSONObject)ja.getJSONObject(i);
					HomeListEntity data = new HomeListEntity();
					data.parseJsonData(obj);
					list.add(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Never null.
		return list;
	}
	
}
