/*
 * Shows the logged-in user's applied jobs in a pull-to-refresh list. On creation, if the network
 * is up, it shows a progress dialog and starts a Threads worker with code 1, which posts page 1
 * with a baseid from the "denglu" preferences through Volley. The response listeners parse the
 * reply with PullUtil.getMympply, put the jobs into the shared temp list and send a message code
 * to the hands Handler. Handling that message updates the adapter, the page counter and the
 * refresh view. A footer pull runs code 2 for the next page, and code 3 reloads page 1 in place of
 * everything shown.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.adapter.MyApplyAdapter;
import com.seldetor.kfgrapp.bean.JobsBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.pull_to_refresh_view.PullRefreshView;
import com.seldetor.kfgrapp.utils.NetworkControl;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的申请Activity
 */
public class MyApplyActivity extends Activity implements View.OnClickListener, PullRefreshView.OnHeaderRefreshListener, PullRefreshView.OnFooterRefreshListener{


	/**
	 * Preferences file "denglu", which holds the baseid sent with each request and the stored
	 * apply count.
	 */
	private SharedPreferences biaoshi;
	//返回
	private Button back_btn;
	//职位列表
	private List<JobsBean> list;
	//标题
	private TextView top_text;
	//listView
	private ListView read_list;
	//头部右边
	private Button right_btn;
	//请求数据的集合
	private List<JobsBean> temp = new ArrayList<JobsBean>();
	/**
	 * Handler message codes: 1 first load done, 2 next page appended, 3 reload done, 4 no more
	 * pages, 5 request failed, 7 nothing applied for.
	 */
	private Handler hands;
	//适配器
	private MyApplyAdapter adapter;
	//引用刷新控件
	private PullRefreshView mPullToRefreshView;
	//网络请求队列
	private static RequestQueue mRequestQueue;
	//页码（从第二页开始）
	private byte pageIndex = 2;
	//申请条目数量
	private int nums = 0;
	//数据为空的view
	private RelativeLayout no_context;
	/**
	 * Built lazily by startProgressDialog and set back to null by stopProgressDialog, so the next
	 * start builds a fresh dialog.
	 */
	private CentreProgressDialog progressDialogs = null;

