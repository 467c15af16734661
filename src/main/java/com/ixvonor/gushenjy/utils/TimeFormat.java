/*
 * Builds a year, month and day picker tree out of the area entity types, and converts epoch-second
 * strings to formatted dates. getProvince calls getCity for each year, and getCity calls getCounty
 * for each month, so the whole tree is rebuilt on every call. isVip gets the current time through
 * timeStamp2Date before comparing it with an end time.
 */
package com.ixvonor.gushenjy.utils;

import com.ixvonor.gushenjy.entity.City;
import com.ixvonor.gushenjy.entity.County;
import com.ixvonor.gushenjy.entity.Province;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 
 * 类描述：时间操作
 */
public class TimeFormat {
	public static ArrayList<Province> getProvince(){
		ArrayList<Province> list=new ArrayList<Province>();
		// 117 years, newest first; for example id "2000" and name "2000年".
		for(int i=2016;i>=1900;i--){
			Province pro=new Province();
			pro.setAreaId(i+"");
			pro.setAreaName(i+"年");
			pro.setCities(getCity(i));
			list.add(pro);
		}
		return list;
	}
	
	private static ArrayList<City> getCity(int year){
		ArrayList<City> citys=new ArrayList<City>();
		for(int i=1;i<=12;i++){
			City city=new City();
			// Months and days below 10 get a leading zero so ids are always two digits, for
			// example "03".
			if(i<=9){
				city.setAreaId("0"+i);
				city.setAreaName("0"+i+"月");
			}else{
				city.setAreaId(i+"");
				city.setAreaName(i+"月");
			}
			city.setCounties(getCounty(i,year));
			citys.add(city);
		}
		return citys;
	}
	
	private static ArrayList<County> getCounty(int month,int year){
		ArrayList<County> counties=new ArrayList<County>();
		if(month==1||month==3||month==5||month==7||month==8||month==10||month==12){
			for(int j=1;j<=31;j++){
				County county=new County();
				if(j<=9){
					county.setAreaId("0"+j);
				    county.setAreaName("0"+j+"日");
				}else{
					county.setAreaId(j+"");
				    county.setAreaName(j+"日");
				}
				counties.add(county);
			}
		}else if(month==2){
			// Gregorian leap rule: 2000 gives 29 days, while 1900 gives 28 because it divides by
			// 100 but not by 400.
			if(year%4==0&&year%100!=0||year%400==0){
				for(int j=1;j<=29;j++){
					County county=new County();
					if(j<=9){
						county.setAreaId("0"+j);
					    county.setAreaName("0"+j+"日");
					}else{
						county.setAreaId(j+"");
					    county.setAreaName(j+"日");
					}
					counties.add(county);
				}
			}else{
				for(int j=1;j<=28;j++){
					County county=new County();
					if(j<=9){
						county.setAreaId("0"+j);
					    county.setAreaName("0"+j+"日");
					}else{
						county.setAreaId(j+"");
					    county.setAreaName(j+"日");
					}
					counties.add(county);
				}
			}
		}else{
			for(int j=1;j<=30;j++){
				County county=new County();
				if(j<=9){
					county.setAreaId("0"+j);
				    county.setAreaName("0"+j+"日");
				}else{
					county.setAreaId(j+"");
				    county.setAreaName(j+"日");
				}
				counties.add(county);
			}
		}
		
		return counties;
	}
	
	// 时间戳转换成日期 格式
	public static String timeStamp2Date(String seconds, String format) {
		// Empty, null or the text "null" give an empty string.
		if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
			return "";
		}

		if (format == null || format.isEmpty()) {
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// Appending "000" turns seconds into milliseconds, so "5" becomes 5000; non-numeric text
		// makes Long.valueOf throw NumberFormatException.
		return sdf.format(new Date(Long.valueOf(seconds.concat("000"))));
	}

	/**
	 * 
	 * 方法描述：是否是VIP
	 */
	public static boolean isVip(String end_time) {

		boolean flag = false;

		long serverTime = 0;

		long vipTime = 0;

		java.util.Date d1;
		try {
			// Formatting and reparsing the current time drops its milliseconds, matching the
			// second precision of end_time.
			d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(timeStamp2Date(System.currentTimeMillis() / 1000+"", "yyyy-MM-dd HH:mm:ss"));
			java.util.Date d2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(end_time);

			serverTime = d1.getTime();

			vipTime = d2.getTime();

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// If either parse fails, both values stay 0 and the result is false; an end time equal to
		// now is also false.
		if (serverTime < vipTime) {
			flag = true;
		} else {
			flag = false;
		}

		return flag;
	}

}
