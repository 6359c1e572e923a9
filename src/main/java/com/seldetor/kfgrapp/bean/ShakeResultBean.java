/*
 * Holds eleven string values as public fields; every field starts null under the implicit
 * constructor and setters store their argument unchecked. It repeats eight names from JobsBean
 * (ACB210, CCA113, AAB004, CCZY09, ECC034, ACB21R, BCB202, AAB001) and Distance from NearbyBean,
 * all as independent fields of this type.
 */
package com.seldetor.kfgrapp.bean;

public class ShakeResultBean {
	public String ACB210;
	public String CCA113;
	public String AAB004;
	public String CCZY09;
	public String ECC034;
	public String ACB21R;
	public String BCB202;
	/**
	 * Distance is text, so sorting or comparing by it needs parsing first.
	 */
	public String Distance;
	/**
	 * AAB001, CABQ02 and CABQ03 have setters only; their values are read through the public
	 * fields.
	 */
	public String AAB001;
	public String CABQ02;
	public String CABQ03;

	public String getACB210() {
		return ACB210;
	}

	public String getCCA113() {
		return CCA113;
	}

	public String getAAB004() {
		return AAB004;
	}

	public String getCCZY09() {
		return CCZY09;
	}

	public String getECC034() {
		return ECC034;
	}

	public String getACB21R() {
		return ACB21R;
	}

	public String getBCB202() {
		return BCB202;
	}

	public String getDistance() {
		return Distance;
	}

	public void setACB210(String aCB210) {
		this.ACB210 = aCB210;
	}

	public void setCCA113(String cCA113) {
		this.CCA113 = cCA113;
	}

	public void setAAB004(String aAB004) {
		this.AAB004 = aAB004;
	}

	public void setCCZY09(String cCZY09) {
		this.CCZY09 = cCZY09;
	}

	public void setECC034(String eCC034) {
		this.ECC034 = eCC034;
	}

	public void setACB21R(String aCB21R) {
		this.ACB21R = aCB21R;
	}

	public void setBCB202(String bCB202) {
		this.BCB202 = bCB202;
	}

	public void setDistance(String distance) {
		this.Distance = distance;
	}

	public void setAAB001(String aAB001) {
		this.AAB001 = aAB001;
	}

	public void setCABQ02(String cABQ02) {
		this.CABQ02 = cABQ02;
	}

	public void setCABQ03(String cABQ03) {
		this.CABQ03 = cABQ03;
	}

}
