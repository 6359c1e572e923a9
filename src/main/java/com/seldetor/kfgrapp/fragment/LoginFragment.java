/*
 * Shows the login form, checks the username and password, and posts them with device details to
 * the login endpoint through a Volley queue. One params map collects values from several places.
 * getParams fills version, IMEI, model, phone number and terminal when the view is created, the
 * location receiver adds addr, and onClick adds user, password and the push token just before
 * sending. The Volley callbacks parse the reply into loginbean and post a message to the hands
 * handler. The handler calls result, which saves the session, may remember the credentials, and
 * then finishes the activity or shows an error dialog.
 */
package com.seldetor.kfgrapp.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.activity.BackPassWordOneActivity;
import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.activity.ResultDialogActivity;
import com.seldetor.kfgrapp.bean.LoginBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.NetworkControl;
import com.seldetor.kfgrapp.utils.StringUtil;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CustomProgressDialog;
import com.tencent.android.tpush.XGPushConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登陆页面
 * */
@SuppressLint("CommitPrefEdits")
public class LoginFragment extends Fragment implements View.OnClickListener{

	private Intent intent;
	/**
	 * Passed unchanged as the second argument of every validation toast in onClick.
	 */
	private int type = 2000;	
	private EditText edit_username,edit_password;//用户名,密码
	private Button login_button;
	private TextView forget_password;//忘记密码
	/**
	 * Written by the Volley response callback and read by the handler and result; it is replaced
	 * only when the reply text is non-empty.
	 */
	private LoginBean loginbean;
	private SharedPreferences biaoshi;
	private SharedPreferences remember_login;//记住密码的
	private SharedPreferences remember_flag;//存放记住密码后的用户名和密码
	private CheckBox select_chk;//记住密码checkbox
	private Intent intents;
	private CustomProgressDialog progressDialogs = null;
	/**
	 * Static, so all instances share it; each onCreateView replaces it with a new queue bound to
	 * the current activity.
	 */
	private static RequestQueue mRequestQueue;
	/**
	 * Request body shared by getParams, the location receiver and onClick; Threads keeps a
	 * reference to this same map, not a copy of it.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private String version;
	/**
	 * Set up by hands() at the end of onCreateView; the Volley callbacks post what codes 1 and 2
	 * to it.
	 */
	private Handler hands;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
         super.onCreateView(inflater, container, savedInstanceState);
         View loginView =  inflater.inflate(R.layout.activity_fragment_login, container,false);
         edit_username = (EditText) loginView.findViewById(R.id.edit_username);
 		 edit_password = (EditText) loginView.findViewById(R.id.edit_password);
 		 login_button = (Button) loginView.findViewById(R.id.login_button);
 		 select_chk = (CheckBox) loginView.findViewById(R.id.select_chk);
 		 forget_password = (TextView) loginView.findViewById(R.id.forget_password);
 		 forget_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		 forget_password.getPaint().setAntiAlias(true);
 		 
         // The queue exists before the click listeners are attached, so a login click always has a
         // queue to add to.
         mRequestQueue = Volley.newRequestQueue(getActivity());
         
         forget_password.setOnClickListener(this);
         login_button.setOnClickListener(this);
         
         // The receiver is registered before the location request is broadcast, so a reply to
         // sendBroad can be caught and stored as addr.
         registerBoradcastReceiver();
         sendBroad();
         getParams();

