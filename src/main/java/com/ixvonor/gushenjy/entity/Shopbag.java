/*
 * Holds one shopping-bag line, its id, item id, quantity and the product it refers to, read from
 * JSON, where the product arrives as JSON text that is parsed again into a ShopbagProduct.
 * parse(String) turns a JSON array text into one instance per element and returns an empty list
 * for empty input.
 */
package com.ixvonor.gushenjy.entity;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shopbag implements Serializable, JsonInterface {

	private static final long serialVersionUID = 16934185889729341L;

	String id = "";
	String itemId = "";
	String item = "";
	String qty = "";

	/**
	 * Lines start selected; parseJsonData does not change this flag.
	 */
	boolean isSelect = true;
	/**
	 * Starts as an empty product, so getProData does not return null before any parsing.
	 */
	private ShopbagProduct proData = new ShopbagProduct();

	/**
	 * @return the qty
	 */
	public String getQty() {
		return qty;
	}

	/**
	 * @param qty
	 *            the qty to set
	 */
	public void setQty(String qty) {
		this.qty = qty;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public ShopbagProduct getProData() {
		return proData;
	}

	public void setProData(ShopbagProduct proData) {
		this.proData = proData;
	}

	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	@Override
	public void parseJsonData(JSONObject jo) {
		try {
			id = jo.getString("id");
			itemId = jo.getString("itemId");
			qty = jo.getString("qty");
			// The item value is read as a string and parsed again as a JSON object; if that text
			// is not a valid object the exception leaves proData as it was, otherwise it is
			// replaced by the newly parsed product.
			item = jo.getString("item");
			JSONObject json = new JSONObject(item);
			ShopbagProduct data = new ShopbagProduct();
			data.parseJsonData(json);
			proData = data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<Shopbag> parse(String info) {
		ArrayList<Shopbag> list = new ArrayList<Shopbag>();
		// Empty input skips JSON parsing and returns an empty list; otherwise the entries parsed
		// before any JSONException are returned.
		if (!Utils.isEmpty(info)) {

			try {
				JSONArray jo = new JSONArray(info);
				for (int i = 0; i < jo.length(); i++) {
					JSONObject obj = jo.getJSONObject(i);
					Shopbag data = new Shopbag();
					data.parseJsonData(obj);
					list.add(data);
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;

	}

}
