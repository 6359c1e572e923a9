/*
 * Settings screen. The binding, message and password rows open only when a login id is stored; the
 * screen also shows the installed version and runs an update check and download. On a click, a
 * Threads worker posts the current version with Volley, and the parsed reply lands in bean and
 * reaches the hands Handler as message 1, which offers an update popup. Accepting it starts a
 * second worker that queues the APK with DownloadManager, and the registered receiver sends
 * message 4 on completion to launch the installer. Message 3 reports network failure, and every
 * step uses kfrlzyw_app.apk in the public Downloads directory.
 */
package com.seldetor.kfgrapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.bean.OperateBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.StringUtil;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SettingActivity extends Activity implements OnClickListener{

	private Button back_btn;
	
	private TextView top_text;
	private RelativeLayout setting_message,setting_binding,setting_revisepassword,setting_versiondetected,setting_about;
	private Button setting_loginout_text;
	private Intent intents;
	/**
	 * Preferences file "denglu"; a non-empty "mid" value is what the click handler treats as
	 * logged in.
	 */
	private SharedPreferences biaoshi;
	private TextView version_code;
	private LinearLayout linearLayout_LinkMains;
	/**
	 * Passed as the "flag" extra to BackPassWordOneActivity when the binding row is tapped.
	 */
	private int flag=1;
	private Handler hands;
	/**
	 * Filled by the Volley response in Threads and read by the Handler when message 1 arrives.
	 */
	private OperateBean bean;
	/**
	 * Static, and replaced with a new queue each time init runs.
	 */
	private static RequestQueue mRequestQueue;
	/**
	 * Installed versionName; it stays empty if the package lookup fails. It is shown on screen and
	 * sent as the "version" parameter of the update check.
	 */
	public String version="";
	private CentreProgressDialog progressDialogs = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		init();
	
	}

	private void init(){

		// Registered here and unregistered in onDestroy; it hears every DownloadManager completion
		// while this screen exists.
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE); 
		registerReceiver(receiver, filter);
		biaoshi=getSharedPreferences("denglu", MODE_PRIVATE);
		
		back_btn=(Button) findViewById(R.id.back_btn);
		top_text=(TextView) findViewById(R.id.top_text);
		setting_message=(RelativeLayout) findViewById(R.id.setting_message);
		setting_message.setOnClickListener(this);
		setting_binding=(RelativeLayout) findViewById(R.id.setting_binding);
		setting_binding.setOnClickListener(this);
		setting_revisepassword=(RelativeLayout) findViewById(R.id.setting_revisepassword);
		setting_revisepassword.setOnClickListener(this);
		setting_versiondetected=(RelativeLayout) findViewById(R.id.setting_versiondetected);
		setting_versiondetected.setOnClickListener(this);
		version_code= (TextView) findViewById(R.id.version_code);
		setting_about=(RelativeLayout) findViewById(R.id.setting_about);
		linearLayout_LinkMains= (LinearLayout) findViewById(R.id.linearLayout_LinkMains);
		setting_about.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		mRequestQueue = Volley.newRequestQueue(this);
		top_text.setText("设置");
		
		PackageManager packageManager = this.getPackageManager();  
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			version=packInfo.versionName;
			System.out.println("version+++++++++++++"+version);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		version_code.setText(version);
		// Created in init on the main thread, so every message below is handled there. That is
		// what allows the popup, toasts and dialog calls made on behalf of the network and
		// download callbacks.
		hands=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1://检查版本更新
					stopProgressDialog();
					// A blank version in the server reply is taken to mean no update is available;
					// otherwise the popup shows it beside the installed version.
					if(!StringUtil.isBlank(bean.getVersion())){
						final PopupWindow pop=new PopupWindow(getApplicationContext());
						pop.setTouchable(true);
						pop.setFocusable(true);
						pop.setHeight(LayoutParams.WRAP_CONTENT);
						pop.setWidth(LayoutParams.WRAP_CONTENT);
						pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.dianhua));
						final View view = getLayoutInflater().inflate(
								R.layout.activity_vserion_update , null);
						TextView newversion=(TextView) view.findViewById(R.id.new_version_text);
						TextView oldversion=(TextView) view.findViewById(R.id.old_version_text);
						try{
							newversion.setText("最新版本："+bean.getVersion());
							oldversion.setText("当前版本："+version);
						}catch (Exception e) {
						}
						pop.setContentView(view);
						pop.showAtLocation(linearLayout_LinkMains, Gravity.CENTER, 0, 0);
						Button updatebtn=(Button) view.findViewById(R.id.uodate_veersion_btn);//升级按钮
						Button finsbtn=(Button) view.findViewById(R.id.finis_btn);//取消按钮
						updatebtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								pop.dismiss();
								// Removes any earlier download with the same name before the new
								// one is queued to the same path; delete just returns false when
								// no file exists.
								File apkFile = new File(Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS+"/kfrlzyw_app.apk");
								System.out.println("是否存在："+apkFile.exists()+apkFile.toString());
								boolean b=apkFile.delete();
								System.out.println("删除结果："+b);
								// Notification id 1 posted here is the one the download receiver
								// cancels.
								showNotification();
								new Thread(new Threads(bean.getUrl(),2)).start();
							}
						});
						finsbtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								pop.dismiss();
							}
						});
					}else
						ToastUtils.getInstance(getApplicationContext()).makeText("已是最新版本");
					break;
				case 2:
					stopProgressDialog();
					
					break;
				case 3://服务器连接不上
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
					break;
				// Rebuilds the same Downloads path that DownloadManager wrote to and hands the
				// file to the package installer through ACTION_VIEW with the APK MIME type.
				case 4:
					// 要安装的文件在SD卡上的路径
					String type = Environment.DIRECTORY_DOWNLOADS; 
					String appName = "/kfrlzyw_app.apk"; 
					type+=appName; 
					String fileName = Environment.getExternalStorageDirectory() +"/"+ type; 
					Intent install=new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive"); 
					startActivity(install);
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
		case R.id.setting_binding:
			// Each account row checks the stored mid first; without it CheckLogin shows the login
			// prompt instead.
			if (!biaoshi.getString("mid", "").equals("")) {
				intents = new Intent(this,BackPassWordOneActivity.class);
				intents.putExtra("flag", flag);
				startActivity(intents);	
			}else {
				CheckLogin();
			}
			break;
		case R.id.setting_message:
			if (!biaoshi.getString("mid", "").equals("")) {
				intents = new Intent(this,MessageSettingActivity.class);
				startActivity(intents);	
			}else {
				CheckLogin();
			}
		
			break;
		case R.id.setting_revisepassword:
			if (!biaoshi.getString("mid", "").equals("")) {
				intents = new Intent(this,ChangePasswordActivity.class);
				startActivity(intents);
			}else {
				CheckLogin();
			}
			
			break;
		case R.id.setting_about:
			intents = new Intent(this,AboutUsActivity.class);
			startActivity(intents);
			break;
		case R.id.setting_versiondetected:
			// The progress dialog stays up until the Handler gets message 1 or 3.
			startProgressDialog();
			new Thread(new Threads(Api.BASE_URI+Api.CHECK_APP_VERSION.toString(),1)).start();
			break;

		default:
			break;
		}	
	}
	/**
	 * Posts a status-bar notification with id 1 while the download runs. FLAG_ONGOING_EVENT keeps
	 * it from being swiped away, and the download receiver cancels it by the same id.
	 */
	private void showNotification() {
		//创建一个状态栏通知管理实例
		NotificationManager m = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		//创建一个通知对象，并设置图片及标题
		Notification notify =new Notification(R.drawable.gxxzlogo, "开封市人力资源网客户端正在下载", System.currentTimeMillis());
		notify.flags |= Notification.FLAG_ONGOING_EVENT;
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		notify.defaults = Notification.DEFAULT_LIGHTS;
		m.notify(1, notify);
	}
	
	/**
	 * Background worker whose code picks the job: 1 sends the version check through Volley, and 2
	 * queues the APK download with DownloadManager. It reads version and writes bean, both fields
	 * of the enclosing activity, and reports progress through hands.
	 */
	class Threads implements Runnable{
    	private Request<JSONObject> request;//请求对象
    	private String url;
    	private int code=0;
    	protected static final String TAG = "test";
    	private Map<String, String> params; // post请求参数
    	public Threads(String url,int code){
    		this.url=url;
    		this.code=code;
    	}
		@SuppressWarnings("unchecked")
		@Override
		@SuppressLint("NewApi")
		public void run() {
			switch (code) {
			case 1:

			// The check sends a single "version" parameter holding the installed version name.
			params = new HashMap<String, String>();
			params.put("version",version);
			request = new NormalPostRequest(url,  
                    params, new Response.Listener<JSONObject>() {  
                        // Volley delivers this on the main thread. The parsed bean is stored
                        // before message 1 is sent so the Handler sees it.
                        @Override  
                        public void onResponse(JSONObject response) {  
                        	System.out.println("++++++++"+response.toString());
                        	bean=PullUtil.getOperate(response.toString());
							hands.sendEmptyMessage(1);
                        }  
                    },  
                    new Response.ErrorListener() {  
                        @Override  
                        public void onErrorResponse(VolleyError error) {  
                        	// Any request failure, including no network, becomes message 3, which
                        	// closes the dialog and shows the network toast.
                        	hands.sendEmptyMessage(3);
                            Log.e(TAG, error.getMessage(), error);  
                        }  
                    }); 
			mRequestQueue.add(request);
			break;
			case 2:
				stopProgressDialog();
				DownloadManager manager=(DownloadManager) getSystemService(DOWNLOAD_SERVICE);
				DownloadManager.Request request=new DownloadManager.Request(Uri.parse(url));
				// Allows both Wi-Fi and mobile data, but not roaming.
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE);
				request.setAllowedOverRoaming(false);
				MimeTypeMap mimeTypeMap=MimeTypeMap.getSingleton();
				String mimeString=mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
				System.out.println("+++++++"+url);
				request.setMimeType(mimeString);
				request.setShowRunningNotification(true);
				request.setVisibleInDownloadsUi(true);
				// Saves as kfrlzyw_app.apk in the public Downloads directory: the path the update
				// button deletes and message 4 installs.
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "kfrlzyw_app.apk");
				request.setTitle("开封市人力资源网");
				manager.enqueue(request);
				break;
			}
		}
    }  
	/**
	 * Opens DialogActivity with a login prompt; "mark" is passed as the string "0".
	 */
	private void CheckLogin() {
		Intent intent = new Intent(this, DialogActivity.class);
		intent.putExtra("hint", "您还没有登录，是否现在登录?");
		intent.putExtra("mark", "0");
		startActivity(intent);
	}
	 /**
	  * The filter only matches ACTION_DOWNLOAD_COMPLETE and the action is checked again. Any
	  * completed download, not just this APK, clears notification 1 and triggers the install
	  * message.
	  */
	 private BroadcastReceiver receiver = new BroadcastReceiver(){
		 @Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
				ToastUtils.getInstance(getApplicationContext()).makeText("下载完成!文件存放在"+Environment.DIRECTORY_DOWNLOADS+"文件夹内");
				hands.sendEmptyMessage(4);
			}
		}
		
	};
	/**
	 * Builds the dialog only when none exists, stretches it to the display width and shows it.
	 * stopProgressDialog dismisses it and nulls the field, so the next start builds a fresh one.
	 */
	private void startProgressDialog(){
		if (progressDialogs == null){
			progressDialogs = CentreProgressDialog.createDialog(this); 
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay();
			android.view.WindowManager.LayoutParams p = progressDialogs.getWindow().getAttributes();
			p.width = d.getWidth();
			progressDialogs.getWindow().setAttributes(p);
			String loading=this.getString(R.string.loading);
			progressDialogs.setMessage(loading);
		}
		progressDialogs.show();
	}
	private void stopProgressDialog(){
		if (progressDialogs != null){
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in init, so the receiver does not outlive the
		// activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
