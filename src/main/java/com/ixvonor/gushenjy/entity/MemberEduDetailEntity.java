/*
 * Holds one member's education record (highest degree, undergraduate study, certificate and
 * training) as plain strings and builds it from JSON. The static parse method turns JSON array
 * text into a list by creating one entity per element and filling it through parseJsonData, which
 * reads every key with getString. JSON errors are printed rather than thrown. Callers therefore
 * get a list back for malformed input, possibly shorter than the array or holding partly filled
 * entries.
 */
package com.ixvonor.gushenjy.entity;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberEduDetailEntity implements Serializable, JsonInterface {
    private String user_id;                 //	用户ID
    private String education;               //	学历
    private String profession;              //	专业
    private String school;                  //	毕业院校
    /**
     * Start and end times are stored exactly as the JSON gives them. Nothing here parses them or
     * checks their format or order.
     */
    private String top_starttime;           //	最高学历 开始时间
    private String top_endtime;             //	最高学历 结束时间
    private String college_profession;      //	本科专业
    private String college_school;          //	本科毕业院校
    private String certificate;             //	毕业证书
    private String college_starttime;       //	本科 开始时间
    private String college_endtime;         //	本科 结束时间
    private String training_experience;     //	培训经历

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getTop_starttime() {
        return top_starttime;
    }

    public void setTop_starttime(String top_starttime) {
        this.top_starttime = top_starttime;
    }

    public String getTop_endtime() {
        return top_endtime;
    }

    public void setTop_endtime(String top_endtime) {
        this.top_endtime = top_endtime;
    }

    public String getCollege_profession() {
        return college_profession;
    }

    public void setCollege_profession(String college_profession) {
        this.college_profession = college_profession;
    }

    public String getCollege_school() {
        return college_school;
    }

    public void setCollege_school(String college_school) {
        this.college_school = college_school;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCollege_starttime() {
        return college_starttime;
    }

    public void setCollege_starttime(String college_starttime) {
        this.college_starttime = college_starttime;
    }

    public String getCollege_endtime() {
        return college_endtime;
    }

    public void setCollege_endtime(String college_endtime) {
        this.college_endtime = college_endtime;
    }

    public String getTraining_experience() {
        return training_experience;
    }

    public void setTraining_experience(String training_experience) {
        this.training_experience = training_experience;
    }

    @Override
    public void parseJsonData(JSONObject o) {
        // Keys are read in a fixed order with getString, which throws JSONException for a missing
        // key. The handler then ends the method, so fields before the missing key are set and
        // those after it keep their previous values, which are null on a new object.
        try {
            this.user_id = o.getString("user_id");
            this.education = o.getString("education");
            this.profession = o.getString("profession");
            this.school = o.getString("school");
            this.top_starttime = o.getString("top_starttime");
            this.top_endtime = o.getString("top_endtime");
            this.college_profession = o.getString("college_profession");
            this.college_school = o.getString("college_school");
            this.certificate = o.getString("certificate");
            this.college_starttime = o.getString("college_starttime");
            this.college_endtime = o.getString("college_endtime");
            this.training_experience = o.getString("training_experience");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String pageJsonData(JSONObject o) {
        // Always returns null; this entity supplies no paging data.
        return null;
    }

    public static ArrayList<MemberEduDetailEntity> parse(String content) {
        ArrayList<MemberEduDetailEntity> result = new ArrayList<MemberEduDetailEntity>();
        // Input that Utils.isEmpty reports as empty yields an empty list without touching the JSON
        // parser.
        if (Utils.isEmpty(content))
            return result;

        try {
            // Text that is not a JSON array throws here, and the method returns the still-empty
            // list.
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws when an element is not an object, which stops the loop but
                // keeps earlier entries. For example, an array of two objects followed by the
                // number 5 gives a list of two.
                JSONObject item = array.getJSONObject(i);
                MemberEduDetailEntity memberEduDetailEntity = new MemberEduDetailEntity();
                // parseJsonData catches its own errors, so an item missing a key is still added,
                // partly filled, and the loop continues.
                memberEduDetailEntity.parseJsonData(item);
                result.add(memberEduDetailEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