		//记住密码
		remember_login = getActivity().getSharedPreferences("remember_login", Context.MODE_PRIVATE);
		remember_flag = getActivity().getSharedPreferences("remember_flag", Context.MODE_PRIVATE);		
		intents = getActivity().getIntent();
		// Credentials in the launching intent take priority; the remembered pair is used only when
		// the intent has no username, and then the checkbox is ticked to match.
		if (intents.getStringExtra("username") != null) {
			edit_username.setText(intents.getStringExtra("username"));
			edit_password.setText(intents.getStringExtra("password"));
		}else {
			if (!remember_flag.getString("name", "").equals("")) {
				select_chk.setChecked(true);
				edit_username.setText(remember_flag.getString("name", ""));
				edit_password.setText(remember_flag.getString("psw", ""));
			}
		}
		//记住密码选择框状态改变事件
		select_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unticking erases both stored credential sets at once; ticking writes nothing
				// until a login succeeds in result.
				if (isChecked == false) {
					remember_flag = getActivity().getSharedPreferences("remember_flag", Context.MODE_PRIVATE);
					remember_flag.edit().clear().commit();
					remember_login.edit().clear().commit();
				}				
			}
		});
		
		//handler接收信息
		hands();
		return loginView;
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onClick(View view) {
    	switch (view.getId()) {
		case R.id.forget_password:
			intent = new Intent(getActivity(), BackPassWordOneActivity.class);
			startActivity(intent);
			break;
		case R.id.login_button:
			// Checks run in order and stop at the first failure: blank username, illegal
			// characters in it, blank password, illegal characters in it, then no network. A
			// request is sent only when all of them pass.
			if (StringUtil.isBlank(edit_username.getText().toString().trim())) {
				ToastUtils.getInstance(getActivity()).makeText(R.string.toast_username,type);
			}else if(StringUtil.containsAny(edit_username.getText().toString().trim())){
				ToastUtils.getInstance(getActivity())
						  .makeText(R.string.toast_feifazifu, type);
			}else if (StringUtil.isBlank(edit_password.getText().toString().trim())) {
				ToastUtils.getInstance(getActivity()).makeText(R.string.toast_password,type);
			}else if(StringUtil.containsAny(edit_password.getText().toString().trim())){
				ToastUtils.getInstance(getActivity()).makeText(R.string.toast_feifazifu, type);
			}else if (NetworkControl.getNetworkState(getActivity()) == false) {
				ToastUtils.getInstance(getActivity())
						 .makeText(R.string.toast_network, type);
			}else {
				// All spaces are removed, not just the outer ones, so "a b" is sent as "ab"; the
				// values remembered in result are only trimmed and keep inner spaces.
				params.put("user", edit_username.getText().toString().trim().replace(" ", ""));
				params.put("password", edit_password.getText().toString().trim().replace(" ", ""));
				params.put("token",XGPushConfig.getToken(getActivity()));
				startProgressDialog();
			    // The thread only builds the request and adds it to the queue; the reply arrives
			    // through Volley's listeners, not on this thread.
			    new Thread(new Threads(Api.BASE_URI + Api.LOGIN.toString(), params)).start();				
			}
			break;
		default:
			break;
		}
    }
    
//handler接收信息
private void hands() {
	hands = new Handler(){    	
		public void handleMessage(android.os.Message msg) {
			// the reply came after the screen was left
			if (getActivity() == null) {
				return;
			}
			// Code 1 means a bean was parsed and code 2 means no bean or a network error; both
			// paths close the progress dialog, code 1 through result.
			switch (msg.what) {			
			case 1:				
				// Integer.parseInt throws NumberFormatException if the result field is not a whole
				// number.
				int resultCode = Integer.parseInt(loginbean.getResult());
				result(resultCode);
				break;			
			case 2:
				stopProgressDialog();				
				ToastUtils.getInstance(getActivity()).makeText("无法连接到服务器，请稍候重试");
				break;
			case 3:
				stopProgressDialog();
				break;
			default:
				break;
			}
		};
	};
}

//获取应用的版本号，imei，手机型号,手机号
private void getParams() {
	PackageManager packageManager =getActivity().getPackageManager();
	// getPackageName()是当前应用的包名
	PackageInfo packInfo = null;
	try {
		packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
		// If the package lookup fails, version stays null and is still put into params.
		version = packInfo.versionName;
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	} 
	TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
	params.put("version", version);
	params.put("imei", tm.getDeviceId());
	params.put("model", Build.MODEL.replace(" ", ""));
	// A missing line number is sent as an empty string instead of null.
	if (tm.getLine1Number() == null) {
		params.put("number", "");
	}else {
		params.put("number", tm.getLine1Number());
	}
	params.put("terminal", "1");	
}

/**
 * 发送获取位置的广播
 */
private void sendBroad() {
	Intent intent = new Intent();
	intent.setAction("com.seldetor.getlocation");
	getActivity().sendBroadcast(intent);
}
	//注册广播接收者
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction("com.seldetor.sendlocation");
			getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
		}
	//广播接收者
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A non-blank address is stored, and an absent or blank one falls back to a fixed city
		// name, so addr is set whenever this action arrives.
		if (action.equals("com.seldetor.sendlocation") && !StringUtil.isBlank(intent.getStringExtra("address"))) {
				params.put("addr", intent.getStringExtra("address"));
		}else if (action.equals("com.seldetor.sendlocation")) {
				params.put("addr", "开封市");
		}
	}
};
	//生命周期
	@Override
	public void onDestroy() {	
	     // Runs before super.onDestroy, while getActivity still returns the host activity.
	     try {
	            getActivity().unregisterReceiver(mBroadcastReceiver);
	        } catch (IllegalArgumentException e) {
	            // 接收者未注册时忽略，其他异常继续抛出
	            if (!e.getMessage().contains("Receiver not registered")) {
	            	 throw e;
	            }
	        }
		super.onDestroy();	
	}	
/**
 * 根据请求的返回码进行相应处理
 * @param resultCode
 */
