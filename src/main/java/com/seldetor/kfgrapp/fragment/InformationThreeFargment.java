/*
 * Shows a second news list, filled both by its own first-page request and by the
 * "com.seldetor.getnews" local broadcast, with pull-up paging of type 19. onCreateView registers
 * the receiver, builds a main-thread Handler and starts a Threads runnable whose Volley callbacks
 * store the parsed reply in map and post code 1, 2 or 3. The Handler and the receiver each replace
 * or extend list and refresh the adapter, so whichever first-page source arrives last sets the
 * list. onDestroyView stops the queue and unregisters the receiver.
 */
package com.seldetor.kfgrapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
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
import com.seldetor.kfgrapp.adapter.InformationThreeAdapter;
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

public class InformationThreeFargment extends Fragment implements PullRefreshView.OnHeaderRefreshListener, PullRefreshView.OnFooterRefreshListener {

	private PullRefreshView mPullToRefreshView;
	/**
	 * A new queue for each view of this fragment, stopped in onDestroyView.
	 */
	private RequestQueue mRequestQueue;
	/**
	 * Starts at 2 because page 1 comes from the first request or the broadcast.
	 */
	private byte pageIndex = 2;
	private ListView read_list;
	private List<NewsBean> list;
	private List<NewsBean> temp; // 刷新中间变量
	private InformationThreeAdapter adapter;
	private Handler hands;
	/**
	 * Written by the Volley success callbacks just before they message the Handler; only its
	 * "xshq" entry is used here.
	 */
	private Map<String,List<NewsBean>> map;
	private CentreProgressDialog m_progressDialog = null;
	private SharedPreferences biaoshi;
	private NewsBean bean;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View newsView = inflater.inflate(R.layout.information_three_f, container, false);
		
