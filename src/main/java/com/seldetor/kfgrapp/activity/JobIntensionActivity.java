/*
 * Lets the user view and edit a job intention, where each setting is held twice: as a display
 * label and as a hidden code. On creation it reads baseid from the private "denglu" preferences
 * and posts it to JOB_GETINTEN, then fills every label and code field from the parsed
 * JobIntenBean. Tapping a row opens a selector activity under a request code, and onActivityResult
 * writes the returned "data" text and "ids" code into the matching label and field. The submit
 * button checks the values in a fixed order and posts them, with the loaded rid, to JOB_EDITINTEN.
 * Both requests share one Volley queue, and their callbacks drive a shared progress dialog and a
 * Handler that shows failure toasts.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.bean.JobIntenBean;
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
 * 求职意向界面
 *
 */
public class JobIntensionActivity extends Activity implements View.OnClickListener {
	/**
	 * Display texts returned by the selectors. Submission does not read them; it reads the
	 * TextViews, so these only mirror what was last picked.
	 */
	private String text_expect_job, text_desired_salary, text_expected_area = "", text_registration_category, text_accommodation_requirements,
			text_welfare_requirements, text_scope_of_information_release;
	/**
	 * Clickable rows, each opening one selector activity from onClick.
	 */
	private RelativeLayout relative_expect_job, relative_desired_salary, relative_expected_area, relative_registration_category,
			relative_accommodation_requirements, relative_welfare_requirements, relative_scope_of_information_release;
	private Button back_btn,job_intension_btn;
	private TextView top_text, expect_job, desired_salary, expected_area, registration_category, accommodation_requirements, welfare_requirements,
			scope_of_information_release;
	/**
	 * Request codes that pair a row's selector in onClick with its case in onActivityResult, so
	 * each value must stay distinct.
	 */
	public static final int ZHIWEI = 1;
	public static final int XINZI = 2;
	public static final int QUYU = 3;
	public static final int DENGJILEIBIE = 4;
	public static final int SHISU = 5;
	public static final int FULI = 6;
	public static final int FABUDANWEI = 7;
	/**
	 * Coded values sent to the server. They start empty, so ensure refuses to submit until each
	 * one is set by a selector or by the loaded record.
	 */
	private String expect_job_id = "", desired_salary_id = "", expected_area_id = "", registration_category_id = "", accommodation_requirements_id = "", welfare_requirements_id = "",
			scope_of_information_release_id = "";
	private Intent intent;
	private RequestQueue mRequestQueue;
	private EditText job_description;
	/**
	 * Message 1 shows a generic failure toast and message 2 a network error toast; both dismiss
	 * the progress dialog first.
	 */
	private Handler hands;
	private JobIntenBean jobInten;
	private SharedPreferences biaoshi;
	/**
	 * params is filled by ensure and reused across submits, so each key is overwritten every time;
	 * params1 carries only baseid for the load request.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private Map<String, String> params1 = new HashMap<String, String>();
	/**
	 * rid comes from the loaded record's ACC200 and stays null until a load succeeds.
	 */
	private String baseid, rid;
	/**
	 * Null whenever no dialog is showing, because stopProgressDialog clears it and the next start
	 * builds a fresh one.
	 */
	private CentreProgressDialog progressDialogs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_intension);
		init();
		// This runs after init has already started the load, which is fine: Volley delivers
		// responses on the main thread, so no callback can use hands before onCreate returns.
		hands();
	}

	private void init() {
		// One queue serves both the load and the submit request; it is stopped in onDestroy.
		mRequestQueue = Volley.newRequestQueue(this);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("求职意向");
		expect_job = (TextView) findViewById(R.id.text_expect_job);
		relative_expect_job = (RelativeLayout) findViewById(R.id.relative_expect_job);
		relative_expect_job.setOnClickListener(this);
		desired_salary = (TextView) findViewById(R.id.text_desired_salary);
		relative_desired_salary = (RelativeLayout) findViewById(R.id.relative_desired_salary);
		relative_desired_salary.setOnClickListener(this);
		expected_area = (TextView) findViewById(R.id.text_expected_area);
		relative_expected_area = (RelativeLayout) findViewById(R.id.relative_expected_area);
		relative_expected_area.setOnClickListener(this);
		registration_category = (TextView) findViewById(R.id.text_registration_category);
		relative_registration_category = (RelativeLayout) findViewById(R.id.relative_registration_category);
		relative_registration_category.setOnClickListener(this);
		accommodation_requirements = (TextView) findViewById(R.id.text_accommodation_requirements);
		relative_accommodation_requirements = (RelativeLayout) findViewById(R.id.relative_accommodation_requirements);
		relative_accommodation_requirements.setOnClickListener(this);
		welfare_requirements = (TextView) findViewById(R.id.text_welfare_requirements);
		relative_welfare_requirements = (RelativeLayout) findViewById(R.id.relative_welfare_requirements);
		relative_welfare_requirements.setOnClickListener(this);
		scope_of_information_release = (TextView) findViewById(R.id.text_scope_of_information_release);
		relative_scope_of_information_release = (RelativeLayout) findViewById(R.id.relative_scope_of_information_release);
		relative_scope_of_information_release.setOnClickListener(this);
		job_description = (EditText) findViewById(R.id.edit_job_description);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		job_intension_btn = (Button) findViewById(R.id.job_intension_btn);
		job_intension_btn.setOnClickListener(this);

		// A missing baseid falls back to the empty string, and that value is still posted.
		biaoshi = getSharedPreferences("denglu", Activity.MODE_PRIVATE);
		baseid = biaoshi.getString("baseid", "");
		params1.put("baseid", baseid);
		// The dialog is shown before the request is queued, so the load callback or the handler
		// can dismiss it; code 2 selects the load branch.
		startProgressDialog();
		new Thread(new Threads(Api.BASE_URI + Api.JOB_GETINTEN.toString(), params1, 2)).start();

	}

	/**
	 * Runs on the main thread from the load response and copies the stored intention into the
	 * form.
	 */
	private void freash() {
		System.out.println("00000000000000" + (jobInten != null ? jobInten.getACA112() : null));
		if (jobInten != null && !jobInten.equals("")) {
			// A blank display value becomes empty text instead of being shown as is.
			if (StringUtil.isBlank(jobInten.getACA112()))expect_job.setText("");else expect_job.setText(jobInten.getACA112());
			if (StringUtil.isBlank(jobInten.getACC034N()))desired_salary.setText("");else desired_salary.setText(jobInten.getACC034N());
			if (StringUtil.isBlank(jobInten.getBCB202()))expected_area.setText("");else expected_area.setText(jobInten.getBCB202());
			if (StringUtil.isBlank(jobInten.getACC201N()))registration_category.setText("");else registration_category.setText(jobInten.getACC201N());
			if (StringUtil.isBlank(jobInten.getACB228N()))accommodation_requirements.setText("");else accommodation_requirements.setText(jobInten.getACB228N());
			if (StringUtil.isBlank(jobInten.getACC214N()))welfare_requirements.setText("");else welfare_requirements.setText(jobInten.getACC214N());
			if (StringUtil.isBlank(jobInten.getACC20QN()))scope_of_information_release.setText("");else scope_of_information_release.setText(jobInten.getACC20QN());

			// The codes are copied without a blank check, so ensure later sees exactly what the
			// server returned; rid taken here identifies the record on submit.
			expect_job_id = jobInten.getBCA111();
			rid = jobInten.getACC200();
			desired_salary_id = jobInten.getACC034();
			expected_area_id = jobInten.getACB202();
			registration_category_id = jobInten.getACC201();
			accommodation_requirements_id = jobInten.getACB228();
			welfare_requirements_id = jobInten.getACC214();
			scope_of_information_release_id = jobInten.getACC20Q();
			if (StringUtil.isBlank(jobInten.getBCC20C()))job_description.setText("");else job_description.setText(jobInten.getBCC20C());

		} else {

			// A null bean takes the failure path: message 1 shows the "submission failed" toast.
			hands.sendEmptyMessage(1);
		}

	}

	private void hands() {
		// A Handler created with no arguments binds to the current thread's looper, which here is
		// the main thread because onCreate calls this.
		hands = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					stopProgressDialog();
					ToastUtils.getInstance(JobIntensionActivity.this).makeText("提交失败，请稍候重试");
					break;
				case 2:
					stopProgressDialog();
					ToastUtils.getInstance(JobIntensionActivity.this.getApplicationContext()).makeText(R.string.toast_network_null);
					break;

				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With null data, for example when a selector is closed without choosing, every field
		// stays unchanged and super is not called.
		if (null != data) {
			switch (requestCode) {
			case ZHIWEI:
				text_expect_job = data.getStringExtra("data").trim();
				  System.out.println("text_expect_job+++++++"+text_expect_job);
				expect_job.setText(text_expect_job);
				// Picking a job also overwrites the description with the job name, replacing any
				// typed text.
				job_description.setText(text_expect_job);
				// Each selector returns its code under "ids" and its label under "data".
				expect_job_id = data.getStringExtra("ids");
				break;
			case XINZI:
				text_desired_salary = data.getStringExtra("data");
				desired_salary.setText(text_desired_salary);
				desired_salary_id = data.getStringExtra("ids");
				break;
			case QUYU:
				  System.out.println("text_expected_area+++++++++++++" + data.getStringExtra("data"));
				text_expected_area = data.getStringExtra("data");
				expected_area.setText(text_expected_area);
				expected_area_id = data.getStringExtra("ids");
				break;
			case DENGJILEIBIE:
				text_registration_category = data.getStringExtra("data");
				registration_category.setText(text_registration_category);
				registration_category_id = data.getStringExtra("ids");
				break;
			case SHISU:
				text_accommodation_requirements = data.getStringExtra("data");
				accommodation_requirements.setText(text_accommodation_requirements);
				accommodation_requirements_id = data.getStringExtra("ids");
				break;
			case FULI:
				text_welfare_requirements = data.getStringExtra("data");
				welfare_requirements.setText(text_welfare_requirements);
				welfare_requirements_id = data.getStringExtra("ids");
				break;
			case FABUDANWEI:
				text_scope_of_information_release = data.getStringExtra("data");
				scope_of_information_release.setText(text_scope_of_information_release);
				scope_of_information_release_id = data.getStringExtra("ids");
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.job_intension_btn:
			ensure();
			break;
		case R.id.relative_expect_job:
			// Each row starts its selector under the request code that onActivityResult matches.
			intent = new Intent(JobIntensionActivity.this, SelectJobIntensionActivity.class);
			startActivityForResult(intent, ZHIWEI);
			break;
		case R.id.relative_desired_salary:
			intent = new Intent(JobIntensionActivity.this, SelectSalaryActivity.class);
			startActivityForResult(intent, XINZI);
			break;
		case R.id.relative_expected_area:
			intent = new Intent(JobIntensionActivity.this, SelectCityActivity.class);
			startActivityForResult(intent, QUYU);
			break;
		case R.id.relative_registration_category:
			intent = new Intent(JobIntensionActivity.this, SelectCategoryActivity.class);
			startActivityForResult(intent, DENGJILEIBIE);
			break;
		case R.id.relative_accommodation_requirements:
			intent = new Intent(JobIntensionActivity.this, SelectAccommodationActivity.class);
			startActivityForResult(intent, SHISU);
			break;
		case R.id.relative_welfare_requirements:
			intent = new Intent(JobIntensionActivity.this, SelectWelfareActivity.class);
			startActivityForResult(intent, FULI);
			break;
		case R.id.relative_scope_of_information_release:
			intent = new Intent(JobIntensionActivity.this, SelectInfoPublishActivity.class);
			startActivityForResult(intent, FABUDANWEI);
			break;
		default:
			break;
		}

	}

	/**
	 * Checks run in a fixed order and only the first blank one shows a toast. For example, if both
	 * the job and the area are empty, only "请输入期望职位" appears. The area is checked twice: first its
	 * code, then its label text.
	 */
	private void ensure() {

		if (StringUtil.isBlank(expect_job_id)) {
			ToastUtils.getInstance(this).makeText("请输入期望职位");
		} else if (StringUtil.isBlank(scope_of_information_release_id)) {
			ToastUtils.getInstance(this).makeText("请输入发布范围");
		} else if (StringUtil.isBlank(accommodation_requirements_id)) {
			ToastUtils.getInstance(this).makeText("请输入食宿要求");
		} else if (StringUtil.isBlank(expected_area_id)) {
			ToastUtils.getInstance(this).makeText("请输入期望工作区域");
		} else if (StringUtil.isBlank(desired_salary_id)) {
			ToastUtils.getInstance(this).makeText("请输入期望薪资");
		} else if (StringUtil.isBlank(welfare_requirements_id)) {
			ToastUtils.getInstance(this).makeText("请输入福利要求");
		} else if (StringUtil.isBlank(registration_category_id)) {
			ToastUtils.getInstance(this).makeText("请输入登记类别");
		} else if (StringUtil.isBlank(job_description.getText().toString().trim())) {
			ToastUtils.getInstance(this).makeText("请输入职位描述");
		} else if (StringUtil.isBlank(expected_area.getText().toString().trim())) {
			ToastUtils.getInstance(this).makeText("请输入期望工作区域");
		}

		else {// 都不为空
			params.put("baseid", baseid);
			// Concatenating with "" turns a null rid into the text "null".
			params.put("rid", "" + rid);
			params.put("ACB228", accommodation_requirements_id);
			// BCB202 and BCA112 are taken from the on-screen labels, so each label text travels
			// with its code.
			params.put("BCB202", expected_area.getText().toString().trim());
			params.put("ACB202", expected_area_id);
			params.put("ACC034", desired_salary_id);
			params.put("ACC214", welfare_requirements_id);
			params.put("ACC201", registration_category_id);
			params.put("ACC20Q", scope_of_information_release_id);
			params.put("BCA111", expect_job_id);
			params.put("BCA112", expect_job.getText().toString().trim());
			params.put("BCC20C", job_description.getText().toString().trim());
			System.out.println("000000000000" +params);
			System.out.println("1111," + baseid + "," + rid + accommodation_requirements_id + "," + text_expected_area + "," + expected_area_id +
					"," + desired_salary_id + "," + registration_category_id + "," + scope_of_information_release_id + "," + expect_job_id + "," + job_description + ",");
			// The dialog is shown before queuing; code 1 selects the submit branch, whose callback
			// or handler message dismisses it.
			startProgressDialog();
			new Thread(new Threads(Api.BASE_URI + Api.JOB_EDITINTEN.toString(), params, 1)).start();
		}

	}

	/**
	 * A positive result toasts success and closes the screen, and a negative one toasts failure
	 * and keeps the form. Zero shows nothing, and since the caller has already dismissed the
	 * dialog, the form simply stays.
	 */
	private void result(int result1) {
		if (result1 > 0) {
			ToastUtils.getInstance(this).makeText("提交成功");
			finish();
		}
		if (result1 < 0) {
			ToastUtils.getInstance(this).makeText("提交失败");
		}
	}

	// 进度条开始
	private void startProgressDialog() {
		// The dialog is built lazily and stretched to the full display width.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			WindowManager wm = this.getWindowManager();
			Display display = wm.getDefaultDisplay();
			WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
			lp.width = display.getWidth();// 设置宽度
			progressDialogs.getWindow().setAttributes(lp);
			String loading = getString(R.string.loading);
			progressDialogs.setMessage(loading);
		}

		progressDialogs.show();
	}

	// 进度条关闭
	private void stopProgressDialog() {
		// Because the field is cleared, a second stop call does nothing.
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

	/**
	 * run only builds one request and adds it to the queue. The network work happens on Volley's
	 * threads, so the new Thread ends right after queuing, and the listeners fire on the main
	 * thread, where they can touch views directly.
	 */
	class Threads implements Runnable {
		private String url = "";
		private Map<String, String> params;
		private Request<JSONObject> request;
		/**
		 * i holds the parsed submit result handed to result.
		 */
		private int code, i;
		protected static final String TAG = "test";

		/**
		 * code is the request kind: 1 posts the edited intention, 2 loads the stored one. Any other
		 * value does nothing.
		 */
		public Threads(String url, Map<String, String> params, int code) {
			this.url = url;
			this.params = params;
			this.code = code;
		}

		@Override
		public void run() {
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// An empty body is ignored entirely, so the dialog stays showing.
						if (response.toString() != null && !response.toString().equals("")) {
							// When the extracted result is null or empty, the handler shows the
							// failure toast through message 1.
							String result1 = PullUtil.getResult(response.toString());
							if (result1 != null && !result1.equals("")) {
								stopProgressDialog();
								i = Integer.parseInt(result1);
								result(i);
							} else {
								hands.sendEmptyMessage(1);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// In both branches a Volley error is reported through message 2, the
						// network error toast.
						hands.sendEmptyMessage(2);
						Log.e(TAG, error.getMessage(), error);
					}
				});
				System.out.println("00000000000000000" + request);
				mRequestQueue.add(request);
				break;
			case 2:
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (response.toString() != null && !response.toString().equals("")) {
							System.out.println("---------------------" + response);
							// The dialog is dismissed before parsing, so freash's failure path
							// only adds the toast.
							stopProgressDialog();
							// getJobInten's result may be null; freash treats that as a failure.
							jobInten = PullUtil.getJobInten(response.toString());
							freash();

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(2);
						Log.e(TAG, error.getMessage(), error);
					}
				});
				mRequestQueue.add(request);
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// the queue's threads go with the screen
		mRequestQueue.stop();
		super.onDestroy();
	}
}
