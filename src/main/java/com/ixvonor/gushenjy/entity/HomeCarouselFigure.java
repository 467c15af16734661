/*
 * Holds one carousel entry with its content, image address, type code, web address and name. parse
 * reads a JSON object whose entries are keyed by fixed ids. It turns each present entry into a
 * HomeCarouselFigure through parseJsonData and returns them in id order. Errors are printed and
 * swallowed, and the entries built so far are kept.
 */
package com.ixvonor.gushenjy.entity;

import com.ixvonor.gushenjy.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCarouselFigure implements Serializable, JsonInterface {

    /**
     * Fixed so that serialized instances stay readable while the class keeps a compatible shape.
     */
    private static final long serialVersionUID = 3167379305260033202L;

    private String content;// 轮播内容

    private String image;// 图片地址

    private String ad_code;// 轮播类型

    private String url;// 网页地址

    private String name;// 轮播名称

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

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public String pageJsonData(JSONObject jo) {
        return null;
    }

    @Override
    public void parseJsonData(JSONObject jo) {
        try {
            // Keys are read image first, then content, ad_code, url and name; the first missing
            // one throws and leaves that field and all after it null.
            image = jo.getString("image");
            content = jo.getString("content");
            ad_code = jo.getString("ad_code");
            url = jo.getString("url");
            name = jo.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<HomeCarouselFigure> parse(String jsonString) {
        ArrayList<HomeCarouselFigure> areaData = new ArrayList<HomeCarouselFigure>();
        try {
            // Text that is not a JSON object throws here and the method returns an empty list.
            JSONObject jsonobj = new JSONObject(jsonString);
            // Listed ids are read in this order; absent ones and any other keys are skipped.
            String[] number = {"197", "198", "201", "202", "203", "204"};

            for (int i = 0; i < number.length; i++) {
                // optJSONObject also gives null when the value is not an object, so a 197 entry
                // holding plain text is skipped like an absent id; an object with entries 198 and
                // 300 yields one carousel entry.
                JSONObject json = jsonobj.optJSONObject(number[i]);
                if (json == null) {
                    continue;
                }
                HomeCarouselFigure data = new HomeCarouselFigure();
                data.parseJsonData(json);
                areaData.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Never null; empty when nothing matched.
        return areaData;
    }
}
