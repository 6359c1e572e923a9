/*
 * Shows one company's details, fetched by an id passed in the launching intent, and lets a
 * logged-in user follow or block that company. Each request is built by a short-lived Threads
 * runnable and queued on a Volley queue. For the details request, the reply callbacks hand the
 * parsed bean to the Handler as message 1, or report failure as message 2. For follow and block,
 * the reply is parsed into a count and passed to result(). The Handler fills the views and records
 * companyId, which the later follow, block and job-list actions read, so those send an empty id
 * until the details have arrived.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.bean.CompanyDetailsBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.StringUtil;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName: CompanyDetailActivity
 * @Description: 公司详情
 */
public class CompanyDetailActivity extends Activity implements
		View.OnClickListener 
{
	private Button all_job;
	private Button back_btn;
	private Button company_attention;

	private Intent intents;

	/**
	 * Written by the details reply listener just before message 1 is sent, and read only by the
	 * Handler's case 1; it stays null until then.
	 */
	private CompanyDetailsBean bean;
	private TextView text_compay_name;
	private TextView guimo_1;
	private TextView xingzhi_1;
	private TextView hangye_1;
	private TextView dianhua_1;
	private TextView contact_address_1;
	private TextView contact_address_2;
	private TextView lianxiren_1;
	private TextView dianhua_2;
	private TextView text_company_introduce;
	private Button shield_company;

	/**
	 * Stays "" until message 1 copies AAB001 into it; it is sent as "cid" to the job list and as
	 * "cyid" with follow and block.
	 */
	private String companyId = "";

	private RelativeLayout no_context;
	private RelativeLayout dianhua;
	private RelativeLayout contact_address;

	private LinearLayout con_layout;
	/**
	 * Request code for the block confirmation dialog, matched again in onActivityResult.
	 */
	private static final int SHIELD = 1;

	private RequestQueue mRequestQueue;

	/**
	 * Raw number string parsed from a follow or block reply before it is turned into an int.
	 */
	private String result;
	private Handler hands;
	
	private CentreProgressDialog progressDialogs = null;// 加载状态

	/**
	 * Set to 1 before a follow and to 0 before a block; result() reads it when the reply arrives
	 * to pick the counter key and the failure toast.
	 */
	private int flag = 0; // 0屏蔽
	/**
	 * "denglu" preferences: "mid" is tested as the logged-in check, "baseid" is sent with follow
	 * and block, and the follow and block counters live here.
	 */
	private SharedPreferences biaoshi;// 标识
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_detail);

		inits();
		
		startProgressDialog();

		// The thread only builds and enqueues the request; the network work runs on the Volley
		// queue and the outcome comes back through hands.
		new Thread(new Threads(Api.BASE_URI + Api.COMPANY_INFO.toString(), 1))
				.start();

	}

	private void inits()
	{
		
		text_compay_name = (TextView) findViewById(R.id.text_compay_name);
		guimo_1 = (TextView) findViewById(R.id.guimo_1);
		xingzhi_1 = (TextView) findViewById(R.id.xingzhi_1);
		hangye_1 = (TextView) findViewById(R.id.hangye_1);
		lianxiren_1 = (TextView) findViewById(R.id.lianxiren_1);
		dianhua_1 = (TextView) findViewById(R.id.dianhua_1);
		contact_address_1 = (TextView) findViewById(R.id.contact_address_1);
		contact_address_2 = (TextView) findViewById(R.id.contact_address_2);
		text_company_introduce = (TextView) findViewById(R.id.text_company_introduce);

		dianhua_2 = (TextView) findViewById(R.id.dianhua_2);
		dianhua_2.setOnClickListener(this);

		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		all_job = (Button) findViewById(R.id.all_job);
		all_job.setOnClickListener(this);
		company_attention = (Button) findViewById(R.id.company_attention);
		company_attention.setOnClickListener(this);

		no_context = (RelativeLayout) findViewById(R.id.no_context);

		dianhua = (RelativeLayout) findViewById(R.id.dianhua);
		contact_address = (RelativeLayout) findViewById(R.id.contact_address);

		dianhua.setOnClickListener(this);
		contact_address.setOnClickListener(this);

		con_layout = (LinearLayout) findViewById(R.id.con_layout);
		// Hidden until message 1 shows it; message 2 uses this visibility to tell a failed first
		// load from a later failed action.
		con_layout.setVisibility(View.GONE);

		shield_company = (Button) findViewById(R.id.shield_company);
		shield_company.setOnClickListener(this);

		mRequestQueue = Volley.newRequestQueue(this);

		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);

		intents = getIntent();

		// -----------更新消息队列---显示网络数据---------
		hands = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case 1:
					
					stopProgressDialog();

					con_layout.setVisibility(View.VISIBLE);

					// Each blank field is shown as "无", and onClick treats that placeholder as "no
					// value" for the phone and the address.
					if (StringUtil.isBlank(bean.getAAB004())) {
						text_compay_name.setText("无");
					} else {
						text_compay_name.setText(bean.getAAB004());
					}

					if (StringUtil.isBlank(bean.getAAB056N())) {
						guimo_1.setText("无");
					} else {
						guimo_1.setText(bean.getAAB056N());
					}

					if (StringUtil.isBlank(bean.getAAB020N())) {
						xingzhi_1.setText("无");
					} else {
						xingzhi_1.setText(bean.getAAB020N());
					}

					if (StringUtil.isBlank(bean.getCCPR10N())) {
						hangye_1.setText("无");
					} else {
						hangye_1.setText(bean.getCCPR10N());
					}

					if (StringUtil.isBlank(bean.getAAE005())) {
						dianhua_1.setText("无");
					} else {
						dianhua_1.setText(bean.getAAE005());
					}

					if (StringUtil.isBlank(bean.getAAB040())) {
						contact_address_1.setText("无");
					} else {
						contact_address_1.setText(bean.getAAB040());
					}

					if (StringUtil.isBlank(bean.getACB206())) {
						text_company_introduce.setText("无");
					} else {
						text_company_introduce.setText(bean.getACB206());
					}

					if (StringUtil.isBlank(bean.getAAE004())) {
						lianxiren_1.setText("无");
					} else {
						lianxiren_1.setText(bean.getAAE004());
					}

					// Captures the id that the follow, block and job-list actions send.
					if (StringUtil.isBlank(bean.getAAB001())) {
						companyId = "";
					} else {
						companyId = bean.getAAB001();
					}
					break;

				case 2:

					// stopProgressDialog does nothing when no dialog exists, as after a failed
					// follow, which never starts one.
					stopProgressDialog();
					// a failed follow or block keeps the details shown
					if (con_layout.getVisibility() != View.VISIBLE) {
						no_context.setVisibility(View.VISIBLE);
					}
					ToastUtils.getInstance(CompanyDetailActivity.this).makeText(R.string.toast_network_null);
					break;
				}

			}
		};
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.back_btn:

			finish();
			break;

		case R.id.dianhua:

			// Dials only when the shown text is neither blank nor the "无" placeholder; the number
			// is taken straight from the displayed text.
			if (!StringUtil.isBlank(dianhua_1.getText().toString().trim())
					&& !dianhua_1.getText().toString().trim().equals("无")) {
				Intent intent = new Intent(
						Intent.ACTION_DIAL,
						Uri.parse("tel:"
								+ dianhua_1.getText().toString().trim()));
				startActivity(intent);
			} else {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"该公司没有预留联系电话");
			}
			break;

		case R.id.contact_address:

			if (!StringUtil.isBlank(contact_address_1.getText().toString()
					.trim())
					&& !contact_address_1.getText().toString().trim().equals("无")) {
				// 打开sign签到页
				Intent intent = new Intent(this, SelfSigenActivity.class);
				// The shown address is passed under the key "date".
				intent.putExtra("date", contact_address_1.getText().toString()
						.trim());
				startActivity(intent);
			} else {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"该公司没有预留公司地址");
			}
			break;

		case R.id.all_job:

			// 打开去所有职位页
			Intent intent = new Intent(this, GetCompanyJobsActivity.class);
			// Sends "" if pressed before the details have loaded.
			intent.putExtra("cid", companyId );
			startActivity(intent);
			break;

		case R.id.company_attention:
			
			// A missing "mid" means not logged in; DialogActivity with mark "0" then offers the
			// login screen instead.
			if(StringUtil.isBlank(biaoshi.getString("mid", ""))){

				Intent intents = new Intent(this, DialogActivity.class);
				intents.putExtra("hint", "登录之后才能关注公司哦！");
				intents.putExtra("mark", "0");
				startActivity(intents);
				return;
			}
			
			// Unlike block, a follow starts no progress dialog.
			flag = 1;

			new Thread(new Threads(Api.BASE_URI + Api.ADD_ATTENTION.toString(),
					3)).start();

			break;

		case R.id.shield_company:
			
			if(StringUtil.isBlank(biaoshi.getString("mid", ""))){

				Intent intents = new Intent(this, DialogActivity.class);
				intents.putExtra("hint", "登录之后才能屏蔽公司哦！");
				intents.putExtra("mark", "0");
				startActivity(intents);
				return;
			}
			
			flag = 0;

			Intent intents = new Intent(this,DialogActivity.class);
			intents.putExtra("hint", "屏蔽后将无法搜索到该公司，确定继续吗？");
			intents.putExtra("mark", "3");// 标记  
			// Mark "3" makes DialogActivity return an "ensure" extra when OK is pressed.
			startActivityForResult(intents, SHIELD);
			
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelling or closing the dialog returns no data, so nothing is sent; only an "ensure"
		// reply starts the block request with code 3.
		if (data != null) {
			switch (requestCode) {
			case SHIELD:
				if (data.getStringExtra("ensure").equals("ensure")) {
					
					startProgressDialog();
					
					new Thread(new Threads(Api.BASE_URI + Api.ADD_SHIELD.toString(), 3)).start();
					return;
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	// 关注或屏蔽数目+1，并发广播通知
	private void postnum(String key) {
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		// Counters are stored as strings: a stored "4" becomes 5 and is written back as "5", and a
		// missing key counts up from "0".
		int count = Integer.parseInt(biaoshi.getString(key, "0"));
		count++;
		SharedPreferences.Editor edit = biaoshi.edit();
		edit.putString(key, count + "");
		edit.commit();
		Intent intent = new Intent();
		// Lets other screens that listen for "datachanges" refresh their counts.
		intent.setAction("datachanges");
		sendBroadcast(intent);

		System.out.println("************" + count);
	}
	// 根据返回结果调用toast 
	private void result(int overall) {
		// overall is the number parsed from the server reply, and anything above zero counts as
		// success. Then flag 1 (follow) bumps "gzcount" and anything else bumps "hmdcount".
		if (overall > 0) {
			// 更新数目并发广播
			if (flag == 1) {
				postnum("gzcount");
			} 
			else {
				postnum("hmdcount");
			}
			ToastUtils.getInstance(this).makeText("操作成功");
		}
		else {
			if (flag == 1) {
				ToastUtils.getInstance(this).makeText("关注失败或已关注过");
			} else if (flag == 0) {
				ToastUtils.getInstance(this).makeText("屏蔽失败或已屏蔽过");
			}
		}
	}
	// 开始加载 
	private void startProgressDialog() {
		// Builds the dialog only when none exists and stretches it to the full display width;
		// stopProgressDialog discards it, so the next call builds a fresh one.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			
			WindowManager windowManager = this.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = progressDialogs.getWindow()
					.getAttributes();
			lp.width = display.getWidth();
			progressDialogs.getWindow()
					.setAttributes(lp);

			String message = getString(R.string.loading);
			progressDialogs.setMessage(message);

		}
		progressDialogs.show();

	}
	
	// 结束加载 
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}
	
	// 网络线程 
	class Threads implements Runnable {

		protected static final String TAG = "test";
		private String url = "";
		private int code;
		private Request<JSONObject> request;
		private Map<String, String> params;

		/**
		 * num picks the request body and the reply handling: 1 loads the details by the intent's
		 * "ACBOO1" extra, and 3 posts baseid and companyId to whichever follow or block URL is
		 * given.
		 */
		public Threads(String url, int num) {
			this.url = url;
			this.code = num;
		}

		@Override
		public void run() {

			params = new HashMap<String, String>();
			switch (code) {
			case 1:
				params.put("id", intents.getStringExtra("ACBOO1"));
				System.out.println("params+++++++++++++" + params);

				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								if (response == null) {
									hands.sendEmptyMessage(2);
								} else {

									bean = PullUtil
											.getCompanyDetails(response
													.toString());

									hands.sendEmptyMessage(1);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {

								hands.sendEmptyMessage(2);

								Log.e(TAG, error.getMessage(), error);
							}
						});

				break;

			case 2:
				params.put("baseid", biaoshi.getString("baseid", ""));

				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								if (response == null) {
									hands.sendEmptyMessage(2);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {

								hands.sendEmptyMessage(2);

								Log.e(TAG, error.getMessage(), error);
							}
						});

				break;

			case 3:
				params.put("baseid", biaoshi.getString("baseid", ""));
				// companyId is read when run() executes, so it reflects whatever the Handler has
				// stored by then.
				params.put("cyid", companyId); 
				System.out.println("1111111111111110"+companyId);
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								if (response == null) {
									hands.sendEmptyMessage(2);
								} else {
									
									//关闭加载
									stopProgressDialog();
									
									// The reply is reduced to a number string, and result(count)
									// decides between the success and failure toasts.
									result = PullUtil.getResult(response.toString());

									int count = Integer.parseInt(result);
									
									result(count);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {

								hands.sendEmptyMessage(2);

								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			}
			// Enqueued from the background thread; Volley delivers the listeners on the main
			// thread, which is why they can touch views and hands directly.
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
