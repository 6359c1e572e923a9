/*
 * Holds five public string fields with accessors, all null until set; Distance is text, so sorting
 * or comparing by it needs parsing first.
 */
package com.seldetor.kfgrapp.bean;

public class NearbyBean {
	public String ACB210;
	public String AAB004;
	public String CCA113;
	public String Distance;
	/**
	 * AAB001 has only a setter; its value is read through the public field.
	 */
	public String AAB001;

	public String getACB210() {
		return ACB210;
	}

	public String getAAB004() {
		return AAB004;
	}

	public String getCCA113() {
		return CCA113;
	}

	public String getDistance() {
		return Distance;
	}

	public void setACB210(String aCB210) {
		this.ACB210 = aCB210;
	}

	public void setAAB004(String aAB004) {
		this.AAB004 = aAB004;
	}

	public void setCCA113(String cCA113) {
		this.CCA113 = cCA113;
	}

	public void setDistance(String distance) {
		this.Distance = distance;
	}

	public void setAAB001(String aAB001) {
		this.AAB001 = aAB001;
	}

}
