/*
 * Holds one job posting of a company as nine public string fields with a getter and setter each
 * and no other behaviour.
 */
package com.seldetor.kfgrapp.bean;

public class CompanyJobsBean {
	public String AAB001;// 单位编号
	public String AAB004;// 单位名称
	public String BCA111;// 所属行业名称
	public String BCA112;// 所属职业名称
	public String ACB210;// 岗位名称
	public String ACB21R;// 招聘人数
	public String BCB202;// 所属区域
	public String ECC034;// 意向工资
	/**
	 * NUM is stored as text like the other fields; nothing in this class parses it.
	 */
	public String NUM;

	public String getACB210() {
		return ACB210;
	}

	public void setACB210(String aCB210) {
		ACB210 = aCB210;
	}

	public String getNUM() {
		return NUM;
	}

	/**
	 * Java names are case-sensitive, so NUM on the left is the field and nUM the parameter.
	 */
	public void setNUM(String nUM) {
		NUM = nUM;
	}

	public String getAAB001() {
		return AAB001;
	}

	public void setAAB001(String aAB001) {
		AAB001 = aAB001;
	}

	public String getAAB004() {
		return AAB004;
	}

	public void setAAB004(String aAB004) {
		AAB004 = aAB004;
	}

	public String getBCA111() {
		return BCA111;
	}

	public void setBCA111(String bCA111) {
		BCA111 = bCA111;
	}

	public String getBCA112() {
		return BCA112;
	}

	public void setBCA112(String bCA112) {
		BCA112 = bCA112;
	}

	public String getACB21R() {
		return ACB21R;
	}

	public void setACB21R(String aCB21R) {
		ACB21R = aCB21R;
	}

	public String getBCB202() {
		return BCB202;
	}

	public void setBCB202(String bCB202) {
		BCB202 = bCB202;
	}

	public String getECC034() {
		return ECC034;
	}

	public void setECC034(String eCC034) {
		ECC034 = eCC034;
	}

}
