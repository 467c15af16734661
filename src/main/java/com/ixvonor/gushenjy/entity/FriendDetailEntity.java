/*
 * Uses one class for two kinds of record: a user profile and an album entry belonging to that
 * profile. parse turns a JSON array string into profile entities by calling parseJsonData on each
 * element. After reading the profile keys, parseJsonData passes the albumlist value as text to the
 * static getAlbumlists(String). That method builds a new entity per album and fills it through the
 * instance getAlbumlists(JSONObject), which sets only the albumlist_ prefixed fields. JSON errors
 * are printed and swallowed at every level, keeping what was parsed before the failure.
 */
package com.ixvonor.gushenjy.entity;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendDetailEntity implements Serializable, JsonInterface {

    /**
     * Profile fields, set only by parseJsonData; on album entries they stay null.
     */
    private String is_touzi;
    private String style;
    private String is_money;
    private String user_id;
    private String is_edu;
    private String resideprovince;
    private String is_peixun;
    private String residecity;
    private String residedist;
    private String is_work;
    private String type;
    private String gender;
    private String uid;
    private String mobile;
    private String usericon;
    private String nianhua;
    private String role;
    private String is_idcard;
    private String username;

    /**
     * Album fields, set only by getAlbumlists(JSONObject) from unprefixed keys such as coverpic
     * and albumid; on profile entities they stay null.
     */
    private String albumlist_coverpic;
    private String albumlist_depict;
    private String albumlist_viewnum;
    private String albumlist_check_admin;
    private String albumlist_albumname;
    private String albumlist_user_id;
    private String albumlist_picnum;
    private String albumlist_updatetime;
    private String albumlist_dateline;
    private String albumlist_albumid;
    private String albumlist_username;
    private String albumlist_likenum;
    private String albumlist_status;

    /**
     * Starts as an empty list, so a profile whose parsing fails before albumlist is reached still
     * gives a non-null empty list from getAlbumlist, unless setAlbumlist puts null in.
     */
    ArrayList<FriendDetailEntity> albumlist=new ArrayList<>();

    public String getIs_touzi() {
        return is_touzi;
    }

    public void setIs_touzi(String is_touzi) {
        this.is_touzi = is_touzi;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getIs_money() {
        return is_money;
    }

    public void setIs_money(String is_money) {
        this.is_money = is_money;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIs_edu() {
        return is_edu;
    }

    public void setIs_edu(String is_edu) {
        this.is_edu = is_edu;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public void setResideprovince(String resideprovince) {
        this.resideprovince = resideprovince;
    }

    public String getIs_peixun() {
        return is_peixun;
    }

    public void setIs_peixun(String is_peixun) {
        this.is_peixun = is_peixun;
    }

    public String getResidecity() {
        return residecity;
    }

    public void setResidecity(String residecity) {
        this.residecity = residecity;
    }

    public String getResidedist() {
        return residedist;
    }

    public void setResidedist(String residedist) {
        this.residedist = residedist;
    }

    public String getIs_work() {
        return is_work;
    }

    public void setIs_work(String is_work) {
        this.is_work = is_work;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getNianhua() {
        return nianhua;
    }

    public void setNianhua(String nianhua) {
        this.nianhua = nianhua;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getIs_idcard() {
        return is_idcard;
    }

    public void setIs_idcard(String is_idcard) {
        this.is_idcard = is_idcard;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this entity.
     */
    public ArrayList<FriendDetailEntity> getAlbumlist() {
        return albumlist;
    }

    public void setAlbumlist(ArrayList<FriendDetailEntity> albumlist) {
        this.albumlist = albumlist;
    }

    public String getAlbumlist_coverpic() {
        return albumlist_coverpic;
    }

    public void setAlbumlist_coverpic(String albumlist_coverpic) {
        this.albumlist_coverpic = albumlist_coverpic;
    }

    public String getAlbumlist_depict() {
        return albumlist_depict;
    }

    public void setAlbumlist_depict(String albumlist_depict) {
        this.albumlist_depict = albumlist_depict;
    }

    public String getAlbumlist_viewnum() {
        return albumlist_viewnum;
    }

    public void setAlbumlist_viewnum(String albumlist_viewnum) {
        this.albumlist_viewnum = albumlist_viewnum;
    }

    public String getAlbumlist_check_admin() {
        return albumlist_check_admin;
    }

    public void setAlbumlist_check_admin(String albumlist_check_admin) {
        this.albumlist_check_admin = albumlist_check_admin;
    }

    public String getAlbumlist_albumname() {
        return albumlist_albumname;
    }

    public void setAlbumlist_albumname(String albumlist_albumname) {
        this.albumlist_albumname = albumlist_albumname;
    }

    public String getAlbumlist_user_id() {
        return albumlist_user_id;
    }

    public void setAlbumlist_user_id(String albumlist_user_id) {
        this.albumlist_user_id = albumlist_user_id;
    }

    public String getAlbumlist_picnum() {
        return albumlist_picnum;
    }

    public void setAlbumlist_picnum(String albumlist_picnum) {
        this.albumlist_picnum = albumlist_picnum;
    }

    public String getAlbumlist_updatetime() {
        return albumlist_updatetime;
    }

    public void setAlbumlist_updatetime(String albumlist_updatetime) {
        this.albumlist_updatetime = albumlist_updatetime;
    }

    public String getAlbumlist_dateline() {
        return albumlist_dateline;
    }

    public void setAlbumlist_dateline(String albumlist_dateline) {
        this.albumlist_dateline = albumlist_dateline;
    }

    public String getAlbumlist_albumid() {
        return albumlist_albumid;
    }

    public void setAlbumlist_albumid(String albumlist_albumid) {
        this.albumlist_albumid = albumlist_albumid;
    }

    public String getAlbumlist_username() {
        return albumlist_username;
    }

    public void setAlbumlist_username(String albumlist_username) {
        this.albumlist_username = albumlist_username;
    }

    public String getAlbumlist_likenum() {
        return albumlist_likenum;
    }

    public void setAlbumlist_likenum(String albumlist_likenum) {
        this.albumlist_likenum = albumlist_likenum;
    }

    public String getAlbumlist_status() {
        return albumlist_status;
    }

    public void setAlbumlist_status(String albumlist_status) {
        this.albumlist_status = albumlist_status;
    }

    @Override
    public void parseJsonData(JSONObject jo) {
        try {
            is_touzi = jo.getString("is_touzi");
            style = jo.getString("style");
            is_money = jo.getString("is_money");
            user_id = jo.getString("user_id");
            is_edu = jo.getString("is_edu");
            resideprovince = jo.getString("resideprovince");
            is_peixun = jo.getString("is_peixun");
            residecity = jo.getString("residecity");
            residedist = jo.getString("residedist");
            is_work = jo.getString("is_work");
            type = jo.getString("type");
            gender = jo.getString("gender");
            uid = jo.getString("uid");
            mobile = jo.getString("mobile");
            usericon = jo.getString("usericon");
            nianhua = jo.getString("nianhua");
            role = jo.getString("role");
            is_idcard = jo.getString("is_idcard");
            username = jo.getString("username");
            // getString hands back the albumlist value as text, a JSON array coerced to its string
            // form, which getAlbumlists(String) then parses again; a missing key throws before the
            // assignment, so the field keeps its empty list.
            albumlist=getAlbumlists(jo.getString("albumlist"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Despite its name this returns nothing: it fills this instance's album fields from one album
     * object, storing the album's own user_id, username and status in the prefixed fields so they
     * do not overwrite profile values.
     */
    public void getAlbumlists(JSONObject jo) {
        try {
            albumlist_coverpic=jo.getString("coverpic");
            albumlist_depict=jo.getString("depict");
            albumlist_viewnum=jo.getString("viewnum");
            albumlist_check_admin=jo.getString("check_admin");
            albumlist_albumname=jo.getString("albumname");
            albumlist_user_id=jo.getString("user_id");
            albumlist_picnum=jo.getString("picnum");
            albumlist_updatetime=jo.getString("updatetime");
            albumlist_dateline=jo.getString("dateline");
            albumlist_albumid=jo.getString("albumid");
            albumlist_username=jo.getString("username");
            albumlist_likenum=jo.getString("likenum");
            // status is read last, so any earlier missing album key leaves it null.
            albumlist_status=jo.getString("status");

        } catch (JSONException e) {
            // The album entity is still added by the caller with whatever fields were read before
            // the error.
            e.printStackTrace();
        }
    }

    @Override
    public String pageJsonData(JSONObject jo) {
        // No paging data is produced; returns null.
        return null;
    }

    public static ArrayList<FriendDetailEntity> parse(String info) {
        ArrayList<FriendDetailEntity> list = new ArrayList<>();
        // Input that Utils.isEmpty treats as empty gives an empty list without parsing.
        if (!Utils.isEmpty(info)) {
            try {
                JSONArray jo = new JSONArray(info);
                for (int i = 0; i < jo.length(); i++) {
                    // A non-object element throws, ends the loop and keeps the profiles parsed
                    // before it.
                    JSONObject obj = jo.getJSONObject(i);
                    FriendDetailEntity data = new FriendDetailEntity();
                    data.parseJsonData(obj);
                    list.add(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Never null, possibly empty.
        return list;
    }

    /**
     * Static overload that builds album entries rather than profiles, with the same pattern as
     * parse: one new entity per array element, and an error ends the loop while keeping earlier
     * entries.
     */
    public static ArrayList<FriendDetailEntity> getAlbumlists(String info) {
        ArrayList<FriendDetailEntity> list = new ArrayList<>();
        if (!Utils.isEmpty(info)) {
            try {
                // A value that is not a JSON array, such as an object or plain text, throws here
                // and yields an empty album list.
                JSONArray jo = new JSONArray(info);
                for (int i = 0; i < jo.length(); i++) {
                    JSONObject obj = jo.getJSONObject(i);
                    FriendDetailEntity data = new FriendDetailEntity();
                    // The JSONObject argument selects the instance overload, which fills album
                    // fields rather than profile fields.
                    data.getAlbumlists(obj);
                    list.add(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

}
