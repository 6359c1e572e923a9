/*
 * Holds thirteen string values as public fields with accessors; every field starts null under the
 * implicit constructor and setters store their argument unchecked. NUM is a String like the rest,
 * so code that needs it as a number must parse it and handle null or non-numeric text.
 */
package com.seldetor.kfgrapp.bean;

public class JobsBean {
	public String ACB210;
	public String AAB001;
	public String AAB004;
	public String AAE030;
	public String ACB21R;
	public String BCB202;
	public String CCA113;
	public String CCPF01;
	public String CCPJ02;
	public String CCZY09;
	public String ECC034;
	public String NUM;
	/**
	 * ECA112 has a setter but no getter; its value is read through the public field.
	 */
	public String ECA112;

	public String getACB210() {
		return ACB210;
	}

	public String getAAB001() {
		return AAB001;
	}

	public String getAAB004() {
		return AAB004;
	}

	public String getAAE030() {
		return AAE030;
	}

	public String getACB21R() {
		return ACB21R;
	}

	public String getBCB202() {
		return BCB202;
	}

	public String getCCA113() {
		return CCA113;
	}

	public String getCCPF01() {
		return CCPF01;
	}

	public String getCCPJ02() {
		return CCPJ02;
	}

	public String getCCZY09() {
		return CCZY09;
	}

	public String getECC034() {
		return ECC034;
	}

	public String getNUM() {
		return NUM;
	}

	public void setACB210(String aCB210) {
		this.ACB210 = aCB210;
	}

	public void setAAB001(String aAB001) {
		this.AAB001 = aAB001;
	}

	public void setAAB004(String aAB004) {
		this.AAB004 = aAB004;
	}

	public void setAAE030(String aAE030) {
		this.AAE030 = aAE030;
	}

	public void setACB21R(String aCB21R) {
		this.ACB21R = aCB21R;
	}

	public void setBCB202(String bCB202) {
		this.BCB202 = bCB202;
	}

	public void setCCA113(String cCA113) {
		this.CCA113 = cCA113;
	}

	public void setCCPF01(String cCPF01) {
		this.CCPF01 = cCPF01;
	}

	public void setCCPJ02(String cCPJ02) {
		this.CCPJ02 = cCPJ02;
	}

	public void setCCZY09(String cCZY09) {
		this.CCZY09 = cCZY09;
	}

	public void setECC034(String eCC034) {
		this.ECC034 = eCC034;
	}

	public void setNUM(String nUM) {
		this.NUM = nUM;
	}

	public void setECA112(String eCA112) {
		this.ECA112 = eCA112;
	}

}
