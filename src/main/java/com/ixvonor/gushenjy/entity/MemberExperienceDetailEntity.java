/*
 * Holds one member's work-experience record (years worked, status, company, media mentions,
 * honors, certificate) as strings built from a JSON object. The static parse method walks JSON
 * array text, creating one entity per element and filling it with parseJsonData. Both methods
 * print JSON errors instead of throwing them. A bad key leaves one entity partly filled, while a
 * bad element or bad array shortens the returned list.
 */
package com.ixvonor.gushenjy.entity;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberExperienceDetailEntity implements Serializable, JsonInterface {

    private String user_id;         //	用户Id
    /**
     * Work years are kept as text; no numeric conversion or range check happens here.
     */
    private String work_history;    //	工作年限
    private String work_status;     //	工作状态
    private String company;         //	公司
    private String media_report;    //	报道
    private String media_article;   //	撰写文章
    private String honor;           //	荣誉
    private String certificate;     //	资格证书

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWork_history() {
        return work_history;
    }

    public void setWork_history(String work_history) {
        this.work_history = work_history;
    }

    public String getWork_status() {
        return work_status;
    }

    public void setWork_status(String work_status) {
        this.work_status = work_status;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMedia_report() {
        return media_report;
    }

    public void setMedia_report(String media_report) {
        this.media_report = media_report;
    }

    public String getMedia_article() {
        return media_article;
    }

    public void setMedia_article(String media_article) {
        this.media_article = media_article;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    @Override
    public void parseJsonData(JSONObject o) {
        // Each getString throws on a missing key, ending the read at that point. Fields after it
        // stay null on a new object or keep their old values on a reused one.
        try {
            this.user_id = o.getString("user_id");
            this.work_history = o.getString("work_history");
            this.work_status = o.getString("work_status");
            this.company = o.getString("company");
            this.media_report = o.getString("media_report");
            this.media_article = o.getString("media_article");
            this.honor = o.getString("honor");
            this.certificate = o.getString("certificate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String pageJsonData(JSONObject o) {
        // Always returns null; no paging data is produced for this entity.
        return null;
    }

    public static ArrayList<MemberExperienceDetailEntity> parse(String content) {
        ArrayList<MemberExperienceDetailEntity> result = new ArrayList<MemberExperienceDetailEntity>();
        // Content that Utils.isEmpty rejects returns the empty list straight away.
        if (Utils.isEmpty(content))
            return result;

        try {
            // Non-array text throws here, so the result stays empty.
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                MemberExperienceDetailEntity memberExperienceDetailEntity = new MemberExperienceDetailEntity();
                // Errors inside parseJsonData are caught there, so a partly filled entity is still
                // added. Only a non-object element stops the loop, keeping what was added before
                // it.
                memberExperienceDetailEntity.parseJsonData(item);
                result.add(memberExperienceDetailEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


}
