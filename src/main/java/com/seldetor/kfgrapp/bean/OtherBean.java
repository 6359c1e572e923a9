/*
 * Holds nineteen string values as public fields with accessors; with only the implicit constructor
 * every field starts null, and setters store their argument unchecked. Several names match fields
 * of other beans: ACA112, ACC034N, BCB202, ACB228N, ACC214N and BCC20C also occur in JobIntenBean,
 * and AAE030, AAE031, AAC045, AAC0B3 and AAC0B4 in WorkHistoryBean. The classes are unrelated
 * types, so a value moves between them only by copying it field by field.
 */
package com.seldetor.kfgrapp.bean;

public class OtherBean {
	public String Baiso;
	public String ACA112;
	public String ACC034N;
	public String BCB202;
	public String ACB228N;
	public String ACC214N;
	public String AAE030;
	public String AAC046;
	public String AAC045;
	public String ACC01G;
	public String ATC011;
	public String AAE031;
	public String AAC0B3;
	public String AAC0B4;
	public String AAE013;
	public String BAC0C6;
	public String BAC0C2;
	public String BAC0C4;
	/**
	 * BCC20C has a setter but no getter; its value is read through the public field.
	 */
	public String BCC20C;

	public String getBaiso() {
		return Baiso;
	}

	public String getACA112() {
		return ACA112;
	}

	public String getACC034N() {
		return ACC034N;
	}

	public String getBCB202() {
		return BCB202;
	}

	public String getACB228N() {
		return ACB228N;
	}

	public String getACC214N() {
		return ACC214N;
	}

	public String getAAE030() {
		return AAE030;
	}

	public String getAAC046() {
		return AAC046;
	}

	public String getAAC045() {
		return AAC045;
	}

	public String getACC01G() {
		return ACC01G;
	}

	public String getATC011() {
		return ATC011;
	}

	public String getAAE031() {
		return AAE031;
	}

	public String getAAC0B3() {
		return AAC0B3;
	}

	public String getAAC0B4() {
		return AAC0B4;
	}

	public String getAAE013() {
		return AAE013;
	}

	public String getBAC0C6() {
		return BAC0C6;
	}

	public String getBAC0C2() {
		return BAC0C2;
	}

	public String getBAC0C4() {
		return BAC0C4;
	}

	public void setBaiso(String baiso) {
		this.Baiso = baiso;
	}

	public void setACA112(String aCA112) {
		this.ACA112 = aCA112;
	}

	public void setACC034N(String aCC034N) {
		this.ACC034N = aCC034N;
	}

	public void setBCB202(String bCB202) {
		this.BCB202 = bCB202;
	}

	public void setACB228N(String aCB228N) {
		this.ACB228N = aCB228N;
	}

	public void setACC214N(String aCC214N) {
		this.ACC214N = aCC214N;
	}

	public void setAAE030(String aAE030) {
		this.AAE030 = aAE030;
	}

	public void setAAC046(String aAC046) {
		this.AAC046 = aAC046;
	}

	public void setAAC045(String aAC045) {
		this.AAC045 = aAC045;
	}

	public void setACC01G(String aCC01G) {
		this.ACC01G = aCC01G;
	}

	public void setATC011(String aTC011) {
		this.ATC011 = aTC011;
	}

	public void setAAE031(String aAE031) {
		this.AAE031 = aAE031;
	}

	public void setAAC0B3(String aAC0B3) {
		this.AAC0B3 = aAC0B3;
	}

	public void setAAC0B4(String aAC0B4) {
		this.AAC0B4 = aAC0B4;
	}

	public void setAAE013(String aAE013) {
		this.AAE013 = aAE013;
	}

	public void setBAC0C6(String bAC0C6) {
		this.BAC0C6 = bAC0C6;
	}

	public void setBAC0C2(String bAC0C2) {
		this.BAC0C2 = bAC0C2;
	}

	public void setBAC0C4(String bAC0C4) {
		this.BAC0C4 = bAC0C4;
	}

	public void setBCC20C(String bCC20C) {
		this.BCC20C = bCC20C;
	}

}
