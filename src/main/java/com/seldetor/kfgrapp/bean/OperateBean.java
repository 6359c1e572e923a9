/*
 * Holds eight public string fields, each with getter and setter; every field starts null under the
 * implicit constructor and setters store their argument unchecked. Every value, Result included,
 * is kept as text, so callers compare values as strings.
 */
package com.seldetor.kfgrapp.bean;

public class OperateBean {
	public String Result;
	/**
	 * Sucess is spelled this way in the field and in its accessors; code using it must match that
	 * spelling.
	 */
	public String Sucess;
	public String Fail;
	public String Username;
	public String Password;
	public String Resumelist;
	public String Url;
	public String Version;

	public String getResult() {
		return Result;
	}

	public String getSucess() {
		return Sucess;
	}

	public String getFail() {
		return Fail;
	}

	public String getUsername() {
		return Username;
	}

	public String getPassword() {
		return Password;
	}

	public String getResumelist() {
		return Resumelist;
	}

	public String getUrl() {
		return Url;
	}

	public String getVersion() {
		return Version;
	}

	public void setResult(String result) {
		this.Result = result;
	}

	public void setSucess(String sucess) {
		this.Sucess = sucess;
	}

	public void setFail(String fail) {
		this.Fail = fail;
	}

	public void setUsername(String username) {
		this.Username = username;
	}

	public void setPassword(String password) {
		this.Password = password;
	}

	public void setResumelist(String resumelist) {
		this.Resumelist = resumelist;
	}

	public void setUrl(String url) {
		this.Url = url;
	}

	public void setVersion(String version) {
		this.Version = version;
	}

}
