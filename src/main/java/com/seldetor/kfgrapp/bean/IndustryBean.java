/*
 * Holds three public string fields, ID, NAME and PID, with getters and setters; each stays null
 * until set.
 */
package com.seldetor.kfgrapp.bean;

public class IndustryBean {
	public String ID;
	public String NAME;
	public String PID;

	public String getID() {
		return ID;
	}

	public String getNAME() {
		return NAME;
	}

	public String getPID() {
		return PID;
	}

	public void setID(String iD) {
		this.ID = iD;
	}

	public void setNAME(String nAME) {
		this.NAME = nAME;
	}

	public void setPID(String pID) {
		this.PID = pID;
	}

}
