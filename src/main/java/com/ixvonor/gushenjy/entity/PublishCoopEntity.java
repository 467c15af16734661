/*
 * Models a server JSON record in one of two shapes, with every value kept as a string field behind
 * a getter and setter. parseJsonData first tries the user-record keys and reads the coopList array
 * last. getCoolListParse turns that array into child entities, and getCoolList fills each child
 * with only the coopList_* fields. If any user key is missing, the catch block reads the
 * cooperation keys into the same object instead, so one class serves both the record and its
 * entries. The static parse turns JSON array text into a list by calling parseJsonData on each
 * element.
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
 * Because coopList holds entities of this same Serializable class, child entries are serialized
 * along with their parent.
 */
public class PublishCoopEntity implements Serializable, JsonInterface {
    /**
     * Values are kept as the raw JSON text, so flags such as the is_* fields and amounts such as
     * money are not converted; callers compare or parse the text themselves.
     */
    private String is_work;
    private String uid;
    private String profession;
    private String idea;
    private String end_time;
    private String education;

    private String is_money;
    private String is_peixun;
    private String is_idcard;
    private String live_id;

    private String birthmonth;
    private String is_touzi;
    private String type;
    private String resideprovince;
    private String role;
    private String QQ;
    private String sim;
    private String strategy;
    private String email;
    private String residedist;
    private String style;
    private String birthday;
    private String nianhua;
    private String username;
    private String school;
    private String is_edu;
    private String mobile;
    private String user_id;
    private String gender;
    private String actual;
    private String residecity;
    private String usericon;
    private String is_command;
    private String money;
    private String groupid;
    private String birthyear;
    private String is_follow;
    private String is_friend;

    /**
     * Starts as an empty list, so getCoopList is usable before parsing. parseJsonData replaces
     * this list with a new one from getCoolListParse rather than appending to it, and that method
     * never returns null, so only setCoopList(null) can leave it null.
     */
    private ArrayList<PublishCoopEntity> coopList=new ArrayList<PublishCoopEntity>();

    /**
     * Filled only when this object is read as a cooperation entry, either by getCoolList or by the
     * fallback in parseJsonData; after a complete user-record parse these stay null.
     */
    private String coopList_coop_id;
    private String coopList_creator_id;
    private String coopList_partner_id;
    private String coopList_type;
    private String coopList_subject;
    private String coopList_content;
    private String coopList_status;
    private String coopList_create_time;
    private String coopList_update_time;


    public String getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getIs_work() {
        return is_work;
    }

