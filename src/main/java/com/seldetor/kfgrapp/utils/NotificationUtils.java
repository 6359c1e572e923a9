/*
 * Turns an incoming push, given as a title and a payload, into a system notification. Interview
 * and resume-view pushes are parsed by PullUtil and stored through DatabaseUtils, and they post
 * only when the insert returns a row id of zero or more. Daily-recommend and job-fair pushes
 * instead save the payload to the "meiri" preferences with the unread flag "0" and post at once.
 * Taps open a screen chosen by push type, and they open login when no user id is saved.
 */
package com.seldetor.kfgrapp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.sqlite.SQLiteDatabase;

import com.seldetor.kfgrapp.activity.LoginActivity;
import com.seldetor.kfgrapp.activity.MessageCenterActivity;
import com.seldetor.kfgrapp.activity.MyMatchingActivity;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.activity.RecruitmentActivity;
import com.seldetor.kfgrapp.bean.InterviewBean;
import com.seldetor.kfgrapp.bean.ShuiKanLeWoBean;
import com.seldetor.kfgrapp.database.DatabaseHelper;
import com.seldetor.kfgrapp.database.DatabaseUtils;
import com.seldetor.kfgrapp.jsons.PullUtil;

public class NotificationUtils<T> {
	private NotificationManager manager;
	private int numMessage = 0;
	private Intent notificationIntent;
	private Notification.Builder builder;
	private int notificationIcon = R.drawable.logo;
	private DatabaseUtils<T> database;
	private InterviewBean bean;
	private ShuiKanLeWoBean sklwbean;
	private DatabaseHelper databaseheiper;
	private SQLiteDatabase db;
	/**
	 * This is kept as a field across calls, which is why ShowNotification resets it to -1 first;
	 * otherwise a stale value from an earlier stored push would post again.
	 */
	private long rowId;
	// 每日推荐的消息存放在meiri
	private SharedPreferences meiri;

	@SuppressLint("NewApi")
	public void ShowNotification(Context context, String typename, String reason) {
		// nothing inserted yet by this push
		rowId = -1;
		databaseheiper = new DatabaseHelper(context);
		db = databaseheiper.getWritableDatabase();
		// Each branch is chosen by exact equality with a Chinese title. typename must not be null,
		// since equals is called on it, and a title that matches no branch stores and posts
		// nothing.
		if (typename.equals("面试邀请")) {
			bean = PullUtil.getMianShi(reason);
			database = new DatabaseUtils<T>(context, "ccp03", null, null);
			// The insert result is kept in rowId, and the final block posts only while it is
			// zero or more.
			rowId = database.insertMianShi(bean);
		}
		if (typename.equals("有人查看了您的简历")) {
			sklwbean = PullUtil.getKanLe(reason);
			database = new DatabaseUtils<T>(context, "ccp09", null, null);
			rowId = database.insertKanLe(sklwbean);
		}
		if (typename.equals("每日推荐")) {
			meiri = context.getSharedPreferences("meiri", Activity.MODE_PRIVATE);
			Editor editor = meiri.edit();
			editor.putString(Const.CONTEXT, reason);
			editor.putString(Const.ON_READ_MEI, "0");
			editor.commit();
			SharedPreferences denglu = context.getSharedPreferences(Const.BIAO_SHI, Activity.MODE_PRIVATE);
			// The empty default means a missing id is treated as logged out, so the tap opens
			// login instead of the matching screen.
			String mid = denglu.getString(Const.M_id, "");
			if (mid.equals("")) {
				notificationIntent = new Intent(context,LoginActivity.class);
			} else {
				notificationIntent = new Intent(context,MyMatchingActivity.class);

			}
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(notificationIcon,
					typename, System.currentTimeMillis());
			// 通知的默认参数 DEFAULT_SOUND, DEFAULT_VIBRATE, DEFAULT_LIGHTS. 如果要全部采用默认值,
			// 用 DEFAULT_ALL.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// FLAG_AUTO_CANCEL removes the notification when it is tapped, and DEFAULT_ALL then
			// applies the system sound, vibration and lights.
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notification.defaults = Notification.DEFAULT_ALL;

			// 点击通知时打开的界面
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			notification.setLatestEventInfo(context, typename,
					"每日高薪职位等你来投", contentIntent);
			// Every branch posts with id 0, so a new push of any type replaces the notification
			// still shown from an earlier one.
			notificationManager.notify(0, notification);
		}
		if (typename.equals("招聘会")) {
			meiri = context.getSharedPreferences("meiri", Activity.MODE_PRIVATE);
			Editor editor = meiri.edit();
			editor.putString(Const.CONTEXT, reason);
			editor.putString(Const.ON_READ_MEI, "0");
			editor.commit();
			// Unlike daily recommends, a job-fair tap opens RecruitmentActivity whether or not a
			// user id is saved.
			notificationIntent = new Intent(context,	RecruitmentActivity.class);
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(notificationIcon,
					typename, System.currentTimeMillis());
			// 通知的默认参数 DEFAULT_SOUND, DEFAULT_VIBRATE, DEFAULT_LIGHTS. 如果要全部采用默认值,
			// 用 DEFAULT_ALL.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notification.defaults = Notification.DEFAULT_ALL;

			// 点击通知时打开的界面
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			notification.setLatestEventInfo(context, typename,
					"最新招聘会信息点击查看", contentIntent);
			notificationManager.notify(0, notification);
		}
		// rowId is -1 unless this push was an interview or resume-view one that was stored, so
		// daily, job-fair and unknown pushes post nothing more here.
		if (rowId >= 0) {
			if (typename.equals("面试邀请")
					|| typename.equals("有人查看了您的简历")) {
				SharedPreferences denglu = context.getSharedPreferences(
						Const.BIAO_SHI, Activity.MODE_PRIVATE);
				String mid = denglu.getString(Const.M_id, "");
				if (mid.equals("")) {
					notificationIntent = new Intent(context,
							LoginActivity.class);
				} else {
					notificationIntent = new Intent(context,
							MessageCenterActivity.class);

				}
				// The push title goes along as the "type" extra, and for a stored push with no
				// saved id it is attached to the login intent as well.
				notificationIntent.putExtra("type", typename);
			}
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(notificationIcon,
					typename, System.currentTimeMillis());
			// 通知的默认参数 DEFAULT_SOUND, DEFAULT_VIBRATE, DEFAULT_LIGHTS. 如果要全部采用默认值,
			// 用 DEFAULT_ALL.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notification.defaults = Notification.DEFAULT_ALL;

			// 点击通知时打开的界面
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			// The PendingIntent above uses FLAG_UPDATE_CURRENT, so when a matching one already
			// exists its "type" extra is replaced by the current title. Here the heading is fixed
			// and the push title becomes the body text, the reverse of the other two posts.
			notification.setLatestEventInfo(context, "您有一条新的消息", typename,
					contentIntent);
			notificationManager.notify(0, notification);
		}
	}
}
