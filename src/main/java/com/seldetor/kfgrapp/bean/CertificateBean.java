/*
 * Holds one certificate record as eight public string fields with a getter and setter for each,
 * and implements Serializable so instances can go through Java object serialization.
 */
package com.seldetor.kfgrapp.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * removing fields makes older serialized forms fail to load.
 */
public class CertificateBean implements Serializable {
	public String AAC001;// 个人编号
	public String AAC0C1;// 证书编号
	public String BAC0C4;// 证书名称
	public String BAC0C2;// 证书内容
	public String BAC0C5;// 有效期限
	public String AAC0C3;// 发证日期
	public String BAC0C6;//证书类型代码
	public String AAE013;//证书备注
	
	public String getAAC0C1() {
		return AAC0C1;
	}

	public void setAAC0C1(String aAC0C1) {
		AAC0C1 = aAC0C1;
	}

	public String getAAC001() {
		return AAC001;
	}

	public void setAAC001(String aAC001) {
		AAC001 = aAC001;
	}

	public String getBAC0C4() {
		return BAC0C4;
	}

	public void setBAC0C4(String bAC0C4) {
		BAC0C4 = bAC0C4;
	}

	public String getBAC0C2() {
		return BAC0C2;
	}

	public void setBAC0C2(String bAC0C2) {
		BAC0C2 = bAC0C2;
	}

	public String getBAC0C5() {
		return BAC0C5;
	}

	public void setBAC0C5(String bAC0C5) {
		BAC0C5 = bAC0C5;
	}

	public String getAAC0C3() {
		return AAC0C3;
	}

	public void setAAC0C3(String aAC0C3) {
		AAC0C3 = aAC0C3;
	}

	public String getBAC0C6() {
		return BAC0C6;
	}

	public void setBAC0C6(String bAC0C6) {
		BAC0C6 = bAC0C6;
	}

	public String getAAE013() {
		return AAE013;
	}

	public void setAAE013(String aAE013) {
		AAE013 = aAE013;
	}

}
