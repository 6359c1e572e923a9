/*
 * Holds three string values, grzcxz, gywm and weburl, as public fields with matching getters and
 * setters and no other logic.
 */
package com.seldetor.kfgrapp.bean;

//公共信息
public class AboutUsBean {
	public String grzcxz;
	public String gywm;
	public String weburl;

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

	public String getGywm() {
		return gywm;
	}

	public void setGywm(String gywm) {
		this.gywm = gywm;
	}

	public String getGrzcxz() {
		return grzcxz;
	}

	public void setGrzcxz(String grzcxz) {
		this.grzcxz = grzcxz;
	}

}
