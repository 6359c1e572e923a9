/*
 * Holds seventeen string values as public fields with accessors; every field starts null under the
 * implicit constructor, and setters store their argument unchecked. Every value, whatever it
 * holds, is kept as a String, so any conversion to a number or other type is up to the code that
 * reads it.
 */
package com.seldetor.kfgrapp.bean;

public class LoginBean {
	/**
	 * Result is text, so callers compare it as a string rather than as a boolean or number.
	 */
	public String Result;
	public String M_id;
	public String M_baseid;
	public String M_username;
	public String Scj;
	public String Zwsq;
	public String Gzcount;
	public String Hmdcount;
	public String Resumelist;
	public String Sfzh;
	public String Weburl;
	public String Picurl;
	public String ACB208;
	/**
	 * ACC200 and BCC20C also appear in JobIntenBean; the beans are separate types, so a value set
	 * in one is not seen by the other.
	 */
	public String ACC200;
	public String BCC20C;
	public String CCPR03;
	/**
	 * CCPR08 has a setter but no getter; its value can be read only through the public field.
	 */
	public String CCPR08;

	public String getResult() {
		return Result;
	}

	public String getM_id() {
		return M_id;
	}

	public String getM_baseid() {
		return M_baseid;
	}

	public String getM_username() {
		return M_username;
	}

	public String getScj() {
		return Scj;
	}

	public String getZwsq() {
		return Zwsq;
	}

	public String getGzcount() {
		return Gzcount;
	}

	public String getHmdcount() {
		return Hmdcount;
	}

	public String getResumelist() {
		return Resumelist;
	}

	public String getSfzh() {
		return Sfzh;
	}

	public String getWeburl() {
		return Weburl;
	}

	public String getPicurl() {
		return Picurl;
	}

	public String getACB208() {
		return ACB208;
	}

	public String getACC200() {
		return ACC200;
	}

	public String getBCC20C() {
		return BCC20C;
	}

	public String getCCPR03() {
		return CCPR03;
	}

	public void setResult(String result) {
		this.Result = result;
	}

	public void setM_id(String m_id) {
		this.M_id = m_id;
	}

	public void setM_baseid(String m_baseid) {
		this.M_baseid = m_baseid;
	}

	public void setM_username(String m_username) {
		this.M_username = m_username;
	}

	public void setScj(String scj) {
		this.Scj = scj;
	}

	public void setZwsq(String zwsq) {
		this.Zwsq = zwsq;
	}

	public void setGzcount(String gzcount) {
		this.Gzcount = gzcount;
	}

	public void setHmdcount(String hmdcount) {
		this.Hmdcount = hmdcount;
	}

	public void setResumelist(String resumelist) {
		this.Resumelist = resumelist;
	}

	public void setSfzh(String sfzh) {
		this.Sfzh = sfzh;
	}

	public void setWeburl(String weburl) {
		this.Weburl = weburl;
	}

	public void setPicurl(String picurl) {
		this.Picurl = picurl;
	}

	public void setACB208(String aCB208) {
		this.ACB208 = aCB208;
	}

	public void setACC200(String aCC200) {
		this.ACC200 = aCC200;
	}

	public void setBCC20C(String bCC20C) {
		this.BCC20C = bCC20C;
	}

	public void setCCPR03(String cCPR03) {
		this.CCPR03 = cCPR03;
	}

	public void setCCPR08(String cCPR08) {
		this.CCPR08 = cCPR08;
	}

}
