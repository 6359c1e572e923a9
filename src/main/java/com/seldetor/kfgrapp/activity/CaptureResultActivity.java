/*
 * Shows the scanned text passed in the "result" extra and lets the user save it to tab_sweeprecord
 * together with the current date. onCreate opens a writable database that stays open until
 * onDestroy closes the helper. The right button opens the saved-record list. The capture button
 * runs insertRecord, which rejects duplicates and, on success, returns to CaptureActivity.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.seldetor.kfgrapp.database.DatabaseHelper;
import com.seldetor.kfgrapp.pull_to_refresh_view.XRTextView;
import com.seldetor.kfgrapp.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CaptureResultActivity extends Activity implements View.OnClickListener {
	private Intent intent;
	private XRTextView capture_result_text;
	private Button right_btn;
	private Button btn_captrue;
	private Button back_btn;
	private SQLiteDatabase db;
	private DatabaseHelper databaseheiper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_captrue_result);
		intent = getIntent();
		capture_result_text = (XRTextView) findViewById(R.id.capture_result_text);
		capture_result_text.setText(intent.getStringExtra("result"));
		right_btn = (Button) findViewById(R.id.right_btn);
		btn_captrue = (Button) findViewById(R.id.btn_captrue);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		btn_captrue.setOnClickListener(this);
		databaseheiper = new DatabaseHelper(this);
		// Kept open for this activity's lifetime and used by each insertRecord call.
		db = databaseheiper.getWritableDatabase();
		
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			Intent intent = new Intent(this, CaptrueRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_captrue:
			insertRecord();
			
			break;
		}
	}

	private void insertRecord() {
		// Date only, with no time part, so every record saved on the same day gets the same times
		// value.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		
		// Scans every stored name and compares it exactly with the scanned text; on a match it
		// closes the cursor, warns and returns without inserting.
		Cursor cursor = db.rawQuery("select name from tab_sweeprecord", null);
		while (cursor.moveToNext()) {
			if(intent.getStringExtra("result").equals(cursor.getString(cursor.getColumnIndex("name")))){
				cursor.close();
				ToastUtils.getInstance(getApplicationContext()).makeText("该职位您已收藏过，重复收藏无效");
				return;
			}
		}
		cursor.close();
		ContentValues values = new ContentValues();
		values.put("name", intent.getStringExtra("result"));
		values.put("times", str);
		
		// insert returns the new row id, or -1 on failure, so any id of 1 or more counts as saved.
		if(db.insert("tab_sweeprecord", null, values) >= 1){
			ToastUtils.getInstance(getApplicationContext()).makeText("收藏成功");
			// Closes this result screen and opens a new scan screen.
			finish();
			Intent intent = new Intent(this, CaptureActivity.class);
			startActivity(intent);
		}else{
			ToastUtils.getInstance(getApplicationContext()).makeText("收藏失败");
		}
		
	}

	@Override
	protected void onDestroy() {
		// Releases the database opened in onCreate.
		databaseheiper.close();
		super.onDestroy();
	}
}
