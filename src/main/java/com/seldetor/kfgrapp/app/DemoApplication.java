/*
 * Process-wide setup: on start it stores itself in a static field, places a bundled database file
 * once, starts periodic location updates and answers location requests by broadcast. Each fix is
 * cached in lastLocation and broadcast at once as a Const.RESULT intent; a Const.RECEIVER
 * broadcast makes it re-send the cached fix. It also collects activities so exit() can finish all
 * of them together.
 */
package com.seldetor.kfgrapp.app;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.utils.Const;

public class DemoApplication extends Application {
	/**
	 * Assigned in onCreate, so getInstance returns null until the application object has been
	 * created.
	 */
	private static DemoApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();
	/**
	 * Latest fix, written by the location callback and read by sendLocation; null until the first
	 * fix arrives.
	 */
	private BDLocation lastLocation;

	public static DemoApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		copyDatabase();
		// 收到获取位置的广播时回复当前位置，位置更新时也发出
		LocationClient client = new LocationClient(this);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				lastLocation = location;
				sendLocation();
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Asks for a fix every 1000 ms, so once fixes arrive a RESULT broadcast goes out about
		// once a second.
		option.setScanSpan(1000);
		client.setLocOption(option);
		client.start();
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				sendLocation();
			}
		}, new IntentFilter(Const.RECEIVER));
	}

	private void sendLocation() {
		// Before the first fix nothing is sent, so a request made that early gets no reply.
		if (lastLocation != null) {
			Intent intent = new Intent(Const.RESULT);
			intent.putExtra(Const.LAT, String.valueOf(lastLocation.getLatitude()));
			intent.putExtra(Const.LNG, String.valueOf(lastLocation.getLongitude()));
			intent.putExtra(Const.ADDRESS, lastLocation.getAddrStr());
			sendBroadcast(intent);
		}
	}

	// 第一次启动时放置utils.db
	private void copyDatabase() {
		// An existing file is kept as it is, so the copy runs only on the first start.
		File db = getDatabasePath("utils.db");
		if (db.exists()) {
			return;
		}
		// The databases directory may not exist yet on a fresh install.
		db.getParentFile().mkdirs();
		try {
			InputStream in = getResources().openRawResource(R.raw.utils);
			FileOutputStream out = new FileOutputStream(db);
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at end of stream, which ends the loop.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes activities in the order they were added, then empties the list.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
