/*
 * Holds the full details of one job posting as twenty public string fields with a getter and
 * setter each and no other logic. Dates, times and requirements are all kept as text, so the class
 * neither parses nor orders them; for example AAE030 and AAE031 are separate strings and nothing
 * here combines them into one deadline.
 */
package com.seldetor.kfgrapp.bean;

public class JobDetailsBean {
	public String AAB001;// 单位编号
	public String AAB004;// 单位名称
	/**
	 * ACB210 is commented as a job ID here, while AttentionBean and CompanyJobsBean comment the
	 * same name differently, so read it with this class's meaning.
	 */
	public String ACB210;// 岗位ID
	public String ACB204;// 岗位开始时间;
	public String AAE139;// 培训要求
	public String ACB228N;// 岗位性别要求中文
	public String CCA113;// 招聘岗位
	public String CCA114;// 招聘岗位要求
	public String BCB202;// 所属区域
	public String ACB21I;// 薪资形式
	public String ACC217N;// 岗位薪资
	public String ACC034N;// 意向工资
	public String AAC011N;// 学历要求
	public String AAD004N;// 岗位要求(多为工种)
	public String ACC214N;// 年龄要求
	/**
	 * AAE030 here is commented as a validity date, whereas in EduInfooBean the same name is
	 * commented as a school, so values under equal names are not interchangeable between beans.
	 */
	public String AAE030;// 有效日期
	public String AAE031;// 有效时间(最晚那天几点之前操作)
	public String AAE005;// 联系电话
	public String AAE004;// 联系人
	public String CCZY08;// 发布日期

	public String getAAE005() {
		return AAE005;
	}

	/**
	 * Each setter assigns the bare upper-case name, which is the field because the parameter
	 * differs only in case.
	 */
	public void setAAE005(String aAE005) {
		AAE005 = aAE005;
	}

	public String getCCZY08() {
		return CCZY08;
	}

	public void setCCZY08(String cCZY08) {
		CCZY08 = cCZY08;
	}

	public String getAAE004() {
		return AAE004;
	}

	public void setAAE004(String aAE004) {
		AAE004 = aAE004;
	}

	public String getACB210() {
		return ACB210;
	}

	public void setACB210(String aCB210) {
		ACB210 = aCB210;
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

	public String getCCA113() {
		return CCA113;
	}

	public void setCCA113(String cCA113) {
		CCA113 = cCA113;
	}

	public String getCCA114() {
		return CCA114;
	}

	public void setCCA114(String cCA114) {
		CCA114 = cCA114;
	}

	public String getBCB202() {
		return BCB202;
	}

	public void setBCB202(String bCB202) {
		BCB202 = bCB202;
	}

	public String getACB21I() {
		return ACB21I;
	}

	public void setACB21I(String aCB21I) {
		ACB21I = aCB21I;
	}

	public String getACC217N() {
		return ACC217N;
	}

	public void setACC217N(String aCC217N) {
		ACC217N = aCC217N;
	}

	public String getACC034N() {
		return ACC034N;
	}

	public void setACC034N(String aCC034N) {
		ACC034N = aCC034N;
	}

	public String getAAC011N() {
		return AAC011N;
	}

	public void setAAC011N(String aAC011N) {
		AAC011N = aAC011N;
	}

	public String getAAD004N() {
		return AAD004N;
	}

	public void setAAD004N(String aAD004N) {
		AAD004N = aAD004N;
	}

	public String getACC214N() {
		return ACC214N;
	}

	public void setACC214N(String aCC214N) {
		ACC214N = aCC214N;
	}

	public String getACB228N() {
		return ACB228N;
	}

	public void setACB228N(String aCB228N) {
		ACB228N = aCB228N;
	}

	public String getAAE030() {
		return AAE030;
	}

	public void setAAE030(String aAE030) {
		AAE030 = aAE030;
	}

	public String getAAE031() {
		return AAE031;
	}

	public void setAAE031(String aAE031) {
		AAE031 = aAE031;
	}

	public String getAAE139() {
		return AAE139;
	}

	public void setAAE139(String aAE139) {
		AAE139 = aAE139;
	}

	public String getACB204() {
		return ACB204;
	}

	public void setACB204(String aCB204) {
		ACB204 = aCB204;
	}

}
