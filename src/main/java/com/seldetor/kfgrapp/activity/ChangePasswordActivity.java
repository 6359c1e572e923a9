/*
 * Lets the user either change their login password or reset it, and sends the new password to the
 * server. The intent extra "reset" picks the mode: 0 asks for the old password, and 2 hides that
 * field and identifies the user by the "pnum" extra instead. Tapping the finish button checks the
 * inputs, shows a progress dialog and starts a Threads runnable. That runnable builds the form
 * parameters and adds a POST request to the Volley queue. The response callbacks send message
 * codes 1, 2 or 3 to the handler, which closes the dialog and shows a toast; on success it also
 * saves the new password locally.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.StringUtil;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改密码页面
 *
 */
public class ChangePasswordActivity extends Activity implements View.OnClickListener{
    private String url = Api.BASE_URI + Api.MODIFY_PSW.toString();
	/**
	 * Static queue, created again by each init call and read by every Threads instance.
	 */
	private static RequestQueue mRequestQueue;
    private Button back_btn, finsh_btn; //返回按钮、完成按钮
    private EditText text_new_password, text_ensure_password;
    private EditText text_old_password;
    private Handler hands;   //handler用来接受消息
    private Intent intent;
    private SharedPreferences biaoshi;
    private SharedPreferences remember_flag;  //修改登录密码 修改本地存储数据
    private String result;  //更改密码后返回结果
    private CentreProgressDialog progressDialogs = null;
	private LinearLayout old_psw;
	/**
	 * Any value other than 2 takes the change-password path, and a missing extra gives 0.
	 */
	private int reset = 0 ;//0修改密码（需要旧密码）  2重置密码（不需要旧密码）
    private String pnum;
	private TextView top_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		init();			
	}
	/*
	 * 初始化方法
	 * 初始化布局 初始化本地配置文件  初始化网络请求
	 */
	private void init(){
        intent = getIntent();
        reset =intent.getIntExtra("reset", 0);
        // Null when the extra is absent; only the reset request (code 2) sends it.
        pnum =intent.getStringExtra("pnum");
		old_psw = (LinearLayout)findViewById(R.id.old_psw);
		top_text = (TextView) findViewById(R.id.top_text);
		text_old_password = (EditText)findViewById(R.id.text_old_password);
		text_new_password = (EditText)findViewById(R.id.text_new_password);
		text_ensure_password = (EditText)findViewById(R.id.text_ensure_password);
		back_btn = (Button)findViewById(R.id.back_btn);
		finsh_btn = (Button)findViewById(R.id.finsh_btn);
		back_btn.setOnClickListener(this);
		finsh_btn.setOnClickListener(this);
		mRequestQueue = Volley.newRequestQueue(this);
        // "denglu" supplies the "mid" user ID for a change request, and an empty string if none is
        // stored.
        biaoshi  = this.getSharedPreferences("denglu", Context.MODE_PRIVATE);
        remember_flag = this.getSharedPreferences("remember_flag", Context.MODE_PRIVATE); 
        if(reset==2){
        	old_psw.setVisibility(View.GONE);
    		top_text.setText("重置密码");
        }
		// Built in onCreate, so handleMessage runs on the main thread and can touch views and
		// dialogs for callbacks sent from elsewhere.
		hands = new Handler(){  //handler句柄
			public void handleMessage(Message msg) {  //处理消息
				switch (msg.what) {
				case 1:
                    stopProgressDialog();
                    SharedPreferences.Editor edit = remember_flag.edit();
                    // The new password is read from the field again when the message arrives,
                    // trimmed the same way as the value that was sent.
                    edit.putString("psw", text_new_password.getText().toString().trim());
                    edit.commit();
					ToastUtils.getInstance(getApplicationContext()).makeText("密码更改成功，请牢记新密码");
					break;
				case 2: 
                    stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText("密码更改失败");
					break;
				case 3:
                    stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
					break;
				default:
					break;
				}
			};
		};
	}
	/**
	 * 点击事件的监听方法
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.finsh_btn: //校验输入并提交修改
				// The old-password check applies only when reset is 0. The checks run in order and
				// the first failure shows its toast and stops. The match test uses untrimmed text,
				// so "abc " and "abc" count as different even though both would be sent as "abc".
				if(StringUtil.isBlank(text_old_password.getText().toString())&&reset==0){
					ToastUtils.getInstance(getApplicationContext()).makeText("请输入旧密码");
				}else if(StringUtil.isBlank(text_new_password.getText().toString())){
					ToastUtils.getInstance(getApplicationContext()).makeText("请输入新密码");
				}else if(StringUtil.isBlank(text_ensure_password.getText().toString())){
					ToastUtils.getInstance(getApplicationContext()).makeText("请输入确认密码");
				}else if(!text_new_password.getText().toString().equals(text_ensure_password.getText().toString())){
					ToastUtils.getInstance(getApplicationContext()).makeText("新密码和确认密码不一致");
				}else{
                    // Every outcome code (1, 2 and 3) calls stopProgressDialog, so the dialog
                    // always closes whichever way the request ends.
                    startProgressDialog();
					// Reset mode sends code 2 and every other mode sends code 1; run uses these
					// codes to choose the parameter set.
					if(reset==2){
						new Thread(new ChangePasswordActivity.Threads(url, 2)).start();
					}else{
					new Thread(new ChangePasswordActivity.Threads(url, 1)).start();
					}
				
				}
			break;

		default:
			break;
		}
	}
    //弹出加载框
    private void startProgressDialog() {
        // Created lazily and widened to the full screen width. stopProgressDialog sets it back to
        // null, so the next start builds a fresh dialog.
        if (progressDialogs == null) {
            progressDialogs = CentreProgressDialog.createDialog(this);
            WindowManager wm = this.getWindowManager();
            Display d = wm.getDefaultDisplay(); // 为获取屏幕宽、高
            android.view.WindowManager.LayoutParams p = progressDialogs.getWindow().getAttributes(); // 获取对话框当前的参数值                
            p.width = d.getWidth(); // 宽度为屏幕宽度
            progressDialogs.getWindow().setAttributes(p);
            String loadStr = getString(R.string.loading);
            progressDialogs.setMessage(loadStr);
        }
        progressDialogs.show();
    }
    //关闭加载框
    private void stopProgressDialog() {
        if (progressDialogs != null) {
            progressDialogs.dismiss();
            progressDialogs = null;
        }
    }
	/**
	 * Builds the POST parameters for its code and adds one request to the shared queue; the result
	 * comes back through the listeners as handler messages.
	 */
	class Threads  implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private Request<JSONObject> request;
		private Map<String, String> params;
		private int code;
		public Threads(String url, int code) {
			super();
			this.url = url;
			this.code = code;
		}

		@Override
		public void run() {		
					// A new map on each run, so values from earlier runs are not carried over.
					params = new HashMap<String, String>();
					switch (code) {
					case 1:
						// A change request sends type 1, the stored mid and the trimmed old and
						// new passwords, with pnum empty.
						params.put("type", "1");   //type=1修改登录密码  =2重置登陆密码
						params.put("pnum", "");   //pnum手机号码
						params.put("mid", biaoshi.getString("mid", ""));   //mid用户ID
						params.put("oldpw", text_old_password.getText().toString().trim());  //旧密码
						params.put("newdpw", text_new_password.getText().toString().trim());
							request = new NormalPostRequest(
									url,
									params,
									new Response.Listener<JSONObject>() {
										@Override
										public void onResponse(JSONObject response) {
											// A blank body is treated the same as a network
											// failure (code 3), not as a rejected change.
											if(StringUtil.isBlank(response.toString())){
												hands.sendEmptyMessage(3);
						                    	return;
											}
							                result=PullUtil.getResult(response.toString());
							                if(StringUtil.isBlank(result)){
							                	hands.sendEmptyMessage(3);
							                	return ;
							                }
							                // The result string is read as an integer, and any
							                // positive value counts as success. For example, "1"
							                // gives code 1, while "0" or "-1" gives code 2.
							                int show=Integer.parseInt(result);
							                if(show>0){
							                	hands.sendEmptyMessage(1);
							                	// The activity finishes right after the message is
							                	// posted; the handler still shows the toast using
							                	// the application context.
							                	finish();
							                }else{
							                	hands.sendEmptyMessage(2);
							                }

										}
									},
									new Response.ErrorListener() {
										@Override
										public void onErrorResponse(
												VolleyError error) {
					                    	// Any Volley error, such as a timeout or no
					                    	// connection, shows the no-network toast.
					                    	hands.sendEmptyMessage(3);
											Log.e(TAG, error.getMessage(), error);
										}
									});
						break;
						case 2:
						// A reset request leaves mid and oldpw empty and names the account by
						// phone number only.
						params.put("mid", "");   //mid用户ID
						params.put("oldpw", "");  //旧密码
						params.put("type", "2");   //type=1修改登录密码  =2重置登陆密码
						params.put("pnum", pnum);   //pnum手机号码
						params.put("newdpw", text_new_password.getText().toString().trim());
							request = new NormalPostRequest(
									url,
									params,
									new Response.Listener<JSONObject>() {
										@Override
										public void onResponse(JSONObject response) {
											if(StringUtil.isBlank(response.toString())){
												hands.sendEmptyMessage(3);
						                    	return;
											}
							                result=PullUtil.getResult(response.toString());
							                if(StringUtil.isBlank(result)){
							                	hands.sendEmptyMessage(3);
							                	return ;
							                }
							                // Same parsing as the change path: a positive value is
							                // success, anything else is failure (code 2).
							                int show=Integer.parseInt(result);
							                if(show>0){
							                	hands.sendEmptyMessage(1);
							                	finish();
							                }else{
							                	hands.sendEmptyMessage(2);
							                }

										}
									},
									new Response.ErrorListener() {
										@Override
										public void onErrorResponse(
												VolleyError error) {
					                    	hands.sendEmptyMessage(3);
											Log.e(TAG, error.getMessage(), error);
										}
									});
						break;
					default:
						break;
					}
					// Volley runs the request away from the main thread and calls the listeners on
					// the main thread.
					mRequestQueue.add(request);
		}
	}
}
