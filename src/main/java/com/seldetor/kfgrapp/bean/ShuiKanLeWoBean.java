/*
 * Holds four public string fields with getters and setters; all start null. The names use mixed
 * case (Ccmc01, not CCMC01), and the accessors follow that spelling exactly.
 */
package com.seldetor.kfgrapp.bean;

public class ShuiKanLeWoBean {
	public String Ccmc01;
	public String Ccmp01;
	public String Ccpd01;
	public String Ccpd02;

	public String getCcmc01() {
		return Ccmc01;
	}

	public String getCcmp01() {
		return Ccmp01;
	}

	public String getCcpd01() {
		return Ccpd01;
	}

	public String getCcpd02() {
		return Ccpd02;
	}

	public void setCcmc01(String ccmc01) {
		this.Ccmc01 = ccmc01;
	}

	public void setCcmp01(String ccmp01) {
		this.Ccmp01 = ccmp01;
	}

	public void setCcpd01(String ccpd01) {
		this.Ccpd01 = ccpd01;
	}

	public void setCcpd02(String ccpd02) {
		this.Ccpd02 = ccpd02;
	}

}
