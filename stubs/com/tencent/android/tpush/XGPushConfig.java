// Stand-in for the Tencent XG push SDK (a push service): the device token, made once and kept.
package com.tencent.android.tpush;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {
	public static String getToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("xgpush", Context.MODE_PRIVATE);
		String token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("token", token).commit();
		}
		return token;
	}
}
