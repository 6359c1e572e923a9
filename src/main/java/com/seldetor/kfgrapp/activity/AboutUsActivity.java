/*
 * Shows the about-us page in a WebView. On create it checks connectivity, shows a loading dialog
 * and queues a POST through Volley. The response is parsed into a bean, and two of its fields
 * joined together give the URL to load. The Volley listeners signal the Handler with message 1
 * (load the page and dismiss the dialog) or message 2 (dismiss the dialog and show a toast). The
 * request queue is stopped in onDestroy.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.bean.AboutUsBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.NetworkControl;
import com.seldetor.kfgrapp.utils.StringUtil;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.Map;

import org.json.JSONObject;

public class AboutUsActivity extends Activity implements View.OnClickListener{
	private Button back_btn;
	private Handler hands;
	private RequestQueue mRequestQueue;
	private AboutUsBean bean;
	private String about_us;
	private WebView about_ours;
	/**
	 * Built once per instance by joining the API base with the about-us path.
	 */
	private String url = Api.BASE_URI+Api.ABOUT_US.toString();
	private CentreProgressDialog progressDialogs = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		about_ours = (WebView) findViewById(R.id.about_ours);
		mRequestQueue = Volley.newRequestQueue(this);
		if(NetworkControl.getNetworkState(getApplicationContext())){
			startProgressDialog();
			// The thread only builds the request and adds it to the queue. Volley does the network
			// work on its own threads and delivers the result on the main thread after onCreate
			// returns, so hands, which is assigned just below, is already set when the listener
			// reads it.
			new Thread(new Threads(url)).start();
		}else{
			ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network);
		}
		hands = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					about_ours.loadUrl(about_us);
					stopProgressDialog();
					break;
				case 2:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
					break;
				default:
					break;
				}
			}
		};
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}
	class Threads implements Runnable{
		private String url;
		private Map<String, String> params;
		public Request<JSONObject> request;
	    public Threads(String url){
	    	this.url = url;
	    }
		@Override
		public void run() {
			request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {  
	            @Override  
	            public void onResponse(JSONObject response) {
	            	// A blank body or an empty JSON object "{}" counts as no data and takes the
	            	// same message-2 path as a network error.
	            	if(!StringUtil.isBlank(response.toString())&&!response.toString().equals("{}")){
	            		bean = PullUtil.getAbout(response.toString());
	            		// The page URL is the bean's web base followed by its page part. about_us
	            		// must be set before message 1 is sent, because the handler reads it.
	            		about_us = bean.getWeburl()+bean.getGywm();
	            		hands.sendEmptyMessage(1);
	            	}else{
	            		hands.sendEmptyMessage(2);
	            	}
	            }
	        }, new Response.ErrorListener() {  
	            @Override  
	            public void onErrorResponse(VolleyError error) {  
	            	hands.sendEmptyMessage(2);
	            }  
	        });  
			mRequestQueue.add(request); 
		}
		
	}
	private void startProgressDialog() {
		// The dialog is built lazily and sized to the full screen width. stopProgressDialog sets
		// it back to null, so each later start builds a new one.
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
