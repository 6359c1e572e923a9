/*
 * Lists the work-history entries stored under the baseid read from shared preferences, and lets
 * each one be opened, added or deleted. onStart posts that baseid to the work-list endpoint; the
 * parsed list reaches the adapter through a Handler that also closes the progress dialog. The
 * right button toggles flag between browse mode, where a tap opens EditWorkEperienceActivity, and
 * delete mode, where a tap opens DialogActivity to confirm. A returned confirmation makes
 * onActivityResult post a delete by wid, and a positive result reloads the list. All requests run
 * through the Threads runnable and report back as Handler messages 1, 2 or 3.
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
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.adapter.AddWorkEperienceAdapter;
import com.seldetor.kfgrapp.bean.OperateBean;
import com.seldetor.kfgrapp.bean.WorkHistoryBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddWorkEeperienceActivity extends Activity implements View.OnClickListener {

	/*
	 * 页面参数配置
	 */
	private TextView top_text;
	private Button back_btn;
	private Button add_jobs_btn;
	private Button right_btn;
	private ListView add_work_list;
	/**
	 * Null until the first work-list response arrives; each reload replaces it with a new list
	 * parsed by PullUtil.
	 */
	private List<WorkHistoryBean> list ;
	private String baseid;
	/**
	 * 0 means a tap opens the entry for editing, 1 means a tap asks to delete it; the adapter gets
	 * the value only when constructed.
	 */
	private int flag = 0;
	
	
	
	/*
	 * 网络参数定义
	 */
	private RequestQueue mRequestQueue;
	private Map<String,String> mapdata;
	private Handler hands;
	private SharedPreferences biaoshi;
	private CentreProgressDialog progressDialogs = null;
	
	//自定义变量
	private AddWorkEperienceAdapter adapter;
	private Intent intents;
	private WorkHistoryBean bean;
	private OperateBean operbean;
	
	/**
	 * Request code matched in onActivityResult to recognise the delete confirmation's reply.
	 */
	public static final int WORK = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_work_experience);
		init();	
	}
	
	/**
	 * 页面初始化
	 */
	private void init(){
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("添加工作经历");
		back_btn = (Button) findViewById(R.id.back_btn);
		add_jobs_btn = (Button) findViewById(R.id.add_jobs_btn);
		add_jobs_btn.setOnClickListener(this);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		
		/**
		 * 网络初始化
		 */
		mRequestQueue = Volley.newRequestQueue(this);
		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
		baseid = biaoshi.getString("baseid", "");
		
		/**
		 * 页面显示相关
		 */
		add_work_list = (ListView) findViewById(R.id.add_work_list);
		adapter = new AddWorkEperienceAdapter(AddWorkEeperienceActivity.this,list,flag);
		add_work_list.setAdapter(adapter);
		
        add_work_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped bean is only used to build the outgoing intent; the later delete
				// reads the id from the returned intent instead.
				bean = list.get(position);
				if(flag==1){
					Intent intent = new Intent(getApplicationContext(),DialogActivity.class);
					intent.putExtra("AAC0B0", bean.getAAC0B0());
					intent.putExtra("hint", "确定删除此项工作经历吗？");
					intent.putExtra("mark", "2");
					startActivityForResult(intent, WORK);
				}else{
					Intent intent = new Intent(getApplicationContext(),EditWorkEperienceActivity.class);
					Bundle bundle = new Bundle();
					intent.putExtra("AAC0B0", bean.getAAC0B0());	
					bundle.putSerializable("date", bean);	
					intent.putExtras(bundle);
					startActivity(intent);
				}		
			}
			
		});
		
		// Collects results from the network callbacks: 1 rebinds the loaded list, 2 evaluates a
		// delete, 3 reports a network failure; each case first dismisses the progress dialog.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int i;
				switch (msg.what) {
				case 1:
					stopProgressDialog();
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					break;
				case 2:
					stopProgressDialog();
					// The server's result string must parse as an int; a value such as "2" counts
					// as success in result, "0" or a negative value as failure.
					i = Integer.parseInt(operbean.getResult());
					result(i);
					break;
				case 3:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
					break;
				}
			}
		};
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			switch (requestCode) {
			// Only handled when DialogActivity returned an intent; the entry's id goes to the
			// server as wid together with the baseid.
			case WORK:
				startProgressDialog();
				mapdata = new HashMap<String, String>();
				mapdata.put("baseid", baseid);
				mapdata.put("wid", data.getStringExtra("AAC0B0"));
				new Thread(new Threads(Api.BASE_URI+ Api.DELE_WORK.toString(), 2, mapdata)).start();
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Fires on every return to the screen, so changes made in the edit screen show up after a
		// fresh load.
		startProgressDialog();
		mapdata = new HashMap<String, String>();
		mapdata.put("baseid", baseid);
		new Thread(new Threads(Api.BASE_URI+ Api.GET_WORKLIST.toString(), 1, mapdata)).start();
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			// Toggles delete mode on and off; the label switches between 完成 and 删除 with the mode
			// just entered.
			if(flag==0){
				flag = 1;
				right_btn.setText("完成");
				// A new adapter is created with the new flag and attached, then given the current
				// list, since the flag is only passed in at construction.
				adapter = new AddWorkEperienceAdapter(AddWorkEeperienceActivity.this,list,flag);
				add_work_list.setAdapter(adapter);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}else if(flag==1){
				flag = 0;
				right_btn.setText("删除");
				adapter = new AddWorkEperienceAdapter(AddWorkEeperienceActivity.this,list,flag);
				add_work_list.setAdapter(adapter);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.add_jobs_btn:
			// Sends an empty-string id extra, unlike item taps, which pass the tapped entry's id
			// and its bean under "date".
			intents = new Intent(this, EditWorkEperienceActivity.class);
			intents.putExtra("AAC0B0", "");
			startActivity(intents);
			break;
		}
	}
	
	/**
	 * Above zero shows the success toast and reloads without a progress dialog, because message 2
	 * has already dismissed it; otherwise only the failure toast appears.
	 */
	private void result(int text){
		if(text>0){
			ToastUtils.getInstance(getApplicationContext()).makeText("删除成功！");
			mapdata = new HashMap<String, String>();
			mapdata.put("baseid", baseid);
			new Thread(new Threads(Api.BASE_URI+ Api.GET_WORKLIST.toString(), 1, mapdata)).start();
		}else{
			ToastUtils.getInstance(getApplicationContext()).makeText("删除失败！");
		}
	}
	
	/**
	 * Each instance queues one Volley POST and ends; Volley runs the listeners on the main thread,
	 * so they can change right_btn and send Handler messages directly.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private int code;
		private Request<JSONObject> request;
		private Map<String, String> params;
		public Threads(String url,int code, Map<String, String> params) {
			this.url = url;
			this.code = code;
			this.params = params;
		}
		
		@Override
		public void run() {
			// Code 1 turns the response into the work list and sends message 1; code 2 turns it
			// into an OperateBean and sends message 2.
			switch(code){
			case 1:
				request = new NormalPostRequest(url, params,new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								System.out.println("++++++++"+ response.toString());
								list = PullUtil.getWorkList(response.toString());
								// An empty list prints as "[]", which hides the delete-mode
								// button; either way message 1 follows.
								if (list.toString().equals("[]")) {
									right_btn.setVisibility(View.GONE);
									hands.sendEmptyMessage(1);
								}else{
									right_btn.setVisibility(View.VISIBLE);
									hands.sendEmptyMessage(1);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// Any request failure sends message 3, so the progress dialog is
								// closed even when no data came back.
								hands.sendEmptyMessage(3);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				mRequestQueue.add(request);
				break;
			case 2:
				request = new NormalPostRequest(url, params,new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							System.out.println("++++++++"+ response.toString());
							operbean = PullUtil.getOperate(response.toString());
							hands.sendEmptyMessage(2);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(3);
							Log.e(TAG, error.getMessage(), error);
						}
					});
				mRequestQueue.add(request);
				break;
			}
		}
		
	}
	
	/**
	 * 启动动画
	 */
	private void startProgressDialog() {
		// Builds the dialog only when none exists, sized to the screen width, then shows it; each
		// stop call clears it, so the next start builds it again.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay(); // 取得屏幕的宽度
			WindowManager.LayoutParams p = progressDialogs.getWindow().getAttributes();
			p.width = d.getWidth();
			progressDialogs.getWindow().setAttributes(p); // 设置生效
			String loading = getString(R.string.loading);
			progressDialogs.setMessage(loading);
		}
		progressDialogs.show();
	}

	/**
	 * 取消动画
	 */
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			// Nulling the field makes extra stop calls no-ops and lets the next start create a
			// fresh dialog.
			progressDialogs = null;
		}
	}

	@Override
	protected void onDestroy() {
		// the queue's threads go with the screen
		mRequestQueue.stop();
		super.onDestroy();
	}
}
