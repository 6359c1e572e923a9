/*
 * Reports whether the device has a connected active network, answering false when the connectivity
 * service or the active network info is absent.
 */
package com.seldetor.kfgrapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkControl {
	// 有可用的网络连接时返回true
	public static boolean getNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
