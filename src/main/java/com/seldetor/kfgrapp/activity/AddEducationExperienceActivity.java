/*
 * Lists the user's education entries and lets them be edited or deleted. onStart fetches the list
 * each time the screen becomes visible, so coming back from the edit screen reloads it. A toggle
 * button switches between edit mode, where tapping an item opens the editor, and delete mode,
 * where tapping asks for confirmation in DialogActivity. A confirmed delete comes back through
 * onActivityResult and is posted to the server, and a successful delete triggers another fetch.
 * Volley callbacks store their results in the shared fields list and operbean, then post a
 * numbered message to the Handler, which updates the UI.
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
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.adapter.AddEducationExperienceAdapter;
import com.seldetor.kfgrapp.bean.EduInfooBean;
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

public class AddEducationExperienceActivity extends Activity implements View.OnClickListener{
	private Button back_btn,add_jobs_btn,right_btn;
	private ListView add_work_list;
	private Handler hands;
	private List<EduInfooBean> list;
	private EduInfooBean bean;
	private RequestQueue mRequestQueue;
	private Map<String, String> mapdata;
	private AddEducationExperienceAdapter adapter;
	private Intent intents;
	private SharedPreferences biaoshi;
	private OperateBean operbean;
	private CentreProgressDialog progressDialogs = null;
	private TextView top_text;
	/**
	 * 0 means tapping an item edits it and 1 means tapping asks to delete it. The adapter receives
	 * this value when it is constructed.
	 */
	private int flag = 0;
	/**
	 * Request code for the delete confirmation started in delete mode.
	 */
	public static final int EDUCATION = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_work_experience);
		init();
	}
	private void init() {
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("添加教育经历");
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		add_jobs_btn = (Button) findViewById(R.id.add_jobs_btn);
		add_jobs_btn.setOnClickListener(this);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		add_jobs_btn.setBackgroundResource(R.drawable.add_education_experience);
		add_work_list = (ListView) findViewById(R.id.add_work_list);
		mRequestQueue = Volley.newRequestQueue(this);
		// These login preferences supply baseid, which every request in this class sends. A
		// missing value is sent as an empty string.
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		adapter = new AddEducationExperienceAdapter(AddEducationExperienceActivity.this,list,flag);
		add_work_list.setAdapter(adapter);
		add_work_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// list holds whatever the fetch callback stored last, so the position maps onto
				// the entries the adapter was given.
				bean = list.get(arg2);
				if(flag==1)
				{
					Intent intent = new Intent(getApplicationContext(),DialogActivity.class);
					// onActivityResult reads the id to delete from the AAC0D0 extra of the
					// returned intent, so the id sent here goes out with the delete request.
					intent.putExtra("AAC0D0", bean.getAAC0D0());
					intent.putExtra("hint", "确定删除此项教育经历吗？");
					intent.putExtra("mark","5");
					startActivityForResult(intent, EDUCATION);
				}else{
					Intent intent = new Intent(getApplicationContext(),EditEducationExperienceActivity.class);
					Bundle bundle = new Bundle();
					intent.putExtra("AAC0D0", bean.getAAC0D0());
					// The editor receives the whole entry under the key "date" along with its id.
					bundle.putSerializable("date", bean);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		hands = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					stopProgressDialog();
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					break;
				case 2:
					stopProgressDialog();
					// Message 2 follows a delete. The server result must be a decimal integer, or
					// parseInt throws. For example, "1" reports success and reloads the list,
					// while "0" reports failure.
					int i = Integer.parseInt(operbean.getResult());
					result(i);
					break;
				case 3:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
					break;
				case 4:
					stopProgressDialog();
					break;
				default:
					break;
				}
			}
			
		};
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A return without an intent deletes nothing. Only the EDUCATION request code leads to a
		// delete request.
		if(data!=null){
			switch (requestCode) {
			case EDUCATION:
				startProgressDialog();
				mapdata = new HashMap<String,String>();
				mapdata.put("baseid", biaoshi.getString("baseid", ""));
				mapdata.put("eid", data.getStringExtra("AAC0D0"));
				// Code 2 selects the delete branch in Threads, whose reply is parsed into operbean
				// and reported through message 2.
				new Thread(new Threads(Api.BASE_URI+Api.DELE_EDUINFO.toString(),2,mapdata)).start();
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on first show and on every return to this screen, for example after adding or
		// editing an entry, so the list is fetched again.
		startProgressDialog();
		mapdata = new HashMap<String,String>();
		mapdata.put("baseid", biaoshi.getString("baseid", ""));
		new Thread(new Threads(Api.BASE_URI+Api.EDU_INFO.toString(),1,mapdata)).start();
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			// The adapter takes the mode only when it is constructed, so each toggle builds a new
			// adapter over the current list and swaps it in.
			if(flag==0){
				flag = 1;
				right_btn.setText("完成");
				adapter = new AddEducationExperienceAdapter(AddEducationExperienceActivity.this,list,flag);
				add_work_list.setAdapter(adapter);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}else if(flag==1){
				flag = 0;
				right_btn.setText("删除");
				adapter = new AddEducationExperienceAdapter(AddEducationExperienceActivity.this,list,flag);
				add_work_list.setAdapter(adapter);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.add_jobs_btn:
			Intent intent = new Intent(this,EditEducationExperienceActivity.class);
			// An empty AAC0D0 sets this path apart from the item-click path, which passes an
			// existing entry's id.
			intent.putExtra("AAC0D0","");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * Builds one Volley POST per run and picks the response handling by code: 1 fetches the
	 * entries into list, and 2 deletes one and parses the reply into operbean. Any other code does
	 * nothing, and an error in either branch sends message 3.
	 */
	class Threads implements Runnable{
		protected static final String TAG = "test";
		private String url = "";
	    private Map<String, String> params;
	    private Request<JSONObject> request;
	    private int code;
	    
		public Threads(String url,int code,Map<String,String> params) {
			this.url = url;
			this.code = code;
			this.params = params;
		}
		@Override
		public void run() {
			switch (code) {
			case 1:    //获取信息
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {  
		            @Override  
		            public void onResponse(JSONObject response) {
		            	System.out.println("++++++++"+response.toString());
		            	list = PullUtil.getEduInfoo(response.toString());
		            	System.out.println("2222"+String.valueOf(list));
		            	// An empty list prints as "[]", which hides the delete toggle because
		            	// there is nothing to remove. The listener runs on the main thread, so it
		            	// can change the button here.
		            	if(list.toString().equals("[]"))
		            	{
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
		                hands.sendEmptyMessage(3);
		                Log.e(TAG, error.getMessage(), error);  
		            }  
		        });  
				mRequestQueue.add(request); 
				break;
			case 2:    //删除
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {  
		            @Override  
		            public void onResponse(JSONObject response) {
		            	System.out.println("++++++++"+response.toString());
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
			default:
				break;
			}
		}
		
	}
	private void result(int text) {
		// Called from message 2 with the parsed result, where any positive value counts as
		// success.
		if(text>0)
		{
			ToastUtils.getInstance(getApplicationContext()).makeText("删除成功！");
			mapdata = new HashMap<String,String>();
			mapdata.put("baseid", biaoshi.getString("baseid", ""));
			// The reload shows no progress dialog. Message 1 then calls stopProgressDialog, which
			// does nothing because the dialog is already null.
			new Thread(new Threads(Api.BASE_URI+Api.EDU_INFO.toString(),1,mapdata)).start();
		}else{
			ToastUtils.getInstance(getApplicationContext()).makeText("删除失败！");
		}
	}
	private void startProgressDialog() {
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);

			// 得到当前窗口的装置
			WindowManager windowManager = getWindowManager();
			// 取得屏幕的宽和高
			Display display = windowManager.getDefaultDisplay();

			WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();

			// 设置对话框的宽度为屏幕的宽度
			lp.width = display.getWidth();
			progressDialogs.getWindow().setAttributes(lp);

			String s = getString(R.string.loading);
			progressDialogs.setMessage(s);

		}
		progressDialogs.show();
	}
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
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
