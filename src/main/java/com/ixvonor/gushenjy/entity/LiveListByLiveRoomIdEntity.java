/*
 * Holds one record of string fields read from a JSON object, and builds a list of them from a JSON
 * array string. parse creates an entity for each array element and calls parseJsonData on it. That
 * method reads all 20 keys in one pass with no retry. pageJsonData returns null.
 */
package com.ixvonor.gushenjy.entity;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveListByLiveRoomIdEntity implements Serializable,JsonInterface {
	
	private String username;
	private String is_touzi;
	private String is_money;
	private String live_id;
	private String user_id;
	private String create_time;
	private String is_edu;
	private String is_peixun;
	private String groupid;
	private String is_work;
	private String live_detail_id;
	private String gender;
	private String uid;
	private String mobile;
	private String usericon;
	private String update_time;
	/**
	 * Read from the key "URL" exactly. JSON keys are case-sensitive, so a key spelled "url" would
	 * not match and the read would throw.
	 */
	private String URL;
	private String is_idcard;
	private String content;
	private String is_available;
	
	
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getIs_touzi() {
		return is_touzi;
	}
	public void setIs_touzi(String is_touzi) {
		this.is_touzi = is_touzi;
	}
	public String getIs_money() {
		return is_money;
	}
	public void setIs_money(String is_money) {
		this.is_money = is_money;
	}
	public String getLive_id() {
		return live_id;
	}
	public void setLive_id(String live_id) {
		this.live_id = live_id;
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
	public String getIs_peixun() {
		return is_peixun;
	}
	public void setIs_peixun(String is_peixun) {
		this.is_peixun = is_peixun;
	}
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	public String getIs_work() {
		return is_work;
	}
	public void setIs_work(String is_work) {
		this.is_work = is_work;
	}
	public String getLive_detail_id() {
		return live_detail_id;
	}
	public void setLive_detail_id(String live_detail_id) {
		this.live_detail_id = live_detail_id;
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
	public String getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public String getURL() {
		return URL;
	}
	/**
	 * The parameter name differs from the field name, so the assignment needs no "this".
	 */
	public void setURL(String uRL) {
		URL = uRL;
	}
	public String getIs_idcard() {
		return is_idcard;
	}
	public void setIs_idcard(String is_idcard) {
		this.is_idcard = is_idcard;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getIs_available() {
		return is_available;
	}
	public void setIs_available(String is_available) {
		this.is_available = is_available;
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
		// Reading stops at the first missing key, and every later field stays null. Example: an
		// object without "groupid" fills username through is_peixun only.
		try{
			username =  jo.getString("username");
			is_touzi =  jo.getString("is_touzi");
		    is_money =  jo.getString("is_money");
		    live_id =  jo.getString("live_id");
		    user_id =  jo.getString("user_id");
		    create_time =  jo.getString("create_time");
		    is_edu =  jo.getString("is_edu");
		    is_peixun =  jo.getString("is_peixun");
		    groupid =  jo.getString("groupid");
		    is_work =  jo.getString("is_work");
		    live_detail_id =  jo.getString("live_detail_id");
		    gender =  jo.getString("gender");
		    uid =  jo.getString("uid");
		    mobile =  jo.getString("mobile");
		    usericon =  jo.getString("usericon");
		    update_time =  jo.getString("update_time");
		    URL =  jo.getString("URL");
		    is_idcard =  jo.getString("is_idcard");
		    content =  jo.getString("content");
		    is_available =  jo.getString("is_available");
		}catch(JSONException e){
		    // The error is only logged, and the partly filled entity still reaches the list.
		    e.printStackTrace();
		}
	}
	
	/**
	 * Returns an empty list for empty or non-array input. A non-object element ends the loop, and
	 * earlier entities are kept.
	 */
	public static ArrayList<LiveListByLiveRoomIdEntity> parse(String info){
		ArrayList<LiveListByLiveRoomIdEntity> list = new ArrayList<LiveListByLiveRoomIdEntity>();
		JSONArray ja;
		if(!Utils.isEmpty(info)){
			try {
				ja = new JSONArray(info);
				for (int i = 0; i < ja.length(); i++) {
					JSONObject obj = (JSONObject)ja.getJSONObject(i);
					LiveListByLiveRoomIdEntity data = new LiveListByLiveRoomIdEntity();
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
