/*
 * Carries one record of seven string fields with public access and a getter and setter for each;
 * no value is parsed or checked here, so counts such as ACB21R stay text.
 */
package com.seldetor.kfgrapp.bean;

public class AttentionBean {
	public String AAB001;// 单位编号
	public String AAB004;// 单位名称
	public String ACB210;// 招聘岗位
	public String CCA113;// 工种名称
	public String ACC034N;// 意向工资
	public String ACB21R;// 招聘人数
	public String BCB202;// 所属区域

	public String getAAB001() {
		return AAB001;
	}

	/**
	 * The parameter differs from the field only in letter case, so the unqualified name on the
	 * left resolves to the field.
	 */
	public void setAAB001(String aAB001) {
		AAB001 = aAB001;
	}

	public String getAAB004() {
		return AAB004;
	}

	public void setAAB004(String aAB004) {
		AAB004 = aAB004;
	}

	public String getACB210() {
		return ACB210;
	}

	public void setACB210(String aCB210) {
		ACB210 = aCB210;
	}

	public String getCCA113() {
		return CCA113;
	}

	public void setCCA113(String cCA113) {
		CCA113 = cCA113;
	}

	public String getACC034N() {
		return ACC034N;
	}

	public void setACC034N(String aCC034N) {
		ACC034N = aCC034N;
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

}
