/*
 * Holds one variant of a product, two property values with their stock and prices, read from JSON,
 * and when a first property name is present it labels slot 1 as colour and slot 2 as size.
 * parse(String) builds one instance per element of a JSON array text through parseJsonData, which
 * reads keys in one try block, so a missing key leaves that key and the fields after it empty. The
 * isSelect flag is never set from JSON, only through its setter.
 */
package com.ixvonor.gushenjy.entity;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDedailCondition implements Serializable, JsonInterface {

	private static final long serialVersionUID = -2559411601279220740L;
	// 编号
	String id = "";
	// 一级属性编号
	String propId1 = "";
	// 一级属性名称
	String propName1 = "";
	// 属性值编号
	String propValueId1 = "";
	// 一级属性值名称
	String propValueName1 = "";
	// 二级属性编号
	String propId2 = "";
	// 二级属性名称
	String propName2 = "";
	// 二级属性值编号
	String propValueId2 = "";
	// 二级属性值名称
	String propValueName2 = "";
	// 初始库存数量
	String stock = "";
	// 剩余数量
	String remainingStock = "";
	// 累计销售数量
	String soldQty = "";
	// 标准价格
	String standardPrice = "";
	// 销售价格
	String salesPrice = "";

	/**
	 * Starts false and is not changed by parseJsonData.
	 */
	boolean isSelect = false;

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

	public String getPropId1() {
		return propId1;
	}

	public void setPropId1(String propId1) {
		this.propId1 = propId1;
	}

	public String getPropName1() {
		return propName1;
	}

	public void setPropName1(String propName1) {
		this.propName1 = propName1;
	}

	public String getPropValueId1() {
		return propValueId1;
	}

	public void setPropValueId1(String propValueId1) {
		this.propValueId1 = propValueId1;
	}

	public String getPropValueName1() {
		return propValueName1;
	}

	public void setPropValueName1(String propValueName1) {
		this.propValueName1 = propValueName1;
	}

	public String getPropId2() {
		return propId2;
	}

	public void setPropId2(String propId2) {
		this.propId2 = propId2;
	}

	public String getPropName2() {
		return propName2;
	}

	public void setPropName2(String propName2) {
		this.propName2 = propName2;
	}

	public String getPropValueId2() {
		return propValueId2;
	}

	public void setPropValueId2(String propValueId2) {
		this.propValueId2 = propValueId2;
	}

	public String getPropValueName2() {
		return propValueName2;
	}

	public void setPropValueName2(String propValueName2) {
		this.propValueName2 = propValueName2;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getRemainingStock() {
		return remainingStock;
	}

	public void setRemainingStock(String remainingStock) {
		this.remainingStock = remainingStock;
	}

	public String getSoldQty() {
		return soldQty;
	}

	public void setSoldQty(String soldQty) {
		this.soldQty = soldQty;
	}

	public String getStandardPrice() {
		return standardPrice;
	}

	public void setStandardPrice(String standardPrice) {
		this.standardPrice = standardPrice;
	}

	public String getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(String salesPrice) {
		this.salesPrice = salesPrice;
	}

	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	@Override
	public void parseJsonData(JSONObject jo) {
		try {
			id = jo.getString("id");
			propName1 = jo.getString("propName1");
			propName2 = jo.getString("propName2");
			// With an empty propName1 none of the property ids or value names are read and they
			// stay empty, while stock and prices below are still read.
			if (!Utils.isEmpty(propName1)) {
				if (propName1.equals("颜色")) {
					propId1 = jo.getString("propId1");
					propValueId1 = jo.getString("propValueId1");
					propValueName1 = jo.getString("propValueName1");
					propId2 = jo.getString("propId2");
					propValueId2 = jo.getString("propValueId2");
					propValueName2 = jo.getString("propValueName2");

				} else {
					// Any first property other than colour is taken to be size: the names are
					// rewritten, overriding propName2 from JSON, and the two slots are read
					// crosswise, e.g. JSON propValueName1 "M" and propValueName2 "Blue" give
					// propValueName1 "Blue" and propValueName2 "M".
					propName1 = "颜色";
					propName2 = "尺寸";
					// 颜色
					propId1 = jo.getString("propId2");
					propValueId1 = jo.getString("propValueId2");
					propValueName1 = jo.getString("propValueName2");
					// 尺寸
					propId2 = jo.getString("propId1");
					propValueId2 = jo.getString("propValueId1");
					propValueName2 = jo.getString("propValueName1");

				}
			}
			// Read in both branches; a missing key here leaves it and the following fields empty,
			// since the swallowed exception ends the try block.
			stock = jo.getString("stock");
			remainingStock = jo.getString("remainingStock");
			soldQty = jo.getString("soldQty");
			standardPrice = jo.getString("standardPrice");
			salesPrice = jo.getString("salesPrice");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the entries parsed before any JSONException from the array text or from an element
	 * that is not an object; partly filled entries are still added.
	 */
	public static ArrayList<ShopDedailCondition> parse(String info) {
		ArrayList<ShopDedailCondition> list = new ArrayList<ShopDedailCondition>();
		try {
			JSONArray jo = new JSONArray(info);
			for (int i = 0; i < jo.length(); i++) {
				JSONObject obj = jo.getJSONObject(i);
				ShopDedailCondition data = new ShopDedailCondition();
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
