/*
 * Shows short messages in a custom toast layout through one shared instance and skips a message
 * that was already shown less than two seconds ago. The last-shown time of each message sits in a
 * map keyed by the String text or the boxed resource id, so a text and its resource id count as
 * different messages.
 */
package com.seldetor.kfgrapp.utils;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seldetor.kfgrapp.activity.R;

import java.util.HashMap;

/**
 * Lazily built process-wide singleton; the application context of the first caller is kept for
 * every later call.
 */
public class ToastUtils extends Application {
	private static ToastUtils toast;

	private ToastUtils(Context context) {
		this.context = context;
	}

	public static ToastUtils getInstance(Context context) {
		if (toast == null) {
			toast = new ToastUtils(context.getApplicationContext());
		}
		return toast;
	}

	protected static Toast currentToast = null;// 提示框
	protected static Toast alternateToast = null;
	Context context;
	// 每条提示上次显示的时间
	private HashMap<Object, Long> map = new HashMap<Object, Long>();

	public void makeText(int text) {
		makeText(text, Toast.LENGTH_SHORT);
	}

	public void makeText(String text) {
		makeText(text, Toast.LENGTH_SHORT);
	}

	public void makeText(String text, int duration) {
		LayoutInflater inflaters = LayoutInflater.from(context);
		View view = inflaters.inflate(R.layout.toast_background, null);
		TextView tvs = (TextView) view.findViewById(R.id.text);
		tvs.setText(text);
			// With calls at 0, 1000, 2000 and 3000 ms, only those at 0 and 3000 show, because 2000
			// ms is not more than 2000.
			if (map.get(text) == null
					|| (System.currentTimeMillis() - map.get(text)) > 2000) {
				currentToast = new Toast(context);
				currentToast.setDuration(duration);
				currentToast.setView(view);
				currentToast.show();
				// The time is stored only when a toast appears, so skipped calls don't extend the
				// quiet window.
				map.put(text, System.currentTimeMillis());
			}
	}
	public void makeText(int text, int duration) {
		if (map.get(text) == null
				|| (System.currentTimeMillis() - map.get(text)) > 2000) {
			LayoutInflater inflaters = LayoutInflater.from(context);
			View view = inflaters.inflate(R.layout.toast_background, null);
			TextView tvs = (TextView) view.findViewById(R.id.text);
			String s = context.getString(text);
			tvs.setText(s);
			currentToast = new Toast(context);
			currentToast.setDuration(duration);
			currentToast.setView(view);
			currentToast.show();
			map.put(text, System.currentTimeMillis());
		}
	}
}