    public void setIs_work(String is_work) {
        this.is_work = is_work;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getIdea() {
        return idea;
    }

    public void setIdea(String idea) {
        this.idea = idea;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getIs_money() {
        return is_money;
    }

    public void setIs_money(String is_money) {
        this.is_money = is_money;
    }

    public String getIs_peixun() {
        return is_peixun;
    }

    public void setIs_peixun(String is_peixun) {
        this.is_peixun = is_peixun;
    }

    public String getIs_idcard() {
        return is_idcard;
    }

    public void setIs_idcard(String is_idcard) {
        this.is_idcard = is_idcard;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getBirthmonth() {
        return birthmonth;
    }

    public void setBirthmonth(String birthmonth) {
        this.birthmonth = birthmonth;
    }

    public String getIs_touzi() {
        return is_touzi;
    }

    public void setIs_touzi(String is_touzi) {
        this.is_touzi = is_touzi;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public void setResideprovince(String resideprovince) {
        this.resideprovince = resideprovince;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getResidedist() {
        return residedist;
    }

    public void setResidedist(String residedist) {
        this.residedist = residedist;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNianhua() {
        return nianhua;
    }

    public void setNianhua(String nianhua) {
        this.nianhua = nianhua;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getIs_edu() {
        return is_edu;
    }

    public void setIs_edu(String is_edu) {
        this.is_edu = is_edu;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getActual() {
        return actual;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public String getResidecity() {
        return residecity;
    }

    public void setResidecity(String residecity) {
        this.residecity = residecity;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public String getIs_command() {
        return is_command;
    }

    public void setIs_command(String is_command) {
        this.is_command = is_command;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getBirthyear() {
        return birthyear;
    }

    public void setBirthyear(String birthyear) {
        this.birthyear = birthyear;
    }

    /**
     * Returns the field itself, so a caller that changes the returned list changes this entity's
     * list.
     */
    public ArrayList<PublishCoopEntity> getCoopList() {
        return coopList;
    }

    public void setCoopList(ArrayList<PublishCoopEntity> coopList) {
        this.coopList = coopList;
    }

    public String getCoopList_coop_id() {
        return coopList_coop_id;
    }

    public void setCoopList_coop_id(String coopList_coop_id) {
        this.coopList_coop_id = coopList_coop_id;
    }

    public String getCoopList_creator_id() {
        return coopList_creator_id;
    }

    public void setCoopList_creator_id(String coopList_creator_id) {
        this.coopList_creator_id = coopList_creator_id;
    }

    public String getCoopList_partner_id() {
        return coopList_partner_id;
    }

    public void setCoopList_partner_id(String coopList_partner_id) {
        this.coopList_partner_id = coopList_partner_id;
    }

    public String getCoopList_type() {
        return coopList_type;
    }

    public void setCoopList_type(String coopList_type) {
        this.coopList_type = coopList_type;
    }

    public String getCoopList_subject() {
        return coopList_subject;
    }

    public void setCoopList_subject(String coopList_subject) {
        this.coopList_subject = coopList_subject;
    }

    public String getCoopList_content() {
        return coopList_content;
    }

    public void setCoopList_content(String coopList_content) {
        this.coopList_content = coopList_content;
    }

    public String getCoopList_status() {
        return coopList_status;
    }

    public void setCoopList_status(String coopList_status) {
        this.coopList_status = coopList_status;
    }

    public String getCoopList_create_time() {
        return coopList_create_time;
    }

    public void setCoopList_create_time(String coopList_create_time) {
        this.coopList_create_time = coopList_create_time;
    }

    public String getCoopList_update_time() {
        return coopList_update_time;
    }

    public void setCoopList_update_time(String coopList_update_time) {
        this.coopList_update_time = coopList_update_time;
    }

    /**
     * JSONObject.getString throws JSONException when a key is absent, so the first missing user
     * key ends the try block. Keys read before it keep their values, and the catch then adds the
     * cooperation fields to the same object.
     */
    @Override
    public void parseJsonData(JSONObject jo) {
        try {
            // For example, if the object lacks education, the five fields from is_work to end_time
            // are set, education and everything after it stay null, and the cooperation keys are
            // tried next.
            is_work = jo.getString("is_work");
            uid = jo.getString("uid");
            profession = jo.getString("profession");
            idea = jo.getString("idea");
            end_time = jo.getString("end_time");
            education = jo.getString("education");
            is_money = jo.getString("is_money");
            is_peixun = jo.getString("is_peixun");
            is_idcard = jo.getString("is_idcard");
            live_id = jo.getString("live_id");
            birthmonth = jo.getString("birthmonth");
            is_touzi = jo.getString("is_touzi");
            type = jo.getString("type");
            resideprovince = jo.getString("resideprovince");
            role = jo.getString("role");
            QQ = jo.getString("QQ");
            sim = jo.getString("sim");
            strategy = jo.getString("strategy");
            email = jo.getString("email");
            residedist = jo.getString("residedist");
            style = jo.getString("style");
            birthday = jo.getString("birthday");
            nianhua = jo.getString("nianhua");
            username = jo.getString("username");
            school = jo.getString("school");
            is_edu = jo.getString("is_edu");
            mobile = jo.getString("mobile");
            user_id = jo.getString("user_id");
            gender = jo.getString("gender");
            actual = jo.getString("actual");
            residecity = jo.getString("residecity");
            usericon = jo.getString("usericon");
            is_command = jo.getString("is_command");
            money = jo.getString("money");
            groupid = jo.getString("groupid");
            birthyear = jo.getString("birthyear");

            // is_friend and is_follow are read after birthyear, so a record missing either of them
            // leaves coopList at its previous value.
            is_friend = jo.getString("is_friend");
            is_follow = jo.getString("is_follow");

            // Read last, as text that getCoolListParse parses again as a JSON array. That method
            // catches its own errors and returns an empty or partial list, so a present but
            // malformed coopList never reaches the catch below; only a missing coopList key does,
            // after every other user field is already set.
            coopList=getCoolListParse(jo.getString("coopList"));


        } catch (JSONException e) {
            // Not a full user record: read it as a single cooperation entry
            try {
                // The key type is read again here into coopList_type. If the first block failed
                // after reading type, the type field already holds the same value.
                coopList_coop_id = jo.getString("coop_id");
                coopList_creator_id = jo.getString("creator_id");
                coopList_partner_id = jo.getString("partner_id");
                coopList_type = jo.getString("type");
                coopList_subject = jo.getString("subject");
                coopList_content = jo.getString("content");
                coopList_status = jo.getString("status");
                coopList_create_time = jo.getString("create_time");
                coopList_update_time = jo.getString("update_time");
            } catch (JSONException e1) {
                // A missing cooperation key lands here: earlier coop fields stay set, later ones
                // stay null, and the caller gets no error signal, since the method returns
                // normally.
                e1.printStackTrace();
            }


        }
    }
    /**
     * Fills only the coopList_* fields from one cooperation entry and leaves the user fields and
     * coopList untouched, so every child built by getCoolListParse keeps an empty coopList. Keys
     * are read in order, and the first missing one stops the rest.
     */
    public void getCoolList(JSONObject jo){
        try {
            coopList_coop_id = jo.getString("coop_id");
            coopList_creator_id = jo.getString("creator_id");
            coopList_partner_id = jo.getString("partner_id");
            coopList_type = jo.getString("type");
            coopList_subject = jo.getString("subject");
            coopList_content = jo.getString("content");
            coopList_status = jo.getString("status");
            coopList_create_time = jo.getString("create_time");
            coopList_update_time = jo.getString("update_time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one entity per array element through parseJsonData. Text that Utils.isEmpty treats as
     * empty gives an empty list, and text that is not a JSON array also gives an empty list. If an
     * element is not an object, the entities parsed before it are returned.
     */
    public static ArrayList<PublishCoopEntity> parse(String info) {
        ArrayList<PublishCoopEntity> list = new ArrayList<PublishCoopEntity>();
        if (!Utils.isEmpty(info)) {
            try {
                JSONArray jo = new JSONArray(info);
                for (int i = 0; i < jo.length(); i++) {
                    JSONObject obj = jo.getJSONObject(i);
                    PublishCoopEntity data = new PublishCoopEntity();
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
    /**
     * Runs the same loop as parse, but each element fills only the cooperation fields through
     * getCoolList, so entries never try the user-record keys. Errors are printed and the list
     * built so far is returned.
     */
    public static ArrayList<PublishCoopEntity> getCoolListParse(String info) {
        ArrayList<PublishCoopEntity> list = new ArrayList<PublishCoopEntity>();
        if (!Utils.isEmpty(info)) {
            try {
                JSONArray jo = new JSONArray(info);
                for (int i = 0; i < jo.length(); i++) {
                    JSONObject obj = jo.getJSONObject(i);
                    PublishCoopEntity data = new PublishCoopEntity();
                    data.getCoolList(obj);
                    list.add(data);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public String pageJsonData(JSONObject jo) {
        return null;
    }
}