		mPullToRefreshView = (PullRefreshView) newsView.findViewById(R.id.com_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		mRequestQueue = Volley.newRequestQueue(getActivity());
		
		read_list = (ListView) newsView.findViewById(R.id.read_list);
		
		// Local broadcasts are delivered later on the main thread, so the adapter created below
		// exists before onReceive can run.
		registerBoradcastReceiver();
		hands = new Handler(){
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					stopProgressDialog();
					// Takes "xshq" from the first-page reply, replacing whatever the broadcast had
					// set.
					list = map.get("xshq");
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					break;
				case 2:
					stopProgressDialog();
					// Counted only on success, so a failed pull retries the same page; e.g. page 2
					// arrives and pageIndex becomes 3.
					pageIndex++;
					temp = map.get("xshq");
					// neither the first load nor the broadcast brought a list: this page starts it
					if (list == null) {
						list = new ArrayList<NewsBean>();
					}
					// An empty page adds nothing but still resets the footer below.
					if(temp.size() > 0){
						for (NewsBean news : temp) {
							list.add(news);
						}
					}
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					mPullToRefreshView.onFooterRefreshComplete();
					break;
				case 3:
					stopProgressDialog();
					// Both the first and the paged request report errors here, so the footer is
					// reset and the toast shown either way.
					mPullToRefreshView.onFooterRefreshComplete();
					ToastUtils.getInstance(getActivity()).makeText(R.string.toast_network_null);
				default:
					break;
				}
			}
		};
		
		adapter = new InformationThreeAdapter(getActivity(), list);
		read_list.setAdapter(adapter);
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				// arg2 is the row position, matching the index in list because the adapter and
				// receiver always pass this same list.
				bean = list.get(arg2);
				Intent intent = new Intent(getActivity(),NewsDetailsActivity.class);
				// The detail screen gets the bean's info URL with its CAND01 value appended, and
				// CAND03 as "name".
				intent.putExtra("url", bean.getInfourl() + bean.getCAND01());
				intent.putExtra("name", bean.getCAND03());
				startActivity(intent);
			}
		});
		
		startProgressDialog();
		// Asks for the same first page of types 9, 10 and 19 as the other news fragment, keeping
		// only "xshq".
		new Thread(new Threads(Api.BASE_URI + Api.GET_INFOS.toString(),1)).start();
		
		return newsView;
	}

	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroyView() {
		mRequestQueue.stop();
		// Pairs with the registration in onCreateView, so each view adds and removes the receiver
		// once.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
		super.onDestroyView();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * 刷新线程
	 * 
	 */
	class Threads implements Runnable{
		private String url;
		private Request<JSONObject> request;
		private Map<String,String> params;
		private int code ;
		
		/**
		 * code picks the request: 1 for the first page of all three types, 2 for the next page of
		 * type 19 only.
		 */
		public Threads(String url,int code){
			this.url = url;
			this.code = code;
		}

		@Override
		public void run() {
			switch (code) {
			case 1:
				params = new HashMap<String,String>();
				params.put("types","9,10,19");
				params.put("pagenum","10");
				params.put("page","1");
				request = new NormalPostRequest(url,params,new Response.Listener<JSONObject>(){
					@Override
					public void onResponse(JSONObject response) {
						System.out.println("+++++++++++++++" + response.toString());
						// Volley delivers this callback on the main thread, and map is set before
						// the message is sent.
						map = PullUtil.getNews(response.toString());
						hands.sendEmptyMessage(1);
					}},new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(3);
						}
					});
				break;
			case 2:
				params = new HashMap<String,String>();
				params.put("types","19");
				params.put("pagenum","10");
				// pageIndex is read when run executes on the worker thread.
				params.put("page",pageIndex+"");
				request = new NormalPostRequest(url,params,new Response.Listener<JSONObject>(){
					@Override
					public void onResponse(JSONObject response) {
						System.out.println("+++++++++++++++" + response.toString());
						map = PullUtil.getNews(response.toString());
						hands.sendEmptyMessage(2);
					}},new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(3);
						}
					});
				break;
			}
			// The thread only adds the request; the network work runs on Volley's own threads.
			mRequestQueue.add(request);
		}
	}
	
	
	// 接受通知 
	public void registerBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.seldetor.getnews");
		// Registered only with LocalBroadcastManager, so the ordinary broadcast copy of the same
		// intent does not reach this receiver.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.seldetor.getnews")){
				Bundle bundle = intent.getExtras();
				// Replaces list with the bundle's "xshq" list, dropping any pages already
				// appended.
				list = (List<NewsBean>) bundle.get("xshq");
				System.out.println("++++++++++++++" + list.size());
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}
	};
 
	
	@Override
	public void onFooterRefresh(PullRefreshView view) {
		startProgressDialog();
		// Code 2 fetches page pageIndex of type 19; the Handler appends it to list.
		new Thread(new Threads(Api.BASE_URI + Api.GET_INFOS.toString(),2)).start();
	}

	@Override
	public void onHeaderRefresh(PullRefreshView view) {
		// Pulling down does not reload; the header is closed at once.
		mPullToRefreshView.onHeaderRefreshComplete();
	}
	
	/**
	  * 开始提交对话框
	  */
	private void startProgressDialog() {
 
		// Built once and reused until stopProgressDialog clears it; a second start before a stop
		// shows the same dialog again.
		if (m_progressDialog == null) {
			m_progressDialog = CentreProgressDialog.createDialog(getActivity());
			WindowManager wm = getActivity().getWindowManager();
			// Stretches the dialog window to the full display width.
			int width = wm.getDefaultDisplay().getWidth();
			android.view.WindowManager.LayoutParams p = m_progressDialog.getWindow().getAttributes(); 
		    p.width = width;
			m_progressDialog.getWindow().setAttributes(p);
			
			String message = getString(R.string.loading);
			m_progressDialog.setMessage(message);

		}

		m_progressDialog.show();
	}
	
	/**
	 * 停止提交对话框
	 */
	private void stopProgressDialog() {
		if (m_progressDialog != null) {
			m_progressDialog.dismiss();
			// Clearing the field makes the next start build a fresh dialog.
			m_progressDialog = null;
		}
	}
	
}
