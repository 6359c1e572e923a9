/*
 * Lists job fairs fetched from the server and opens one on tap. inits wires the views, binds
 * RecruitmentAdapter to an empty list, builds the Handler and shows the loading dialog. It then
 * starts a Threads worker, which adds a NormalPostRequest for the fair-list endpoint, with empty
 * params, to mRequestQueue. The response listener parses the JSON with PullUtil.getJobFairList
 * into the list field and signals the Handler, which closes the dialog and, when there is data,
 * refreshes the adapter. Tapping a row passes that row's RecruitmentBean to
 * RecruitmentDetailsActivity.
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.adapter.RecruitmentAdapter;
import com.seldetor.kfgrapp.bean.RecruitmentBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RecruitmentActivity extends Activity implements OnClickListener{

	/**
	 * A new queue each time inits runs, stopped in onDestroy.
	 */
	private RequestQueue mRequestQueue;
	private ListView recruitment_listview;
	private RecruitmentAdapter adapter;
	private List<RecruitmentBean> list;
	private Handler hands;
	private Request<JSONObject> request;
	private  RecruitmentBean bean;
	private  TextView top_text;
	private Button back_btn;
	private CentreProgressDialog progressDialogs = null; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recruitment_activity);
		inits();
		
	}

	public void inits(){
		recruitment_listview=(ListView) findViewById(R.id.recruitment_listview);
		top_text=(TextView) findViewById(R.id.top_text);
		top_text.setText("招聘会");
		back_btn=(Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		mRequestQueue = Volley.newRequestQueue(this);
		list=new ArrayList<RecruitmentBean>();
		
		adapter=new RecruitmentAdapter(this,list);
		recruitment_listview.setAdapter(adapter);
		// Message codes sent by the request callbacks: 1 means rows were parsed, 2 means the
		// parsed list is empty, 3 means a blank response and 4 means a request error. Every code
		// closes the dialog, and codes 3 and 4 also show a toast. The Handler is built in inits on
		// the main thread, so handleMessage runs there and may touch the list view.
		hands=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					stopProgressDialog();
					// The adapter gets the new list object, because the response replaced the
					// field instead of filling the list given at construction.
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					break;
                case 2:
					stopProgressDialog();
					break;
				case 3:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText("请求错误，请稍候重试");
					break;
				case 4:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText("请检查你的网络");
					break;
				}
			}
			
		};
		
		recruitment_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,View v, int position, long id) {
				Intent intent =new Intent(RecruitmentActivity.this,RecruitmentDetailsActivity.class);
				Bundle bundle=new Bundle();
				// Reads the same list field the adapter shows, so a position maps to the row on
				// screen. The key "detalis" must match the one RecruitmentDetailsActivity reads.
				bundle.putSerializable("detalis", list.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
		});
		
		startProgressDialog();
		new Thread(new Threads(Api.BASE_URI+Api.FAIR_LIST.toString())).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}
		
	} 
	/**
	 * 弹出提示框
	 */
	private void startProgressDialog(){
		// The dialog is created lazily and sized to the full screen width. Because
		// stopProgressDialog clears the field, each start after a stop builds a new dialog.
		if (progressDialogs == null){
			progressDialogs = CentreProgressDialog.createDialog(this);
			WindowManager  windowManager = getWindowManager();
	        Display display = windowManager.getDefaultDisplay();
	        LayoutParams lp = progressDialogs.getWindow().getAttributes();
	        lp.width = display.getWidth();
	        progressDialogs.getWindow().setAttributes(lp);

			String mLoadingStr = getString(R.string.loading);
			progressDialogs.setMessage(mLoadingStr);
		}
		
		progressDialogs.show();
	}
	
	/**
	 * 关闭提示框
	 */
	private void stopProgressDialog() {
		// With no dialog open this does nothing, so every handler case can call it.
		if (progressDialogs != null){
			progressDialogs.dismiss();
			progressDialogs=null;
		}
	}
	
	/**
	 * 子线程
	 */
	class Threads implements Runnable{
		private Map<String, String> params;
		String url;
		protected static final String TAG = "test";
		public Threads(String url) {
			params = new HashMap<String, String>();
			this.url=url;
		}

		/**
		 * Runs on its own thread but only builds and enqueues the request, and the thread ends
		 * right after add. The network work happens in Volley, and the listeners run on the main
		 * thread, where Volley delivers by default.
		 */
		@Override
		public void run() {
			
			request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							System.out.println("response++++++++++++++++"+response.toString());
							
							
							if (response != null && !response.toString().equals("")) {
								list = PullUtil.getJobFairList(response.toString());

								// An empty parse result sends code 2, so the dialog closes with no
								// message and the adapter keeps its previous rows.
								if (list.size() > 0) {
									hands.sendEmptyMessage(1);
								} else {
									hands.sendEmptyMessage(2);
								}
							} else {
								hands.sendEmptyMessage(3);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e(TAG, error.getMessage(), error);
							hands.sendEmptyMessage(4);
						}
					});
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
