/*
 * Represents a post with counters, a like flag and a list of user records, and the same class also
 * serves as a user record through the userinfo_ fields. readPost reads the post keys, then turns
 * the "userinfo" text into that list through the static getUserInfo. That method makes a fresh
 * instance for each array element and fills only its user fields through userInfo. parseJsonData
 * is readPost with the exception caught and printed, while the static parse calls readPost
 * directly for each element of a JSON array string.
 */
package com.ixvonor.gushenjy.entity;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TheSunEntity implements Serializable,JsonInterface{
	/**
	 * Fields other than userinfo start null and stay null unless read, so a post has null user
	 * fields and a user record has null post fields.
	 */
	private String id;
	private String user_id;
	private String username;
	private String content;
	private String image;
	private String dateline;
	private String record_verify;
	private String looknum;
	private String verify_admin;
	private String likenum;
	private String commentnum;
	private String islike;

	public String getIslike() {
		return islike;
	}
	public void setIslike(String islike) {
		this.islike = islike;
	}
	/**
	 * Starts empty and is replaced only as readPost's last step, so a post missing any earlier key
	 * keeps the list it had.
	 */
	private ArrayList<TheSunEntity> userinfo = new ArrayList<TheSunEntity>();
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getRecord_verify() {
		return record_verify;
	}
	public void setRecord_verify(String record_verify) {
		this.record_verify = record_verify;
	}
	public String getLooknum() {
		return looknum;
	}
	public void setLooknum(String looknum) {
		this.looknum = looknum;
	}
	public String getVerify_admin() {
		return verify_admin;
	}
	public void setVerify_admin(String verify_admin) {
		this.verify_admin = verify_admin;
	}
	public String getLikenum() {
		return likenum;
	}
	public void setLikenum(String likenum) {
		this.likenum = likenum;
	}
	public String getCommentnum() {
		return commentnum;
	}
	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}
	public ArrayList<TheSunEntity> getUserinfo() {
		return userinfo;
	}
	public void setUserinfo(ArrayList<TheSunEntity> userinfo) {
		this.userinfo = userinfo;
	}
	public String getUserinfo_username() {
		return userinfo_username;
	}
	public void setUserinfo_username(String userinfo_username) {
		this.userinfo_username = userinfo_username;
	}
	public String getUserinfo_uid() {
		return userinfo_uid;
	}
	public void setUserinfo_uid(String userinfo_uid) {
		this.userinfo_uid = userinfo_uid;
	}
	public String getUserinfo_usericon() {
		return userinfo_usericon;
	}
	public void setUserinfo_usericon(String userinfo_usericon) {
		this.userinfo_usericon = userinfo_usericon;
	}
	public String getUserinfo_gender() {
		return userinfo_gender;
	}
	public void setUserinfo_gender(String userinfo_gender) {
		this.userinfo_gender = userinfo_gender;
	}
	public String getUserinfo_role() {
		return userinfo_role;
	}
	public void setUserinfo_role(String userinfo_role) {
		this.userinfo_role = userinfo_role;
	}
	public String getUserinfo_mobile() {
		return userinfo_mobile;
	}
	public void setUserinfo_mobile(String userinfo_mobile) {
		this.userinfo_mobile = userinfo_mobile;
	}
	public String getUserinfo_is_money() {
		return userinfo_is_money;
	}
	public void setUserinfo_is_money(String userinfo_is_money) {
		this.userinfo_is_money = userinfo_is_money;
	}
	public String getUserinfo_is_idcard() {
		return userinfo_is_idcard;
	}
	public void setUserinfo_is_idcard(String userinfo_is_idcard) {
		this.userinfo_is_idcard = userinfo_is_idcard;
	}
	public String getUserinfo_is_edu() {
		return userinfo_is_edu;
	}
	public void setUserinfo_is_edu(String userinfo_is_edu) {
		this.userinfo_is_edu = userinfo_is_edu;
	}
	public String getUserinfo_is_peixun() {
		return userinfo_is_peixun;
	}
	public void setUserinfo_is_peixun(String userinfo_is_peixun) {
		this.userinfo_is_peixun = userinfo_is_peixun;
	}
	public String getUserinfo_is_touzi() {
		return userinfo_is_touzi;
	}
	public void setUserinfo_is_touzi(String userinfo_is_touzi) {
		this.userinfo_is_touzi = userinfo_is_touzi;
	}
	public String getUserinfo_is_work() {
		return userinfo_is_work;
	}
	public void setUserinfo_is_work(String userinfo_is_work) {
		this.userinfo_is_work = userinfo_is_work;
	}


	private String userinfo_username;
	private String userinfo_uid;
	private String userinfo_usericon;
	private String userinfo_gender;
	private String userinfo_role;
	private String userinfo_mobile;
	private String userinfo_is_money;
	private String userinfo_is_idcard;
	private String userinfo_is_edu;
	private String userinfo_is_peixun;
	private String userinfo_is_touzi;
	private String userinfo_is_work;
	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	@Override
	public void parseJsonData(JSONObject jo) {

		// A missing key leaves the fields read before it updated and the rest unchanged, and the
		// exception is printed rather than passed on.
		try {
			readPost(jo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	} 
	/**
	 * Throws JSONException at the first missing key, which lets callers differ: parseJsonData
	 * swallows it, while parse stops the whole array on it.
	 */
	private void readPost(JSONObject jo) throws JSONException {
		id=jo.getString("id");
		user_id=jo.getString("user_id");
		username=jo.getString("username");
		content=jo.getString("content");
		image=jo.getString("image");
		dateline=jo.getString("dateline");
		record_verify=jo.getString("record_verify");
		looknum=jo.getString("looknum");
		verify_admin=jo.getString("verify_admin");
		likenum=jo.getString("likenum");
		commentnum=jo.getString("commentnum");
		islike=jo.getString("islike");
		// getUserInfo catches its own errors, so an empty or malformed "userinfo" value gives an
		// empty or partial list; only a missing "userinfo" key throws here.
		userinfo = getUserInfo(jo.getString("userinfo"));
	} 
	/**
	 * Fills only the user fields from one element of the "userinfo" array, whose JSON keys drop
	 * the userinfo_ prefix. A missing key stops the reads there and is only printed.
	 */
	public void userInfo(JSONObject obj){
		try {
			userinfo_username = obj.getString("username");
			userinfo_uid=obj.getString("uid");
			userinfo_usericon=obj.getString("usericon");
			userinfo_gender=obj.getString("gender");
			userinfo_role=obj.getString("role");
			userinfo_mobile=obj.getString("mobile");
			userinfo_is_money=obj.getString("is_money");
			userinfo_is_idcard=obj.getString("is_idcard");
			userinfo_is_edu=obj.getString("is_edu");
			userinfo_is_peixun=obj.getString("is_peixun");
			userinfo_is_touzi=obj.getString("is_touzi");
			userinfo_is_work=obj.getString("is_work");			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Never returns null, but because readPost throws, the first element missing a key ends the
	 * loop and the list keeps only the posts before it. With three elements where the second lacks
	 * "likenum", the result holds one post.
	 */
	public static ArrayList<TheSunEntity> parse(String info){
		ArrayList<TheSunEntity> list = new ArrayList<TheSunEntity>();
		if (!Utils.isEmpty(info)) {
			JSONArray jo;
			try {
				jo = new JSONArray(info);
				for (int i = 0; i < jo.length(); i++) {
					JSONObject obj = jo.getJSONObject(i);
					TheSunEntity data = new TheSunEntity();
					data.readPost(obj);
					list.add(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return list;
		
	}
	/**
	 * Static, and distinct from the getUserinfo getter. Returns a new list that is empty when
	 * Utils.isEmpty reports info empty, and on a JSONException it keeps the records built before
	 * it.
	 */
	public static ArrayList<TheSunEntity> getUserInfo(String info){
		ArrayList<TheSunEntity> list = new ArrayList<TheSunEntity>();
		if (!Utils.isEmpty(info)) {
			JSONArray jo;
			try {
				jo = new JSONArray(info);
				for (int i = 0; i < jo.length(); i++) {
					JSONObject obj = jo.getJSONObject(i);
					TheSunEntity data = new TheSunEntity();
					// userInfo never throws, so each element that is a JSON object is added,
					// filled or not.
					data.userInfo(obj);
					list.add(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return list;		
	}

}
