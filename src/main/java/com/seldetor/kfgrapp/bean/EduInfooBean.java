/*
 * Holds one education entry as nine public string fields with a getter and setter each, and
 * implements Serializable for Java object serialization. ATC011 and ACC01G sit beside ATC011N and
 * ACC01GN; each pair is stored independently and nothing here keeps the two in step.
 */
package com.seldetor.kfgrapp.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, changing the field list changes the computed one, so
 * previously serialized objects no longer deserialize.
 */
public class EduInfooBean implements Serializable {
	public String AAC001;// 个人信息ID
	public String AAE030;// 院校
	public String AAC045;// 开始日期
	public String AAC046;// 结束日期
	public String ATC011;// 文化程度
	public String ATC011N;// 文化程度
	public String ACC01G;// 教育形式
	public String ACC01GN;// 教育形式内容
	public String AAC0D0;// 教育ID号

	public String getACC01GN() {
		return ACC01GN;
	}

	public void setACC01GN(String aCC01GN) {
		ACC01GN = aCC01GN;
	}

	public String getATC011N() {
		return ATC011N;
	}

	public void setATC011N(String aTC011N) {
		ATC011N = aTC011N;
	}

	public String getATC011() {
		return ATC011;
	}

	public void setATC011(String aTC011) {
		ATC011 = aTC011;
	}

	public String getAAC0D0() {
		return AAC0D0;
	}

	public void setAAC0D0(String aAC0D0) {
		AAC0D0 = aAC0D0;
	}

	public String getAAC001() {
		return AAC001;
	}

	public void setAAC001(String aAC001) {
		AAC001 = aAC001;
	}

	public String getAAC045() {
		return AAC045;
	}

	public void setAAC045(String aAC045) {
		AAC045 = aAC045;
	}

	public String getAAE030() {
		return AAE030;
	}

	public void setAAE030(String aAE030) {
		AAE030 = aAE030;
	}

	public String getAAC046() {
		return AAC046;
	}

	public void setAAC046(String aAC046) {
		AAC046 = aAC046;
	}

	public String getACC01G() {
		return ACC01G;
	}

	public void setACC01G(String aCC01G) {
		ACC01G = aCC01G;
	}

}
