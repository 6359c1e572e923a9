/*
 * Edits or adds one work-history entry: company, start and end dates, position and description.
 * init binds the views and reads baseid. When a non-blank "AAC0B0" id arrives, it prefills the
 * fields from the WorkHistoryBean in the "date" extra. Both date rows open the same picker dialog;
 * the static selectFlag tells onDateSetListener which row opened it. The listener then uses
 * compare_date to refuse a start after the end or an end before the start. Pressing finish
 * requires all five fields, then Threads posts them through Volley, and the hands Handler closes
 * the progress dialog and shows a toast on failure.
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
import com.seldetor.kfgrapp.bean.WorkHistoryBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.CurrentTime;
import com.seldetor.kfgrapp.utils.StringUtil;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description ${编辑或添加工作经历}
 */
public class EditWorkEperienceActivity extends Activity implements
		View.OnClickListener {
	/**
	 * The single dialog id shared by both date rows; onCreateDialog builds the picker only for
	 * this id.
	 */
	private static final int DATA_PICKER_ID = 1;
	private TextView top_text;
	private TextView text_start_time;// 设置开始时间显示框
	private RelativeLayout relative_start_time;// 设置开始时间父控件
	private RelativeLayout relative_end_tim;// 设置结束时间父控件
	private TextView text_end_tim;// 设置结束时间显示框
	/**
	 * Static, so it is shared by every instance. The row listeners set it just before showDialog,
	 * and onDateSet reads it to decide which text view receives the picked date.
	 */
	private static int selectFlag = 0;// 选择的是什么时间的标识0表示开始 1表示结束
	private EditText text_company_name;// 公司名称
	private EditText text_position;// 岗位名称
	private EditText text_job_description;// 工作描述
	private Button back_btn;
	private Button finish_btn;
	private String baseid;
	private SharedPreferences biaoshi;
	private static RequestQueue mRequestQueue;
	private Intent intents;
	private String result;
	private Handler hands;
	/**
	 * Value of the "AAC0B0" extra; it is turned into an empty string before sending when blank.
	 */
	private String wid;
	private WorkHistoryBean bean;
	private CentreProgressDialog progressDialogs = null;// 访问网络时显示圈圈的view

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_work_experience);
		init();
	}

	private void init() {
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("工作经历");
		text_start_time = (TextView) findViewById(R.id.text_start_time);
		text_end_tim = (TextView) findViewById(R.id.text_end_tim);

		text_company_name = (EditText) findViewById(R.id.text_company_name);
		text_position = (EditText) findViewById(R.id.text_position);
		text_job_description = (EditText) findViewById(R.id.text_job_description);

		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		finish_btn = (Button) findViewById(R.id.finish_btn);
		finish_btn.setOnClickListener(this);
		relative_start_time = (RelativeLayout) findViewById(R.id.relative_start_time);
		relative_end_tim = (RelativeLayout) findViewById(R.id.relative_end_tim);
		relative_start_time.setOnClickListener(new StartTimeClickListener());/* 添加点击监听 */
		relative_end_tim.setOnClickListener(new EndTimeClickListener());/* 添加点击监听 */
		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
		baseid = biaoshi.getString("baseid", "");

		mRequestQueue = Volley.newRequestQueue(this);

		intents = getIntent();
		wid = intents.getStringExtra("AAC0B0");// 取到wId
		System.out.println("222222222222" + wid);
		// Prefill only happens for a non-blank wid. The two dates go through StringUtil.date
		// before display, while the other fields are shown as the bean holds them.
		if (StringUtil.isBlank(wid) == false) {
			bean = (WorkHistoryBean) intents.getSerializableExtra("date");// 获得实体类
			if (StringUtil.isBlank(bean.getAAC045())) {
				text_company_name.setText("");
			} else {
				text_company_name.setText(bean.getAAC045());
			}

			if (StringUtil.isBlank(bean.getAAE030())) {
				text_start_time.setText("");
			} else {
				text_start_time.setText(StringUtil.date(bean.getAAE030())); /* 开始时间 */
			}

			if (StringUtil.isBlank(bean.getAAE031())) {
				text_end_tim.setText("");
			} else {
				text_end_tim.setText(StringUtil.date(bean.getAAE031())); /* 结束时间 */
			}

			if (StringUtil.isBlank(bean.getAAC0B3())) {
				text_position.setText("");
			} else {
				text_position.setText(bean.getAAC0B3());/* 岗位名称 */
			}

			if (StringUtil.isBlank(bean.getAAC0B4())) {
				text_job_description.setText("");
			} else {
				text_job_description.setText(bean.getAAC0B4()); /* 工作描述 */
			}
		}

		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Code 1 only closes the dialog after success; code 3 also shows the network toast
				// for a blank reply, a negative result or a network error.
				switch (msg.what) {

				case 1:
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
			// All five fields are required and checked in order, and the first blank one is
			// reported. The order of the two dates is not checked here; only onDateSet checks it
			// when a date is picked.
			if (StringUtil.isBlank(text_company_name.getText().toString()
					.trim())) {
				ToastUtils.getInstance(getApplicationContext())
						.makeText("请输入工作单位名称");
			} else if (StringUtil.isBlank(text_start_time.getText().toString()
					.trim())) {
				ToastUtils.getInstance(getApplicationContext())
						.makeText("请输入工作开始日期");
			} else if (StringUtil.isBlank(text_end_tim.getText().toString()
					.trim())) {
				ToastUtils.getInstance(getApplicationContext())
						.makeText("请输入工作结束日期");
			} else if (StringUtil.isBlank(text_position.getText().toString()
					.trim())) {
				ToastUtils.getInstance(getApplicationContext())
						.makeText("请输入岗位名称");
			} else if (StringUtil.isBlank(text_job_description.getText()
					.toString().trim())) {
				ToastUtils.getInstance(getApplicationContext())
						.makeText("请输入岗位描述");
			} else {
				// Makes the "wid" parameter an empty string for a new entry instead of whatever
				// blank value the extra held.
				if (StringUtil.isBlank(wid)) {
					wid = "";
				}
				startProgressDialog();// 开启圈圈
				new Thread(new Threads(Api.BASE_URI + Api.EDIT_WORKHIS.toString())).start();
			}
			break;
		}

	}

	// 时间选择监听器
	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Same unpadded format as the picker result: month index 10 and day 3 give a string
			// ending in "-11-3".
			String time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
			Log.e("时间为：", time);

			// The picked date is first compared with the current day. getCurrentDay() is
			// "yyyy年MM月dd日", which compare_date cannot parse, so this returns 0 and every date
			// goes on to the start/end check.
			int start = compare_date(time, CurrentTime.getCurrentDay());
			if (start == -1) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"开始时间要小于结束时间");

			} else {
				// Start row: the picked date is compared with the current end text, and a result
				// of 1 (start later than end) keeps the old start and shows a toast. When the end
				// is still empty, compare_date returns 0, so any start is accepted.
				if (selectFlag == 0) {// 开始时间
					int flag = compare_date(time, text_end_tim.getText()
							.toString());// 如果开始时间小于截至时间可以继续
					if (flag == 1) {// 开始时间大于结束时间
						ToastUtils.getInstance(getApplicationContext())
								.makeText("请修改截止时间");
					} else {
						text_start_time.setText(time);
					}

				} else {
					// End row: the current start is compared with the picked end, so an end on the
					// same day as the start gives 0 and is accepted.
					int flag = compare_date(text_start_time.getText()
							.toString(), time);// 如果开始时间小于截至时间可以继续
					if (flag == 1) {// 开始时间大于结束时间
						ToastUtils.getInstance(getApplicationContext())
								.makeText("开始时间要小于结束时间");
					} else {
						text_end_tim.setText(time);
					}
				}
			}
		}
	};

	/**
	 * 比较两个日期的大小， DATE1>DATE2, return 1 DATE1=DATE2, return 0 DATE1<DATE2,
	 * return -1
	 */
	public static int compare_date(String DATE1, String DATE2) {
		// The unpadded strings built by onDateSet still parse under this pattern.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		int result = 0;
		// Any parse failure, such as an empty or differently formatted string, is caught and
		// leaves result at 0, so an unparseable input cannot be told apart from equal dates.
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				System.out.println("dt1 在dt2前");
				result = 1; // 开始时间大于结束时间
			} else if (dt1.getTime() < dt2.getTime()) {
				System.out.println("dt1在dt2后");
				result = -1;// 开始时间小于结束时间
			} else {
				result = 0;/* 开始时间等于结束时间 */
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATA_PICKER_ID:
			// Same setup as the certificate picker: at least three numeric parts are expected, and
			// the month is lowered by one for the zero-based picker month. Because the managed
			// dialog is reused, this runs only once per activity.
			String[] dat = CurrentTime.get_Current_Date().split("-");
			String date = dat[0] + "-" + dat[1] + "-" + dat[2];
			Log.e("", date);
			dialog = new DatePickerDialog(EditWorkEperienceActivity.this,
					onDateSetListener, Integer.parseInt(dat[0]),
					Integer.parseInt(dat[1]) - 1, Integer.parseInt(dat[2]));
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	private class StartTimeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			selectFlag = 0;
			showDialog(DATA_PICKER_ID);// 调用自定义的Dialog
		}
	}

	private class EndTimeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			selectFlag = 1;
			showDialog(DATA_PICKER_ID);// 调用自定义的Dialog
		}
	}

	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private Request<JSONObject> request;
		private Map<String, String> params;

		public Threads(String url) {
			super();
			this.url = url;
		}

		@Override
		public void run() {
			// Reads the view texts when run executes; the keys must match the server's field
			// names, and the dates are sent as shown in the views.
			params = new HashMap<String, String>();
			params.put("baseid", baseid);
			params.put("wid", wid);
			params.put("AAC045", text_company_name.getText().toString());
			params.put("AAE030", text_start_time.getText().toString());/* 开始时间 */
			params.put("AAE031", text_end_tim.getText().toString());/* 结束时间 */
			params.put("AAC0B3", text_position.getText().toString());/* 岗位名称 */
			params.put("AAC0B4", text_job_description.getText().toString());/* 工作描述 */
			System.out.println("+++++++++++++" + params);
			request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							System.out.println("++++++++" + response.toString());
							if (StringUtil.isBlank(response.toString())) {
								hands.sendEmptyMessage(3);
							} else {

								// The result text must parse as an int. Negative means failure
								// (code 3); otherwise the activity finishes and then code 1 closes
								// the dialog.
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
		// Created lazily once and stretched to the display width. stopProgressDialog sets the
		// field back to null so that the next call builds a new dialog.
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
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

}
