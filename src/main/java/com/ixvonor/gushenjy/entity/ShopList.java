/*
 * Holds the summary of one product for listing, its id, small image, title and two prices, read
 * from JSON, with parse(String) building one instance per element of a JSON array text.
 */
package com.ixvonor.gushenjy.entity;

import com.ixvonor.gushenjy.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopList implements Serializable, JsonInterface {

	private static final long serialVersionUID = 6962081266631925456L;

	// 编号
	String id = "";
	// 小图
	String smallImageUrl = "";
	// 标题
	String title = "";
	// 标准价格
	String firstItemStandardPrice = "";
	// 销售价格
	String firstItemSalesPrice = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFirstItemStandardPrice() {
		return firstItemStandardPrice;
	}

	public void setFirstItemStandardPrice(String firstItemStandardPrice) {
		this.firstItemStandardPrice = firstItemStandardPrice;
	}

	public String getFirstItemSalesPrice() {
		return firstItemSalesPrice;
	}

	public void setFirstItemSalesPrice(String firstItemSalesPrice) {
		this.firstItemSalesPrice = firstItemSalesPrice;
	}

	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	@Override
	public void parseJsonData(JSONObject jo) {
		try {
			// Keys are read in order in one try block; a missing key prints the exception and
			// leaves it and the following fields as empty strings.
			id = jo.getString("id");
			smallImageUrl = jo.getString("smallImageUrl");
			title = jo.getString("title");
			firstItemStandardPrice = jo.getString("firstItemStandardPrice");
			firstItemSalesPrice = jo.getString("firstItemSalesPrice");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the entries parsed before any JSONException from the array text or from an element
	 * that is not an object; partly filled entries are still added.
	 */
	public static ArrayList<ShopList> parse(String info) {
		ArrayList<ShopList> list = new ArrayList<ShopList>();
		try {
			JSONArray jo = new JSONArray(info);
			for (int i = 0; i < jo.length(); i++) {
				JSONObject obj = jo.getJSONObject(i);
				ShopList data = new ShopList();
				data.parseJsonData(obj);
				list.add(data);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}
}
