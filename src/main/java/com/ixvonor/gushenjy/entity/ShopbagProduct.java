/*
 * Holds one shopping-bag line read from a JSON object: quantity, prices and discount as text, two
 * sales properties each with id, name, value id and value name, and the raw product JSON next to a
 * Product parsed from it. The static parse turns a JSON array string into a list by running
 * parseJsonData on a fresh instance for each element. parseJsonData reorders the two sales
 * properties so that one of two recognised names sits in slot 1. The nested product text is parsed
 * last.
 */
package com.ixvonor.gushenjy.entity;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopbagProduct implements Serializable,JsonInterface{

	private static final long serialVersionUID = 4168383606117887811L;
	/**
	 * Every string field starts as "", so a fresh or partly parsed instance hands back empty text
	 * rather than null.
	 */
	String id = "";
	String soldQty="";
	String standardPrice="";
	String salesPrice="";
	String discountRate="";
	String salesPropId1="";
	String salesPropId2="";
	String salesPropName1="";
	String salesPropName2="";
	String salesPropValueId1="";
	String salesPropValueId2="";
	String salesPropValueName1="";
	String salesPropValueName2="";
	/**
	 * Raw JSON text of the product as received; productData is the parsed form and is replaced
	 * only once this text parses.
	 */
	String product="";
	private Product productData = new Product();
	public Product getProductData() {
		return productData;
	}
	public void setProductData(Product productData) {
		this.productData = productData;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getDiscountRate() {
		return discountRate;
	}
	public void setDiscountRate(String discountRate) {
		this.discountRate = discountRate;
	}
	public String getSalesPropId1() {
		return salesPropId1;
	}
	public void setSalesPropId1(String salesPropId1) {
		this.salesPropId1 = salesPropId1;
	}
	public String getSalesPropId2() {
		return salesPropId2;
	}
	public void setSalesPropId2(String salesPropId2) {
		this.salesPropId2 = salesPropId2;
	}
	public String getSalesPropName1() {
		return salesPropName1;
	}
	public void setSalesPropName1(String salesPropName1) {
		this.salesPropName1 = salesPropName1;
	}
	public String getSalesPropName2() {
		return salesPropName2;
	}
	public void setSalesPropName2(String salesPropName2) {
		this.salesPropName2 = salesPropName2;
	}
	public String getSalesPropValueId1() {
		return salesPropValueId1;
	}
	public void setSalesPropValueId1(String salesPropValueId1) {
		this.salesPropValueId1 = salesPropValueId1;
	}
	public String getSalesPropValueId2() {
		return salesPropValueId2;
	}
	public void setSalesPropValueId2(String salesPropValueId2) {
		this.salesPropValueId2 = salesPropValueId2;
	}
	public String getSalesPropValueName1() {
		return salesPropValueName1;
	}
	public void setSalesPropValueName1(String salesPropValueName1) {
		this.salesPropValueName1 = salesPropValueName1;
	}
	public String getSalesPropValueName2() {
		return salesPropValueName2;
	}
	public void setSalesPropValueName2(String salesPropValueName2) {
		this.salesPropValueName2 = salesPropValueName2;
	}
	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}
	@Override
	public void parseJsonData(JSONObject jo) {
		// Fields are assigned one at a time, so a JSONException from a missing key stops the reads
		// part way. Keys read before it hold new values, the rest keep what they had, and the
		// exception is only printed.
		try {
			id = jo.getString("id");
			soldQty = jo.getString("soldQty");
			standardPrice = jo.getString("standardPrice");
			salesPrice = jo.getString("salesPrice");
			discountRate = jo.getString("discountRate");
			salesPropName1 = jo.getString("salesPropName1");
			salesPropName2 = jo.getString("salesPropName2");
			// When Utils.isEmpty reports salesPropName1 empty, none of the six id and value fields
			// are read and they keep their previous values.
			if (!Utils.isEmpty(salesPropName1)) {
				// Size or colour first is read as given; otherwise the two sales properties are swapped so that colour is first
				if (salesPropName1.equals("尺码") || salesPropName1.equals("颜色")) {
					salesPropId1 = jo.getString("salesPropId1");
					salesPropValueId1 = jo.getString("salesPropValueId1");
					salesPropValueName1 = jo.getString("salesPropValueName1");
					salesPropId2 = jo.getString("salesPropId2");
					salesPropValueId2 = jo.getString("salesPropValueId2");
					salesPropValueName2 = jo.getString("salesPropValueName2");
				}else {
					// Both names are overwritten with the fixed pair whatever the second name in
					// the JSON was, and each slot-2 value moves to slot 1. With salesPropId1 "A"
					// and salesPropId2 "B" in the JSON, the object ends with salesPropId1 "B" and
					// salesPropId2 "A".
					salesPropName1="颜色";
					salesPropName2="尺码";
					salesPropId1 = jo.getString("salesPropId2");
					salesPropValueId1 = jo.getString("salesPropValueId2");
					salesPropValueName1 = jo.getString("salesPropValueName2");
					salesPropId2 = jo.getString("salesPropId1");
					salesPropValueId2 = jo.getString("salesPropValueId1");
					salesPropValueName2 = jo.getString("salesPropValueName1");
				}
			}
			product = jo.getString("product");
			// The new Product is filled first and assigned afterwards. If the product text is not
			// a JSON object, the previous productData stays, although the product field already
			// holds the new text.
			Product data = new Product();
			data.parseJsonData(new JSONObject(product));
			productData = data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns a list that is never null. When info is empty, is not a JSON array or fails part
	 * way, the list holds only the elements parsed before that point.
	 */
	public static ArrayList<ShopbagProduct> parse(String info){
		ArrayList<ShopbagProduct> list = new ArrayList<ShopbagProduct>();
		if (!Utils.isEmpty(info)) {
			JSONArray jo;
			try {
				jo = new JSONArray(info);
				for (int i = 0; i < jo.length(); i++) {
					JSONObject obj = jo.getJSONObject(i);
					ShopbagProduct data = new ShopbagProduct();
					// parseJsonData catches its own errors, so an element missing keys is still
					// added, partly filled; only an element that is not a JSON object stops the
					// loop.
					data.parseJsonData(obj);
					list.add(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return list;
		
	}
	
}
