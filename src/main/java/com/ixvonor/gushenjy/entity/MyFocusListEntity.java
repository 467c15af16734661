/*
 * Holds one entry of a followed-user list (identifiers, contact details, birth parts, residence,
 * leader, role and status) as strings read from JSON. Unlike the sibling entities, parseJsonData
 * checks each key with has() first. A missing key therefore becomes null instead of aborting the
 * read. The static parse method turns JSON array text into a list, one entity per element,
 * printing JSON errors rather than throwing them. Any element that is not an object ends the loop,
 * keeping earlier entries.
 */
package com.ixvonor.gushenjy.entity;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFocusListEntity implements Serializable, JsonInterface {
    private String QQ;                         //	QQ号码
    private String followed_time;              //	关注时间
    private String follow_id;                    //	关注ID
    /**
     * uid and user_id come from separate JSON keys and are stored independently. Nothing here
     * checks that they agree.
     */
    private String uid;                        //	用户id
    /**
     * Birth year, month and day are three separate strings. No date is assembled from them or
     * validated here.
     */
    private String birthmonth;                 //	出生月份
    private String mobile;                    //	用户手机号码
    private String leader_id;                  //	领导ID
    /**
     * Province, city and district of residence are kept as three independent strings, with no
     * check that they belong together.
     */
    private String residecity;                 //	居住城市
    private String resideprovince;             //	居住省份
    private String residedist;                 //	居住区县
    private String leader_name;                //	领导姓名
    private String birthday;                   //	出生日
    private String usericon;                   //	用户头像
    /**
     * Role is stored as received; nothing here maps it to a type or checks its range.
     */
    private String role;                       //	角色类型ID
    private String nianhua;                    //	年画
    private String birthyear;                  //	出生年份
    private String email;                      //	邮箱地址
    private String status;                     //	状态
    private String gender;                      //	性别
    private String user_id;                     //	用户 ID

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getFollowed_time() {
        return followed_time;
    }

    public void setFollowed_time(String followed_time) {
        this.followed_time = followed_time;
    }

    public String getFollow_id() {
        return follow_id;
    }

    public void setFollow_id(String follow_id) {
        this.follow_id = follow_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBirthmonth() {
        return birthmonth;
    }

    public void setBirthmonth(String birthmonth) {
        this.birthmonth = birthmonth;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLeader_id() {
        return leader_id;
    }

    public void setLeader_id(String leader_id) {
        this.leader_id = leader_id;
    }

    public String getResidecity() {
        return residecity;
    }

    public void setResidecity(String residecity) {
        this.residecity = residecity;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public void setResideprovince(String resideprovince) {
        this.resideprovince = resideprovince;
    }

    public String getResidedist() {
        return residedist;
    }

    public void setResidedist(String residedist) {
        this.residedist = residedist;
    }

    public String getLeader_name() {
        return leader_name;
    }

    public void setLeader_name(String leader_name) {
        this.leader_name = leader_name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getNianhua() {
        return nianhua;
    }

    public void setNianhua(String nianhua) {
        this.nianhua = nianhua;
    }

    public String getBirthyear() {
        return birthyear;
    }

    public void setBirthyear(String birthyear) {
        this.birthyear = birthyear;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
    /**
     * Keys are read in the order listed. A missing key leaves its field null on a fresh object,
     * and the remaining keys, including user_id, are still read.
     */
    @Override
    public void parseJsonData(JSONObject o) {
        try {
            // The has() guard turns an absent key into null rather than a JSONException, so one
            // missing field does not skip the ones after it. On a reused object this also
            // overwrites any earlier value with null when the key is absent.
            this.QQ = o.has("QQ") ? o.getString("QQ") : null;
            this.followed_time = o.has("followed_time") ? o.getString("followed_time") : null;
            this.follow_id = o.has("follow_id") ? o.getString("follow_id") : null;
            this.uid = o.has("uid") ? o.getString("uid") : null;
            this.birthmonth = o.has("birthmonth") ? o.getString("birthmonth") : null;
            this.mobile = o.has("mobile") ? o.getString("mobile") : null;
            this.leader_id = o.has("leader_id") ? o.getString("leader_id") : null;
            this.residecity = o.has("residecity") ? o.getString("residecity") : null;
            this.resideprovince = o.has("resideprovince") ? o.getString("resideprovince") : null;
            this.residedist = o.has("residedist") ? o.getString("residedist") : null;
            this.leader_name = o.has("leader_name") ? o.getString("leader_name") : null;
            this.birthday = o.has("birthday") ? o.getString("birthday") : null;
            this.usericon = o.has("usericon") ? o.getString("usericon") : null;
            this.role = o.has("role") ? o.getString("role") : null;
            this.nianhua = o.has("nianhua") ? o.getString("nianhua") : null;
            this.birthyear = o.has("birthyear") ? o.getString("birthyear") : null;
            this.email = o.has("email") ? o.getString("email") : null;
            this.status = o.has("status") ? o.getString("status") : null;
            this.gender = o.has("gender") ? o.getString("gender") : null;
            this.user_id = o.has("user_id") ? o.getString("user_id") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String pageJsonData(JSONObject o) {
        // Always returns null; this entity provides no paging data.
        return null;
    }

    public static ArrayList<MyFocusListEntity> parse(String content) {
        ArrayList<MyFocusListEntity> result = new ArrayList<MyFocusListEntity>();
        // Content that Utils.isEmpty rejects returns an empty list without parsing.
        if (Utils.isEmpty(content))
            return result;

        try {
            // Text that is not a JSON array throws here, leaving the result empty.
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                // A non-object element throws and ends the loop. Entries added before it stay in
                // the returned list.
                JSONObject item = array.getJSONObject(i);
                MyFocusListEntity memberEduDetailEntity = new MyFocusListEntity();
                // Because missing keys are tolerated, every object element produces an entry, even
                // one with all fields null.
                memberEduDetailEntity.parseJsonData(item);
                result.add(memberEduDetailEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
