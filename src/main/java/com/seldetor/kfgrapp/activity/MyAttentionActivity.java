/*
 * Lists the companies the user follows and lets the user tick entries and delete them. A code 1
 * worker posts baseid to GET_ATTENTION, parses the reply with PullUtil.getShield and builds a
 * fresh GetShieldAdapter over the "list" entry and the static isSelected tick map. The right
 * button collects the ticked ids into a comma-separated string, and a code 2 worker posts it as
 * cyid to DEL_ATTENTION. On a positive result the Handler clears the ticks, fetches the list again
 * and stores the new follow count for other screens. One params map is shared by every request.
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
import com.seldetor.kfgrapp.adapter.GetShieldAdapter;
import com.seldetor.kfgrapp.bean.ShieldBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.NetworkControl;
import com.seldetor.kfgrapp.utils.StringUtil;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 我的关注
 */
public class MyAttentionActivity extends Activity implements View.OnClickListener {

	//适配器
	public GetShieldAdapter adapter;
	//标示
	private SharedPreferences biaoshi;
	//返回
	private Button back_btn;
	//标题
	private TextView top_text;
	//listView
	private ListView read_list;
	//Id集合
	private List<String> lid;
	//ids
	private String ids = "";
	//屏蔽集合
	private List<ShieldBean> list;
	//数据集合
	private Map<String, List<ShieldBean>> map;
	//头部右边
	private Button right_btn;
	//关注数量、删除数量
	private int num = 0,delnum = 0;
	//关注参数
	private String baseid;
	//网络请求队列
	private static RequestQueue mRequestQueue;
	/**
	 * Shared by every worker: each run puts baseid into it, and after a delete the cyid entry
	 * stays, so the following list fetch sends it too.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private CentreProgressDialog progressDialogs = null;
	/**
	 * Position-to-ticked map that is also handed to GetShieldAdapter; inits clears it so ticks
	 * left by an earlier instance are dropped.
	 */
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private RelativeLayout no_context;
	private Handler hands;

