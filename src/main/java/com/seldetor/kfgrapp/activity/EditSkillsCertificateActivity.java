/*
 * Shows a form for one skill certificate and posts it to the server. init binds the views and
 * reads baseid from the "denglu" preferences. When the intent carries a non-blank "AAC0C1" id,
 * init also fills the fields from the CertificateBean in the "date" extra. Pressing finish checks
 * three required fields, shows the progress dialog and starts a Threads runnable, which builds the
 * POST parameters and queues a Volley request. The response listeners post codes to the hands
 * Handler, which closes the progress dialog and shows the network toast on failure.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.bean.CertificateBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.CurrentTime;
import com.seldetor.kfgrapp.utils.StringUtil;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description ${技能证书修改或添加页面}
 */
public class EditSkillsCertificateActivity extends Activity implements
		View.OnClickListener {
	private TextView top_text;
	private EditText text_certificate_name;// 证书名称
	private EditText text_issuing_organs;// 证书颁发机构
	private EditText text_certificate_no;// 证书编号
	private EditText text_level;// 证书等级
	private EditText text_remarks;// 备注
	private Button back_btn;
	private Button finish_btn;
	private TextView text_certified_year;// 选择获证时间
	private RelativeLayout relative_certified_year;// 获证时间父控件
	/**
	 * Read once in init and sent as "baseid" with every save; it is an empty string when the
	 * preference is missing.
	 */
	private String baseid;
	private SharedPreferences biaoshi;
	/**
	 * Static, and replaced with a new queue on every init, so Threads always adds to the queue of
	 * the most recently created instance.
	 */
	private static RequestQueue mRequestQueue;
	private Intent intents;
	private CertificateBean ceBean;
	/**
	 * Value of the "AAC0C1" extra. A non-blank value makes init prefill the form, and it is sent
	 * back unchanged as "cid".
	 */
	private String cid;
	private String result;
	/**
	 * Created in init on the main thread, so handleMessage runs there and may touch the dialog and
	 * show toasts; Threads posts only codes 1 and 3.
	 */
	private Handler hands;
	private CentreProgressDialog progressDialogs = null;// 访问网络时显示圈圈的view

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_skills_certificate);
		init();
	}

	private void init() {
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("技能证书");
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		text_certified_year = (TextView) findViewById(R.id.text_certified_year);
		text_certificate_name = (EditText) findViewById(R.id.text_certificate_name);// 证书名称
		text_issuing_organs = (EditText) findViewById(R.id.text_issuing_organs);// 证书颁发机构
		text_certificate_no = (EditText) findViewById(R.id.text_certificate_no);// 证书编号
		text_level = (EditText) findViewById(R.id.text_level);// 证书等级
		text_remarks = (EditText) findViewById(R.id.text_remarks);// 备注
		relative_certified_year = (RelativeLayout) findViewById(R.id.relative_certified_year);
		relative_certified_year.setOnClickListener(new ShowClickListener());
		finish_btn = (Button) findViewById(R.id.finish_btn);
		finish_btn.setOnClickListener(this);
		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
		baseid = biaoshi.getString("baseid", "");

		mRequestQueue = Volley.newRequestQueue(this);

		intents = getIntent();
		cid = intents.getStringExtra("AAC0C1");// 取到cid
		// Only a non-blank cid leads to reading the bean, so such an intent must also carry a
		// CertificateBean under "date"; without a cid every field keeps its layout default.
		if (StringUtil.isBlank(cid) == false) {
			ceBean = (CertificateBean) intents.getSerializableExtra("date");// 获得实体类
			// Each of the six fields follows the same pattern: a blank bean value clears the view,
			// otherwise the bean value is shown as is, with no date reformatting for BAC0C4.
			if (StringUtil.isBlank(ceBean.getBAC0C4())) {
				text_certified_year.setText("");/* 获证时间 */
			} else {
				text_certified_year.setText(ceBean.getBAC0C4());/* 获证时间 */
			}

			if (StringUtil.isBlank(ceBean.getBAC0C6())) {
				text_level.setText("");/* 证书等级 */
			} else {
				text_level.setText(ceBean.getBAC0C6());/* 证书等级 */
			}

			if (StringUtil.isBlank(ceBean.getAAE013())) {
				text_remarks.setText("");/* 备注 */
			} else {
				text_remarks.setText(ceBean.getAAE013());/* 备注 */
			}

			if (StringUtil.isBlank(ceBean.getBAC0C2())) {
				text_certificate_name.setText("");/* 证书名称 */
			} else {
				text_certificate_name.setText(ceBean.getBAC0C2());/* 证书名称 */
			}

			if (StringUtil.isBlank(ceBean.getBAC0C5())) {
				text_issuing_organs.setText("");/* 证书颁发机构 */
			} else {
				text_issuing_organs.setText(ceBean.getBAC0C5());/* 证书颁发机构 */
			}

			if (StringUtil.isBlank(ceBean.getAAC0C3())) {
				text_certificate_no.setText("");/* 证书编号 */
			} else {
				text_certificate_no.setText(ceBean.getAAC0C3());/* 证书编号 */
			}
		}
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Both 1 and 3 close the progress dialog; only 3, posted for a blank reply, a
				// negative result or a network error, also shows the toast_network_null message.
				switch (msg.what) {
				case 1:
					stopProgressDialog();// 关闭圈圈
					break;
				case 2:
					stopProgressDialog();// 关闭圈圈
					break;
				case 3:
					stopProgressDialog();// 关闭圈圈
					ToastUtils.getInstance(getApplicationContext()).makeText(
							R.string.toast_network_null);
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
		case R.id.finish_btn:// 当点击完成按钮时
			// Name, issuer and number are checked in that order, and only the first blank one is
			// reported before returning without a request. Date, level and remarks may stay empty.
			// The trim only affects the check; Threads sends the untrimmed text.
			if (StringUtil.isBlank(text_certificate_name.getText().toString()
					.trim())) {
				ToastUtils.getInstance(getApplicationContext())
						.makeText("请输入证书名称");
			} else if (StringUtil.isBlank(text_issuing_organs.getText()
					.toString().trim())) {
				ToastUtils.getInstance(getApplicationContext())
						.makeText("请输入证书颁发机构");
			} else if (StringUtil.isBlank(text_certificate_no.getText()
					.toString().trim())) {
				ToastUtils.getInstance(getApplicationContext())
						.makeText("请输入证书编号");
			} else {
				// The dialog is shown before the thread starts and is closed only through hands,
				// so every response path must post 1 or 3 or the spinner stays up.
				startProgressDialog();// 开启圈圈
				new Thread(new Threads(Api.BASE_URI
						+ Api.EDIT_CERTIFICATE.toString())).start();
			}
			break;
		}
	}

	/**
	 * Passed to showDialog by ShowClickListener; onCreateDialog builds the date picker only for
	 * this id.
	 */
	private static final int DATA_PICKER_ID = 1;
	// 时间选择监听器
	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is zero-based, hence the +1, and nothing is zero-padded, so month index
			// 2 and day 7 give a string ending in "-3-7".
			String time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
			Log.e("时间为：", time);
			text_certified_year.setText(time);
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATA_PICKER_ID:
			// Expects get_Current_Date to yield at least three "-"-separated numbers in year,
			// month, day order; the month is lowered by one for the picker's zero-based month.
			// showDialog keeps and reuses the built dialog, so today's date only sets where the
			// picker starts the first time it opens.
			String[] dat = CurrentTime.get_Current_Date().split("-");
			String date = dat[0] + "-" + dat[1] + "-" + dat[2];
			Log.e("", date);
			dialog = new DatePickerDialog(EditSkillsCertificateActivity.this,
					onDateSetListener, Integer.parseInt(dat[0]),
					Integer.parseInt(dat[1]) - 1, Integer.parseInt(dat[2]));
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	private class ShowClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			showDialog(DATA_PICKER_ID);
		}
	}

	/**
	 * Builds the request from whatever the views hold when run executes, not from a snapshot taken
	 * at click time.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";

		private String url;
		private Request<JSONObject> request;
		private Map<String, String> params;

		public Threads(String url) {
			super();
			this.url = url;
		}

		@Override
		public void run() {
			// The keys are the server's field names and must match them exactly; cid is sent even
			// when it was never set.
			params = new HashMap<String, String>();
			params.put("baseid", baseid);
			params.put("cid", cid);
			params.put("BAC0C4", text_certified_year.getText().toString());/* 获证时间 */
			params.put("BAC0C2", text_certificate_name.getText().toString());/* 证书名称 */
			params.put("BAC0C5", text_issuing_organs.getText().toString());/* 证书颁发机构 */
			params.put("AAC0C3", text_certificate_no.getText().toString());/* 证书编号 */
			params.put("BAC0C6", text_level.getText().toString());/* 证书等级 */
			params.put("AAE013", text_remarks.getText().toString());/* 备注 */

			System.out.println("+++++++++++++" + params);
			request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							System.out.println("++++++++" + response.toString());
							// A blank reply is treated like a failure (code 3).
							if (StringUtil.isBlank(response.toString())) {
								hands.sendEmptyMessage(3);
							} else {

								// PullUtil.getResult extracts the result text, which must parse as
								// an int. Negative values count as failure. Zero or positive
								// closes the activity and then posts 1 to dismiss the dialog.
								result = PullUtil.getResult(response.toString());
								int resultNum = Integer.parseInt(result);
								if (resultNum < 0) {
									hands.sendEmptyMessage(3);
								} else {
									finish();
									hands.sendEmptyMessage(1);
								}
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
		}

	}

	/*********** 以下内容为维护圈圈显示和销毁使用 ***********/
	private void startProgressDialog() {
		// Built lazily once and stretched to the display width, then reused by later calls until
		// stopProgressDialog clears it.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			/* 获取对话框当前的参数值 */
			WindowManager.LayoutParams lp = progressDialogs.getWindow()
					.getAttributes();
			lp.width = display.getWidth(); /* 设置宽度 */
			progressDialogs.getWindow().setAttributes(lp);
			String loading = getString(R.string.loading);
			progressDialogs.setMessage(loading);
		}

		progressDialogs.show();
	}

	private void stopProgressDialog() {
		// Clearing the field makes the next start build a fresh dialog, and the null check makes a
		// second stop do nothing.
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}
}
