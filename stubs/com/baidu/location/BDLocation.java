// Stand-in for the Baidu location SDK (a device service): a fix taken from Android's LocationManager.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
	private final Location location;

	public BDLocation(Location location) {
		this.location = location;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	// the address text a run or test puts in the fix's extras under "address"
	public String getAddrStr() {
		return location.getExtras() == null ? "" : location.getExtras().getString("address", "");
	}
}
