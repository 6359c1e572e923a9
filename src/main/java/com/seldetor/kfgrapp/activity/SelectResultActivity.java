/*
 * Shows a paged list of job search results, filtered by the extras of the launching intent, and
 * lets the user apply for or collect the rows they tick. Each network call runs a Threads runnable
 * on a new thread, which builds a Volley POST for one request code and queues it. The Volley
 * callbacks fill the shared list fields and post a numbered message to the Handler, which updates
 * the adapter, title, pull-to-refresh view and progress dialog. Loaded rows pile up in temp, and
 * isSelected maps each row index of temp to its tick state; the adapter and getIds both read them.
 * Apply and collect gather the ticked ids, send code 4, and show the reply through result.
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

public class SelectResultActivity extends Activity implements View.OnClickListener,
		PullRefreshView.OnHeaderRefreshListener, PullRefreshView.OnFooterRefreshListener {

	/**
	 * Rows of the most recent reply only, as parsed from its "list" entry; it is replaced on each
	 * reply and cleared before a next-page reply is parsed.
	 */
	private List<JobsBean> list;
	private ListView read_list;
	public JobsAdapter adapter;
	/**
	 * Every row loaded so far, in display order; row positions in the list view, the adapter and
	 * isSelected all index into this list.
	 */
	private List<JobsBean> temp = new ArrayList<JobsBean>();
	private SharedPreferences biaoshi;
	private PullRefreshView mPullToRefreshView;
	/**
	 * Next page number to ask for on a footer pull; the first load always asks for page 1, so this
	 * starts at 2.
	 */
	private byte pageIndex = 2;
	/**
	 * Static, so it is shared by every instance of this screen; keys are row indexes into temp.
	 */
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();// 用来记录是否被选中的
	private static RequestQueue mRequestQueue;
	private TextView top_text;
	private Intent intents;
	private Button back_btn,imgebtn_notice,imgebtn_OfficeManage,imgebtn_CaseManage;
	private Handler hands;
	/**
	 * Parser output of the latest job-list reply, read for its "list" and "num" entries.
	 */
	public Map<String, List<JobsBean>> map;
	private List<JobsBean> num;
	private JobsBean beanNum;

	private OperateBean operatebean;
	private String ids = "";
	private String sucess = "", fail = "";
	/**
	 * Set to 1 by the apply button and 2 by the collect button; result uses it to pick the
	 * preference counter and the duplicate message.
	 */
	private int flag = 0;// 判断是申请还是收藏
	/**
	 * Count of ticked rows from the last getIds call, reset to 0 by result.
	 */
	private int addednum = 0;
	private RelativeLayout no_context;
	private CentreProgressDialog progressDialogs = null;
	private JobsBean bean;
	private String baseid;
	private List<String> lid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_result_activity);
		inits();
		// With no network only a toast is shown: no request is made and the list stays empty.
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			System.out.println("+++++++++++"
					+ NetworkControl.getNetworkState(getApplicationContext()));
			ToastUtils.getInstance(this).makeText(R.string.toast_network);
		} else {
			startProgressDialog();// 加载职位列表
			// Code 1 loads the first page into temp and ends in message 1, or message 8 when there
			// is nothing to show.
			new Thread(new Threads(Api.BASE_URI
					+ Api.JOB_LIST.toString(), 1)).start();
		}

	}
	/**
	 * 初始化控件
	 */
	private void inits()
	{
		back_btn=(Button)findViewById(R.id.back_btn);
		read_list = (ListView) findViewById(R.id.read_list);
		top_text=(TextView)findViewById(R.id.top_text);
		imgebtn_notice = (Button)findViewById(R.id.imgebtn_notice);
		imgebtn_OfficeManage = (Button)findViewById(R.id.imgebtn_OfficeManage);
		imgebtn_notice.setOnClickListener(this);
		imgebtn_OfficeManage.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		mPullToRefreshView = (PullRefreshView) findViewById(R.id.com_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Reassigns the static queue, so it always belongs to the latest instance that ran inits.
		mRequestQueue = Volley.newRequestQueue(this);
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		// Account id sent with every job-list request; empty when not stored.
		baseid=biaoshi.getString("baseid", "");
		intents=getIntent();
		no_context=(RelativeLayout)findViewById(R.id.no_context);
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0,
					View arg1, int position,
					long arg3) {
				System.out.println("dianjishijian+++++++++++++");

				// position indexes temp, which is the list last handed to the adapter.
				JobsBean job = temp.get(position);
				Intent intent = new Intent(SelectResultActivity.this,
						JobsDetailsActivity.class);

				intent.putExtra("ACB210", job.getACB210());

				startActivity(intent);

			}
		});
		// list is still null here; the adapter only receives rows through setList once a reply
		// arrives.
		adapter = new JobsAdapter(this, list, isSelected);
		read_list.setAdapter(adapter);

		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// First page loaded, or an apply/collect reply just handled: shows the total from
				// the "num" entry and marks every row of temp as unticked, e.g. 10 rows give keys
				// 0 to 9 set to false.
				case 1:
					stopProgressDialog();
					num = map.get("num");
					beanNum = num.get(0);
					top_text.setText("找到"+beanNum.getNUM()+"个职位");
					isSelected.clear();
					for (int i = isSelected.size(); i < temp.size(); i++) {
						isSelected.put(i, false);
					}
					adapter.setIsSelected(isSelected);
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					break;
				// Next page appended: pageIndex moves on so the following pull asks for the page
				// after, and the map ends up holding false for every row of temp, so earlier ticks
				// are lost.
				case 2:
					stopProgressDialog();
					pageIndex++;
					for (int i = isSelected.size(); i < list.size(); i++) {
						isSelected.put(i, false);
					}
					adapter.setIsSelected(isSelected);
					isSelected.clear();
					for (int i = isSelected.size(); i < temp.size(); i++) {
						isSelected.put(i, false);
					}
					adapter.setIsSelected(isSelected);
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					mPullToRefreshView.onFooterRefreshComplete();
					break;
				// A fresh first page replaced temp: paging restarts at 2 and all ticks are
				// cleared.
				case 3:
					stopProgressDialog();
					pageIndex = 2;
					isSelected.clear();
					for (int i = isSelected.size(); i < temp.size(); i++) {
						isSelected.put(i, false);
					}
					adapter.setIsSelected(isSelected);
					adapter.setList(temp);
					adapter.notifyDataSetChanged();
					mPullToRefreshView.onHeaderRefreshComplete();
					break;
				// Apply or collect reply; getResult must be a numeric string or parseInt throws.
				case 4:
					stopProgressDialog();
					int i = Integer.parseInt(operatebean.getResult());
					result(i);
					break;
				case 9:
					// a next page whose reply held no list: shown like a failed one
				case 5:
					stopProgressDialog();
					mPullToRefreshView.onFooterRefreshComplete();
					ToastUtils.getInstance(SelectResultActivity.this).makeText(
							R.string.toast_network_null);
					break;
				// A next page came back with an empty list, so the end of the results has been
				// reached.
				case 6:
					stopProgressDialog();
					mPullToRefreshView.onFooterRefreshComplete();
					ToastUtils.getInstance(SelectResultActivity.this).makeText(
							 "搜索结果已到最后");
					break;
				// The first load failed or found nothing: shows the empty-state view instead of a
				// count.
				case 8:
					stopProgressDialog();
					no_context.setVisibility(View.VISIBLE);
					top_text.setText("返回");
					break;
				
			}

			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn://返回按钮
			finish();
			break;
		// Apply button: needs a logged-in user (non-empty "mid"), at least one ticked row, and a
		// resume whose stored state is neither "无效" nor "冻结".
		case R.id.imgebtn_notice:
			sucess = "个职位申请成功";
			fail = "个职位申请失败";
			ids = "";
			biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
			SharedPreferences resume_check = getSharedPreferences(
					"resume_invalid", MODE_PRIVATE);
			if (biaoshi.getString("mid", "").equals("")) {
				Intent intent = new Intent(this, DialogActivity.class);
				intent.putExtra("hint", "登录之后才能申请职位哦！");
				intent.putExtra("mark", "0");
				startActivity(intent);
			} else {
				flag = 1;
				// Fills ids as a comma-terminated list of the ticked rows' ids; ids was reset just
				// above so earlier picks are not repeated.
				getIds();
				if (ids.equals("")) {
					 ToastUtils.getInstance(getApplicationContext()).makeText(
					 "选择要申请的职位");
				} else if (resume_check.getString("resume_config", "").equals(
						"无效")) {
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"简历无效请完善个人简历");
				} else if (resume_check.getString("resume_config", "").equals(
						"冻结")) {
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"简历被冻结，需要修改简历设置解冻");
				} else {
					startProgressDialog();// 职位申请
					new Thread(new Threads(Api.BASE_URI
							+ Api.SHENQING.toString(), 4)).start();
				}
			}
			break;
			// Collect button: same as apply but with no resume check; both send request code 4 and
			// differ only in URL, texts and flag.
			case R.id.imgebtn_OfficeManage:
				sucess = "个职位收藏成功";
				fail = "个职位收藏失败";
				ids = "";

				biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);

				if (biaoshi.getString("mid", "").equals("")) {
					Intent intent = new Intent(this, DialogActivity.class);
					intent.putExtra("hint", "登录之后才能收藏职位哦！");
					intent.putExtra("mark", "0");
					startActivity(intent);
				} else {
					flag = 2;
					getIds();
					if (ids.equals("")) {
						 ToastUtils.getInstance(getApplicationContext()).makeText(
						 "选择要收藏的职位");
					} else {

						startProgressDialog();// 职位收藏
						new Thread(new Threads(Api.BASE_URI
								+ Api.SHOUCANG.toString(), 4)).start();
					}
				}
				break;
		default:
			break;
		}}
	/**
	 * Builds and queues one request on the thread that runs it; code picks the URL use and the
	 * message flow: 1 first page, 2 next page, 3 reload page 1, 4 and 5 send the ticked ids.
	 */
	class Threads implements Runnable {

		private String url = "";
		private Request<JSONObject> request;
		private Map<String, String> params;
		private int code;

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}
		
		protected static final String TAG = "test";

		@Override
		public void run() {
			// Shared search parameters: 10 rows per page, page 1 unless a code overrides it, and
			// the filter values passed in by the launching intent.
			params = new HashMap<String, String>();
			params.put("pagenum", "10");
			params.put("page", "1");
			params.put("jobtype", intents.getStringExtra("jobtype"));
			params.put("hangye", intents.getStringExtra("hangye"));
			params.put("xinzi", intents.getStringExtra("xinzi"));
			params.put("keywords", intents.getStringExtra("keywords"));
			params.put("baseid", baseid);
			System.out.println("++++++++"+params);
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								System.out.println("++++++++"
										+ response.toString());

								if (!response.toString().equals("")
										&& response.toString() != null) {
									map = PullUtil.getJobs(response.toString());
									list = map.get("list");
									
									if (list == null) {
										hands.sendEmptyMessage(8);
									} else if (list.size() > 0) {
										for (JobsBean job : list) {
											temp.add(job);
										}
										hands.sendEmptyMessage(1);
									} else {
										hands.sendEmptyMessage(8);
									}
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(8);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			case 2:
				params.put("page", pageIndex+"");
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// The previous page's rows are already copied into temp, so
								// clearing list loses nothing shown.
								if (list != null) {
									list.clear();

								}
								if (!response.toString().equals("")
										&& response.toString() != null) {
									map = PullUtil.getJobs(response.toString());
									list = map.get("list");
									
									if (list == null) {
										hands.sendEmptyMessage(9);
									} else if (list.size() == 0) {
										hands.sendEmptyMessage(6);
									} else if (list.size() > 0) {
										for (JobsBean job : list) {
											temp.add(job);
										}
										System.out.println("list+++++++++"
												+ String.valueOf(list)
												);
										hands.sendEmptyMessage(2);
									}else {
										hands.sendEmptyMessage(9);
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
								// Reload replaces all rows, so temp is emptied before the new page
								// is added.
								temp.clear();
								if (!response.toString().equals("")
										&& response.toString() != null) {
									map = PullUtil.getJobs(response.toString());
									list = map.get("list");
									
									if (list == null) {
										hands.sendEmptyMessage(5);
									} else if (list.size() > 0) {
										for (JobsBean job : list) {
											temp.add(job);
										}
										hands.sendEmptyMessage(3);
									} else {
										hands.sendEmptyMessage(5);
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
			case 4:// 职位申请与收藏
				biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
				// Shadows the field: apply and collect send only the user id and job ids, not the
				// search filters.
				Map<String, String> params = new HashMap<String, String>();
				params.put("mid", biaoshi.getString("mid", ""));
				// Drops the trailing comma left by getIds, e.g. "12,34," becomes "12,34"; ids must
				// be non-empty, which onClick checks before starting this code.
				params.put("jobid",ids.substring(0, ids.length() - 1));
				System.out.println("++++++++++++++"+ids.substring(0, ids.length() - 1)+"----"+biaoshi.getString("mid",""));
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								System.out.println("response+++++++++++++++++"+response.toString());
								if (response.toString().equals("{}")) {
									hands.sendEmptyMessage(5);
								} else {
										operatebean = PullUtil.getOperate(response
												.toString());
										// Message 4 shows the outcome first; message 1 then
										// refreshes the title count and clears all ticks.
										hands.sendEmptyMessage(4);
										hands.sendEmptyMessage(1);
									}
								}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				// Runs right after the request is built, not after the reply, so the ids are
				// already captured in params.
				ids = "";
				break;
			case 5:// 职位收藏
				biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
				Map<String, String> jobParams = new HashMap<String, String>();
				jobParams.put("baseid", biaoshi.getString("baseid", ""));
				// Same trailing-comma trim as code 4, sent under different key names.
				jobParams.put("jobids", ids.substring(0, ids.length() - 1));
				request = new NormalPostRequest(url, jobParams,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								if (response.toString().equals("{}")) {
									hands.sendEmptyMessage(5);
								} else {
									operatebean = PullUtil.getOperate(response
											.toString());
									hands.sendEmptyMessage(4);
									hands.sendEmptyMessage(1);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				ids = "";
				break;
			default:
				break;
			}
			// Queued from the worker thread; the listeners run later, and only their Handler
			// messages touch the views.
			mRequestQueue.add(request);
		}
	}
	@Override
	public void onFooterRefresh(PullRefreshView view) {
		new Thread(new Threads(Api.BASE_URI
				+ Api.JOB_LIST.toString(), 2)).start();
	}

	@Override
	public void onHeaderRefresh(PullRefreshView view) {
		// Pulling down only closes the header; it does not reload the list.
		mPullToRefreshView.onHeaderRefreshComplete();
	}
	/**
	 * A positive result means at least one job went through: the matching counter is raised and
	 * the toast joins the server's counts with the texts set by onClick, e.g. success "2" and fail
	 * "1" give "2个职位申请成功1个职位申请失败". Otherwise a repeat-action message is shown for the current
	 * flag.
	 */
	private void result(int i) {
		if (i > 0) {// 存在提示成功
			switch (flag) {
			case 1:
				postNum("zwsq");
				break;
			case 2:
				postNum("scj");
				break;
			case 3:
				postNum("gzcount");
				break;
			}
			ToastUtils.getInstance(this).makeText(
					operatebean.getSucess() + sucess + operatebean.getFail()
							+ fail);
		} else {
			switch (flag) {
			case 1:
				ToastUtils.getInstance(this).makeText("已申请过该职位,重复申请无效");
				break;
			case 2:
				ToastUtils.getInstance(this).makeText("已收藏过该职位,重复收藏无效");
				break;
			}
			
		}
		
		addednum = 0;

	}
	/**
	 * Adds the server's success count to the counter stored under key s, e.g. "3" plus "2" stores
	 * "5", then broadcasts "datachanges" so other screens can reread it. The stored value must be
	 * a numeric string for parseInt.
	 */
	private void postNum(String s) {

		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		int count = Integer.parseInt(biaoshi.getString(s, ""));
		int added = Integer.parseInt(operatebean.getSucess());
		int total = count + added;
		SharedPreferences.Editor ed = biaoshi.edit();
		ed.putString(s, total + "");
		ed.commit();
		Intent intent_tip = new Intent();
		intent_tip.setAction("datachanges");
		sendBroadcast(intent_tip);
	}
	/**
	 * 获取选中Id
	 * 
	 */
	private void getIds() {
		// Walks every entry of isSelected and keeps the ids of rows whose value is true; the order
		// follows the map's iteration, not the screen.
		lid = new ArrayList<String>();
		for (Iterator<Map.Entry<Integer, Boolean>> iter = isSelected
				.entrySet().iterator(); iter.hasNext();) {
			Map.Entry<Integer, Boolean> entry = iter.next();
			Integer i = entry.getKey();
			boolean selected = entry.getValue();
			if (selected) {
				JobsBean job = temp.get(i);
				lid.add(job.getACB210());
			}
		}
		for (int i = 0; i < lid.size(); i++) {
			ids += lid.get(i) + ",";

		}
		addednum = lid.size();

	}
	/**
	 * Builds the dialog only when none exists, sized to the full screen width, and shows it again
	 * on every call.
	 */
	private void startProgressDialog() {
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			// 取得当前窗口管理器
			WindowManager manager = getWindowManager();
			// 取得屏幕参数
			Display display = manager.getDefaultDisplay();
			WindowManager.LayoutParams p = progressDialogs.getWindow().getAttributes();
			p.width = display.getWidth();
			progressDialogs.getWindow().setAttributes(p);
			String loading = getString(R.string.loading);
			progressDialogs.setMessage(loading);

		}
		progressDialogs.show();
	}

	/**
	 * Drops the dialog after dismissing it, so the next start builds a new one.
	 */
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}


}
