/*
 * Reads the device clock and formats it with SimpleDateFormat in the default locale and time zone,
 * either as strings with Chinese unit characters or as plain ints. Each call builds its own
 * formatter and Date, so calls share no state, but two separate calls can fall on either side of a
 * minute or day boundary.
 */
package com.seldetor.kfgrapp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CurrentTime {
	public static String getCurrentTimeLow() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日HH时mm分");
		return sdf.format(new Date());
	}

	public static String getCurrentTimeHigh() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
		return sdf.format(new Date());
	}

	public static String getCurrentYear() {
		// The trailing dash is part of the result, and FormatTime strips exactly this text from
		// dates.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-");
		return sdf.format(new Date());
	}

	// ----获得当前年月
	public static String getCurrentMonth() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
		return sdf.format(new Date());
	}

	// ----获得当前年月日
	public static String getCurrentDay() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.format(new Date());
	}

	// 获得当前日期yyyy-MM-dd
	public static String get_Current_Date() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date());
	}

	// ---得到想要的日期数字
	public static int getCurrentYear2() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		return Integer.parseInt(sdf.format(new Date()));
	}

	public static int getCurrentMonth2() {
		// parseInt drops the leading zero, so "03" comes back as 3.
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		return Integer.parseInt(sdf.format(new Date()));
	}

	public static int getCurrentDay2() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		return Integer.parseInt(sdf.format(new Date()));
	}

}
