/*
 * Shows a confirm/cancel prompt whose text comes from the "hint" extra and whose OK action is
 * chosen by the "mark" extra. For marks 1–5, callers started for a result get RESULT_OK with an
 * intent echoing one extra, or "ensure" for mark "3". Other marks open the login screen, open
 * shake settings, or log out by clearing the "denglu" and "remember_login" preferences and
 * broadcasting "datachanges".
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;


public class DialogActivity extends Activity implements View.OnClickListener {

	private RelativeLayout but_ok;

	private RelativeLayout but_cancel;

	private TextView hint_text;

	private Intent intents;

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		intents = getIntent();

		setContentView(R.layout.activity_dialog);

		but_ok = (RelativeLayout) findViewById(R.id.but_ok);
		but_cancel = (RelativeLayout) findViewById(R.id.but_cancel);
		hint_text = (TextView) findViewById(R.id.hint_text);
		hint_text.setText(intents.getStringExtra("hint"));

		but_ok.setOnClickListener(this);
		but_cancel.setOnClickListener(this);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives touches that no view consumed, so tapping outside the
		// buttons closes the prompt without a result, which callers see the same as cancel.
		finish();
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.but_cancel:
			finish();

			// Mark "7" also closes the shake result screen through its static instance.
			if (intents.getStringExtra("mark").equals("7")) {

				ShakeResultActivity.instance.finish();

			}

			break;

		case R.id.but_ok:
			// Mark "0" forwards any username and password extras to the login screen; the break
			// skips the remaining checks.
			if (intents.getStringExtra("mark").equals("0")) {
				intent = new Intent(this, LoginActivity.class);

				intent.putExtra("username", intents.getStringExtra("username"));
				System.out.println("+++++++++++++" + intent.getStringExtra("username"));
				intent.putExtra("password", intents.getStringExtra("password"));

				startActivity(intent);
				finish();
				break;
			}

			// The checks run one after another, but mark holds a single value, so at most one of
			// them matches.
			if (intents.getStringExtra("mark").equals("1")) {
				intent = new Intent();

				intent.putExtra("ACC200", intents.getStringExtra("ACC200"));

				setResult(RESULT_OK, intent);

				finish();
			}

			if (intents.getStringExtra("mark").equals("2")) {
				intent = new Intent();

				intent.putExtra("AAC0B0", intents.getStringExtra("AAC0B0"));

				setResult(RESULT_OK, intent);

				finish();
			}

			// 返回确认结果
			if (intents.getStringExtra("mark").equals("3")) {
				intent = new Intent();

				intent.putExtra("ensure", "ensure");

				setResult(RESULT_OK, intent);

				finish();
			}

			if (intents.getStringExtra("mark").equals("4")) {
				intent = new Intent();

				intent.putExtra("AAC0C1", intents.getStringExtra("AAC0C1"));

				setResult(RESULT_OK, intent);

				finish();
			}

			if (intents.getStringExtra("mark").equals("5")) {
				intent = new Intent();

				intent.putExtra("AAC0D0", intents.getStringExtra("AAC0D0"));

				setResult(RESULT_OK, intent);

				finish();
			}

			// 摇一摇简历设置
			if (intents.getStringExtra("mark").equals("7")) {

				intent = new Intent(this, ShakeSettingActivity.class);

				startActivity(intent);

				ShakeResultActivity.instance.finish();

				finish();
			}
			
			// 退出登录
			if (intents.getStringExtra("mark").equals("10")) {

				SharedPreferences biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
				SharedPreferences remember_login = getSharedPreferences("remember_login", MODE_PRIVATE);
				
				// Clearing "denglu" removes "mid", which CompanyDetailActivity uses as its
				// logged-in check.
				remember_login.edit().clear().commit();
				
				biaoshi.edit().clear().commit();

				Intent intent = new Intent();
				intent.setAction("datachanges");
				sendBroadcast(intent);

				finish();
			}

			break;

		default:
			break;
		}

	}

}
