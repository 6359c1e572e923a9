/*
 * Name and code pair held in public string fields with accessors; both start null.
 */
package com.seldetor.kfgrapp.bean;

public class DateBean {
	public String NAME;
	public String CODE;

	public String getNAME() {
		return NAME;
	}

	public String getCODE() {
		return CODE;
	}

	public void setNAME(String nAME) {
		this.NAME = nAME;
	}

	public void setCODE(String cODE) {
		this.CODE = cODE;
	}

}