private void result(int resultCode){
	// Any non-negative code counts as success: session fields go into the denglu preferences,
	// credentials are saved if the box is ticked, a datachanges broadcast is sent and the activity
	// finishes. Negative codes skip all of this.
	if (resultCode >= 0) {
		//记录登陆状态编辑的xml
		biaoshi = getActivity().getSharedPreferences("denglu", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = biaoshi.edit();
		edit.putString("mid", loginbean.getM_id());
		edit.putString("baseid", loginbean.getM_baseid());
		edit.putString("mname", loginbean.getM_username());
		edit.putString("scj", loginbean.getScj());
		edit.putString("zwsq", loginbean.getZwsq());
		edit.putString("gzcount", loginbean.getGzcount());
		edit.putString("hmdcount", loginbean.getHmdcount());
		edit.putString("resumelist", loginbean.getResumelist());
		edit.putString("sfzh", loginbean.getSfzh());
		// picurl stores the web base joined to the relative path, while ispoto keeps the relative
		// path alone.
		edit.putString("picurl", loginbean.getWeburl()+loginbean.getPicurl());
		edit.putString("ispoto",loginbean.getPicurl());
		edit.commit();
		//判断复选框是否选择
		if (select_chk.isChecked()) {
			//存放用户名和密码
			remember_login = getActivity().getSharedPreferences("remember_login", Context.MODE_PRIVATE);
			SharedPreferences.Editor rememberedit = remember_login.edit();
			// Both preference files receive the same trimmed pair; the remember_flag copy is what
			// onCreateView reads back to prefill the form.
			rememberedit.putString("username", edit_username.getText().toString().trim());
			rememberedit.putString("password", edit_password.getText().toString().trim());
			rememberedit.commit();			
			remember_flag = getActivity().getSharedPreferences("remember_flag", Context.MODE_PRIVATE);
			SharedPreferences.Editor remember_edit = remember_flag.edit();
			remember_edit.putString("name", edit_username.getText().toString().trim());
			remember_edit.putString("psw", edit_password.getText().toString().trim());
			remember_edit.commit();
		}
		Intent intent = new Intent();
		intent.setAction("datachanges");
		getActivity().sendBroadcast(intent);
		getActivity().finish();
	}
	// Dismissal runs for every code, success included. For example, code -2 skips the save block,
	// closes the progress dialog and opens the dialog activity with the wrong account or password
	// message; code -3 matches no case and only closes the progress dialog.
	stopProgressDialog();	
	switch (resultCode) {
	case -1:
		Dialog("登录失败", "登录记录出错");
		break;
		
	case -2:
		Dialog("登录失败", "账号或密码错误");
		break;
		
	case -4:
		Dialog("登录失败", "该账号不存在");
		break;
		
	default:
		break;
	}
}

private void Dialog(String title,String message){
	//弹出结果对话框
	Intent intent = new Intent(getActivity(),ResultDialogActivity.class);
	intent.putExtra("top", title);
	intent.putExtra("context", message);
	startActivity(intent);
}
//付一个进度条
private void startProgressDialog(){
	// The dialog is built once per attempt: stopProgressDialog nulls it, so the next start makes a
	// fresh one sized to the full display width.
	if (progressDialogs == null){
	progressDialogs = CustomProgressDialog.createDialog(getActivity());
	WindowManager windowManager = getActivity().getWindowManager();
	Display display = windowManager.getDefaultDisplay();
	    WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
	    lp.width = display.getWidth();   //设置矩形框的宽度
	    progressDialogs.getWindow().setAttributes(lp);
	    progressDialogs.setMessage("登录中");
	}	
	progressDialogs.show();
}
private void stopProgressDialog(){
	if (progressDialogs != null){
		progressDialogs.dismiss();
        progressDialogs = null;
		}
}
//自定义线程
class Threads implements Runnable {
	protected static final String TAG = "test";
	private String url = "";
	private Map<String, String> params;
	private Request<JSONObject> request;

	public Threads(String url, Map<String, String> params) {
		this.url = url;
		this.params = params;
	}
	@Override
	public void run() {		
		// Each run builds a new request from the URL and the shared map as it stands at that
		// moment, including any addr already received.
		request = new NormalPostRequest(url, params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						System.out.println("++++++++"+response.toString());						
						// Parsing is skipped for empty reply text, so loginbean keeps whatever
						// value it already had.
						if (response.toString() != null && !response.toString().equals("")) {
							loginbean = PullUtil.getLogin(response.toString());
						}						
						// A null bean after parsing is reported the same way as a connection
						// failure, with code 2.
						if (loginbean != null) {
							hands.sendEmptyMessage(1);
						} else {
							hands.sendEmptyMessage(2);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley error, whatever its cause, ends in the same code 2 toast and
						// dialog dismissal.
						Log.e(TAG, error.getMessage(), error);
						hands.sendEmptyMessage(2);
					}
				});
		mRequestQueue.add(request);
	}
} 
}
