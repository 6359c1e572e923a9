/*
 * Shows a paged news list in a fragment. The first page arrives by a local broadcast whose "qzzx"
 * extra replaces the list shown by the adapter. A footer pull shows a progress dialog and starts a
 * thread that queues a Volley POST for page pageIndex. The response is parsed into the shared map
 * field, and handler message 2 appends its "qzzx" entries, advances pageIndex and ends the footer
 * animation. A failure sends message 3, which shows a network toast, and tapping a row opens the
 * details screen.
 */
package com.seldetor.kfgrapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.activity.NewsDetailsActivity;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.adapter.InformationTwoAdapter;
import com.seldetor.kfgrapp.bean.NewsBean;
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

public class InformationTwoFargment extends Fragment implements PullRefreshView.OnHeaderRefreshListener, PullRefreshView.OnFooterRefreshListener{

	private PullRefreshView mPullToRefreshView;
	private ListView read_list;
	private List<NewsBean> list;
	private InformationTwoAdapter adapter;
	private RequestQueue mRequestQueue;
	private Handler hands;
	/**
	 * Written by the response listener just before it sends message 2, and read by the handler for
	 * that message.
	 */
	private Map<String, List<NewsBean>> map;
	/**
	 * Starts at 2, so the first footer load asks for page 2. It is raised only in the success
	 * branch, so a failed load asks for the same page again.
	 */
	private byte pageIndex = 2;
	private List<NewsBean> temp;
	private SharedPreferences biaoshi;
	private CentreProgressDialog progressDialogs = null;
	private NewsBean bean;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View newsView = inflater.inflate(R.layout.information_two_f, container, false);
		// 绑定上下拉刷新控件
		mPullToRefreshView = (PullRefreshView) newsView.findViewById(R.id.com_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// 创建获取数据请求队列
		mRequestQueue = Volley.newRequestQueue(getActivity());
		read_list = (ListView) newsView.findViewById(R.id.read_list);
		//数据获取广播
		registerBoradcastReceiver();

		// Created without a Looper argument during onCreateView, so it runs on the main thread and
		// may touch views. Message 1 only closes the dialog, 2 appends a page and 3 reports a
		// failure.
		hands = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					//进程加载框的取消
					stopProgressDialog();
					break;
				case 2:
					//进程加载框的取消
					stopProgressDialog();
					pageIndex ++;
					// Entries of the page just parsed, under the same "qzzx" key the broadcast
					// uses.
					temp = map.get("qzzx");
					// the broadcast has not brought a list yet: this page starts it
					if (list == null) {
						list = new ArrayList<NewsBean>();
					}
					if (temp.size() > 0) {
						for (NewsBean news : temp) {
							list.add(news);
						}
					}
					
					// Hands the same list back to the adapter so new rows appear below the earlier
					// ones.
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					mPullToRefreshView.onFooterRefreshComplete();
					break;
				case 3:
					//进程加载框的取消
					stopProgressDialog();
					mPullToRefreshView.onFooterRefreshComplete();
					ToastUtils.getInstance(getActivity()).makeText(R.string.toast_network_null);
					break;

				default:
					break;
				}
			}

		};

		adapter = new InformationTwoAdapter(getActivity(), list);
		read_list.setAdapter(adapter);
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes this fragment's list, the same object the adapter was last
				// given.
				bean = list.get(position);

				Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
				// The detail URL is the item's info URL with CAND01 appended directly, with no
				// separator.
				intent.putExtra("url", bean.getInfourl() + bean.getCAND01());
				intent.putExtra("name", bean.getCAND03());
				startActivity(intent);
			}
		});
		return newsView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroyView() {
		// Stops queued requests once the view is gone, and removes the receiver registered in
		// onCreateView.
		mRequestQueue.stop();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
		super.onDestroyView();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
    //注册新闻数据获取广播接收者
	public void registerBoradcastReceiver(){   
		IntentFilter myIntentFilter = new IntentFilter();   
		myIntentFilter.addAction("com.seldetor.getnews");   
		// in-app only: no other app can reach it
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, myIntentFilter);   
	}


	/**
	 * 数据接收者
	 */
	private BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver(){       
		@SuppressWarnings("unchecked")
		@Override   
		public void onReceive(Context context, Intent intent) {   
			String action=intent.getAction();   
			if(action.equals("com.seldetor.getnews")){   

				Bundle bundle = intent.getExtras();
				// Replaces the whole list, including any pages appended by footer loads.
				list = (List<NewsBean>) bundle.get("qzzx");

				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onFooterRefresh(PullRefreshView view) {
		startProgressDialog();
		// Code 2 selects the paged news request in Threads.run.
		new Thread(new Threads(Api.BASE_URI + Api.GET_INFOS.toString(),2)).start();
	}

	@Override
	public void onHeaderRefresh(PullRefreshView view) {
		// Fetches nothing and only ends the header animation.
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	/**
	 * Function: 自定义成员内部类，实现请求线程
	 * 
	 */
	class Threads implements Runnable{
		private String url;
		private int code;
		private Request<JSONObject> request;
		private Map<String, String> params;

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}

		@Override
		public void run() {
			// Only code 2 builds a request, and that code is the only one this fragment passes.
			switch (code) {
			case 2:
				params = new HashMap<String, String>();
				params.put("types", "9");
				params.put("pagenum", "10");
				// pageIndex is read when the thread runs, not when the pull happens.
				params.put("page", pageIndex+"");
				
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						System.out.println("+++++++++++++++"+response.toString());
						// The map is replaced before the message is sent, so the handler reads
						// this response's data.
						map = PullUtil.getNews(response.toString());
						
						hands.sendEmptyMessage(2);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(3);
					}
				});
				break;

			default:
				break; 
			}

			// The worker thread only enqueues the request. Volley sends it on its own threads.
			mRequestQueue.add(request);
		}



	}

	/**
	 * 启动进程加载框
	 */
	private void startProgressDialog() {
		// The dialog is built once and reused until stopProgressDialog clears the field. Its width
		// is set to the full display width.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(getActivity());
			WindowManager windowManager = getActivity().getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
			lp.width = display.getWidth();
			progressDialogs.getWindow().setAttributes(lp);

			String s = getString(R.string.loading);

			progressDialogs.setMessage(s);
		}

		progressDialogs.show();
	}

	/**
	 * 关闭进程加载框
	 */
	private void stopProgressDialog() {
		// Does nothing if no dialog exists. Clearing the field makes the next start build a new
		// dialog.
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

}
