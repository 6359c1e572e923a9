/*
 * Lists the collected jobs for the baseid stored in the "denglu" preferences and lets ticked rows
 * be cancelled in one request. Each network call goes through a Threads runnable whose code picks
 * the request: 1 loads page 1, 2 appends the next page, 3 reloads page 1, and 4 cancels the ticked
 * ids. The response listeners fill temp, which is the list the adapter shows. They then post a
 * numbered message to the Handler built in inits, which resets the tick map, refreshes the
 * adapter, ends the pull-to-refresh state and hides the progress dialog. After a successful
 * cancel, the stored count is lowered, a broadcast is sent and page 1 is fetched again.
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
import com.seldetor.kfgrapp.adapter.JobsAdapter;
import com.seldetor.kfgrapp.bean.JobsBean;
import com.seldetor.kfgrapp.bean.OperateBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.pull_to_refresh_view.PullRefreshView;
import com.seldetor.kfgrapp.utils.NetworkControl;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyCollectActivity extends Activity implements View.OnClickListener,
PullRefreshView.OnHeaderRefreshListener, PullRefreshView.OnFooterRefreshListener {

	private PullRefreshView mPullToRefreshView;
	private Button back_btn;
	private ListView read_list;
	private static RequestQueue mRequestQueue;
	private Handler hands;// 返回数据的处理机制
	public Map<String, List<JobsBean>> map;
	private JobsBean bean;
	private TextView top_text;
	private List<JobsBean> list;

	private RelativeLayout no_context;// 无数据
	/**
	 * Tick state per row, keyed by the row's index in temp and handed to the adapter; it is
	 * static, so every instance of this activity shares it.
	 */
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	public JobsAdapter adapter;
	/**
	 * Next page to request on a footer pull. It starts at 2 because onCreate already loaded page
	 * 1, goes up after each appended page, and returns to 2 when page 1 is reloaded.
	 */
	private byte pageIndex = 2;
	private Button right_btn;
	private SharedPreferences biaoshi;
	/**
	 * Comma-joined CCPF01 values of the ticked rows with a trailing comma; getIds builds it and it
	 * is emptied once the cancel request is built.
	 */
	private String ids = "";
	private List<String> lid;
	/**
	 * Rows shown by the adapter and used by item clicks; a page-1 load replaces its contents,
	 * while later pages append to it.
	 */
	private List<JobsBean> temp = new ArrayList<JobsBean>();
	private List<JobsBean> num;
	/**
	 * Number of ticked rows found by the last getIds call; zero stops the cancel request.
	 */
	private int delnum = 0;
	/**
	 * Text appended to the counts in the cancel toasts.
	 */
	private String sucess = "", fail = "";
	private OperateBean operatebean;
	private CentreProgressDialog progressDialogs = null;
	private JobsBean beanNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myapply);
		inits();
		// Without a network only a toast is shown and no request is made, so the list stays empty.
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			ToastUtils.getInstance(MyCollectActivity.this).makeText(
					R.string.toast_network);
		} else {
			startProgressDialog();
			new Thread(new Threads(Api.BASE_URI+Api.My_COLLECT.toString(), 1)).start();
		}
	}

	private void inits() {
		back_btn = (Button) findViewById(R.id.back_btn);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("我的收藏");
		read_list = (ListView) findViewById(R.id.read_list);
		back_btn.setOnClickListener(this);
		no_context = (RelativeLayout) findViewById(R.id.no_context);
		mPullToRefreshView = (PullRefreshView) findViewById(R.id.com_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mRequestQueue = Volley.newRequestQueue(this);
		// list is still null here; rows reach the adapter later through setList(temp).
		adapter = new JobsAdapter(this, list, isSelected);
		read_list.setAdapter(adapter);
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Reads from temp, the same list passed to the adapter, so the clicked position
				// matches the row shown.
				JobsBean bean = temp.get(position);
				Intent intent = new Intent(MyCollectActivity.this,
						JobsDetailsActivity.class);
				intent.putExtra("ACB210", bean
						.getACB210());
				startActivity(intent);
			}
		});
		// Built on the UI thread, so every message posted by the Threads listeners is handled here
		// and the views are touched only from this thread.
		hands = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					stopProgressDialog();
					// Clearing first makes the loop below start at 0, so every row of temp gets an
					// unticked entry; for example, 3 rows give keys 0, 1 and 2 set to false.
					isSelected.clear();
					for (int i = MyCollectActivity.isSelected.size(); i < temp.size(); i++) {
						MyCollectActivity.isSelected.put(i, false);
					}
					adapter.setIsSelected(isSelected);
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					break;
				case 2:
					stopProgressDialog();
					// The appended page has now been used, so the next footer pull asks for the
					// page after it.
					++pageIndex;
					for (int i = MyCollectActivity.isSelected.size(); i < list
							.size(); i++) {
						MyCollectActivity.isSelected.put(i, false);
					}
					
					adapter.setIsSelected(isSelected);
					
					// The map is rebuilt for the whole of temp, which drops any ticks made before
					// the new page arrived.
					isSelected.clear();
					for (int i = MyCollectActivity.isSelected.size(); i < temp
							.size(); i++) {
						MyCollectActivity.isSelected.put(i, false);
					}
					
					adapter.setIsSelected(isSelected);
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					mPullToRefreshView.onFooterRefreshComplete();
					break;
				case 3:
					stopProgressDialog();
					// Page 1 was reloaded, so paging restarts at 2.
					pageIndex = 2;
					isSelected.clear();
					for (int i = MyCollectActivity.isSelected.size(); i < temp
							.size(); i++) {
						MyCollectActivity.isSelected.put(i, false);
					}
					adapter.setIsSelected(isSelected);
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					mPullToRefreshView.onHeaderRefreshComplete();
					break;
				case 4:
					stopProgressDialog();
					// result() treats a value above zero as success; the string must parse as an
					// integer or a NumberFormatException is thrown.
					int result = Integer.parseInt(operatebean.getResult());
					result(result);
					break;
				// Failed or empty responses end up here; only the footer refresh is ended, and the
				// list is left as it was.
				case 5:
					stopProgressDialog();
					mPullToRefreshView.onFooterRefreshComplete();
					ToastUtils.getInstance(MyCollectActivity.this).makeText(
							R.string.toast_network_null);
					break;
				// The next page came back with no rows, so there is nothing more to append.
				case 6:
					stopProgressDialog();
					ToastUtils.getInstance(MyCollectActivity.this).makeText(
							"已经显示所有收藏记录");
					mPullToRefreshView.onFooterRefreshComplete();
					break;
				
				// Page 1 had no rows, either because the parsed map had no list or because the
				// list was empty, so the empty view is shown instead.
				case 8:
					stopProgressDialog();
					no_context.setVisibility(View.VISIBLE);
					// after the last item is cancelled the rows and ticks go too
					isSelected.clear();
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		};
	}

	/**
	 * Builds one Volley POST and adds it to the shared queue; the queue sends it, not this thread.
	 * The code chosen selects the URL parameters and which message the listener posts.
	 */
	class Threads implements Runnable {
		private Request<JSONObject> request;
		protected static final String TAG = "test";
		private String url = "";
		private Map<String, String> params, param1;
		private int code;

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}

		@Override
		public void run() {
			// Sets biaoshi on every run; postnum later reads it, so it relies on a request having
			// run first.
			biaoshi = getSharedPreferences("denglu",
					Context.MODE_PRIVATE);
			params = new HashMap<String, String>();
			// Base parameters are 10 rows per page, page 1 and the stored baseid; codes 2 and 3
			// override the page.
			params.put("pagenum", "10");
			params.put("page", "1");
			params.put("baseid", biaoshi.getString("baseid", ""));
			System.out.println("+++++++++"+biaoshi.getString(
					"baseid", ""));
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								System.out.println("++++++++"+response.toString());
								if (!response.toString().equals("")&&response.toString()!=null) {
									map = PullUtil.getJobs(response.toString());
									list = map.get("list");
								if (list==null) {
									hands.sendEmptyMessage(8);
								}else {
									// Code 1 replaces rows: temp is emptied before the new page is
									// copied in.
									if (temp != null) {
									temp.clear();
									}
									if (list.size() > 0) {
										right_btn.setVisibility(View.VISIBLE);
										for (JobsBean job : list) {
											temp.add(job);
										}
										hands.sendEmptyMessage(1);
									} else {
										hands.sendEmptyMessage(8);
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
				params.put("page", String.valueOf(pageIndex));
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// Only the previous page's list is cleared; temp keeps the earlier
								// pages and the new rows are appended to it.
								if (list != null) {
									list.clear();
								}
								if (!response.toString().equals("")&&response.toString()!=null) {
									map = PullUtil
											.getJobs(response.toString());
									list = map.get("list");
									if (list == null) {
										hands.sendEmptyMessage(5);
									} else {
										if (list.size() > 0) {
											right_btn.setVisibility(View.VISIBLE);
											for (JobsBean job : list) {
												temp.add(job);
											}
											System.out.println("list+++++++++"+String.valueOf(list));
											hands.sendEmptyMessage(2);
										} else {
											hands.sendEmptyMessage(6);
										}
									}
								}else {
									hands.sendEmptyMessage(5);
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
								// A reload replaces the rows, so temp is emptied before parsing.
								temp.clear();
								if (!response.toString().equals("")&&response.toString()!=null) {
								map = PullUtil.getJobs(response.toString());
								list = map.get("list");
								if (list==null) {
									hands.sendEmptyMessage(5);
								}else {
									if (list.size() > 0) {
										right_btn.setVisibility(View.VISIBLE);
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
				break;
			case 4:
				biaoshi = getSharedPreferences("denglu",
						Context.MODE_PRIVATE);
				param1 = new HashMap<String, String>();
				// Drops the trailing comma from getIds, so "a,b," is sent as "a,b". ids must not
				// be empty here, which onClick ensures by checking delnum first.
				param1.put("jobid", ids.substring(0, ids.length() - 1));
				System.out.println("++++++++++++++"+ids.substring(0, ids.length() - 1)+"----"+biaoshi.getString("mid", ""));
				request = new NormalPostRequest(url, param1,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								System.out.println("response+++++++++++++++++"+response.toString());
								if (response.toString().equals("")) {
									hands.sendEmptyMessage(5);
								} else {
									operatebean = PullUtil.getOperate(response
											.toString());
									hands.sendEmptyMessage(4);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				// Reset so the next getIds starts joining from an empty string.
				ids = "";
				break;
			}
			mRequestQueue.add(request);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			sucess = "个取消收藏成功";
			fail = "个取消收藏失败";
			// getIds must run first because it fills both ids and delnum.
			getIds();
			if(delnum==0){
				ToastUtils.getInstance(MyCollectActivity.this).makeText(
						"请选择要删除的项");
			}else{
				new Thread(new Threads(Api.BASE_URI+Api.CANCEL_My_COLLECT.toString(), 4)).start();
			}
			break;
		}
	}
	/**
	 * Requests page pageIndex and appends it to temp; the handler ends the footer refresh for each
	 * outcome.
	 */
	@Override
	public void onFooterRefresh(PullRefreshView view) {
		startProgressDialog();
		new Thread(new Threads(Api.BASE_URI+Api.My_COLLECT.toString(), 2)).start();
	}

	@Override
	public void onHeaderRefresh(PullRefreshView view) {
	}

	/**
	 * On success the stored count is updated and page 1 is loaded again, which rebuilds temp and
	 * the tick map. Otherwise the fail count from the response is shown, followed by the fail
	 * text.
	 */
	private void result(int result) {
		if (result > 0) {
			postnum();
			startProgressDialog();
			new Thread(new Threads(Api.BASE_URI+Api.My_COLLECT.toString(), 1))
					.start();
		} else {
			ToastUtils
					.getInstance(MyCollectActivity.this)
					.makeText(operatebean.getFail()+fail);
		}
	}

	/**
	 * Lowers the stored "scj" count by the success count from the response; for example, a stored
	 * "5" and a success of "2" store "3". It then broadcasts "datachanges". Both strings must
	 * parse as integers.
	 */
	private void postnum() {
		int zu = Integer.parseInt(biaoshi.getString("scj", ""));
		int sucess = Integer.parseInt(operatebean.getSucess());
		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = biaoshi.edit();
		editor.putString("scj", (zu - sucess) + "");
		editor.commit();
		Intent intent = new Intent();
		intent.setAction("datachanges");
		sendBroadcast(intent);
	}

	/**
	 * Each ticked entry's key is used as an index into temp, so the map must match the current
	 * rows. Values are joined in the HashMap's iteration order.
	 */
	private void getIds() {
		lid = new ArrayList<String>();
		Integer i;
		Boolean b;
		Iterator<Map.Entry<Integer, Boolean>> iter = isSelected.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Boolean> entry = iter.next();
			i = entry.getKey();
			b = entry.getValue();
			if (b == true) {
				JobsBean job = temp.get(i);
				lid.add(job.getCCPF01());
			}

		}
		delnum = lid.size();
		for (int j = 0; j < lid.size(); j++) {
			ids += lid.get(j) + ",";
		}
	}

	/**
	 * Creates the dialog only when none exists, sizes it to the screen width and then shows it.
	 */
	private void startProgressDialog() {
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
			android.view.WindowManager.LayoutParams lp = progressDialogs
					.getWindow().getAttributes();
			lp.width = d.getWidth();
			progressDialogs.getWindow().setAttributes(lp);
			String text = getString(R.string.loading);
			progressDialogs.setMessage(text);
		}
		progressDialogs.show();
	}

	/**
	 * Nulling the field makes the next start build a fresh dialog.
	 */
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}
}
