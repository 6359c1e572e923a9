package com.seldetor.kfgrapp.app;

import android.content.Context;

import com.seldetor.kfgrapp.utils.NotificationUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

// 信鸽推送的消息：标题为消息类型，内容为JSON
public class PushReceiver extends XGPushBaseReceiver {
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		new NotificationUtils<Object>().ShowNotification(context, message.getTitle(),
				message.getContent());
	}
}
