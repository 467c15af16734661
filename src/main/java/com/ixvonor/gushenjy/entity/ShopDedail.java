/*
 * Holds one product's detail record read from a JSON object, cutting ';'-separated strings for
 * images and for the two property value lists into lists, and parsing the nested variant array
 * into ShopDedailCondition entries. parse(String) turns a JSON array text into one instance per
 * element by calling parseJsonData, which reads every key in a fixed order inside one try block.
 * The three split helpers share the separator field index and append to the list fields, so
 * parsing the same instance twice adds the entries again. Which of the two value lists becomes
 * colours and which becomes sizes depends on the name in itemPropName1.
 */
package com.ixvonor.gushenjy.entity;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDedail implements Serializable, JsonInterface {

	private static final long serialVersionUID = -5613447835486809317L;
	// 编号
	String id = "";
	// 销售价格
	String firstItemSalesPrice = "";
	// 标准价格
	String firstItemStandardPrice = "";
	// 详情
	String detail = "";
	// 库存
	String totalRemainingStock = "";
	// 品牌编号
	String brandId = "";
	// 标题
	String title = "";
	// 副标题
	String subtitle = "";
	// 小图
	String smallImageUrl = "";
	// 大图
	String mainImageUrl = "";
	// 图片
	String imageUrl = "";
	// 分类编号
	String categoryId = "";
	// 类别名称
	String categoryName = "";
	// 商场编号
	String mallId = "";
	// 商场名称
	String mallName = "";
	// 状态
	String status = "";
	// 是否新品
	String newable = "";
	// 是否推荐
	String recommended = "";
	// 可购买
	String canBuy = "";

	/**
	 * Two ';'-separated value strings and the names of the properties they belong to;
	 * parseJsonData sends them into colorList and sizeList according to itemPropName1.
	 */
	String itemPropValueNameList1 = "";
	String itemPropValueNameList2 = "";
	String itemPropName1 = "";
	String itemPropName2 = "";

	/**
	 * Raw JSON array text of the variants as read; conList holds its parsed form.
	 */
	String items = "";

	// 动态数据
	private ArrayList<String> imgPathList = new ArrayList<String>();
	/**
	 * Filled only by the split helpers during parseJsonData; a setter replaces the list object
	 * itself, so a later parse appends to whatever list was set.
	 */
	private ArrayList<String> colorList = new ArrayList<String>();
	private ArrayList<String> sizeList = new ArrayList<String>();
	private ArrayList<ShopDedailCondition> conList = new ArrayList<ShopDedailCondition>();

	/**
	 * Separator searched for by all three split helpers; changing it changes how imageUrl and both
	 * property value strings are cut.
	 */
	String index = ";";

	public String getItemPropName1() {
		return itemPropName1;
	}

	public void setItemPropName1(String itemPropName1) {
		this.itemPropName1 = itemPropName1;
	}

	public String getItemPropName2() {
		return itemPropName2;
	}

	public void setItemPropName2(String itemPropName2) {
		this.itemPropName2 = itemPropName2;
	}

	public ArrayList<String> getColorList() {
		return colorList;
	}

	public void setColorList(ArrayList<String> colorList) {
		this.colorList = colorList;
	}

	public ArrayList<String> getSizeList() {
		return sizeList;
	}

	public void setSizeList(ArrayList<String> sizeList) {
		this.sizeList = sizeList;
	}

	public String getItemPropValueNameList1() {
		return itemPropValueNameList1;
	}

	public void setItemPropValueNameList1(String itemPropValueNameList1) {
		this.itemPropValueNameList1 = itemPropValueNameList1;
	}

	public String getItemPropValueNameList2() {
		return itemPropValueNameList2;
	}

	public void setItemPropValueNameList2(String itemPropValueNameList2) {
		this.itemPropValueNameList2 = itemPropValueNameList2;
	}

	public ArrayList<ShopDedailCondition> getConList() {
		return conList;
	}

	public void setConList(ArrayList<ShopDedailCondition> conList) {
		this.conList = conList;
	}

	public ArrayList<String> getImgPathList() {
		return imgPathList;
	}

	public void setImgPathList(ArrayList<String> imgPathList) {
		this.imgPathList = imgPathList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFirstItemSalesPrice() {
		return firstItemSalesPrice;
	}

	public void setFirstItemSalesPrice(String firstItemSalesPrice) {
		this.firstItemSalesPrice = firstItemSalesPrice;
	}

	public String getFirstItemStandardPrice() {
		return firstItemStandardPrice;
	}

	public void setFirstItemStandardPrice(String firstItemStandardPrice) {
		this.firstItemStandardPrice = firstItemStandardPrice;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getTotalRemainingStock() {
		return totalRemainingStock;
	}

	public void setTotalRemainingStock(String totalRemainingStock) {
		this.totalRemainingStock = totalRemainingStock;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getMainImageUrl() {
		return mainImageUrl;
	}

	public void setMainImageUrl(String mainImageUrl) {
		this.mainImageUrl = mainImageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getMallId() {
		return mallId;
	}

	public void setMallId(String mallId) {
		this.mallId = mallId;
	}

	public String getMallName() {
		return mallName;
	}

	public void setMallName(String mallName) {
		this.mallName = mallName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNewable() {
		return newable;
	}

	public void setNewable(String newable) {
		this.newable = newable;
	}

	public String getRecommended() {
		return recommended;
	}

	public void setRecommended(String recommended) {
		this.recommended = recommended;
	}

	public String getCanBuy() {
		return canBuy;
	}

	public void setCanBuy(String canBuy) {
		this.canBuy = canBuy;
	}

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}

	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	@Override
	public void parseJsonData(JSONObject jo) {
		// Each key is read with getString in one try block: the first missing key throws
		// JSONException, which is printed and swallowed, so every field after it keeps its earlier
		// value (an empty string on a new object) and conList is not rebuilt.
		try {
			id = jo.getString("id");
			firstItemSalesPrice = jo.getString("firstItemSalesPrice");
			firstItemStandardPrice = jo.getString("firstItemStandardPrice");
			detail = jo.getString("detail");
			totalRemainingStock = jo.getString("totalRemainingStock");
			brandId = jo.getString("brandId");
			title = jo.getString("title");
			subtitle = jo.getString("subtitle");
			smallImageUrl = jo.getString("smallImageUrl");
			mainImageUrl = jo.getString("mainImageUrl");
			imageUrl = jo.getString("imageUrl");
			// Splitting happens as soon as imageUrl is read, so imgPathList is filled even if a
			// later key is missing.
			imageRecursion(imageUrl);
			categoryId = jo.getString("categoryId");
			categoryName = jo.getString("categoryName");
			mallId = jo.getString("mallId");
			mallName = jo.getString("mallName");
			status = jo.getString("status");
			newable = jo.getString("newable");
			recommended = jo.getString("recommended");
			canBuy = jo.getString("canBuy");
			itemPropValueNameList1 = jo.getString("itemPropValueNameList1");
			itemPropValueNameList2 = jo.getString("itemPropValueNameList2");

			itemPropName1 = jo.getString("itemPropName1");
			itemPropName2 = jo.getString("itemPropName2");

			// Colours and sizes are split only when a first property name is present; when it is
			// the word for colour, list 1 holds colours and list 2 sizes, and for any other name
			// the roles swap, e.g. itemPropName1 "尺寸" sends list 1 to sizeList and list 2 to
			// colorList.
			if (!Utils.isEmpty(itemPropName1)) {
				if (itemPropName1.equals("颜色")) {
					sizeRecursion(itemPropValueNameList2);
					colorRecursion(itemPropValueNameList1);

				} else {
					sizeRecursion(itemPropValueNameList1);
					colorRecursion(itemPropValueNameList2);
				}
			}

			items = jo.getString("items");
			// Replaces conList with a new list; ShopDedailCondition.parse returns an empty or
			// partial list rather than throwing when items is not a valid array.
			conList = ShopDedailCondition.parse(items);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 获取图片
	public void imageRecursion(String str) {
		// Cuts str at the first separator, appends the head and recurses on the rest, one call per
		// separator; e.g. "a.jpg;b.jpg;" adds "a.jpg", then "b.jpg", and the final empty remainder
		// is dropped by the isEmpty check. An empty piece between two separators, as in "a;;b", is
		// still added because only the last piece is checked.
		int st = 0;
		int ed = str.indexOf(index);

		if (ed == -1) {
			if (!Utils.isEmpty(str)) {
				imgPathList.add(str);
			}
		} else {
			// 截取要分割的字符串的，从第一个字符开始，直到 ";"为止
			String path = str.substring(st, ed);

			// Adding 1 steps past the separator only because it is one character long.
			st = ed + 1;
			// 截取要分割的字符串，从";"之后到字符串的末尾
			String surplusInfo = str.substring(st, str.length());
			imgPathList.add(path);
			imageRecursion(surplusInfo);

		}

	}

	// 获取颜色
	public void colorRecursion(String str) {
		// Same splitting as imageRecursion but appending to colorList; the recursion depth grows
		// with the number of separators.
		int st = 0;
		int ed = str.indexOf(index);

		if (ed == -1) {
			if (!Utils.isEmpty(str)) {
				colorList.add(str);
			}
		} else {
			// 截取要分割的字符串的，从第一个字符开始，直到 ";"为止
			String path = str.substring(st, ed);

			st = ed + 1;
			// 截取要分割的字符串，从";"之后到字符串的末尾
			String surplusInfo = str.substring(st, str.length());
			colorList.add(path);
			colorRecursion(surplusInfo);

		}

	}

	// 获取尺寸
	public void sizeRecursion(String str) {
		// Same splitting as imageRecursion but appending to sizeList.
		int st = 0;
		int ed = str.indexOf(index);

		if (ed == -1) {
			if (!Utils.isEmpty(str)) {
				sizeList.add(str);
			}
		} else {
			// 截取要分割的字符串的，从第一个字符开始，直到 ";"为止
			String path = str.substring(st, ed);

			st = ed + 1;
			// 截取要分割的字符串，从";"之后到字符串的末尾
			String surplusInfo = str.substring(st, str.length());
			sizeList.add(path);
			sizeRecursion(surplusInfo);

		}

	}

	/**
	 * Builds one ShopDedail per element of a JSON array text. Invalid array text or an element
	 * that is not an object ends the loop and returns the entries built so far; an element with a
	 * missing key is still added, partly filled, because parseJsonData swallows its own exception.
	 */
	public static ArrayList<ShopDedail> parse(String info) {
		ArrayList<ShopDedail> list = new ArrayList<ShopDedail>();
		try {
			JSONArray jo = new JSONArray(info);
			for (int i = 0; i < jo.length(); i++) {
				JSONObject obj = jo.getJSONObject(i);
				ShopDedail data = new ShopDedail();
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
