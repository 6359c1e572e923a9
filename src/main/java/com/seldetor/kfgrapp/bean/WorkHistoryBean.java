/*
 * Serializable holder of seven public string fields, so an instance can be put whole in an Intent
 * extra or Bundle; every field starts null until set.
 */
package com.seldetor.kfgrapp.bean;

import java.io.Serializable;

public class WorkHistoryBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String AAC045;
	public String AAC0B0;
	public String AAC0B3;
	public String AAC0B4;
	public String AAE030;
	public String AAE031;
	/**
	 * AAC001 has a setter but no getter; it is read through the public field, and it is serialized
	 * along with the others.
	 */
	public String AAC001;

	public String getAAC045() {
		return AAC045;
	}

	public String getAAC0B0() {
		return AAC0B0;
	}

	public String getAAC0B3() {
		return AAC0B3;
	}

	public String getAAC0B4() {
		return AAC0B4;
	}

	public String getAAE030() {
		return AAE030;
	}

	public String getAAE031() {
		return AAE031;
	}

	public void setAAC045(String aAC045) {
		this.AAC045 = aAC045;
	}

	public void setAAC0B0(String aAC0B0) {
		this.AAC0B0 = aAC0B0;
	}

	public void setAAC0B3(String aAC0B3) {
		this.AAC0B3 = aAC0B3;
	}

	public void setAAC0B4(String aAC0B4) {
		this.AAC0B4 = aAC0B4;
	}

	public void setAAE030(String aAE030) {
		this.AAE030 = aAE030;
	}

	public void setAAE031(String aAE031) {
		this.AAE031 = aAE031;
	}

	public void setAAC001(String aAC001) {
		this.AAC001 = aAC001;
	}

}
