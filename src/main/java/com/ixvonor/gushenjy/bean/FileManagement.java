/*
 * Static helpers that save and reload app state through the SharedPreferencesSava singleton: the
 * logged-in User, four cached home-page lists, the screen width and height, and a verification
 * code. Each call fetches the singleton and a context afresh, so this class holds no state of its
 * own. The store name and key string are the only link between a save and its matching get. Object
 * values go through getObject/savaObject and are cast back on read, while ints use
 * getIntValue/savaIntValue.
 */
package com.ixvonor.gushenjy.bean;

import com.ixvonor.gushenjy.app.SpecialCollectionApp;
import com.ixvonor.gushenjy.entity.HomeCarouselFigure;
import com.ixvonor.gushenjy.entity.NewActTipLists;
import com.ixvonor.gushenjy.entity.ShopClass;
import com.ixvonor.gushenjy.entity.User;
import com.ixvonor.gushenjy.entity.WillTheNewGoods;

import java.util.ArrayList;

public class FileManagement {
		
	/*************************************用户的缓存******************************************/
	public static User getUser() {

		// The user is kept under store "ryw", key "user"; setUser and removeUser must use the same
		// pair or the cached user will not be found or cleared.
		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();

		// The cast is checked at runtime, so an object of another type stored under this key would
		// raise ClassCastException here.
		User user = (User) pref.getObject(
				SpecialCollectionApp.getAppContext(), "ryw", "user");
		return user;
	}

	public static void setUser(User user) {

		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();
		pref.savaObject(SpecialCollectionApp.getAppContext(), "ryw", "user",
				user);
	}

	public static void removeUser() {
		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();
		pref.removeAct(SpecialCollectionApp.getAppContext(), "ryw",
				"user");
	}
	/*************************************即将上新缓存***********************************************/
	public static ArrayList<WillTheNewGoods> getWillThelist() {
		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();
		// The cast to ArrayList is unchecked for its element type, so a list holding other objects
		// would fail only when an element is read as WillTheNewGoods.
		ArrayList<WillTheNewGoods> data=(ArrayList<WillTheNewGoods>) pref.getObject(
				SpecialCollectionApp.getInstance().getApplicationContext(), "FileManagement",
				"getWillThelist");
		return data;
	}
	public static void saveWillThelist(ArrayList<WillTheNewGoods> data) {
		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();
		// Stored under key "getWillThelist", named after the getter; renaming it would orphan
		// lists already saved.
		pref.savaObject(SpecialCollectionApp.getInstance().getApplicationContext(), "FileManagement",
				"getWillThelist",data);
	}
	/*************************************今日热卖的*****************************************************/
	public static ArrayList<WillTheNewGoods> getHotThelist() {
		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();
		// Holds the same WillTheNewGoods type as the upcoming list and is kept apart from it only
		// by its key "getHotThelist".
		ArrayList<WillTheNewGoods> data=(ArrayList<WillTheNewGoods>) pref.getObject(
				SpecialCollectionApp.getInstance().getApplicationContext(), "FileManagement",
				"getHotThelist");
		return data;
	}
	public static void saveHotThelist(ArrayList<WillTheNewGoods> data) {
		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();
		pref.savaObject(SpecialCollectionApp.getInstance().getApplicationContext(), "FileManagement",
				"getHotThelist",data);
	}
	
	
	
	
	/*************************************最新活动***************************************************/
	public static ArrayList<NewActTipLists> getNewActList() {
		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();
		// The key is spelled "getnewActList" with a lowercase n in both the getter and the saver,
		// and the two must stay identical.
		ArrayList<NewActTipLists> data=(ArrayList<NewActTipLists>) pref.getObject(
				SpecialCollectionApp.getInstance().getApplicationContext(), "FileManagement",
				"getnewActList");
		return data;
	}
	public static void saveNewActList(ArrayList<NewActTipLists> data) {
		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();
		pref.savaObject(SpecialCollectionApp.getInstance().getApplicationContext(), "FileManagement",
				"getnewActList",data);
	}
	/*************************************轮播***************************************************/
	public static ArrayList<HomeCarouselFigure> getFigureData() {
		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();
		// Carousel figures use the getter's name, "getFigureData", as their key, like the other
		// list caches.
		ArrayList<HomeCarouselFigure> data=(ArrayList<HomeCarouselFigure>) pref.getObject(
				SpecialCollectionApp.getInstance().getApplicationContext(), "FileManagement",
				"getFigureData");
		return data;
	}
	public static void saveFigureData(ArrayList<HomeCarouselFigure> data) {
		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();
		pref.savaObject(SpecialCollectionApp.getInstance().getApplicationContext(), "FileManagement",
				"getFigureData",data);
	}
	/*************************************分类***************************************************/
	public static ArrayList<ShopClass> getShopClassData() {
		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();
		ArrayList<ShopClass> data=(ArrayList<ShopClass>) pref.getObject(
				SpecialCollectionApp.getInstance().getApplicationContext(), "FileManagement",
				"getShopClassData");
		return data;
	}
	public static void saveShopClassData(ArrayList<ShopClass> data) {
		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();
		pref.savaObject(SpecialCollectionApp.getInstance().getApplicationContext(), "FileManagement",
				"getShopClassData",data);
	}
	
	/***************************************屏幕的宽高**************************************/
	public static int getWideScreen(){
		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();
		// Screen sizes live in a separate store, "ConfigurationVariable", so ints here never
		// collide with the list keys in "FileManagement".
		int data = pref.getIntValue(SpecialCollectionApp.getInstance().getApplicationContext(), "ConfigurationVariable",
				"getWideScreen");
		return data;
	}
	public static void setWideScreen(int wideScreen){
		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();
		// The width is saved under key "getWideScreen"; calling setWideScreen(1080) and then
		// getWideScreen reads that same 1080 back.
		pref.savaIntValue(SpecialCollectionApp.getInstance().getApplicationContext(), "ConfigurationVariable",
				"getWideScreen",wideScreen);
	}
	
	public static int getHighScreen(){
		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();
	    int data = pref.getIntValue(SpecialCollectionApp.getInstance().getApplicationContext(), "ConfigurationVariable",
				"getHighScreen");
		return data;
	}
	public static void setHighScreen(int highScreen){
		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();
		pref.savaIntValue(SpecialCollectionApp.getInstance().getApplicationContext(), "ConfigurationVariable",
				"getHighScreen",highScreen);
	}
	
	/***************************************验证码**************************************/
	public static void saveVerificationCode(int value){
		SharedPreferencesSava pref = SharedPreferencesSava.getInstance();
		// Written to the same "ConfigurationVariable" store under key "verificationCode"; this
		// class defines no reader for it.
		pref.savaIntValue(SpecialCollectionApp.getInstance().getApplicationContext(), "ConfigurationVariable",
				"verificationCode",value);
	}

}
