/*
 * Holds one person's record as a set of String values, each kept in a public field and also
 * reachable through a matching getter and setter, so reading or writing either way gives the same
 * value. No value is checked, converted or defaulted, and every field stays null until it is set.
 */
package com.seldetor.kfgrapp.bean;

public class personalInformationBean {
	
	/**
	 * Each field is public and mutable, and several come in pairs where one name adds an N suffix
	 * (AAC024 and AAC024N, AAC017 and AAC017N, AAC011 and AAC011N, AAC004 and AAC004N, AAC005 and
	 * AAC005N); each member of a pair is stored on its own, so setting one never changes the
	 * other.
	 */
	public String AAC001;
	public String AAC002;
	public String AAC003;
	public String AAC004;
	public String AAC005;
	public String AAC006;
	public String BAB305;
	public String AAC034;
	public String AAC024N;
	public String AAC024;
	public String AAC017N;
	public String AAC017;
	public String AAC011N;
	public String AAC011;
	public String AAC180;
	public String AAC181;
	public String AAE005;
	public String AAB301;//户籍代码
	public String weburl;
	public String AAC004N;
	public String CCMU61;
	public String getCCMU61() {
		return CCMU61;
	}
	/**
	 * Setters assign through the bare field name; this works because each parameter starts with a
	 * lower-case letter and so does not hide the field, whereas setWeburl needs this because its
	 * parameter has the same name.
	 */
	public void setCCMU61(String cCMU61) {
		CCMU61 = cCMU61;
	}
	public String getWeburl() {
		return weburl;
	}
	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}
	public String getAAC001() {
		return AAC001;
	}
	public void setAAC001(String aAC001) {
		AAC001 = aAC001;
	}
	public String getAAC002() {
		return AAC002;
	}
	public void setAAC002(String aAC002) {
		AAC002 = aAC002;
	}
	public String getAAC003() {
		return AAC003;
	}
	public void setAAC003(String aAC003) {
		AAC003 = aAC003;
	}
	public String getAAC004N() {
		return AAC004N;
	}
	public void setAAC004N(String aAC004N) {
		AAC004N = aAC004N;
	}
	public String getAAC004() {
		return AAC004;
	}
	public void setAAC004(String aAC004) {
		AAC004 = aAC004;
	}
	/**
	 * Declared among the accessors rather than with the other fields; field order has no effect in
	 * Java, so it behaves like the rest.
	 */
	public String AAC005N;
	public String getAAC005N() {
		return AAC005N;
	}
	public void setAAC005N(String aAC005N) {
		AAC005N = aAC005N;
	}
	public String getAAC005() {
		return AAC005;
	}
	public void setAAC005(String aAC005) {
		AAC005 = aAC005;
	}
	public String getAAC006() {
		return AAC006;
	}
	public void setAAC006(String aAC006) {
		AAC006 = aAC006;
	}
	public String getBAB305() {
		return BAB305;
	}
	public void setBAB305(String bAB305) {
		BAB305 = bAB305;
	}
	public String getAAC034() {
		return AAC034;
	}
	public void setAAC034(String aAC034) {
		AAC034 = aAC034;
	}
	public String getAAC024N() {
		return AAC024N;
	}
	public void setAAC024N(String aAC024N) {
		AAC024N = aAC024N;
	}
	public String getAAC024() {
		return AAC024;
	}
	public void setAAC024(String aAC024) {
		AAC024 = aAC024;
	}
	public String getAAC017N() {
		return AAC017N;
	}
	public void setAAC017N(String aAC017N) {
		AAC017N = aAC017N;
	}
	public String getAAC017() {
		return AAC017;
	}
	public void setAAC017(String aAC017) {
		AAC017 = aAC017;
	}
	public String getAAC011N() {
		return AAC011N;
	}
	public void setAAC011N(String aAC011N) {
		AAC011N = aAC011N;
	}
	public String getAAC011() {
		return AAC011;
	}
	public void setAAC011(String aAC011) {
		AAC011 = aAC011;
	}
	public String getAAC180() {
		return AAC180;
	}
	public void setAAC180(String aAC180) {
		AAC180 = aAC180;
	}
	public String getAAC181() {
		return AAC181;
	}
	public void setAAC181(String aAC181) {
		AAC181 = aAC181;
	}
	public String getAAE005() {
		return AAE005;
	}
	public void setAAE005(String aAE005) {
		AAE005 = aAE005;
	}
	public String getAAB301() {
		return AAB301;
	}
	public void setAAB301(String aAB301) {
		AAB301 = aAB301;
	}

}
