/*
 * Shows a news list loaded from the server over Volley, with pull-up paging and a full-width
 * loading dialog. onCreateView builds the list and a main-thread Handler, then starts a Threads
 * runnable that queues a POST. The Volley callback stores the parsed reply in the shared map field
 * and posts code 1 (first page), 2 (next page) or 3 (error) to the Handler, which reads map and
 * updates list and the adapter. On the first page the "qzzx" and "xshq" lists are broadcast to
 * other screens.
 */
package com.seldetor.kfgrapp.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.seldetor.kfgrapp.adapter.InformationOneAdapter;
import com.seldetor.kfgrapp.bean.NewsBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.pull_to_refresh_view.PullRefreshView;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InformationOneFargment extends Fragment implements PullRefreshView.OnHeaderRefreshListener, PullRefreshView.OnFooterRefreshListener {

	private PullRefreshView mPullToRefreshView;
	private RequestQueue mRequestQueue;
	/**
	 * Starts at 2 because onCreateView already fetches page 1.
	 */
	private byte pageIndex = 2;  //刷新页码
	private ListView read_list;
	/**
	 * Null until the first page or a paged load arrives; the click listener indexes into it by row
	 * position.
	 */
	private List<NewsBean> list;
	private List<NewsBean> temp; // 刷新中间变量
	private InformationOneAdapter adapter;
	private Handler hands;
	/**
	 * Written by the Volley success callbacks just before they message the Handler, which then
	 * reads the "msjq", "qzzx" and "xshq" entries.
	 */
	private Map<String,List<NewsBean>> map;
	private CentreProgressDialog m_progressDialog = null;
	private SharedPreferences store;
	private NewsBean bean;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View newsView = inflater.inflate(R.layout.information_one_f, container, false);
		
		read_list = (ListView) newsView.findViewById(R.id.read_list);
		
		mPullToRefreshView = (PullRefreshView) newsView.findViewById(R.id.com_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		store =  getActivity().getSharedPreferences("storenews", Context.MODE_PRIVATE);
		
		// A new queue for each view, stopped in onDestroyView.
		mRequestQueue = Volley.newRequestQueue(getActivity());
		
		// Created on the main thread in onCreateView, so handleMessage runs there and may touch
		// views; its codes are the ones Threads sends.
		hands = new Handler(){
			public void handleMessage(android.os.Message msg) {
				// the reply came after the screen was left
				if (getActivity() == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					stopProgressDialog();
					// The first page replaces the list outright, so any pages appended earlier are
					// dropped.
					list =  map.get("msjq");
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("qzzx", (Serializable) map.get("qzzx"));
					bundle.putSerializable("xshq", (Serializable) map.get("xshq"));
					intent.putExtras(bundle);
					intent.setAction("com.seldetor.getnews");
					// Receivers registered on LocalBroadcastManager, the "qzzx" and "xshq"
					// fragments, get the lists through this call.
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
					// The same intent is then sent again as an ordinary broadcast limited to this
					// app's package.
					intent.setPackage(getActivity().getPackageName());
					getActivity().sendBroadcast(intent);
					break;
				case 2:
					stopProgressDialog();
					// Counted only on success, so after an error the next pull asks for the same
					// page; e.g. page 2 arrives and pageIndex becomes 3.
					pageIndex++;
					temp = map.get("msjq");
					// the first load failed: this page starts the list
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
					// Errors from both the first and the paged request land here, so the footer is
					// reset and the network toast shown either way.
					mPullToRefreshView.onFooterRefreshComplete();
					ToastUtils.getInstance(getActivity()).makeText(R.string.toast_network_null);
				default:
					break;
				}
			}
		};
		
		adapter = new InformationOneAdapter(getActivity(), list);
		read_list.setAdapter(adapter);
		
		
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				// arg2 is the row position, which matches the index in list because the adapter is
				// always given this same list.
				bean = list.get(arg2);
				Intent intent = new Intent(getActivity(),NewsDetailsActivity.class);
				// The detail screen gets the bean's info URL with its CAND01 value appended, and
				// CAND03 as "name".
				intent.putExtra("url", bean.getInfourl() + bean.getCAND01());
				intent.putExtra("name", bean.getCAND03());
				startActivity(intent);
			}
		});
		
		// The dialog is dismissed by whichever Handler code the reply produces.
		startProgressDialog();
		// Code 1 asks for page 1 of types 9, 10 and 19 in one request.
		new Thread(new Threads(Api.BASE_URI + Api.GET_INFOS.toString(),1)).start();
		
		return newsView;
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
		 * type 10 only.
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
						// the message is sent, so the Handler reads this reply.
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
				params.put("types","10");
				params.put("pagenum","10");
				// pageIndex is read when run executes on the worker thread, not when the pull
				// happened.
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
	
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroyView() {
		// Stops the queue made for this view; onCreateView makes a new one if the view is created
		// again.
		mRequestQueue.stop();
		super.onDestroyView();
	}
	 
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	@Override
	public void onFooterRefresh(PullRefreshView view) {
		startProgressDialog();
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
