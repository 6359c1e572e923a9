/*
 * Two public string fields, Result and Yzm, with accessors; both stay null until set.
 */
package com.seldetor.kfgrapp.bean;

public class GetAuthenticatBean {
	public String Result;
	public String Yzm;

	public String getResult() {
		return Result;
	}

	public String getYzm() {
		return Yzm;
	}

	public void setResult(String result) {
		this.Result = result;
	}

	public void setYzm(String yzm) {
		this.Yzm = yzm;
	}

}
