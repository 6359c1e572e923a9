/*
 * Verifies a phone number by SMS code in one of two modes picked by the "flag" intent extra: with
 * 1 it binds the number to the logged-in account, otherwise it starts password recovery. Tapping
 * the code link checks the number, shows a progress dialog, runs a Threads runnable that queues a
 * Volley POST, and starts a 60-second resend countdown. The response stores the server's code in
 * autInf. The next button compares the typed code with it, then either posts a confirmation
 * request (flag 1) or opens ChangePasswordActivity. The handler hands reports outcomes, while
 * handler drives the countdown and reports request errors.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.bean.GetAuthenticatBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.StringUtil;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BackPassWordOneActivity extends Activity implements View.OnClickListener {
	private Handler handler;
	private Handler hands;
	private Button back_btn;
	private Button next_button;
	private EditText back_password_edit_phone_number;
	private EditText back_password_identifying_code;
	private Intent intent;
	/**
	 * 1 selects phone authentication; any other value, including the default 0 when the extra is
	 * absent, selects password recovery.
	 */
	private int flag = 0;
	private TextView top_text;
	private TextView get_identifyingde_text;
	/**
	 * Seconds left before a new code may be requested; counts down from 60 and is reset to 60 once
	 * it reaches 0.
	 */
	private int recLen = 60;
	private String getAutUrl = Api.BASE_URI + Api.GET_AUT.toString();
	private String findPswUrl = Api.BASE_URI + Api.FIND_PSW.toString();
	private String adAutUrl = Api.BASE_URI + Api.AD_AUT.toString();
	
	private String result;
	private static RequestQueue mRequestQueue;
	private GetAuthenticatBean bean;
	/**
	 * Code returned by the last code request with a positive result; null until such a response
	 * arrives, and the next button checks the typed code against it.
	 */
	private String autInf;
	/**
	 * Preferences file "denglu"; a non-blank "mid" entry is treated as being logged in and is also
	 * sent as a request parameter.
	 */
	private SharedPreferences biaoshi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_password_one);
		init();
	}
	
	private void init() {
		intent = getIntent();
		flag = intent.getIntExtra("flag", 0);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		next_button = (Button) findViewById(R.id.next_button);
		next_button.setOnClickListener(this);
		back_password_edit_phone_number = (EditText) findViewById(R.id.back_password_edit_phone_number);
		back_password_identifying_code = (EditText) findViewById(R.id.back_password_identifying_code);
		top_text = (TextView) findViewById(R.id.top_text);
		get_identifyingde_text = (TextView) findViewById(R.id.get_identifyingde_text);
		get_identifyingde_text.setOnClickListener(this);
		mRequestQueue = Volley.newRequestQueue(this);
		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
		if (flag == 1) {
			top_text.setText("手机认证");
		} else {
			top_text.setText("找回密码");
		}
		// Outcome messages: 1 shows a failure toast and 2 a success toast; both dismiss the
		// progress dialog first.
		hands = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText("信息有误");
					break;
					
				case 2:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText("认证成功！");
				break;
				}
			};
		};
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// countdown tick for the resend button
					stopProgressDialog();
					recLen--;
					// Trace: countSecond posts the first tick after 1 s, which drops recLen to 59
					// and reschedules itself; after 60 ticks recLen is 0, so the link is
					// re-enabled and the counter reset.
					if (recLen > 0) {
						get_identifyingde_text.setText("重新获取（" + recLen + "）秒");
						get_identifyingde_text.setClickable(false);
						Message message = handler.obtainMessage(1);
						handler.sendMessageDelayed(message, 1000);
					} else {
						get_identifyingde_text.setText("重新获取验证码");
						get_identifyingde_text.setClickable(true);
						recLen = 60;
					}
					break;

			case 2:
				stopProgressDialog();
				ToastUtils.getInstance(BackPassWordOneActivity.this).makeText("成功认证手机号！");
				break;
			// Posted by the error listeners of the recovery-code and confirmation requests.
			case 3:
				stopProgressDialog();
				ToastUtils.getInstance(BackPassWordOneActivity.this).makeText("请求出错！");
				break;
			}
			super.handleMessage(msg);
			
		}
		};
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.get_identifyingde_text:
			// Checks run in order (blank number, then format), so only the first failing rule
			// produces a toast.
			if (StringUtil.isBlank(back_password_edit_phone_number.getText().toString().trim())) {
				ToastUtils.getInstance(this).makeText("请输入手机号码");
			}
			else if(!StringUtil.checkMobilephone(back_password_edit_phone_number.getText().toString().trim())){
				ToastUtils.getInstance(this).makeText("手机号码错误");
			}else if (flag == 1) {
				// Binding a phone needs a logged-in account, so the request is skipped when no
				// "mid" is stored.
				if(StringUtil.isBlank(biaoshi.getString("mid", ""))){
					ToastUtils.getInstance(BackPassWordOneActivity.this).makeText("登录状态下才能认证手机号哦！");
				}else{
				startProgressDialog();
				new Thread(new Threads(getAutUrl,1)).start();
				// The countdown starts as soon as the request thread is launched, whether or not
				// the request later succeeds.
				countSecond();
				}
			}else{
				startProgressDialog();
				new Thread(new Threads(findPswUrl,2)).start();
				countSecond();
			}
			break;
		case R.id.next_button:
			if (StringUtil.isBlank(back_password_edit_phone_number.getText().toString().trim())) {
				ToastUtils.getInstance(this).makeText("请输入手机号码");
			} else if(!StringUtil.checkMobilephone(back_password_edit_phone_number.getText().toString().trim())){
				ToastUtils.getInstance(this).makeText("手机号码错误");
			}else if (StringUtil.isBlank(back_password_identifying_code.getText().toString().trim())) {
				ToastUtils.getInstance(this).makeText("请输入手机验证码");
			} else if(!StringUtil.compareString(autInf, back_password_identifying_code.getText().toString().trim())){
				ToastUtils.getInstance(this).makeText("手机验证失败");
			}
			else {
				
				if(flag == 1){
					startProgressDialog();
					new Thread(new Threads(adAutUrl, 3)).start();
				}else{
					Intent intent = new Intent(this, ChangePasswordActivity.class);
					// "reset" 2 and the trimmed number tell ChangePasswordActivity which account's
					// password to reset.
					intent.putExtra("reset", 2);
					intent.putExtra("pnum", back_password_edit_phone_number.getText().toString().trim());
					startActivity(intent);
					finish();
				}
			}
			break;
		default:
			break;
		}

	}

	private void countSecond() {
		Message message = handler.obtainMessage(1);
		handler.sendMessageDelayed(message, 1000);
		get_identifyingde_text.setText("重新获取（60）秒");
	}
		/**
		 * Created lazily and set back to null on dismissal, so each start after a stop builds and
		 * sizes a new dialog.
		 */
		private CentreProgressDialog progressDialogs = null;
		private void startProgressDialog() {
			if (progressDialogs == null) {
				progressDialogs = CentreProgressDialog.createDialog(this);
				WindowManager m = getWindowManager();  
				Display d = m.getDefaultDisplay();
				WindowManager.LayoutParams p = progressDialogs.getWindow().getAttributes();
				// Stretches the dialog to the full display width.
				p.width = d.getWidth();
				progressDialogs.getWindow().setAttributes(p);
				String proMsg = getString(R.string.loading);
				progressDialogs.setMessage(proMsg);
			}
			progressDialogs.show();
		}

		private void stopProgressDialog() {
			if (progressDialogs != null) {
				progressDialogs.dismiss();
				progressDialogs = null;
			}
		}
		
		// code 1: request phone verification code, 2: request password recovery code, 3: confirm phone verification
		class Threads implements Runnable {
			private String url = "";
			private int code;
			protected static final  String  TAG  = "test";
			private Request<JSONObject> request;
			private Map<String, String> params;
			
			public Threads(String url, int code) {
				this.url = url;
				this.code = code;
			}

			@Override
			public void run() {
				// A new parameter map is built on every run, so no values carry over between
				// requests.
				params = new HashMap<String, String>();
			switch (code) {
				case 1:
					    // Sends the stored member id, type "1" and the trimmed phone number.
					    params.put("mid", biaoshi.getString("mid", ""));
						params.put("type", "1");
						params.put("pnum", back_password_edit_phone_number.getText().toString().trim());
						System.out.println("++++++++" + params);
						request = new NormalPostRequest(url, params,
								new Response.Listener<JSONObject>() {
									@Override
									public void onResponse(JSONObject response) {
										if (!StringUtil.isBlank(response.toString())) {
											stopProgressDialog();
											bean = PullUtil.getAutResult(response.toString());
											result = bean.getResult();
											// Result is parsed as an integer; a positive value
											// counts as success.
											int type = Integer.parseInt(result);
											if (type > 0) {
												// the code reaches the user by SMS; it is not shown here
												autInf = bean.getYzm();
											}
										} else {
											hands.sendEmptyMessage(1);
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										Log.e(TAG, error.getMessage(), error);
									}
								});
					
				break;
				
			case 2:
				// Recovery sends only the phone number; a non-positive result or a blank response
				// shows the failure toast.
				params.put("pnum", back_password_edit_phone_number.getText().toString().trim());
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								if (!StringUtil.isBlank(response.toString())) {
									stopProgressDialog();
									bean = PullUtil.getAutResult(response.toString());
									result = bean.getResult();
									int type = Integer.parseInt(result);
									if (type > 0) {
										autInf = bean.getYzm();
									} else {
										hands.sendEmptyMessage(1);
									}
								} else {
									hands.sendEmptyMessage(1);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								handler.sendEmptyMessage(3);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
				case 3:
					params.put("mid", biaoshi.getString("mid", ""));
					// Confirmation sends the member id and the code received earlier; on success
					// it shows a toast and closes the screen.
					params.put("yzm", autInf);
					request = new NormalPostRequest(url, params,
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject response) {
									if (!StringUtil.isBlank(response.toString())) {
										stopProgressDialog();
										result = PullUtil.getResult(response.toString());
										int type = Integer.parseInt(result);
										if (type > 0) {
											hands.sendEmptyMessage(2);
											finish();
										} else {
											hands.sendEmptyMessage(1);
										}
									} else {
										hands.sendEmptyMessage(1);
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									handler.sendEmptyMessage(3);
									Log.e(TAG, error.getMessage(), error);
								}
							});
					break;
			}
			// The queue from Volley.newRequestQueue delivers listener callbacks on the main
			// thread, so they can update the dialog and views.
			mRequestQueue.add(request);
		}
}
}
