/*
 * Holds one record of string fields read from a JSON object, and builds lists of such records from
 * a JSON array string. The static parse method creates one entity per array element and fills it
 * through parseJsonData, which reads each key with getString. If the first read fails, a second
 * pass retries without the uid and auth_status keys. pageJsonData returns null, so this class only
 * reads JSON and never writes it.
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
 * All fields are Strings, so instances can go through Java serialization as they are.
 */
public class HomeCooperationListEntity implements Serializable,JsonInterface {
	
	private String is_command;
	private String is_touzi;
	private String type;
	private String style;
	private String is_money;
	private String money;
	private String user_id;
	private String is_edu;
	private String resideprovince;
	private String is_peixun;
	private String residecity;
	private String residedist;
	private String is_work;
	private String mobile;
	private String usericon;
	private String nianhua;
	private String role;
	private String end_time;
	private String is_idcard;
	private String username;
	private String uid;
	private String auth_status;
	
	
	
	public String getAuth_status() {
		return auth_status;
	}
	public void setAuth_status(String auth_status) {
		this.auth_status = auth_status;
	}
	public String getUid() {
		return uid;
	}
	
	public void setUid(String uid) {
		this.uid = uid;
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
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public String getIs_money() {
		return is_money;
	}
	public void setIs_money(String is_money) {
		this.is_money = is_money;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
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
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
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
		// getString throws JSONException on the first missing key and stops at that point. Fields
		// assigned before the throw keep their values, and later fields stay null.
		try{
			is_command =  jo.getString("is_command");
			is_touzi =  jo.getString("is_touzi");
		    style =  jo.getString("style");
		    is_money =  jo.getString("is_money");
		    money =  jo.getString("money");
		    user_id =  jo.getString("user_id");
		    is_edu =  jo.getString("is_edu");
		    resideprovince =  jo.getString("resideprovince");
		    is_peixun =  jo.getString("is_peixun");
		    residecity =  jo.getString("residecity");
		    residedist =  jo.getString("residedist");
		    is_work =  jo.getString("is_work");
		    type =  jo.getString("type");
		    mobile =  jo.getString("mobile");
		    usericon =  jo.getString("usericon");
		    nianhua =  jo.getString("nianhua");
		    role =  jo.getString("role");
		    end_time =  jo.getString("end_time");
		    is_idcard =  jo.getString("is_idcard");
		    username =  jo.getString("username");
		    uid =  jo.getString("uid");
		    auth_status =  jo.getString("auth_status");
		}catch(JSONException e){
			// Fall back to the fields available without uid/auth_status
			try {
				// Re-reads the same keys as the first pass except uid and auth_status. Example: an
				// object lacking only "auth_status" gets uid set in the first pass, this pass then
				// rewrites the other 20 fields, and auth_status stays null. If the missing key is
				// one of these 20, this pass throws at that same key again.
				is_command =  jo.getString("is_command");
				is_touzi =  jo.getString("is_touzi");
			    style =  jo.getString("style");
			    is_money =  jo.getString("is_money");
			    money =  jo.getString("money");
			    user_id =  jo.getString("user_id");
			    is_edu =  jo.getString("is_edu");
			    resideprovince =  jo.getString("resideprovince");
			    is_peixun =  jo.getString("is_peixun");
			    residecity =  jo.getString("residecity");
			    residedist =  jo.getString("residedist");
			    is_work =  jo.getString("is_work");
			    type =  jo.getString("type");
			    mobile =  jo.getString("mobile");
			    usericon =  jo.getString("usericon");
			    nianhua =  jo.getString("nianhua");
			    role =  jo.getString("role");
			    end_time =  jo.getString("end_time");
			    is_idcard =  jo.getString("is_idcard");
			    username =  jo.getString("username");
			} catch (JSONException e1) {
				// The failure is only logged, so parse still adds the partly filled entity to its
				// list.
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns an empty list when Utils.isEmpty(info) holds or the text is not a JSON array. An
	 * element that is not an object throws and ends the loop, but entries already added stay. For
	 * "[{...},5]" the result has one entity.
	 */
	public static ArrayList<HomeCooperationListEntity> parse(String info){
		ArrayList<HomeCooperationListEntity> list = new ArrayList<HomeCooperationListEntity>();
		JSONArray ja;
		if(!Utils.isEmpty(info)){
			try {
				ja = new JSONArray(info);
				for (int i = 0; i < ja.length(); i++) {
					JSONObject obj = (JSONObject)ja.getJSONObject(i);
					HomeCooperationListEntity data = new HomeCooperationListEntity();
					data.parseJsonData(obj);
					list.add(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The list is never null, though it may be empty or cut short.
		return list;
	}
	
}
