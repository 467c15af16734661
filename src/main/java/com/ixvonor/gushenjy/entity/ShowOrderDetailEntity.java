/*
 * Represents a post with its counters and like flag, and the same class also serves as one comment
 * entry through the commentlist_ fields. parseJsonData fills the post fields from a JSON object
 * and then turns the "commentlist" text into a list of entries through the static getCommentlist.
 * That method creates a fresh instance for each array element and fills only its comment fields
 * through getList. If reading the list's key fails, the post fields are read a second time without
 * it, and parse is a static wrapper that returns a new, filled instance.
 */
package com.ixvonor.gushenjy.entity;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowOrderDetailEntity implements Serializable,JsonInterface{
	/**
	 * All fields start null and stay null for any key that is not read. A post built by
	 * parseJsonData therefore has null comment fields, and an entry built by getList has null post
	 * fields.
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
	/**
	 * Filled from the JSON key "islike", not "is_like".
	 */
	private String is_like;
	private String commentlist_replay_uid;
	public String getCommentlist_replay_uid() {
		return commentlist_replay_uid;
	}
	public void setCommentlist_replay_uid(String commentlist_replay_uid) {
		this.commentlist_replay_uid = commentlist_replay_uid;
	}
	public String getCommentlist_replay_username() {
		return commentlist_replay_username;
	}
	public void setCommentlist_replay_username(String commentlist_replay_username) {
		this.commentlist_replay_username = commentlist_replay_username;
	}
	private String commentlist_replay_username;
	
	public String getCommentlist_usericon() {
		return commentlist_usericon;
	}
	public void setCommentlist_usericon(String commentlist_usericon) {
		this.commentlist_usericon = commentlist_usericon;
	}
	private String commentlist_usericon;
	public String getCommentlist_id() {
		return commentlist_id;
	}
	public void setCommentlist_id(String commentlist_id) {
		this.commentlist_id = commentlist_id;
	}
	public String getCommentlist_rid() {
		return commentlist_rid;
	}
	public void setCommentlist_rid(String commentlist_rid) {
		this.commentlist_rid = commentlist_rid;
	}
	public String getCommentlist_user_id() {
		return commentlist_user_id;
	}
	public void setCommentlist_user_id(String commentlist_user_id) {
		this.commentlist_user_id = commentlist_user_id;
	}
	public String getCommentlist_username() {
		return commentlist_username;
	}
	public void setCommentlist_username(String commentlist_username) {
		this.commentlist_username = commentlist_username;
	}
	public String getCommentlist_content() {
		return commentlist_content;
	}
	public void setCommentlist_content(String commentlist_content) {
		this.commentlist_content = commentlist_content;
	}
	public String getCommentlist_dateline() {
		return commentlist_dateline;
	}
	public void setCommentlist_dateline(String commentlist_dateline) {
		this.commentlist_dateline = commentlist_dateline;
	}
	public String getCommentlist_verify() {
		return commentlist_verify;
	}
	public void setCommentlist_verify(String commentlist_verify) {
		this.commentlist_verify = commentlist_verify;
	}
	public String getCommentlist_verify_admin() {
		return commentlist_verify_admin;
	}
	public void setCommentlist_verify_admin(String commentlist_verify_admin) {
		this.commentlist_verify_admin = commentlist_verify_admin;
	}
	public String getCommentlist_image() {
		return commentlist_image;
	}
	public void setCommentlist_image(String commentlist_image) {
		this.commentlist_image = commentlist_image;
	}
	public String getCommentlist_cid() {
		return commentlist_cid;
	}
	public void setCommentlist_cid(String commentlist_cid) {
		this.commentlist_cid = commentlist_cid;
	}
	private String commentlist_id;
	private String commentlist_rid;
	private String commentlist_user_id;
	private String commentlist_username;
	private String commentlist_content;
	private String commentlist_dateline;
	private String commentlist_verify;
	private String commentlist_verify_admin;
	private String commentlist_image;
	private String commentlist_cid;
	
	/**
	 * Holds entries built by getList; it starts empty and keeps its previous contents when the
	 * JSON has no "commentlist" key.
	 */
	private ArrayList<ShowOrderDetailEntity> commentlist = new ArrayList<ShowOrderDetailEntity>();

	public ArrayList<ShowOrderDetailEntity> getCommentlist() {
		return commentlist;
	}
	public void setCommentlist(ArrayList<ShowOrderDetailEntity> commentlist) {
		this.commentlist = commentlist;
	}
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
	public String getIs_like() {
		return is_like;
	}
	public void setIs_like(String is_like) {
		this.is_like = is_like;
	}
	
	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	@Override
	public void parseJsonData(JSONObject jo) {
		// In this first pass only getString can throw, because getCommentlist catches its own
		// errors. Any missing key, including "commentlist", sends control to the retry below.
		try {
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
			is_like=jo.getString("islike");
			// A "commentlist" value that is empty or not a JSON array gives an empty or partial
			// list here rather than an exception.
			commentlist = getCommentlist(jo.getString("commentlist"));			
		} catch (JSONException e) {
			// Retry without the comment list
			try {
				// Fields assigned before the failure are overwritten with the same values. If a
				// post key itself is missing, this pass stops at the same key and prints the
				// exception, leaving later fields null or as before.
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
				is_like=jo.getString("islike");
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
		}
		
	} 
	/**
	 * Fills only the comment fields from one element of a comment list, and also reads "rid",
	 * "cid", "usericon", "replay_uid" and "replay_username". A missing key stops the reads there,
	 * leaves the rest unchanged and is only printed.
	 */
	public void getList(JSONObject jo){
		try {
			commentlist_id = jo.getString("id");
			commentlist_rid = jo.getString("rid");
			commentlist_user_id = jo.getString("user_id");
			commentlist_username = jo.getString("username");
			commentlist_content = jo.getString("content");
			commentlist_dateline = jo.getString("dateline");
			commentlist_verify = jo.getString("verify");
			commentlist_verify_admin = jo.getString("verify_admin");
			commentlist_image = jo.getString("image");
			commentlist_cid = jo.getString("cid");
			commentlist_usericon = jo.getString("usericon");
			commentlist_replay_uid = jo.getString("replay_uid");
			commentlist_replay_username = jo.getString("replay_username");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Never returns null: a JSON object missing keys still yields an instance, with the fields
	 * after the missing key left null.
	 */
	public static ShowOrderDetailEntity parse(JSONObject jo){
		ShowOrderDetailEntity data = new ShowOrderDetailEntity();
		data.parseJsonData(jo);
		return data;
		
	}
	/**
	 * Static overload taking a String, separate from the no-argument getter of the same name.
	 * Returns a new list that is empty when Utils.isEmpty reports info empty, and on a
	 * JSONException it keeps the entries built before it.
	 */
	public static ArrayList<ShowOrderDetailEntity> getCommentlist(String info){
		ArrayList<ShowOrderDetailEntity> list = new ArrayList<ShowOrderDetailEntity>();
		if (!Utils.isEmpty(info)) {
			JSONArray jo;
			try {
				jo = new JSONArray(info);
				for (int i = 0; i < jo.length(); i++) {
					JSONObject obj = jo.getJSONObject(i);
					ShowOrderDetailEntity data = new ShowOrderDetailEntity();
					// getList swallows missing keys, so every element that is a JSON object is
					// added, even if only partly filled.
					data.getList(obj);
					list.add(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return list;		
	}
}
