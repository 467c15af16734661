package com.ixvonor.gushenjy.entity;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the follow list. It holds both uid and user_id, read from separate keys, and
 * nothing here ties the two together.
 */
public class MyFocusListEntity implements Serializable, JsonInterface {
    /**
     * The JSON key is the upper-case "QQ". Key lookups are case-sensitive, so renaming this key in
     * parseJsonData breaks the match.
     */
    private String QQ;                         //	QQ号码
    private String followed_time;              //	关注时间
    private String follow_id;                    //	关注ID
    private String uid;                        //	用户id
    /**
     * The birth date arrives as three separate strings, birthyear, birthmonth and birthday, not as
     * one date value.
     */
    private String birthmonth;                 //	出生月份
    private String mobile;                    //	用户手机号码
    private String leader_id;                  //	领导ID
    private String residecity;                 //	居住城市
    private String resideprovince;             //	居住省份
    private String residedist;                 //	居住区县
    private String leader_name;                //	领导姓名
    private String birthday;                   //	出生日
    private String usericon;                   //	用户头像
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
     * Keys are read in the order listed. The first missing key throws, the exception is only
     * logged, and every field after it stays as before, null on a fresh object. user_id is read
     * last, so it is lost when any other key is absent.
     */
    @Override
    public void parseJsonData(JSONObject o) {
        try {
            this.QQ = o.getString("QQ");
            this.followed_time = o.getString("followed_time");
            this.follow_id = o.getString("follow_id");
            this.uid = o.getString("uid");
            this.birthmonth = o.getString("birthmonth");
            this.mobile = o.getString("mobile");
            this.leader_id = o.getString("leader_id");
            this.residecity = o.getString("residecity");
            this.resideprovince = o.getString("resideprovince");
            this.residedist = o.getString("residedist");
            this.leader_name = o.getString("leader_name");
            this.birthday = o.getString("birthday");
            this.usericon = o.getString("usericon");
            this.role = o.getString("role");
            this.nianhua = o.getString("nianhua");
            this.birthyear = o.getString("birthyear");
            this.email = o.getString("email");
            this.status = o.getString("status");
            this.gender = o.getString("gender");
            this.user_id = o.getString("user_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String pageJsonData(JSONObject o) {
        return null;
    }

    /**
     * Never returns null. Content for which Utils.isEmpty holds gives an empty list. Malformed
     * JSON or an element that is not an object stops the loop, keeping the records already added.
     */
    public static ArrayList<MyFocusListEntity> parse(String content) {
        ArrayList<MyFocusListEntity> result = new ArrayList<MyFocusListEntity>();
        if (Utils.isEmpty(content))
            return result;

        try {
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                MyFocusListEntity memberEduDetailEntity = new MyFocusListEntity();
                memberEduDetailEntity.parseJsonData(item);
                // Partly filled records are added too, so callers must expect null fields.
                result.add(memberEduDetailEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
