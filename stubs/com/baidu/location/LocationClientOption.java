// Stand-in for the Baidu location SDK (a device service): the options of a LocationClient.
package com.baidu.location;

public class LocationClientOption {
	int scanSpan = 1000;

	/**
	 * These three settings are dropped in this stub, while Baidu's option applies them.
	 */
	public void setOpenGps(boolean openGps) {
	}

	public void setAddrType(String addrType) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
