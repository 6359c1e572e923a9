/*
 * Serializable holder of five public string fields, so an instance can travel in an Intent extra
 * or Bundle; the fixed serialVersionUID keeps that form readable as long as the id stays the same.
 */
package com.seldetor.kfgrapp.bean;

import java.io.Serializable;

public class NewsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String CAND01;
	public String CAND03;
	public String Infourl;
	/**
	 * CAND11 and CAND14 have setters only; their values are read through the public fields.
	 */
	public String CAND11;
	public String CAND14;

	public String getCAND01() {
		return CAND01;
	}

	public String getCAND03() {
		return CAND03;
	}

	public String getInfourl() {
		return Infourl;
	}

	public void setCAND01(String cAND01) {
		this.CAND01 = cAND01;
	}

	public void setCAND03(String cAND03) {
		this.CAND03 = cAND03;
	}

	public void setInfourl(String infourl) {
		this.Infourl = infourl;
	}

	public void setCAND11(String cAND11) {
		this.CAND11 = cAND11;
	}

	public void setCAND14(String cAND14) {
		this.CAND14 = cAND14;
	}

}