	/*
	 * (non-Javadoc)申请 未读 已读
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myapply);
		// Runs before the worker starts, because the response listeners use hands, mRequestQueue
		// and the adapter that it sets up.
		init();
		//判断网络是否可用
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			// With no network, nothing is requested and the list stays empty with no dialog shown.
			ToastUtils.getInstance(this).makeText(R.string.toast_network);
		} else {
			//开启Dialog
			startProgressDialog();
			//开启线程请求数据
			new Thread(
					new Threads(Api.BASE_URI
							+ Api.My_APPLY.toString(), 1))
			.start();
		}
		
	}

	private void init() {
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.GONE);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("我的申请");
		read_list = (ListView) findViewById(R.id.read_list);
		no_context = (RelativeLayout) findViewById(R.id.no_context);
		mPullToRefreshView = (PullRefreshView) findViewById(R.id.com_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// The queue is static and is replaced each time an instance of this activity is created.
		mRequestQueue = Volley.newRequestQueue(this);
		adapter = new MyApplyAdapter(MyApplyActivity.this, list);
		read_list.setAdapter(adapter);
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The clicked position indexes temp, the same list the Handler hands to the
				// adapter, so rows and clicks refer to the same job.
				JobsBean bean = temp.get(arg2);
				Intent intent = new Intent(MyApplyActivity.this,JobsDetailsActivity.class);
				intent.putExtra("ACB210",bean.getACB210());
				startActivity(intent);
			}
		});
		hands = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					stopProgressDialog();
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					break;
				case 2:
					stopProgressDialog();
					// The counter moves on only after a page with items arrived, so after an empty
					// or failed page the next pull asks for the same page again.
					pageIndex++;
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					mPullToRefreshView.onFooterRefreshComplete();
					break;
				case 3:
					stopProgressDialog();
					// After page 1 is reloaded, the next footer pull starts again from page 2.
					pageIndex = 2;
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					mPullToRefreshView.onHeaderRefreshComplete();
					break;
				case 4:
					stopProgressDialog();
					// Reached when the footer page parsed to null or to no items; pageIndex is
					// left unchanged.
					ToastUtils.getInstance(MyApplyActivity.this).makeText("已显示所有已申请的职位");
					mPullToRefreshView.onFooterRefreshComplete();
					 break;
				case 5:
					stopProgressDialog();
					mPullToRefreshView.onFooterRefreshComplete();
					ToastUtils.getInstance(MyApplyActivity.this).makeText(R.string.toast_network_null);
					break;
				case 7:
					stopProgressDialog();
					// Shows the empty view when the first load parsed to null or to no items.
					no_context.setVisibility(View.VISIBLE);
					break;
				}
			};
		};
	}
	/**
	 * 更新内容
	 */
	private void postnum(){
		// Stores the count as a string under "zwsq" and sends a "datachanges" broadcast so
		// receivers can reread it.
		if(nums>0){
			System.out.println("///////////"+nums);
			biaoshi = getSharedPreferences("denglu", Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = biaoshi.edit();
			edit.putString("zwsq", String.valueOf(nums));
			edit.commit();
			Intent intent =new Intent();
			intent.setAction("datachanges");
			sendBroadcast(intent);
		}	
	}

	/**
	 * Each run only builds one POST request for its code and adds it to the queue; Volley performs
	 * the network call and invokes the listeners.
	 */
	class Threads implements Runnable {

		protected static final String TAG = "test";
		private String url = "";
		private Request<JSONObject> request;
		private Map<String, String> params;
		private int code;

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}

		@Override
		public void run() {
			// Reads baseid on every run, so an empty string is sent if none is stored.
			biaoshi = getSharedPreferences("denglu", Activity.MODE_PRIVATE);
			params = new HashMap<String, String>();
			//数据量
			params.put("pagenum", "10");
			//页码
			params.put("page", "1");
			//基础id
			params.put("baseid", biaoshi.getString("baseid", ""));
			// The code picks the page to ask for and how the reply is merged: 1 appends page 1, 2
			// appends page pageIndex, 3 replaces everything with page 1.
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								System.out.println("response++++++++" + response.toString());
								if (!response.toString().equals("")&& response.toString() != null) {
									//获取职位列表
									list = PullUtil.getMympply(response.toString());
									if (list == null) {
										hands.sendEmptyMessage(7);
									} else {
										if (list.size() > 0) {
											for (JobsBean job : list) {
												temp.add(job);
											}
											hands.sendEmptyMessage(1);
										} else {
											hands.sendEmptyMessage(7);
										}
									}
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			case 2:
				// Replaces the default page "1": for example, after the first load pageIndex is 2,
				// so "2" is sent, and a page with items makes it 3.
				params.put("page", pageIndex+"");
				System.out.println("params+++++++++"+params);
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								// Clears only the previous page's list; earlier pages stay in
								// temp, so a new page is appended after them.
								if (list != null) {
									list.clear();
								}
								if (!response.toString().equals("")&& response.toString() != null) {
									//获取职位列表
									list = PullUtil.getMympply(response.toString());
									if (list == null) {
										hands.sendEmptyMessage(4);
									} else {
										if (list.size() > 0) {
											for (JobsBean job : list) {
												temp.add(job);
											}
											hands.sendEmptyMessage(2);
										} else {
											hands.sendEmptyMessage(4);
										}
									}
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			case 3:
				params.put("page", "1");
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								// temp is emptied before parsing, so a reload replaces the rows; a
								// null or empty parse leaves the list empty and shows the failure
								// toast (message 5).
								temp.clear();
								if (!response.toString().equals("")&& response.toString() != null) {
									//获取职位列表
									list = PullUtil.getMympply(response.toString());
									if (list == null) {
										hands.sendEmptyMessage(5);
									} else {
										if (list.size() > 0) {
											for (JobsBean job : list) {
												temp.add(job);
											}
											hands.sendEmptyMessage(3);
										} else {
											hands.sendEmptyMessage(5);
										}
									}
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, error.getMessage(), error);
							}
						});
			}
			//			请求放到请求队列
			mRequestQueue.add(request);
		}

	}


	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_btn:
			//更新我的申请条目
			nums = temp.size();
			finish();
			break;

		}
	}

	/**
	 * Asks for the page at pageIndex; the counter itself only advances when message 2 is handled.
	 */
	@Override
	public void onFooterRefresh(PullRefreshView view) {
		//开启Dialog
		startProgressDialog();
		//加载数据
		new Thread(
				new Threads(Api.BASE_URI
						+ Api.My_APPLY.toString(), 2))
		.start();
	}

	@Override
	public void onHeaderRefresh(PullRefreshView view) {

	}
	/**
	 * Creates the dialog once, widens it to the display width and sets the loading text; every
	 * call shows it.
	 */
	private void startProgressDialog() {
		if (progressDialogs == null) {
		progressDialogs = CentreProgressDialog.createDialog(this);
		final WindowManager wmManager = getWindowManager(); 
		Display display = wmManager.getDefaultDisplay(); 
		WindowManager.LayoutParams lparams = progressDialogs.getWindow().getAttributes(); 
		lparams.width = display.getWidth(); 
		progressDialogs.getWindow().setAttributes(lparams);    
		String msg = getString(R.string.loading);
		progressDialogs.setMessage(msg);}
		progressDialogs.show();
	}
	/**
	 * Dismisses the dialog and drops it so that startProgressDialog builds a new one.
	 */
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}
	

}
