/*
 * Collects a feedback subject and body from two text fields and posts them, together with a stored
 * login id, to the feedback endpoint through a Volley queue. A submit click checks the inputs,
 * shows a progress dialog and starts a Threads runnable, which builds the POST parameters and
 * enqueues the request. The response and error listeners report the outcome to the Handler as
 * message codes 1 to 3, and the Handler dismisses the dialog and shows a toast. Success also
 * closes the screen. The queue is created in init and stopped in onDestroy, so init must run
 * before any submit.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.StringUtil;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackActivity extends Activity implements View.OnClickListener {
	private EditText zhuti_edit, yijian_edit;
	private Button finsh_btn, back_btn;
	private Handler hands;
	private String result;
	private SharedPreferences biaoshi;

	/**
	 * Built once when the field is initialised, from the base URI plus the feedback path.
	 */
	private String url = Api.BASE_URI + Api.FEEDBACK_ADD.toString();
	private CentreProgressDialog progressDialogs = null;

	private RequestQueue mRequestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		init();
	}

	private void init() {
		zhuti_edit = (EditText) findViewById(R.id.zhuti_edit); // 主题
		yijian_edit = (EditText) findViewById(R.id.yijian_edit); // 意见

		finsh_btn = (Button) findViewById(R.id.finsh_btn); // 提交
		finsh_btn.setOnClickListener(this);

		back_btn = (Button) findViewById(R.id.back_btn); // 返回
		back_btn.setOnClickListener(this);
		// Each instance of this screen has its own queue, stopped in onDestroy.
		mRequestQueue = Volley.newRequestQueue(this);
		// The "denglu" preferences hold the "baseid" that gates submission and is sent as a
		// parameter; the empty default counts as not logged in.
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		// Code 1 means the server accepted the feedback, 2 means a blank or non-positive result,
		// and 3 means an empty response or a network error; every case dismisses the dialog first.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText("上传反馈成功");
					break;
				case 2:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText("上传反馈失败");
					break;
				case 3:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
					break;
				default:
					break;
				}
			};
		};

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.finsh_btn:
			// The checks run in order (subject, then content, then login), and only the first
			// failing one is reported.
			if (StringUtil.isBlank(zhuti_edit.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入意见主题");
			} else if (StringUtil.isBlank(yijian_edit.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入意见内容");
			} else if (StringUtil.isBlank(biaoshi.getString("baseid", ""))) {
				Intent dia = new Intent(FeedbackActivity.this, DialogActivity.class);
				dia.putExtra("hint", "登录之后才能进行反馈哦！");
				dia.putExtra("mark", "0");
				startActivity(dia);
			} else {
				startProgressDialog();
				new Thread(new Threads(url)).start();
			}
			break;

		default:
			break;
		}
	}

	private void startProgressDialog() {
		// The dialog is created lazily and stretched to the display width; because
		// stopProgressDialog nulls it, each submit builds a fresh one.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(FeedbackActivity.this);
			// 设置进度条宽度为屏幕的宽度
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
			lp.width = display.getWidth();
			progressDialogs.getWindow().setAttributes(lp);
			String string = getString(R.string.loading);
			progressDialogs.setMessage(string);
		}
		progressDialogs.show();

	}

	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

	/**
	 * Reads the text fields and preferences when run() executes, not when the runnable is
	 * constructed.
	 */
	class Threads implements Runnable {

		protected static final String TAG = "test";
		private Request<JSONObject> request;
		private Map<String, String> params;
		private String url = "";

		public Threads(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			params = new HashMap<String, String>();
			params.put("baseid", biaoshi.getString("baseid", ""));
			// Subject and content are trimmed here, while the blank checks in onClick ran on the
			// untrimmed text.
			params.put("zt", zhuti_edit.getText().toString().trim());
			params.put("nr", yijian_edit.getText().toString().trim());
			
			request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					System.out.println("++++++++" + response.toString());
					if(StringUtil.isBlank(response.toString())){
						hands.sendEmptyMessage(3);
					}else {
						// The parsed result decides the code: "1" gives code 1 and closes the
						// screen, while "0", a negative value or a blank result gives code 2.
						result = PullUtil.getResult(response.toString());
						if(StringUtil.isBlank(result)){
							hands.sendEmptyMessage(2);
						}else {
							int i = Integer.parseInt(result);
							if (i > 0) {
								hands.sendEmptyMessage(1);
								// The toast is posted with the application context, so it can
								// still appear after this screen finishes.
								finish();
							}else {
								hands.sendEmptyMessage(2);
							}
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					// Any Volley failure maps to code 3, the same toast as an empty response.
					hands.sendEmptyMessage(3);
					Log.e(TAG, volleyError.getMessage(), volleyError);
				}

			});
			// run() only enqueues; the request executes on the queue's own threads, and Volley
			// delivers the listeners' callbacks on the main thread.
			mRequestQueue.add(request);
		}
	}

	@Override
	protected void onDestroy() {
		// the queue's threads go with the screen
		mRequestQueue.stop();
		super.onDestroy();
	}
}
