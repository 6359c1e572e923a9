/*
 * Holds one job application and its reply as twelve public string fields, each with a getter and
 * setter. Status, dates and phone number are kept as plain text, so any comparison or parsing
 * happens in the code that reads them.
 */
package com.seldetor.kfgrapp.bean;

public class InterviewBean {
	public String baseid;// 求职人的所有材料归档ID
	public String qymid;// 求职人入盟号
	public String postionid;// 求职岗位ID
	/**
	 * Kept as a raw string; this class does not restrict which status values are allowed.
	 */
	public String ccps01; // 求职状态
	public String ccps02; // 求职人电话
	public String ccps03; // 求职日期
	public String ccps04;// 回执内容
	public String ccps06;// 回执时间
	public String qyname;// 去哪个公司
	public String qylxfs;// 人事联系方式
	public String pname;// 求职岗位名称
	public String qyaddr;//面试地址

	public String getQyaddr() {
		return qyaddr;
	}

	public void setQyaddr(String qyaddr) {
		// The parameter has the same name as the field, so this is required; without it the
		// assignment would only overwrite the parameter.
		this.qyaddr = qyaddr;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getQyname() {
		return qyname;
	}

	public void setQyname(String qyname) {
		this.qyname = qyname;
	}

	public String getQylxfs() {
		return qylxfs;
	}

	public void setQylxfs(String qylxfs) {
		this.qylxfs = qylxfs;
	}

	public String getCcps02() {
		return ccps02;
	}

	public void setCcps02(String ccps02) {
		this.ccps02 = ccps02;
	}

	public String getCcps04() {
		return ccps04;
	}

	public void setCcps04(String ccps04) {
		this.ccps04 = ccps04;
	}

	public String getQymid() {
		return qymid;
	}

	public void setQymid(String qymid) {
		this.qymid = qymid;
	}

	public String getBaseid() {
		return baseid;
	}

	public void setBaseid(String baseid) {
		this.baseid = baseid;
	}

	public String getPostionid() {
		return postionid;
	}

	public void setPostionid(String postionid) {
		this.postionid = postionid;
	}

	public String getCcps03() {
		return ccps03;
	}

	public void setCcps03(String ccps03) {
		this.ccps03 = ccps03;
	}

	public String getCcps01() {
		return ccps01;
	}

	public void setCcps01(String ccps01) {
		this.ccps01 = ccps01;
	}

	public String getCcps06() {
		return ccps06;
	}

	public void setCcps06(String ccps06) {
		this.ccps06 = ccps06;
	}

}
