/*
 * Lists the skill certificates stored under the baseid read from shared preferences, and lets each
 * one be opened, added or deleted. onStart posts that baseid to the certificate-list endpoint, and
 * the parsed list reaches the adapter through a Handler that also closes the progress dialog. The
 * right button switches flag between browse mode, where a tap opens EditSkillsCertificateActivity,
 * and delete mode, where a tap opens DialogActivity to confirm. A returned confirmation makes
 * onActivityResult post a delete, and a positive result reloads the list. Every request goes
 * through the Threads runnable, and results come back only as Handler messages 1 (list), 2 (delete
 * result) or 3 (network error).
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
import com.seldetor.kfgrapp.adapter.AddSkillsCertificateAdapter;
import com.seldetor.kfgrapp.bean.CertificateBean;
import com.seldetor.kfgrapp.bean.OperateBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 	实现技能证书的添加，编辑与删除
 *
 */
public class AddSkillsCertificateActivity extends Activity implements View.OnClickListener {

	/*
	 * 页面参数配置
	 */
	private TextView top_text;
	private Button back_btn;
	private Button add_jobs_btn;
	private Button right_btn;
	private ListView add_work_list;
	/**
	 * Stays null until the first list response replaces it; each later load swaps in a fresh list
	 * from PullUtil rather than changing this one.
	 */
	private List<CertificateBean> list ;
	private String baseid;
	/**
	 * 0 is browse mode and 1 is delete mode; the adapter receives it through its constructor, so a
	 * mode change builds a new adapter (see onClick).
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
	private AddSkillsCertificateAdapter adapter;
	private Intent intents;
	private CertificateBean bean;
	private OperateBean operbean;
	
	/**
	 * Request code for the delete confirmation; onActivityResult matches it to know the returned
	 * intent carries a certificate id.
	 */
	public static final int SKILLS = 2;
	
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
		top_text.setText("添加技能证书");
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		add_jobs_btn = (Button) findViewById(R.id.add_jobs_btn);
		add_jobs_btn.setOnClickListener(this);
		add_jobs_btn.setBackgroundResource(R.drawable.add_skills_certificate);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		add_work_list = (ListView) findViewById(R.id.add_work_list);
		
		
		/**
		 * 网络初始化
		 */
		mRequestQueue = Volley.newRequestQueue(this);
		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
		baseid = biaoshi.getString("baseid", "");
		
		/**
		 * 页面显示相关
		 */
		adapter = new AddSkillsCertificateAdapter(AddSkillsCertificateActivity.this,list,flag);
		add_work_list.setAdapter(adapter);
		
		add_work_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The delete path does not read this field later; it uses the id read back from
				// the intent DialogActivity returns.
				bean = list.get(position);
				if(flag==1){
					Intent intent = new Intent(getApplicationContext(),DialogActivity.class);
					intent.putExtra("AAC0C1", bean.getAAC0C1());
					intent.putExtra("hint", "确定删除此技能证书吗？");
					intent.putExtra("mark", "4");
					startActivityForResult(intent, SKILLS);
				}else{
					Intent intent = new Intent(getApplicationContext(),EditSkillsCertificateActivity.class);
					Bundle bundle = new Bundle();
					intent.putExtra("AAC0C1", bean.getAAC0C1());	
					bundle.putSerializable("date", bean);	
					intent.putExtras(bundle);
					startActivity(intent);
				}		
			}
			
		});
	
		// Network callbacks report here by message code: 1 rebinds the freshly loaded list, 2
		// reads the delete result, 3 shows the no-network toast; each case first closes the
		// progress dialog.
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
					// The delete response's result string is parsed as an int; for example "1"
					// leads to the success branch of result, "0" to the failure toast.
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
			
			// Reached only when the confirmation screen returned an intent; a null data skips both
			// the delete and the super call.
			case SKILLS:
				startProgressDialog();
				mapdata = new HashMap<String, String>();
				mapdata.put("baseid", baseid);
				mapdata.put("cid", data.getStringExtra("AAC0C1"));
				// Code 2 makes Threads parse the response as an operation result instead of a
				// certificate list.
				new Thread(new Threads(Api.BASE_URI+ Api.DELE_SKILLS.toString(), 2, mapdata)).start();
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen becomes visible, so coming back from the edit screen reloads
		// the list from the server.
		startProgressDialog();
		mapdata = new HashMap<String, String>();
		mapdata.put("baseid", baseid);
		new Thread(new Threads(Api.BASE_URI+ Api.GET_CERTIFICATE.toString(), 1, mapdata)).start();
	}
	
	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			// Flips between browse (0) and delete (1) mode, changing the button label to match the
			// mode just entered.
			if(flag==0){
				flag = 1;
				right_btn.setText("完成");
				// The mode goes in through the constructor, so a new adapter is built and attached
				// before the current list is rebound.
				adapter = new AddSkillsCertificateAdapter(AddSkillsCertificateActivity.this,list,flag);
				add_work_list.setAdapter(adapter);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}else if(flag==1){
				flag = 0;
				right_btn.setText("删除");
				adapter = new AddSkillsCertificateAdapter(AddSkillsCertificateActivity.this,list,flag);
				add_work_list.setAdapter(adapter);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.add_jobs_btn:
			// Opens the edit screen with the id extra set to an empty string, whereas item taps
			// pass the tapped certificate's id and its bean.
			intents = new Intent(this, EditSkillsCertificateActivity.class);
			intents.putExtra("AAC0C1", "");	
			startActivity(intents);
			break;
		}
	}
	
	/**
	 * text is the parsed server result: any value above zero shows success and reloads the list,
	 * zero or below shows the failure toast. The reload here shows no progress dialog, and case 2
	 * has already dismissed and cleared it, so the later case 1 stop call does nothing.
	 */
	private void result(int text){
		if(text>0){
			ToastUtils.getInstance(getApplicationContext()).makeText("删除成功！");
			mapdata = new HashMap<String, String>();
			mapdata.put("baseid", baseid);
			new Thread(new Threads(Api.BASE_URI+ Api.GET_CERTIFICATE.toString(), 1, mapdata)).start();
		}else{
			ToastUtils.getInstance(getApplicationContext()).makeText("删除失败！");
		}
	}
	
	/**
	 * Builds one Volley POST per run and adds it to the shared queue, so the thread ends as soon
	 * as the request is queued. Volley delivers the listener callbacks on the main thread, which
	 * lets them set right_btn visibility directly.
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
			// Code 1 parses a certificate list and sends message 1; code 2 parses an OperateBean
			// and sends message 2; any other code queues nothing.
			switch(code){
			case 1:
				request = new NormalPostRequest(url, params,new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								System.out.println("++++++++"+ response.toString());
								list = PullUtil.getCertificate(response.toString());
								// An empty list prints as "[]", so the delete-mode button is
								// hidden when there is nothing to delete; both branches then post
								// message 1.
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
								// Any Volley failure, such as a timeout or an error status, ends
								// in message 3 so the progress dialog still closes.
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
		// The dialog is built only when none exists and is stretched to the full screen width;
		// stopProgressDialog clears the field, so the next call builds a new one.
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
			// Clearing the reference makes a second stop call a no-op and lets startProgressDialog
			// recreate the dialog.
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
