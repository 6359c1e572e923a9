/*
 * Keeps the text before the first "T" and deletes every occurrence of the current year plus dash,
 * leaving month and day; other years stay.
 */
package com.seldetor.kfgrapp.utils;

public class FormatTime {
	//取"T"之前的日期部分,并去掉其中的当前年份
	public static String getFormatMonthDay(String eventtime){
		String times = eventtime;
		String[] arrays;
		// 改变时间的表现形式
		arrays = times.split("T");
		String currenttime = arrays[0];
		currenttime = currenttime.replace(CurrentTime.getCurrentYear(), "");
		arrays[0] = currenttime;
		return arrays[0];
	}
}
