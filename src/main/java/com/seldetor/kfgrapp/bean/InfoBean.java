/*
 * Holds a person's basic information as public string fields with a getter and setter each, plus a
 * web address and a topName value. Dates, codes and phone numbers are all kept as text; no format
 * is checked when they are set.
 */
package com.seldetor.kfgrapp.bean;

// 个人基本信息
public class InfoBean {
	public String AAC002;// 证件号码
	public String AAC003;// 姓名
	public String AAC004;// 性别
	public String BAB305;// 户口地址
	public String AAB301;// 所属区域
	public String AAC017;// 邮政编码
	public String AAC024;// 民族
	public String AAC006;// 出生日期
	public String AAE005;// 联系电话
	public String CCMU61;//对公奖励
	public String weburl;//网址

	/**
	 * topName has no description in this class and is set and read through its accessor pair like
	 * the other fields.
	 */
	public String topName;

	public String getTopName() {
		return topName;
	}

	public void setTopName(String topName) {
		this.topName = topName;
	}

	public String getCCMU61() {
		return CCMU61;
	}

	public void setCCMU61(String cCMU61) {
		CCMU61 = cCMU61;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

	public String getAAC002() {
		return AAC002;
	}

	/**
	 * Setters for the upper-case fields assign without this because the parameter name differs in
	 * case; the setters for weburl and topName need this since their parameters shadow the field.
	 */
	public void setAAC002(String aAC002) {
		AAC002 = aAC002;
	}

	public String getAAC003() {
		return AAC003;
	}

	public void setAAC003(String aAC003) {
		AAC003 = aAC003;
	}

	public String getAAC004() {
		return AAC004;
	}

	public void setAAC004(String aAC004) {
		AAC004 = aAC004;
	}

	public String getBAB305() {
		return BAB305;
	}

	public void setBAB305(String bAB305) {
		BAB305 = bAB305;
	}

	public String getAAB301() {
		return AAB301;
	}

	public void setAAB301(String aAB301) {
		AAB301 = aAB301;
	}

	public String getAAC017() {
		return AAC017;
	}

	public void setAAC017(String aAC017) {
		AAC017 = aAC017;
	}

	public String getAAC024() {
		return AAC024;
	}

	public void setAAC024(String aAC024) {
		AAC024 = aAC024;
	}

	public String getAAC006() {
		return AAC006;
	}

	public void setAAC006(String aAC006) {
		AAC006 = aAC006;
	}

	public String getAAE005() {
		return AAE005;
	}

	public void setAAE005(String aAE005) {
		AAE005 = aAE005;
	}

}
