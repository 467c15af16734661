package com.ixvonor.gushenjy.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 数据格式转换
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

	private static SimpleDateFormat df = null;

	/**
	 * 获取当前时间
	 * 
	 * @param pattern
	 *            时间格式
	 * @return 时间
	 */
	public static String getDate(String pattern) {
		if (pattern == null) {
			pattern = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		return df.format(new Date());
	}

	/**
	 * @param pattern
	 *            时间格式
	 * @param datetime
	 *            时间
	 * @return java.util日期格式
	 */
	public static Date formatStr(String pattern, String datetime) {
		try {
			if (pattern == null) {
				pattern = "yyyy-MM-dd";
			}
			SimpleDateFormat df = new SimpleDateFormat(pattern);
			return df.parse(datetime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	
	/**
	 * 描述：将字符串日期转换为整形.
	 *
	 * @param date the date
	 * @return the int
	 */
	public static int getint(String date) {
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			 Date dates = null;
			int i = 0;
			try {
				dates = sdf.parse(date);
				i =(int) (dates.getTime() / 1000l);
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		   return i;
		}

	/**
	 * 描述：将秒级时间戳转换为日期字符串.
	 * @param beginDate the begin date
	 * @return the date str
	 */
	public static String getDateStr(String beginDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String sd = sdf.format(new Date(Long.parseLong(beginDate) * 1000l));
		return sd;
	}
	/**
	 * 描述：将秒级时间戳转换为日期时间字符串.
	 * @param beginDate the begin date
	 * @return the date str
	 */
	public static String getDateTime(String beginDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sd = sdf.format(new Date(Long.parseLong(beginDate) * 1000l));
		return sd;
	}
	
	/**
	 * 描述：将秒级时间戳转换为时间字符串.
	 * @param beginDate the begin date
	 * @return the date str
	 */
	public static String gettimeStr(String beginDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		String sd = sdf.format(new Date(Long.parseLong(beginDate) * 1000l));
		return sd;
	}
}