	/*
	 * (non-Javadoc)我的关注Activity
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myattention);
		inits();
		// Sets up the Handler before any worker starts, since every response listener sends
		// messages to it.
		hands();
		//判断网络是否可用
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			ToastUtils.getInstance(this).makeText(R.string.toast_network);
		} else {
			//开启Dialog
			startProgressDialog();
			//开启线程请求数据
			new Thread(
					new Threads(Api.BASE_URI
							+ Api.GET_ATTENTION.toString(), params, 1))
			.start();
		}
	}
	/**
	 * Stores the list size minus the number deleted: for example, 5 followed with 2 ticked gives
	 * "3" under "gzcount", followed by a "datachanges" broadcast.
	 */
	private void postnum(){
		biaoshi = getSharedPreferences("denglu", Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = biaoshi.edit();
		int j = num-delnum;
		edit.putString("gzcount", String.valueOf(j));
		edit.commit();
		Intent intent =new Intent();
		intent.setAction("datachanges");
		sendBroadcast(intent);
	}
	

	private void inits() {
		mRequestQueue = Volley.newRequestQueue(this);
		back_btn = (Button) findViewById(R.id.back_btn);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("我的关注");
		read_list = (ListView) findViewById(R.id.read_list);
		// baseid is read once here; each worker run copies it into params.
		biaoshi = getSharedPreferences("denglu", Activity.MODE_PRIVATE);
		baseid = biaoshi.getString("baseid", "");
		isSelected.clear();
		no_context = (RelativeLayout) findViewById(R.id.no_context);
	}
	private void hands(){
		hands = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					stopProgressDialog();
					break;
				case 2:
					// The delete succeeded: the ticks go before the list is fetched again.
					ids = "";
					isSelected.clear();
					new Thread(
							new Threads(Api.BASE_URI
									+ Api.GET_ATTENTION.toString(), params, 1))
					.start();
					// Runs right after the refetch is started, so num still holds the list size
					// from before the delete.
					postnum();
					break;
				case 3:
					stopProgressDialog();
					ToastUtils.getInstance(MyAttentionActivity.this).makeText("请求失败");
					 break;
				}
			};
		};
	}

	class Threads implements Runnable {

		protected static final String TAG = "test";
		private String url = "";
		private Request<JSONObject> request;
		private Map<String, String> params;
		private int code;

		public Threads(String url, Map<String, String> params,int code) {
			this.url = url;
			this.params = params;
			this.code = code;
		}

		@Override
		public void run() {
			// Puts baseid into the shared params map before either request is built.
			params.put("baseid", baseid);
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
					           // A blank reply ends in message 3, which closes the dialog and
					           // shows the failure toast.
					           if(!StringUtil.isBlank(response.toString())){
									stopProgressDialog();
									map = PullUtil.getShield(response.toString());
									// The displayed list is the "list" entry of the map parsed
									// from the reply.
									list = map.get("list");
									num = list.size();
									if(num>0){
										right_btn.setVisibility(View.VISIBLE);
									}else{
										right_btn.setVisibility(View.GONE);
										no_context.setVisibility(View.VISIBLE);
									}
									// Starts from the current map size, so existing ticks are kept
									// and only new positions get false; for example, an empty map
									// and 4 items give keys 0 to 3, all false.
									for (int i = isSelected.size(); i < list.size(); i++) {
										isSelected.put(i, false);
									}
									read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(AdapterView<?> arg0,
												View arg1, int arg2, long arg3) {
											// Reads from the list field, which is replaced on each
											// fetch.
											ShieldBean bean = list.get(arg2);
											Intent intent = new Intent(MyAttentionActivity.this,CompanyDetailActivity.class);
											intent.putExtra("ACBOO1", bean.getAAB001());
											startActivity(intent);
										}
									});
									// Each fetch installs a new adapter over the new list and the
									// same tick map.
									adapter = new GetShieldAdapter(MyAttentionActivity.this, list,isSelected);
									read_list.setAdapter(adapter);
								}else{
									hands.sendEmptyMessage(3);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			case 2:
				// Sends the comma-separated ids built by getIds.
				params.put("cyid", ids);
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								String result = PullUtil.getResult(response.toString());
								if(!StringUtil.isBlank(result)){
								// A result that is not a number above zero fails like a blank one.
								int i = result.matches("-?\\d+") ? Integer.parseInt(result) : 0;
								if(i>0){
									hands.sendEmptyMessage(2);
								}else{
									hands.sendEmptyMessage(3);
								}
								}else{
									hands.sendEmptyMessage(3);
									// ids is cleared only when the result is blank.
									ids="";
								}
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
			// Adds the request built for this run's code to the shared queue.
			mRequestQueue.add(request);
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			// Fills ids and delnum; when nothing is ticked, only the toast is shown and no request
			// is made.
			getIds();
			if(delnum==0){
				ToastUtils.getInstance(this).makeText("请选择要删除的项");
			}else{
				startProgressDialog();
				new Thread(
						new Threads(Api.BASE_URI
								+ Api.DEL_ATTENTION.toString(), params, 2))
				.start();
			}
			break;
		}
	}
	/**
	 * Maps each checked position to its item id and joins them with commas, e.g. ids "a" and "b"
	 * give "a,b", whatever a failed delete left in ids.
	 */
	private void getIds(){
		ids = "";
		lid = new ArrayList<String>();
		Iterator<Map.Entry<Integer, Boolean>> iter = isSelected.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Boolean> entry = iter.next();
			Integer i = entry.getKey();
			boolean b = entry.getValue();
			if (b) {
				// Maps each ticked position to its company in the current list; the ids follow the
				// HashMap's iteration order.
				ShieldBean company = list.get(i);
				lid.add(company.getAAB001());
			}
		}
		// The number of ticked items becomes delnum, which postnum later subtracts.
		delnum = lid.size();
		for(int i=0;i<lid.size();i++){
			ids+=lid.get(i)+",";
		}
		// Drops the trailing comma left by the loop; with nothing checked ids stays empty.
		if(ids.length()>0){
			ids = ids.substring(0,ids.length()-1);
		}
	}
	/**
	 * Creates the dialog once, widens it to the display width and sets the loading text; every
	 * call shows it.
	 */
	private void startProgressDialog() {
		if (progressDialogs == null) {
		progressDialogs = CentreProgressDialog.createDialog(this);
		final WindowManager wmManager = getWindowManager(); 
		Display display = wmManager.getDefaultDisplay(); 
		WindowManager.LayoutParams lparams = progressDialogs.getWindow().getAttributes(); 
		lparams.width = display.getWidth(); 
		progressDialogs.getWindow().setAttributes(lparams);    
		String msg = getString(R.string.loading);
		progressDialogs.setMessage(msg);}
		progressDialogs.show();
	}
	/**
	 * Dismisses the dialog and drops it so that startProgressDialog builds a new one.
	 */
	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

}
