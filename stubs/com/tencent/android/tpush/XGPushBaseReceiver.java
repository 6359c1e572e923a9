// Stand-in for the Tencent XG push SDK (a push service): delivers a push message, broadcast as
// ACTION_PUSH_MESSAGE with the extras "title" and "content", to the app's receiver.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
					intent.getStringExtra("content")));
		}
	}

	public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
