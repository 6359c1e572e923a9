/*
 * Holds eighteen string values as public fields, also reachable through accessors; with only the
 * implicit constructor every field starts null, and setters store whatever they get, null or empty
 * included, without checks. Five stems appear twice, once with a trailing N (ACC034, ACC201,
 * ACB228, ACC214, ACC20Q); each pair is two separate fields and nothing here keeps the two in
 * step.
 */
package com.seldetor.kfgrapp.bean;

public class JobIntenBean {
	public String ACA112;
	public String ACC034;
	public String ACC034N;
	public String BCB202;
	public String ACC201;
	public String ACC201N;
	public String ACB228;
	public String ACB228N;
	public String ACC214;
	public String ACC214N;
	public String ACC20Q;
	public String ACC20QN;
	public String BCA111;
	public String ACC200;
	public String ACB202;
	public String BCC20C;
	/**
	 * AAC001 and ACA111 have setters but no getters, so their values can be read only through the
	 * public fields.
	 */
	public String AAC001;
	public String ACA111;

	public String getACA112() {
		return ACA112;
	}

	public String getACC034() {
		return ACC034;
	}

	public String getACC034N() {
		return ACC034N;
	}

	public String getBCB202() {
		return BCB202;
	}

	public String getACC201() {
		return ACC201;
	}

	public String getACC201N() {
		return ACC201N;
	}

	public String getACB228() {
		return ACB228;
	}

	public String getACB228N() {
		return ACB228N;
	}

	public String getACC214() {
		return ACC214;
	}

	public String getACC214N() {
		return ACC214N;
	}

	public String getACC20Q() {
		return ACC20Q;
	}

	public String getACC20QN() {
		return ACC20QN;
	}

	public String getBCA111() {
		return BCA111;
	}

	public String getACC200() {
		return ACC200;
	}

	public String getACB202() {
		return ACB202;
	}

	public String getBCC20C() {
		return BCC20C;
	}

	public void setACA112(String aCA112) {
		this.ACA112 = aCA112;
	}

	public void setACC034(String aCC034) {
		this.ACC034 = aCC034;
	}

	public void setACC034N(String aCC034N) {
		this.ACC034N = aCC034N;
	}

	public void setBCB202(String bCB202) {
		this.BCB202 = bCB202;
	}

	public void setACC201(String aCC201) {
		this.ACC201 = aCC201;
	}

	public void setACC201N(String aCC201N) {
		this.ACC201N = aCC201N;
	}

	public void setACB228(String aCB228) {
		this.ACB228 = aCB228;
	}

	public void setACB228N(String aCB228N) {
		this.ACB228N = aCB228N;
	}

	public void setACC214(String aCC214) {
		this.ACC214 = aCC214;
	}

	public void setACC214N(String aCC214N) {
		this.ACC214N = aCC214N;
	}

	public void setACC20Q(String aCC20Q) {
		this.ACC20Q = aCC20Q;
	}

	public void setACC20QN(String aCC20QN) {
		this.ACC20QN = aCC20QN;
	}

	public void setBCA111(String bCA111) {
		this.BCA111 = bCA111;
	}

	public void setACC200(String aCC200) {
		this.ACC200 = aCC200;
	}

	public void setACB202(String aCB202) {
		this.ACB202 = aCB202;
	}

	public void setBCC20C(String bCC20C) {
		this.BCC20C = bCC20C;
	}

	public void setAAC001(String aAC001) {
		this.AAC001 = aAC001;
	}

	public void setACA111(String aCA111) {
		this.ACA111 = aCA111;
	}

}
