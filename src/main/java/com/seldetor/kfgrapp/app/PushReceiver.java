/*
 * Receives XG push text messages and shows each as a notification, with the message title as title
 * and its content as body, unless the user switched that kind of message off. The title is matched
 * against SWITCHES, whose second column names a key in the IF_TUI_SONG preferences.
 */
package com.seldetor.kfgrapp.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldetor.kfgrapp.utils.Const;
import com.seldetor.kfgrapp.utils.NotificationUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

// 信鸽推送的消息：标题为消息类型，内容为JSON
public class PushReceiver extends XGPushBaseReceiver {
	// 每种消息对应消息设置里的开关，关掉（"false"）的不再通知
	private static final String[][] SWITCHES = { { "有人查看了您的简历", Const.SHUIKANLEWO },
			{ "面试邀请", Const.RENSHILAIXIN }, { "招聘会", Const.ZHAOPINHUI }, { "每日推荐", Const.MEIRITUIJIAN } };

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		SharedPreferences iftuisong = context.getSharedPreferences(Const.IF_TUI_SONG, Context.MODE_PRIVATE);
		for (String[] s : SWITCHES) {
			// Only the exact string "false" suppresses a message; a missing key reads as "" and a
			// title not in the table is always shown.
			if (s[0].equals(message.getTitle()) && iftuisong.getString(s[1], "").equals("false")) {
				return;
			}
		}
		new NotificationUtils<Object>().ShowNotification(context, message.getTitle(),
				message.getContent());
	}
}
