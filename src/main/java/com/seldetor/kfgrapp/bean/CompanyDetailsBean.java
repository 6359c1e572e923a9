/*
 * Holds one company's details as nine public string fields, each with a getter and setter and no
 * validation; even the job count CCPR10N is kept as text, so callers parse it if they need a
 * number.
 */
package com.seldetor.kfgrapp.bean;

public class CompanyDetailsBean {
	public String AAB001;// 单位编号
	public String AAB004;// 单位名称
	public String AAB040;// 注册地址
	public String AAE004;// 联系人
	public String AAB020N;// 单位类型
	public String AAB056N;// 所属区域
	public String AAE005;// 联系电话
	public String ACB206;// 单位简介
	public String CCPR10N;// 公司所有招聘职位数量

	public String getCCPR10N() {
		return CCPR10N;
	}

	public void setCCPR10N(String cCPR10N) {
		CCPR10N = cCPR10N;
	}

	public String getAAB001() {
		return AAB001;
	}

	/**
	 * Setter parameters differ from fields only in letter case, so the bare name on the left of
	 * each assignment is the field.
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

	public String getAAB040() {
		return AAB040;
	}

	public void setAAB040(String aAB040) {
		AAB040 = aAB040;
	}

	public String getAAE004() {
		return AAE004;
	}

	public void setAAE004(String aAE004) {
		AAE004 = aAE004;
	}

	public String getAAB020N() {
		return AAB020N;
	}

	public void setAAB020N(String aAB020N) {
		AAB020N = aAB020N;
	}

	public String getAAB056N() {
		return AAB056N;
	}

	public void setAAB056N(String aAB056N) {
		AAB056N = aAB056N;
	}

	public String getAAE005() {
		return AAE005;
	}

	public void setAAE005(String aAE005) {
		AAE005 = aAE005;
	}

	public String getACB206() {
		return ACB206;
	}

	public void setACB206(String aCB206) {
		ACB206 = aCB206;
	}

}
