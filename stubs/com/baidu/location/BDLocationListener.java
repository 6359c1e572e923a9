// Stand-in for the Baidu location SDK (a device service): the callback that receives each fix.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
