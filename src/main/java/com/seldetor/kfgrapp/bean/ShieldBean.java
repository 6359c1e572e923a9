/*
 * Two public string fields, AAB001 and AAB004, with getters and setters; both start null.
 */
package com.seldetor.kfgrapp.bean;

public class ShieldBean {
	public String AAB001;
	public String AAB004;

	public String getAAB001() {
		return AAB001;
	}

	public String getAAB004() {
		return AAB004;
	}

	public void setAAB001(String aAB001) {
		this.AAB001 = aAB001;
	}

	public void setAAB004(String aAB004) {
		this.AAB004 = aAB004;
	}

}
