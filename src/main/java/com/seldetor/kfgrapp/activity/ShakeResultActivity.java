/*
 * Fetches and lists shake search results. Coordinates come from the launching intent, the user id
 * from the "denglu" preferences, and the position, salary and range filters from the "shakeset"
 * preferences written by ShakeSettingActivity. A worker thread builds the POST parameters and
 * queues a Volley request, and its callbacks send message 1, 2 or 3 to a handler. The handler
 * closes the progress dialog and then shows the list, a network toast or a "no match" dialog
 * screen. Tapping a row opens JobsDetailsActivity with that job's ACB210 value.
 */
package com.seldetor.kfgrapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.adapter.ShakeResultAdapter;
import com.seldetor.kfgrapp.bean.ShakeResultBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.StringUtil;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShakeResultActivity extends Activity implements View.OnClickListener {

	private Button back_btn;
	private ListView list;
	private String baseid;
	private ShakeResultAdapter srAdapter;
	private List<ShakeResultBean> results;
	private ShakeResultBean bean;
	/**
	 * Filled by PullUtil from the response; only the "list" entry is read.
	 */
	private Map<String, List<ShakeResultBean>> maps;
	private SharedPreferences shakesett,biaoshi;
	private Handler hands;
	/**
	 * Filled on the worker thread in Threads.run and then handed to the request.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private CentreProgressDialog progressDialogs = null;
	private String lat,lng;
	/**
	 * Set to this activity in init.
	 */
	public static ShakeResultActivity instance = null;
    private RequestQueue mRequestQueue;
    @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shakeresult);
		
		init();
		// The handler is created after the request thread starts. Volley delivers responses on the
		// main thread, which is still busy in onCreate here, so hands is always set before any
		// callback can use it.
		hands();

	}

	private void init() {

		shakesett = getSharedPreferences("shakeset", Context.MODE_PRIVATE);
		instance = this;
		Intent intent = getIntent();
		lat = intent.getStringExtra("lat");
		lng = intent.getStringExtra("lng");
		
		biaoshi=getSharedPreferences("denglu",Context.MODE_PRIVATE);
		// Empty when no id is saved; Threads sends "0" in that case.
		baseid=biaoshi.getString("baseid", "");
		
		System.out.println("111111111111"+lat+lng+"*"+baseid);
		
		mRequestQueue = Volley.newRequestQueue(this);
		
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);

		list = (ListView) findViewById(R.id.list_seach_industary);

		 list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		 @Override
		 public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
		 long arg3) {
		 // The row index also indexes results, the same list the adapter was built from.
		 bean = results.get(arg2);
         
		 Intent intent = new Intent(ShakeResultActivity.this,
		 JobsDetailsActivity.class);
		 intent.putExtra("ACB210", bean.getACB210());
		 startActivity(intent);
		 }
		 });

		startProgressDialog();

		// Code 1 is the only case Threads handles.
		new Thread(new Threads(Api.BASE_URI + Api.SHAKE.toString(), 1)).start();
	}

	@SuppressLint("HandlerLeak")
	private void hands() {
		hands = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				case 1:// 显示结果列表

					// Each case first dismisses the dialog started in init, whatever the outcome.
					stopProgressDialog();
					srAdapter = new ShakeResultAdapter(ShakeResultActivity.this,
							results);
					list.setAdapter(srAdapter);
					break;

				case 2:// 网络错误提示

					stopProgressDialog();
					ToastUtils.getInstance(ShakeResultActivity.this).makeText(R.string.toast_network_null);
					break;
				case 3:// 弹窗提示

					stopProgressDialog();
					Intent intent2 = new Intent(ShakeResultActivity.this,
							DialogActivity.class);
					intent2.putExtra("hint", "抱歉，未找到合适的职位，修改下职位设置试试？");
					intent2.putExtra("mark", "7");
					startActivity(intent2);
					break;

				default:
					break;
				}
			}

		};
	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {

		case R.id.back_btn:
			finish();
			break;
		}

	}

	/**
	 * Builds the request on a background thread from the code it was given, then adds it to the
	 * activity's Volley queue.
	 */
	class Threads implements Runnable {

		private int code;
		private String url;
		private Request<JSONObject> request;

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}

		public void run() {

			switch (code) {

			case 1:
				// A blank id is sent as "0" rather than as an empty string.
				if (StringUtil.isBlank(baseid)) {
					params.put("baseid", "0");
				} else {
					params.put("baseid", baseid);
				}
				
				params.put("lat", lat);
				params.put("lng", lng);
				
				// Empty when no position is set, or when "不限" was chosen, because NoSearch blanks
				// its id.
				params.put("postion", shakesett.getString("zhiweiid", ""));
				if (StringUtil.isBlank(shakesett.getString("xinziid", ""))) {
					params.put("salary", "0");
				} else {
					 params.put("salary", shakesett.getString("xinziid", ""));
				}
				// Maps the saved range label to kilometres; for example, "周围5000米" sends dis "5".
				// A blank label sends an empty dis, and any other label leaves dis out.
				if (shakesett.getString("fanwei", "").equals("周围2000米")) {
					params.put("dis", "2");
				}
				
				if (shakesett.getString("fanwei", "").equals("周围5000米")) {
					params.put("dis", "5");
				}
				if (shakesett.getString("fanwei", "").equals("周围7000米")) {
					params.put("dis", "7");
				}
				if (shakesett.getString("fanwei", "").equals("周围10000米")) {
					params.put("dis", "10");
				}
				if (StringUtil.isBlank(shakesett.getString("fanwei", ""))) {
					params.put("dis", "");
				}

				System.out.println("++++++++++++++++" + String.valueOf(params));
				request = new NormalPostRequest(url,
						params, new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								// An empty JSON object is shown as a network error, the same as a
								// Volley failure.
								if (response.toString().equals("{}")) {
									hands.sendEmptyMessage(2);
								} else {
									maps = PullUtil.getShakeList(response.toString());
									results = maps.get("list");
									System.out.println("*----------"+results.size());
									// An empty result list opens the "no match" dialog screen
									// instead of showing an empty list.
									if (results.size()<1) {
										hands.sendEmptyMessage(3);
									}else{
										hands.sendEmptyMessage(1);
									}
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(2);
							}
						});
				break;

			}
			mRequestQueue.add(request);
		}
	}

	/**
	 * 进度条显示
	 */
	private void startProgressDialog() {
		// The dialog is built once, sized to the full display width, and reused until
		// stopProgressDialog clears it.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = progressDialogs.getWindow()
					.getAttributes();
			lp.width = display.getWidth(); // 设置宽度
			progressDialogs.getWindow().setAttributes(lp);
			String s = getString(R.string.loading);
			progressDialogs.setMessage(s);
		}
		progressDialogs.show();
	}

	/**
	 * 进度条关闭
	 */
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			// Cleared so that a later startProgressDialog builds a new dialog.
			progressDialogs = null;
		}
	}

	@Override
	protected void onDestroy() {
		// the queue's threads go with the screen
		mRequestQueue.stop();
		super.onDestroy();
	}
}
