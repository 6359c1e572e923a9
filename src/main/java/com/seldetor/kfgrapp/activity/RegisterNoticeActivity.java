/*
 * Opens a notice page in a WebView, fetching the page address from the server first. onCreate
 * checks connectivity with NetworkControl. When offline it only shows a toast; otherwise it shows
 * the loading dialog and starts a Threads worker that enqueues a NormalPostRequest to the about-us
 * endpoint. The listener parses the reply with PullUtil.getAbout, builds url_notice from two of
 * its fields and signals hands. Code 1 loads the page and closes the dialog; code 2 closes the
 * dialog and shows a toast.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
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

public class RegisterNoticeActivity extends Activity {
	
	private WebView register_notice;
	private Button back_btn;
	private AboutUsBean bean;
	private Handler hands;
	private CentreProgressDialog progressDialogs = null; 
	private  RequestQueue mRequestQueue;
	private String url_notice;
	private String url = Api.BASE_URI+Api.ABOUT_US.toString();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_notice);
		register_notice = (WebView) findViewById(R.id.register_notice);
		back_btn = (Button) findViewById(R.id.back_btn);
		
		back_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		

		mRequestQueue = Volley.newRequestQueue(this);
		// 判断网络状况
		boolean isInternet = NetworkControl.getNetworkState(getApplicationContext());
		if (!isInternet) {
			ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network);
		}else {
			startProgressDialog();
			new Thread(new Threads(url)).start();
		}
		
		// hands is assigned after the request is started. The Volley listeners that use it are
		// delivered on the main thread, so they cannot run until onCreate has returned and the
		// field is set.
		hands=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// loadUrl reads url_notice, which the response listener wrote just before it
					// sent code 1.
					register_notice.loadUrl(url_notice);
					stopProgressDialog();
					break;
                case 2:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
					break;
				}
				
			}
			
		};
	}
	class Threads implements Runnable {
		private Map<String, String> params;
		public  Request<JSONObject> request;
		private String url;
		
		public Threads(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			this.request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// A blank text, or "{}" (an object with no keys), counts as no data;
							// so does any Volley error, and both end in code 2.
							if (!StringUtil.isBlank(response.toString()) && !response.toString().equals("{}")) {
								bean = PullUtil.getAbout(response.toString());
								// The address is the two strings joined with nothing between them,
								// so a base of "A/" and a path of "b" give "A/b". Any separator
								// has to be in the data.
								url_notice=bean.getWeburl()+bean.getGrzcxz();
								hands.sendEmptyMessage(1);
							}else {
								hands.sendEmptyMessage(2);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(2);
						}
					});
			mRequestQueue.add(this.request);
		}
	}
	
	/**
	 * 弹出提示框
	 */
	private void startProgressDialog(){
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
		if (progressDialogs != null){
			progressDialogs.dismiss();
			progressDialogs=null;
		}
	}
	
	
}
