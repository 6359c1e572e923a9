/*
 * Shows a "more" menu with settings, feedback and login/logout items, choosing the behavior of
 * each from the login state. The user counts as logged in when the "mid" string in the "denglu"
 * preferences is non-empty. Most choices start another activity and finish this one; a touch that
 * no child view consumes also closes it.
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


public class MoreActivity extends Activity implements View.OnClickListener{


private TextView more_item_text_six;

private RelativeLayout relative_more_item_yjfk,relative_more_item_sz,relative_more_item_dl;

/**
 * biaoshi holds the login state read through its "mid" key.
 */
private SharedPreferences biaoshi,remember_login;
private Intent intents;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreactivity);
		init();
	}
	private void init() {

		biaoshi=getSharedPreferences("denglu", MODE_PRIVATE);
		remember_login = getSharedPreferences("remember_login", MODE_PRIVATE);
		
		more_item_text_six=(TextView) findViewById(R.id.more_item_text_six);
		relative_more_item_sz=(RelativeLayout) findViewById(R.id.relative_more_item_sz);
		relative_more_item_dl=(RelativeLayout) findViewById(R.id.relative_more_item_dl);
		relative_more_item_yjfk=(RelativeLayout) findViewById(R.id.relative_more_item_yjfk);
		
		relative_more_item_yjfk.setOnClickListener(this);
		relative_more_item_sz.setOnClickListener(this);
		relative_more_item_dl.setOnClickListener(this);
		
		// When logged in, the sixth item's label is switched from its layout text to the logout
		// wording.
		if(!biaoshi.getString("mid", "").equals("")){
			more_item_text_six.setText("注    销");
		}
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.relative_more_item_sz:
			intents =new Intent(this,SettingActivity.class);
			startActivity(intents);
			finish();
			break;
		case R.id.relative_more_item_yjfk:
			// Feedback needs a login; without one a confirmation dialog is shown instead of the
			// feedback screen.
			if(biaoshi.getString("mid", "").equals("")){
				CheckLogin();
			}else {
				intents =new Intent(this,FeedbackActivity.class);
				startActivity(intents);
				finish();
			}
			break;
		case R.id.relative_more_item_dl:
			// The same item logs in or out: with no "mid" it opens LoginActivity, otherwise it
			// asks DialogActivity to confirm logging out.
			if(biaoshi.getString("mid", "").equals("")){
				intents =new Intent(this,LoginActivity.class);
				startActivity(intents);
				finish();
			}else {
				Intent intent;
				intent =new Intent(this,DialogActivity.class);
				intent.putExtra("hint", "确定要注销登录吗？");
				// DialogActivity receives a "hint" text and a "mark" string; the two dialogs here
				// pass "0" and "10".
				intent.putExtra("mark", "10");
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}


	/**
	 * Unlike the other branches, this leaves the menu open after starting the dialog.
	 */
	private void CheckLogin() {
		Intent intent;
		intent =new Intent(this,DialogActivity.class);
		intent.putExtra("hint", "您还没有登录，是否现在登录?");
		intent.putExtra("mark", "0");
		startActivity(intent);
	}
}
