/*
 * Holds one competition ranking row as a serializable bean whose fields are all strings. The
 * static parse turns a JSON array string into a list by creating one entity per element and
 * handing each object to parseJsonData, which copies the matching keys into the fields. Parsing
 * errors never reach the caller: they are printed and the work done so far is kept, both within
 * one entity and across the list. pageJsonData returns null.
 */
package com.ixvonor.gushenjy.entity;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompetitionRankingEntity implements Serializable, JsonInterface {

    /**
     * Each field is filled from the JSON key of the same name; non-string JSON values such as
     * numbers arrive coerced to text, so callers convert them before doing arithmetic.
     */
    private String rank;
    private String begin_money;
    private String huiche;
    private String status;
    private String rank_history;
    private String user_id;
    private String chenggong;
    private String end_date;
    private String shengzhi;
    private String cunqujinge;
    private String type;
    private String join_time;
    private String player_id;
    private String rank_id;
    private String jingshouyi;
    private String end_money;
    private String kuisunhesuan;
    private String nianhua;
    private String account_id;
    private String rank_site;
    private String ratio;
    private String zonghesuan;
    private String yinglihesuan;
    private String begin_date;
    private String username;
    /**
     * Read from key isfocus and kept as raw text; no boolean conversion is done here.
     */
    private String isfocus;
    /**
     * uid is read last in parseJsonData, so any earlier missing key leaves it null.
     */
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIsfocus() {
        return isfocus;
    }

    public void setIsfocus(String isfocus) {
        this.isfocus = isfocus;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getBegin_money() {
        return begin_money;
    }

    public void setBegin_money(String begin_money) {
        this.begin_money = begin_money;
    }

    public String getHuiche() {
        return huiche;
    }

    public void setHuiche(String huiche) {
        this.huiche = huiche;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRank_history() {
        return rank_history;
    }

    public void setRank_history(String rank_history) {
        this.rank_history = rank_history;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getChenggong() {
        return chenggong;
    }

    public void setChenggong(String chenggong) {
        this.chenggong = chenggong;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getShengzhi() {
        return shengzhi;
    }

    public void setShengzhi(String shengzhi) {
        this.shengzhi = shengzhi;
    }

    public String getCunqujinge() {
        return cunqujinge;
    }

    public void setCunqujinge(String cunqujinge) {
        this.cunqujinge = cunqujinge;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getRank_id() {
        return rank_id;
    }

    public void setRank_id(String rank_id) {
        this.rank_id = rank_id;
    }

    public String getJingshouyi() {
        return jingshouyi;
    }

    public void setJingshouyi(String jingshouyi) {
        this.jingshouyi = jingshouyi;
    }

    public String getEnd_money() {
        return end_money;
    }

    public void setEnd_money(String end_money) {
        this.end_money = end_money;
    }

    public String getKuisunhesuan() {
        return kuisunhesuan;
    }

    public void setKuisunhesuan(String kuisunhesuan) {
        this.kuisunhesuan = kuisunhesuan;
    }

    public String getNianhua() {
        return nianhua;
    }

    public void setNianhua(String nianhua) {
        this.nianhua = nianhua;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getRank_site() {
        return rank_site;
    }

    public void setRank_site(String rank_site) {
        this.rank_site = rank_site;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getZonghesuan() {
        return zonghesuan;
    }

    public void setZonghesuan(String zonghesuan) {
        this.zonghesuan = zonghesuan;
    }

    public String getYinglihesuan() {
        return yinglihesuan;
    }

    public void setYinglihesuan(String yinglihesuan) {
        this.yinglihesuan = yinglihesuan;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    @Override
    public void parseJsonData(JSONObject jo) {
        try {
            rank = jo.getString("rank");
            begin_money = jo.getString("begin_money");
            huiche = jo.getString("huiche");
            status = jo.getString("status");
            rank_history = jo.getString("rank_history");
            user_id = jo.getString("user_id");
            chenggong = jo.getString("chenggong");
            end_date = jo.getString("end_date");
            shengzhi = jo.getString("shengzhi");
            cunqujinge = jo.getString("cunqujinge");
            type = jo.getString("type");
            join_time = jo.getString("join_time");
            player_id = jo.getString("player_id");
            rank_id = jo.getString("rank_id");
            jingshouyi = jo.getString("jingshouyi");
            end_money = jo.getString("end_money");
            kuisunhesuan = jo.getString("kuisunhesuan");
            nianhua = jo.getString("nianhua");
            account_id = jo.getString("account_id");
            rank_site = jo.getString("rank_site");
            ratio = jo.getString("ratio");
            zonghesuan = jo.getString("zonghesuan");
            yinglihesuan = jo.getString("yinglihesuan");
            begin_date = jo.getString("begin_date");
            username = jo.getString("username");
            isfocus= jo.getString("isfocus");
            uid= jo.getString("uid");

        } catch (JSONException e) {
            // The exception is swallowed, so the partly filled entity is still returned to parse
            // and added to the list.
            e.printStackTrace();
        }
    }

    @Override
    public String pageJsonData(JSONObject jo) {
        // No paging data is produced here; callers get null.
        return null;
    }

    /**
     * Builds one entity per array element, in array order.
     */
    public static ArrayList<CompetitionRankingEntity> parse(String info) {
        ArrayList<CompetitionRankingEntity> list = new ArrayList<>();
        // When Utils.isEmpty reports the input empty, no parsing is tried and an empty list comes
        // back.
        if (!Utils.isEmpty(info)) {
            try {
                // A string that is not a JSON array throws here and the method returns the empty
                // list.
                JSONArray jo = new JSONArray(info);
                for (int i = 0; i < jo.length(); i++) {
                    // An element that is not an object throws and ends the loop, keeping earlier
                    // entries; for an array of an object, the number 5 and another object, the
                    // list holds one entity.
                    JSONObject obj = jo.getJSONObject(i);
                    CompetitionRankingEntity data = new CompetitionRankingEntity();
                    data.parseJsonData(obj);
                    list.add(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The result is never null, only possibly empty.
        return list;
    }
}
