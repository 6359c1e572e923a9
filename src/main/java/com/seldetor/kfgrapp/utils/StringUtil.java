/*
 * Static form-input checks: blank and illegal-character tests, ID card and mobile number
 * validation, a null-safe equality test, and taking the date part of a server timestamp.
 */
package com.seldetor.kfgrapp.utils;

import java.util.regex.Pattern;

public class StringUtil {
	// 不允许输入的字符
	private static final String ILLEGAL_CHARS = "'\"<>%&;\\/|*?=$#^`~";

	// 空串、null或只有空白
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	// 含有非法字符时返回true
	public static boolean containsAny(String str) {
		if (str == null) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (ILLEGAL_CHARS.indexOf(str.charAt(i)) >= 0) {
				return true;
			}
		}
		return false;
	}

	// 18位身份证号码，最后一位按校验码规则计算
	public static boolean isCardId(String id) {
		if (id == null || !Pattern.matches("\\d{17}[\\dXx]", id)) {
			return false;
		}
		int[] weight = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weight[i];
		}
		// The weighted digit sum mod 11 picks the expected last character. For 410202199503151232
		// the sum is 219, and 219 % 11 = 10; index 10 is '2', which matches. A lowercase x is
		// compared as X.
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	// 正确的11位手机号码返回true
	public static boolean checkMobilephone(String phone) {
		// Exactly 11 digits, the first 1 and the second 3 to 9, so a 10-digit number fails.
		return phone != null && Pattern.matches("1[3-9]\\d{9}", phone);
	}

	public static boolean compareString(String a, String b) {
		// A null first argument gives false even when both are null.
		return a != null && a.equals(b);
	}

	// 服务器时间 yyyy-MM-ddTHH:mm:ss 取日期部分
	public static String date(String time) {
		if (isBlank(time)) {
			return "";
		}
		// A string without T comes back whole.
		return time.split("T")[0];
	}
}
