/*
 * Shows the companies attending one job fair, identified by the "zphid" intent extra, as a paged
 * list. onCreate queues a request for page 1, and each footer pull requests the page held in
 * pageIndex; companies from each response are appended to temp, which the adapter displays.
 * Threads only builds and queues the Volley request. The listeners report to the Handler, which
 * closes the progress dialog, updates the adapter, advances or resets pageIndex and ends the pull
 * animation. Tapping a row opens CompanyDetailActivity for that company.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.adapter.ParticipatingCompaniesAdapter;
import com.seldetor.kfgrapp.bean.JobsBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.pull_to_refresh_view.PullRefreshView;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ParticipatingCompaniesActivity extends Activity implements View.OnClickListener,
		PullRefreshView.OnHeaderRefreshListener, PullRefreshView.OnFooterRefreshListener {

	private Button back_btn;
	private TextView top_text;
	private PullRefreshView mPullToRefreshView;
	private ListView read_list;
	private Intent intents;
	private Handler hands;// 线程间传递消息
	/**
	 * Companies from the latest response only; temp holds every company loaded so far and is what
	 * the adapter and item clicks use.
	 */
	private List<JobsBean> list;
	private List<JobsBean> temp = new ArrayList<JobsBean>();
	public Map<String, List<JobsBean>> map;
	private static RequestQueue mRequestQueue;
	private ParticipatingCompaniesAdapter adapter;
	/**
	 * Starts at 2 because onCreate already loads page 1; raised by one after each later page that
	 * returns companies.
	 */
	private byte pageIndex = 2;//用来记录当前页
	private CentreProgressDialog progressDialogs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_participating_companies);
		inits();
		startProgressDialog();
		new Thread(new Threads(Api.BASE_URI + Api.JF_COMPANY.toString(), 1)).start();
	}

	private void inits() {
		back_btn = (Button) findViewById(R.id.back_btn);
		top_text = (TextView) findViewById(R.id.top_text);
		read_list = (ListView) findViewById(R.id.read_list);
		back_btn.setOnClickListener(this);
		top_text.setText("参会单位");
		// 下拉刷新
		mPullToRefreshView = (PullRefreshView) findViewById(R.id.com_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mRequestQueue = Volley.newRequestQueue(this);
		// list is still null here; the Handler later replaces the adapter's data with temp.
		adapter = new ParticipatingCompaniesAdapter(this, list);
		read_list.setAdapter(adapter);
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Indexes temp, the same list the adapter shows, so the position matches the
				// tapped row. The company's AAB001 is sent under the key "ACBOO1".
				JobsBean bean = temp.get(arg2);
				Intent intent = new Intent(ParticipatingCompaniesActivity.this,
						CompanyDetailActivity.class);
				intent.putExtra("ACBOO1", bean.getAAB001());
				startActivity(intent);

			}
		});
		intents = getIntent();
		// 消息的接收处理
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						stopProgressDialog();
						adapter.setList(temp);
						adapter.notifyDataSetChanged();
						break;
					case 2:
						stopProgressDialog();
						// Only a page that returned companies advances the index. Example: after
						// page 2 loads, the next footer pull asks for page 3.
						pageIndex++;// 页数加1
						adapter.setList(temp);
						adapter.notifyDataSetChanged();
						mPullToRefreshView.onFooterRefreshComplete();
						break;
					case 3:
						stopProgressDialog();
						// After a reload from page 1, the next footer pull asks for page 2 again.
						pageIndex = 2;
						adapter.setList(temp);
						adapter.notifyDataSetChanged();
						mPullToRefreshView.onHeaderRefreshComplete();
						break;
					case 4:
						stopProgressDialog();
						ToastUtils.getInstance(getApplicationContext()).makeText("暂无企业预定本次招聘会");
						mPullToRefreshView.onFooterRefreshComplete();
						break;
					case 5:
						stopProgressDialog();
						ToastUtils.getInstance(getApplicationContext()).makeText("无更多结果");
						mPullToRefreshView.onFooterRefreshComplete();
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

	// 上拉加载
	@Override
	public void onFooterRefresh(PullRefreshView view) {
		startProgressDialog();
		new Thread(new Threads(Api.BASE_URI + Api.JF_COMPANY.toString(), 2)).start();
	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullRefreshView view) {
		// Only ends the header animation; no request is sent and the list is unchanged.
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private Map<String, String> params;
		private Request<JSONObject> request;
		private int code;

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}

		@Override
		public void run() {
			// A new map for each run, so a page value set by one request never carries into
			// another. Every request asks for 20 companies, and page 1 is the default that case 2
			// overrides.
			params = new HashMap<String, String>();
			params.put("pagenum", "20");
			params.put("page", "1");
			params.put("zphid", intents.getStringExtra("zphid"));
			System.out.println("params+++++++++++" + params);
			switch (code) {
				case 1:
					request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// 访问成功做什么
							System.out.println("++++++++" + response.toString());
							if (!response.toString().equals("") && response.toString() != null) {
								map = PullUtil.getJobs(response.toString());
								list = map.get("list");
								// A null list and an empty list both end as code 4, whose toast
								// says no company has booked this fair.
								if (list == null) {
									hands.sendEmptyMessage(4);
								} else if (list.size() > 0) {
									for (JobsBean company : list) {
										temp.add(company);
									}
									hands.sendEmptyMessage(1);
								} else {
									hands.sendEmptyMessage(4);
								}
							}
						}
					}, new Response.ErrorListener() {
						// Every failed request sends code 4, which also ends the footer animation.
						@Override
						public void onErrorResponse(VolleyError error) {
							// 请求失败做什么
							hands.sendEmptyMessage(4);
							Log.e(TAG, error.getMessage(), error);
						}
					});
					break;
				case 2:
					params.put("page", pageIndex + "");
					request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// 上拉加载前先将上次加载下来的数据清除
							if (list != null) {
								// temp keeps its own references to those companies, so the
								// displayed rows survive this clear.
								list.clear();
							}
							if (!response.toString().equals("") && response.toString() != null) {
								map = PullUtil.getJobs(response.toString());
								list = map.get("list");
								if (list == null) {
									hands.sendEmptyMessage(4);
								} else if (list.size() > 0) {
									for (JobsBean company : list) {
										temp.add(company);
									}
									System.out.println("list+++++++++" + list + "");
									hands.sendEmptyMessage(2);
								} else {
									// An empty later page means the end was reached, shown as "no
									// more results" rather than code 4.
									hands.sendEmptyMessage(5);
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// 请求失败做什么
							hands.sendEmptyMessage(4);
							Log.e(TAG, error.getMessage(), error);
						}
					});
					break;
				case 3:
					params.put("page", "1");
					request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// 下拉刷新前先将加载下来的数据清除
							temp.clear();
							// 访问成功做什么
							if (!response.toString().equals("") && response.toString() != null) {
								map = PullUtil.getJobs(response.toString());
								list = map.get("list");
								if (list == null) {
									hands.sendEmptyMessage(4);
								} else if (list.size() > 0) {
									for (JobsBean company : list) {
										temp.add(company);
									}
									// temp was cleared first, so it now holds page 1 alone, and
									// code 3 resets pageIndex to 2.
									hands.sendEmptyMessage(3);
								} else {
									hands.sendEmptyMessage(4);
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// 请求失败做什么
							hands.sendEmptyMessage(4);
							Log.e(TAG, error.getMessage(), error);
						}
					});
					break;
			}
			// Runs for all three codes; the response arrives later through the listeners, on the
			// main thread by Volley's default delivery.
			mRequestQueue.add(request);
		}
	}

	/**
	 * 显示进度条对话框
	 */
	private void startProgressDialog() {

		// Nulled on stop, so each show after a stop builds a fresh dialog sized to the full screen
		// width.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);

			// 设置进度条宽度为屏幕宽度
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
			lp.width = display.getWidth(); // 设置宽度
			progressDialogs.getWindow().setAttributes(lp);

			String s = getString(R.string.loading);
			progressDialogs.setMessage(s);

		}
		progressDialogs.show();
	}

	/**
	 * 隐藏进度条对话框
	 */
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}
}
