/*
 * Shows the logged-in user's resumes, parsed from a JSON array cached under "resumelist" in the
 * "denglu" preferences, and sends freeze or delete requests for a resume to the server. The public
 * startActivity(ACB208, ACC200, text) opens a settings screen or a confirmation dialog for a
 * result, and onActivityResult turns the returned extras into a POST that Threads adds to the
 * Volley queue. The Volley callbacks store the parsed reply in operbean and message the Handler.
 * The Handler dismisses the progress dialog and calls result(), which on success writes the new
 * resume list back to preferences and reloads it through getResume. onCreateView must run first,
 * since it creates the Handler, the request queue and the preference handles that all of these
 * depend on.
 */
package com.seldetor.kfgrapp.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.activity.DialogActivity;
import com.seldetor.kfgrapp.activity.EditResumeActivity;
import com.seldetor.kfgrapp.activity.LoginActivity;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.activity.ResumeSettingActivity;
import com.seldetor.kfgrapp.adapter.MyResumeAdapter;
import com.seldetor.kfgrapp.bean.LoginBean;
import com.seldetor.kfgrapp.bean.OperateBean;
import com.seldetor.kfgrapp.bean.RecruitmentBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.StringUtil;
import com.seldetor.kfgrapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打工中心 fragment
 */
public class MyResumeFragment extends Fragment {
	private ListView resume_list;
	private MyResumeAdapter adapter;
	/**
	 * The one list instance given to the adapter; getResume clears and refills it in place, so the
	 * adapter always sees the current contents.
	 */
	private List<LoginBean> list;
	/**
	 * Login preferences "denglu": "mid" is empty when logged out, "baseid" identifies the user in
	 * requests, and "resumelist" holds the cached JSON array.
	 */
	private SharedPreferences biaoshi;
	/**
	 * getResume writes the first resume's state here under "resume_config".
	 */
	private SharedPreferences resume_invalid;
	/**
	 * Receives 1 after a freeze reply, 2 after a delete reply and 3 after a network error from
	 * either request.
	 */
	private Handler hands;
	/**
	 * Static but recreated on each onCreateView; Threads adds its requests here.
	 */
	private static RequestQueue mRequestQueue;
	private Map<String, String> params;
	private RecruitmentBean bean;
	/**
	 * Written by the Volley success callback before the Handler message is sent, then read by
	 * result().
	 */
	private OperateBean operbean;
	/**
	 * Request codes: STETING is for the settings screen and DELECT for the confirmation dialog;
	 * onActivityResult switches on them.
	 */
	public static final int STETING=1;
	public static final int DELECT=2;
	/**
	 * Set to 1 when a freeze is requested and to 0 for an unfreeze.
	 */
	private int flag=0;
	private RelativeLayout no_context;
	private static MyResumeFragment mInstance=null;
	private Button next_button;
	private ProgressDialog progressDialog;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Makes getInstance return the fragment whose view was created last, not a new one.
		mInstance=this;
		super.onCreateView(inflater, container, savedInstanceState);
		View contactsView = inflater.inflate(R.layout.activity_tab_contacts,
				container, false);

		resume_list = (ListView) contactsView.findViewById(R.id.resume_list);
		no_context=(RelativeLayout) contactsView.findViewById(R.id.no_context);
		// Hidden first; the check after the load shows it again if nothing was loaded.
		no_context.setVisibility(View.GONE);
		
