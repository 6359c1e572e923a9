/*
 * Edits one education entry of the user's resume: school name, start and end dates, degree and
 * major. When the launching intent carries an "AAC0D0" extra, the form is pre-filled from the
 * EduInfooBean passed as "date". Degree and major are picked in other activities and come back
 * through onActivityResult. Both date rows share one DatePickerDialog, and the static selectFlag
 * tells its listener which field to fill. The finish button checks that every field is filled,
 * shows a progress dialog and posts the form through Volley; the Handler closes the dialog, and a
 * successful reply also closes the screen.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import com.seldetor.kfgrapp.bean.EduInfooBean;
import com.seldetor.kfgrapp.bean.OperateBean;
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
 * 教育经历
 * 
 */
public class EditEducationExperienceActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog; both date rows use it.
	 */
	private static final int DATA_PICKER_ID = 1;
	/**
	 * Request codes for startActivityForResult; onActivityResult tells the degree result (1) from
	 * the major result (2) by them.
	 */
	public static final int XUELI = 1;
	private static final int ZHUANYE = 2;
	private Button back_btn;
	private TextView education;
	private Intent intent;
	public RelativeLayout relative_start_time;
	public RelativeLayout relative_end_tim;
	public RelativeLayout relative_major;
	/**
	 * 0 means the picker fills the start date, 1 the end date; each row's listener sets it just
	 * before showDialog, so the shared picker fills the row that was tapped.
	 */
	private static int selectFlag = 0; // 选择标记

	private TextView top_text;
	private Intent intents;
	private Handler hands;
	private Button finish_btn;
	/**
	 * Id and label of a newly chosen degree; the id stays null until a selection returns, and then
	 * the submit sends the id from edubean instead.
	 */
	private String education_id;
	private String education_text;
	private String profession;
	private String professionid;
	/**
	 * Entry being edited, present only when the "AAC0D0" extra is non-blank.
	 */
	private EduInfooBean edubean;
	private EditText text_university;
	private TextView text_start_time;
	private TextView text_end_tim;
	private TextView text_major;
	private static RequestQueue mRequestQueue;
	private SharedPreferences biaoshi;
	private CentreProgressDialog progressDialogs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_education_experience);
		init();
	}

	private void init() {
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("教育经历");
		education = (TextView) findViewById(R.id.text_education);
		education.setOnClickListener(this);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		text_university = (EditText) findViewById(R.id.text_university);
		text_start_time = (TextView) findViewById(R.id.text_start_time);
		text_end_tim = (TextView) findViewById(R.id.text_end_tim);

		finish_btn = (Button) findViewById(R.id.finish_btn);
		text_major = (TextView) findViewById(R.id.text_major);
		finish_btn.setOnClickListener(this);
		relative_start_time = (RelativeLayout) findViewById(R.id.relative_start_time);
		relative_major = (RelativeLayout) findViewById(R.id.relative_major);
		relative_major.setOnClickListener(this);
		relative_start_time.setOnClickListener(new StartTimeClickListener());
		relative_end_tim= (RelativeLayout) findViewById(R.id.relative_end_tim);
		relative_end_tim.setOnClickListener(new EndTimeClickListener());
		// Supplies the "baseid" parameter sent with the save request.
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		mRequestQueue = Volley.newRequestQueue(this);
		intents = getIntent();
		// A non-blank "AAC0D0" extra selects edit mode; that same value is later sent as "eid".
		if (!StringUtil.isBlank(intents.getStringExtra("AAC0D0"))) {
			edubean = (EduInfooBean) intents.getSerializableExtra("date");
			text_university.setText(edubean.getAAC045());
			text_start_time.setText(edubean.getAAE030());
			text_end_tim.setText(edubean.getAAC046());
			if (StringUtil.isBlank(edubean.getATC011())) {
				education.setText("");
			} else {
				education.setText(edubean.getATC011());
			}
			if (StringUtil.isBlank(edubean.getACC01G())) {
				text_major.setText("");
			} else {
				text_major.setText(edubean.getACC01G());
			}
		}
		// Receives completion signals from the request callbacks: 1 closes the progress dialog
		// after success, 3 closes it and shows the no-network toast.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case 1:
					stopProgressDialog();
					break;
				case 3:
					stopProgressDialog();
					ToastUtils.getInstance(getApplicationContext()).makeText(
							R.string.toast_network_null);
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Nothing is applied when the chooser returns without data. Each result sets the visible
		// label and keeps its id for the submit request.
		if (data != null) {
			switch (requestCode) {
			case XUELI:
				education_text = data.getStringExtra("data");
				education.setText(education_text);
				education_id = data.getStringExtra("ids");
				break;
			case ZHUANYE:
				profession = data.getStringExtra("data");
				text_major.setText(profession);
				professionid = data.getStringExtra("ids");
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * Builds the save parameters from the form and queues a Volley POST; it runs on a worker
	 * thread started from the finish button.
	 */
	class Threads implements Runnable {
		private String url = "";
		protected static final String TAG = "test";
		private Request<JSONObject> request;
		private Map<String, String> params;

		public Threads(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			params = new HashMap<String, String>();
			params.put("baseid", biaoshi.getString("baseid", ""));
			params.put("eid", intents.getStringExtra("AAC0D0"));
			params.put("AAC045", text_university.getText().toString());
			params.put("AAE030", text_start_time.getText().toString());
			params.put("AAC046", text_end_tim.getText().toString());
			// With no new selection, the degree and major ids come from the loaded entry, so an
			// unchanged field keeps its stored value.
			if (StringUtil.isBlank(education_id)) {
				params.put("ATC011N", edubean.getATC011N());
			} else {
				params.put("ATC011N", education_id);
			}
			if (StringUtil.isBlank(professionid)) {
				params.put("ACC01GN", edubean.getACC01GN());
			} else {
				params.put("ACC01GN", professionid);
			}
			System.out.println("+++++++++++++" + params);
			// Volley delivers both callbacks on the main thread.
			request = new NormalPostRequest(url, params,

			new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					System.out.println("++++++++" + response.toString());
					// Success parses the reply into bean, signals the Handler to close the dialog
					// and finishes the activity.
					bean = PullUtil.getOperate(response.toString());
					hands.sendEmptyMessage(1);
					finish();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Failure leaves the screen open, so the user can submit again.
					hands.sendEmptyMessage(3);
					Log.e(TAG, error.getMessage(), error);
				}
			});
			mRequestQueue.add(request);
		}

	}

	/**
	 * Result of the last save reply, filled in the success callback.
	 */
	private OperateBean bean;
	// 日期的监听接口
	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// 得到所选中的日期
			String time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
			// The month from the picker is zero-based, so one is added: year 2015, monthOfYear 2,
			// day 7 gives "2015-3-7".
			Log.e("时间为：", time);
			// getCurrentDay() is "yyyy年MM月dd日", which compare_date cannot parse: it returns 0 and
			// no date is rejected here.
			if (compare_date(time, CurrentTime.getCurrentDay()) == -1) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"开始时间要小于毕业时间");
			} else {
				// A start date later than the current end date is refused. While the end field is
				// still empty, compare_date("2015-3-7", "") fails to parse and returns 0, so the
				// start is accepted.
				if (selectFlag == 0) {

					if (compare_date(time, text_end_tim.getText().toString()) == 1) {
						ToastUtils.getInstance(getApplicationContext())
								.makeText("请修改截止时间");

					} else {
						text_start_time.setText(time);
					}
				} else {
					// An end date earlier than the start date is refused; an empty start field
					// compares as 0, so the end is accepted.
					if (compare_date(text_start_time.getText().toString(), time) == 1) {
						ToastUtils.getInstance(getApplicationContext())
								.makeText("开始时间要小于毕业时间");
					} else {
						text_end_tim.setText(time);
					}
				}

			}
		}
	};

	@Override
	public void onClick(View arg0) {
		// One click handler serves the degree label, the major row, the back button and the finish
		// button; the date rows have their own listeners.
		switch (arg0.getId()) {
		case R.id.text_education:
			intent = new Intent(this, SelectEducationActivity.class);
			startActivityForResult(intent, XUELI);
			break;
		case R.id.relative_major:
			intent = new Intent(this, SelectProfessionActivity.class);
			startActivityForResult(intent, ZHUANYE);
			break;
		case R.id.back_btn:
			finish();
			break;
		case R.id.finish_btn:
			// Fields are checked in the order school, major, start, end, degree, and only the
			// first blank one is reported.
			if (StringUtil.isBlank(text_university.getText().toString().trim())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入毕业院校");
			} else {
				if (StringUtil.isBlank(text_major.getText().toString().trim())) {
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"请输入所学专业");
				} else {
					if (StringUtil.isBlank(text_start_time.getText().toString()
							.trim())) {
						ToastUtils.getInstance(getApplicationContext())
								.makeText("请选择开始时间");
					} else {
						if (StringUtil.isBlank(text_end_tim.getText()
								.toString().trim())) {
							ToastUtils.getInstance(getApplicationContext())
									.makeText("请选择毕业时间");
						} else {
							if (StringUtil.isBlank(education.getText()
									.toString().trim())) {
								ToastUtils.getInstance(getApplicationContext())
										.makeText("请选择学历");
							} else {
								 // The dialog is shown before the thread starts, and the Handler
								 // closes it when either callback fires.
								 startProgressDialog();
								new Thread(
										new Threads(Api.BASE_URI
												+ Api.EDIT_EDU_INFO.toString()))
										.start();
							}
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	private class StartTimeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Marks the start field as the picker's target.
			selectFlag = 0;
			showDialog(DATA_PICKER_ID);
		}
	}

	private class EndTimeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Marks the end field as the picker's target.
			selectFlag = 1;
			showDialog(DATA_PICKER_ID);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DATA_PICKER_ID:
			// 创建日期
			String[] times = CurrentTime.get_Current_Date().split("-");
			Log.e("", times[0] + "-" + times[1] + "-" + times[2]);
			// The picker opens on today's date; the month from get_Current_Date is one-based, so
			// one is taken off for DatePickerDialog.
			dialog = new DatePickerDialog(this, onDateSetListener,
					Integer.parseInt(times[0]), Integer.parseInt(times[1]) - 1,
					Integer.parseInt(times[2]));
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * 输入两个时间，如果第一个时间早于第二个时间，返回-1，在晚于第二个时间返回1，等于返回0
	 */

	public static int compare_date(String DATE1, String DATE2) {
		// Any parse failure is caught and leaves the result at 0, so unreadable or empty input
		// counts as equal.
		int i = 0;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			// Example: "2015-9-1" against "2015-7-1" gives 1, and the reverse order gives -1.
			if (dt1.getTime() > dt2.getTime()) {
				System.out.println("dt1 在dt2前");
				i = 1;

			}
			else if (dt1.getTime() < dt2.getTime()) {
				System.out.println("dt1在dt2后");
				i = -1;

			} else {
				i = 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();

		}

		return i;
	}

	/**
	 * 
	 * 启动ProgressDialog
	 */
	private void startProgressDialog() {
		// The dialog is built once, sized to the full screen width and given the loading text,
		// then reused until stopProgressDialog clears it.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog
					.createDialog(EditEducationExperienceActivity.this);
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay(); // 为获取屏幕宽
			android.view.WindowManager.LayoutParams p = progressDialogs
					.getWindow().getAttributes(); // 获取对话框当前的参数值
			p.width = d.getWidth();
			progressDialogs.getWindow().setAttributes(p);
			String s = getString(R.string.loading);
			progressDialogs.setMessage(s);
		}
		progressDialogs.show();
	}

	/**
	 * 关闭ProgressDialog
	 */
	private void stopProgressDialog() {
		// Clearing the field makes the next start build a fresh dialog.
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

}
