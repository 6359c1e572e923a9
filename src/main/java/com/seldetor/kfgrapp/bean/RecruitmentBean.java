/*
 * Serializable holder of seven public string fields with getters and setters, so an instance can
 * be passed whole in an Intent extra or Bundle. Every field starts null under the implicit
 * constructor. serialVersionUID is fixed at 1, so a stream written by one build reads in another
 * only while this value is unchanged and the field types stay compatible.
 */
package com.seldetor.kfgrapp.bean;

import java.io.Serializable;

public class RecruitmentBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String ACB330;
	public String ACB331;
	public String ACB333;
	public String ACB335N;
	public String ACD202;
	public String ADDRESS;
	public String BUS;

	public String getACB330() {
		return ACB330;
	}

	public String getACB331() {
		return ACB331;
	}

	public String getACB333() {
		return ACB333;
	}

	public String getACB335N() {
		return ACB335N;
	}

	public String getACD202() {
		return ACD202;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public String getBUS() {
		return BUS;
	}

	public void setACB330(String aCB330) {
		this.ACB330 = aCB330;
	}

	public void setACB331(String aCB331) {
		this.ACB331 = aCB331;
	}

	public void setACB333(String aCB333) {
		this.ACB333 = aCB333;
	}

	public void setACB335N(String aCB335N) {
		this.ACB335N = aCB335N;
	}

	public void setACD202(String aCD202) {
		this.ACD202 = aCD202;
	}

	public void setADDRESS(String aDDRESS) {
		this.ADDRESS = aDDRESS;
	}

	public void setBUS(String bUS) {
		this.BUS = bUS;
	}

}