		next_button=(Button) contactsView.findViewById(R.id.next_button);//新建简历按钮
		next_button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// An empty "mid" means no login, so the user goes to the login screen instead of
				// the resume editor.
				if(!biaoshi.getString("mid", "").equals("")){
					Intent intents = new Intent(getActivity(),
							EditResumeActivity.class);
					startActivity(intents);
				}else{
					Intent intents = new Intent(getActivity(), LoginActivity.class);
					startActivity(intents);
				}
			}
			
		});
		list = new ArrayList<LoginBean>();
		adapter = new MyResumeAdapter(getActivity(), list);
		resume_list.setAdapter(adapter);
		// Must be assigned before getResume below and before any click, because both read it.
		biaoshi=getActivity().getSharedPreferences("denglu", Context.MODE_PRIVATE);
		resume_invalid=getActivity().getSharedPreferences("resume_invalid", Context.MODE_PRIVATE);
		// Loads the cached list only when logged in; otherwise the list stays empty and the empty
		// view is shown below.
		if(!biaoshi.getString("mid", "").equals("")&&biaoshi.getString("mid", "")!=null){
			getResume();
		}
		

		hands = new Handler() {
			public void handleMessage(Message msg) {
				// the reply came after the screen was left
				if (getActivity() == null) {
					return;
				}
				switch (msg.what) {
				// Freeze reply: on failure the settings hint resource is shown as a toast.
				case 1:
					if(progressDialog.isShowing()&&progressDialog!=null){
						progressDialog.dismiss();
					}
					result(R.string.hiti_resume_setting);
					break;
				// Delete reply, handled the same way with the delete hint resource.
				case 2:
					if(progressDialog.isShowing()&&progressDialog!=null){
						progressDialog.dismiss();
					}
					result(R.string.hiti_resume_delect);
					break;
				case 3:
					if(progressDialog.isShowing()&&progressDialog!=null){
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getActivity()).makeText(
							"无法连接到服务器，请稍候重试");
					break;
				}
			}
		};
		// Requests from onActivityResult depend on this queue, so they work only after the view
		// has been created.
		mRequestQueue = Volley.newRequestQueue(getActivity());
		registerBoradcastReceiver();
		// Covers both the logged-out case and a cached array that parsed to no entries.
		if (list.size() == 0) {
			no_context.setVisibility(View.VISIBLE);
		}

		return contactsView;
	}
	  //单例对象
	  public static synchronized MyResumeFragment getInstance() {
	       if (mInstance == null) {
	    	   mInstance = new MyResumeFragment();
	       }
	       return mInstance;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * A "datachanges" broadcast re-reads the login preferences. When logged out it shows the empty
	 * view; otherwise it reloads the list from the cache.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		JSONArray arr;
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("datachanges")){
				no_context.setVisibility(View.GONE);
				biaoshi = getActivity().getSharedPreferences("denglu",
						Context.MODE_PRIVATE);
				if (biaoshi.getString("mid", "").equals("") || biaoshi.getString("mid", "") == null) {
					no_context.setVisibility(View.VISIBLE);
				} else {
					getResume();
				}
				
			}
        }
	};
	/**
	 * Registered on the host activity and unregistered in onDestroy, so it lives as long as the
	 * fragment.
	 */
	public  void registerBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("datachanges");
		//注册广播        
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	/**
	 * Rebuilds the list from the JSON array stored under "resumelist" in "denglu". If the stored
	 * string is missing or not valid JSON, the exception is caught and the list is shown with
	 * whatever was cleared or left in it.
	 */
	private void getResume() {
		try {
			// Clears in place before parsing, so a reload replaces the entries rather than
			// appending to them.
			if (list.size() > 0) {
				no_context.setVisibility(View.GONE);
				list.clear();
			}
			// With no cached value the default "" is not valid JSON, so a JSONException is thrown
			// and the catch below runs.
			JSONArray arr =new JSONArray(biaoshi.getString("resumelist", ""));
			for (int i = 0; i < arr.length(); i++) {
				LoginBean login = new LoginBean();
				JSONObject json = arr.getJSONObject(i);
				login.setCCPR08(json.optString("CCPR08"));
				login.setACB208(json.optString("ACB208"));
				login.setBCC20C(json.optString("BCC20C"));
				login.setACC200(json.optString("ACC200"));
				login.setCCPR03(json.optString("CCPR03"));
				list.add(login);
			}
			adapter.setList(list);
			adapter.notifyDataSetChanged();
			// "resume_config" follows the first entry's ACB208: "已冻结" gives "冻结", "未冻结" gives
			// "有效", and any other value leaves the key unchanged.
			SharedPreferences.Editor resume_invalid1=resume_invalid.edit();
			// An empty array such as "[]" stores "无效" and shows the empty view.
			if(list.size()==0){
				resume_invalid1.putString("resume_config", "无效");
				resume_invalid1.commit();
				no_context.setVisibility(View.VISIBLE);
				return;
			}
			if (list.get(0).getACB208().equals("已冻结")) {
				resume_invalid1.putString("resume_config", "冻结");
				resume_invalid1.commit();
			} else if (list.get(0).getACB208().equals("未冻结")) {
				resume_invalid1.putString("resume_config", "有效");
				resume_invalid1.commit();
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
			// show what is left of the list, the empty view if nothing
			adapter.notifyDataSetChanged();
			if (list.size() == 0) {
				no_context.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Does nothing when data is null. A case whose required extra is blank returns without calling
	 * super. Only the default case and the two request paths reach the super call.
	 */
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if(data!=null)
		{
		switch (requestCode) {
		case STETING:
			// The settings screen reports its choice in "data": "1" requests a freeze (type "1"),
			// and any other non-blank value requests an unfreeze (type "0").
			if(!StringUtil.isBlank(data.getStringExtra("data")))
			{
			params=new HashMap<String, String>();
			// baseid comes from the login preferences; resumeid is the ACC200 extra handed back by
			// the opened screen.
			params.put("baseid", biaoshi.getString("baseid", ""));
			params.put("resumeid", data.getStringExtra("ACC200"));
			if(data.getStringExtra("data").equals("1"))
			{
				params.put("type","1" );//1：冻结
				flag=1;
			}
			else 
			{
				params.put("type","0" );//0：未冻结
				flag=0;
				}
			System.out.println("++++++++++++" + params);
			// A new dialog is made for each request; the Handler dismisses it on reply or error.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			// Threads only builds the request and queues it; Volley does the network work on its
			// own threads and delivers the callbacks to the main thread.
			new Thread(new Threads(Api.BASE_URI+Api.FREEZE_RESUME.toString(), params,1)).start();
			break;
			}
			return;
		case DELECT:
			// A delete goes ahead only when the dialog returned the resume id in "ACC200".
			if(!StringUtil.isBlank(data.getStringExtra("ACC200")))
			{
			params=new HashMap<String, String>();
			params.put("baseid", biaoshi.getString("baseid", ""));
			params.put("resumeid", data.getStringExtra("ACC200"));
			
			System.out.println("++++++++++++" + params);
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			new Thread(new Threads(Api.BASE_URI+Api.DELECT_RESUME.toString(), params,2)).start();
			break;
			}
			return;
		
		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * 启动设置界面
	 * 
	 * @param ACB208
	 *            是否冻结
	 * @param ACC200
	 *            简历id
	 * @param text
	 *            提示文字，不为空时打开对话框
	 */
	public void startActivity(String ACB208, String ACC200, String text) {
		System.out.println("+++++++++++++" + getActivity());
		if(StringUtil.isBlank(text))
		{
			Intent intent = new Intent(getActivity(), ResumeSettingActivity.class);
			intent.putExtra("ACB208", ACB208);
			intent.putExtra("ACC200", ACC200);
			startActivityForResult(intent, STETING);
		}
		else
		{
			Intent intent = new Intent(getActivity(), DialogActivity.class);
			intent.putExtra("ACB208", ACB208);
			intent.putExtra("ACC200", ACC200);
			intent.putExtra("hint", text);
			intent.putExtra("mark", "1");
			startActivityForResult(intent, DELECT);
		}
	}
	// 请求数据
		class Threads implements Runnable {
			protected static final String TAG = "test";
			private Map<String, String> params;
			private Request<JSONObject> request;
			private int code;
			private String url = "";

			public Threads(String url, Map<String, String> params, int code) {
				this.url = url;
				this.code=code;
				this.params = params;
			}

			@Override
			public void run() {
				switch (code) {
				case 1:
					request = new NormalPostRequest(url, params,
							new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {
									// Stored in the shared field before the message, so result()
									// reads this reply.
									operbean = PullUtil
											.getOperate(response.toString());
									hands.sendEmptyMessage(1);
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									// Both request kinds report errors as message 3.
									hands.sendEmptyMessage(3);
									Log.e(TAG, error.getMessage(), error);
								}
							});
					break;
				case 2:
					request = new NormalPostRequest(url, params,
							new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {
									operbean = PullUtil
											.getOperate(response.toString());
									hands.sendEmptyMessage(2);
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									hands.sendEmptyMessage(3);
									Log.e(TAG, error.getMessage(), error);
								}
							});
					break;
				}
				mRequestQueue.add(request);

			}

			
		}
		// 处理结果
		private void result(int text) {
			if (operbean.getResult().equals("1")) {
				biaoshi=getActivity().getSharedPreferences("denglu", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit=biaoshi.edit();
				edit.putString("resumelist", operbean.getResumelist());
				edit.commit();
				getResume();
			} else {
				ToastUtils.getInstance(getActivity()).makeText(text);
			}

		}

		@Override
		public void onDestroy() {
			// Matches the registration made in onCreateView.
			if (mBroadcastReceiver != null) {
				getActivity().unregisterReceiver(mBroadcastReceiver);
			}
			super.onDestroy();
	}

}
