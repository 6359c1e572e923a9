/*
 * Holds four public string fields with getters and setters; every field starts null until set, and
 * the setters accept any value, null included.
 */
package com.seldetor.kfgrapp.bean;

public class RecordBean {
	public String KEY_WORDS;
	public String HY_CODE;
	public String ZW_CODE;
	public String XZ_CODE;

	public String getKEY_WORDS() {
		return KEY_WORDS;
	}

	public String getHY_CODE() {
		return HY_CODE;
	}

	public String getZW_CODE() {
		return ZW_CODE;
	}

	public String getXZ_CODE() {
		return XZ_CODE;
	}

	public void setKEY_WORDS(String kEY_WORDS) {
		this.KEY_WORDS = kEY_WORDS;
	}

	public void setHY_CODE(String hY_CODE) {
		this.HY_CODE = hY_CODE;
	}

	public void setZW_CODE(String zW_CODE) {
		this.ZW_CODE = zW_CODE;
	}

	public void setXZ_CODE(String xZ_CODE) {
		this.XZ_CODE = xZ_CODE;
	}

}
