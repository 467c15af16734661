/*
 * Holds one live-show search result as string fields with getters and setters, filled from a JSON
 * object. The static parse takes JSON array text, creates one entity per element and fills it with
 * parseJsonData, which reads the keys in a fixed order. JSON errors are printed and swallowed, so
 * callers get back a list, possibly empty or short, instead of an exception. Entities in that list
 * may have trailing null fields.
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
 * Every field is a String, so an instance can be serialized whole, for example to pass between
 * screens.
 */
public class SearchLiveShowEntity implements Serializable, JsonInterface {

    /**
     * is_available	是否生效
     is_money		       是否理财
     is_touzi		       是否投资经验
     status			        状态
     keyword_blocked	是否被屏蔽
     live_id			        直播Id
     is_check		         是否推荐
     user_id			        用户Id
     create_time		创建时间
     is_edu
     is_peixun		培训
     groupid			群组Id
     is_work			工作
     gender			性别
     uid			        Uid
     is_recommend		推荐
     mobile			       手机
     view_num		观看次数
     usericon		    头像
     update_time		更新时间
     end_time		结束时间
     is_idcard		Id状态
     begin_time		开始时间
     user_name		用户名
     */
    private String is_available;
    /**
     * Counts and times such as view_num, begin_time and end_time stay as server strings, and
     * callers convert them when they need numbers or dates.
     */
    private String is_money;
    private String is_touzi;
    private String status;
    private String keyword_blocked;
    private String live_id;
    private String is_check;
    private String user_id;
    private String create_time;
    private String is_edu;

    private String is_peixun;
    private String groupid;
    private String is_work;
    private String gender;
    private String uid;
    private String is_recommend;
    private String mobile;
    private String view_num;
    private String usericon;

    private String update_time;
    private String end_time;
    private String is_idcard;
    private String begin_time;
    private String user_name;

    public String getIs_available() {
        return is_available;
    }

    public void setIs_available(String is_available) {
        this.is_available = is_available;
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

    public String getKeyword_blocked() {
        return keyword_blocked;
    }

    public void setKeyword_blocked(String keyword_blocked) {
        this.keyword_blocked = keyword_blocked;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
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

    public String getIs_money() {
        return is_money;
    }

    public void setIs_money(String is_money) {
        this.is_money = is_money;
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

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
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

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public String pageJsonData(JSONObject jo) {
        return null;
    }

    /**
     * Keys are read in an order that differs from the field declarations. That order decides what
     * survives a missing key, because getString throws on the first absent one and every later
     * field stays null. For example, an object without is_money keeps the eight values from
     * is_available to create_time and leaves is_money and the fifteen fields after it null.
     */
    @Override
    public void parseJsonData(JSONObject jo) {
        try {
            is_available = jo.getString("is_available");
            is_touzi = jo.getString("is_touzi");
            status = jo.getString("status");
            keyword_blocked = jo.getString("keyword_blocked");
            live_id = jo.getString("live_id");
            is_check = jo.getString("is_check");
            user_id = jo.getString("user_id");
            create_time = jo.getString("create_time");
            is_money = jo.getString("is_money");
            is_edu = jo.getString("is_edu");
            is_peixun = jo.getString("is_peixun");
            groupid = jo.getString("groupid");
            is_work = jo.getString("is_work");
            gender = jo.getString("gender");
            uid = jo.getString("uid");
            is_recommend = jo.getString("is_recommend");
            mobile = jo.getString("mobile");
            view_num = jo.getString("view_num");
            usericon = jo.getString("usericon");
            update_time = jo.getString("update_time");
            end_time = jo.getString("end_time");
            is_idcard = jo.getString("is_idcard");
            begin_time = jo.getString("begin_time");
            user_name = jo.getString("user_name");
        } catch (JSONException e) {
            // The error is only printed; parse still adds the partly filled entity to its list.
            e.printStackTrace();
        }
    }

    /**
     * Text that Utils.isEmpty treats as empty returns an empty list without parsing, and text that
     * is not a JSON array also yields an empty list. An element that is not a JSON object stops
     * the loop but keeps the entities already added. An element missing keys is not dropped; it is
     * added with null fields.
     */
    public static ArrayList<SearchLiveShowEntity> parse(String info) {
        ArrayList<SearchLiveShowEntity> list = new ArrayList<SearchLiveShowEntity>();
        if (!Utils.isEmpty(info)) {
            try {
                JSONArray jo = new JSONArray(info);
                for (int i = 0; i < jo.length(); i++) {
                    JSONObject obj = jo.getJSONObject(i);
                    SearchLiveShowEntity data = new SearchLiveShowEntity();
                    data.parseJsonData(obj);
                    list.add(data);
                }
                // This return and the one below hand back the same list; the lower one is reached
                // on empty input or after an exception.
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

}
