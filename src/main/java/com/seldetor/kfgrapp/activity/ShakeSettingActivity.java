/*
 * Edits the three shake filters (position, salary and range) and stores them in the "shakeset"
 * preferences that ShakeResultActivity reads. Each row opens a picker with its own request code.
 * onActivityResult stores the returned label, and an id where one exists, and commits it at once.
 * The clear button empties all five keys.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;


public class ShakeSettingActivity extends Activity implements View.OnClickListener {

	/**
	 * Request codes that tell onActivityResult which picker answered.
	 */
	public static final int XINZI = 2, ZHIWEI = 1, FANWEI = 3;
	private Button back_btn, right_btn, delete_note_btn;
	private RelativeLayout relative_shake_zhiwei, relative_shake_fanwei,
			relative_shake_xinzi;
	private TextView shake_zhiwei, shake_fanwei, shake_xinzi, top_text;
	private Intent intent;
	private String zhiwei, xinzi, fanwei, zhiweiid, xinziid;
	private SharedPreferences shakesett;
	private SharedPreferences.Editor edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shake_setting);

		inits();
	}

	private void inits() {

		shakesett = getSharedPreferences("shakeset", Context.MODE_PRIVATE);
		edit = shakesett.edit();

		relative_shake_zhiwei = (RelativeLayout) findViewById(R.id.relative_shake_zhiwei);
		relative_shake_fanwei = (RelativeLayout) findViewById(R.id.relative_shake_fanwei);
		relative_shake_xinzi = (RelativeLayout) findViewById(R.id.relative_shake_xinzi);

		relative_shake_zhiwei.setOnClickListener(this);
		relative_shake_fanwei.setOnClickListener(this);
		relative_shake_xinzi.setOnClickListener(this);

		shake_zhiwei = (TextView) findViewById(R.id.shake_zhiwei);
		shake_fanwei = (TextView) findViewById(R.id.shake_fanwei);
		shake_xinzi = (TextView) findViewById(R.id.shake_xinzi);

		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("摇一摇设置");

		// Shows the saved labels, which are empty strings when nothing has been saved.
		shake_zhiwei.setText(shakesett.getString("zhiwei", ""));
		shake_xinzi.setText(shakesett.getString("xinzi", ""));
		shake_fanwei.setText(shakesett.getString("fanwei", ""));

		back_btn = (Button) findViewById(R.id.back_btn);
		right_btn = (Button) findViewById(R.id.right_btn);

		delete_note_btn = (Button) findViewById(R.id.delete_note_btn);
		delete_note_btn.setOnClickListener(this);

		right_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the presence of data decides whether anything is saved; resultCode is not checked.
		if (data != null) {

			switch (requestCode) {

			case ZHIWEI:
				zhiwei = data.getStringExtra("data");
				shake_zhiwei.setText(zhiwei.trim());
				// NoSearch turns the id into "" when "不限" is chosen, so no position filter is
				// sent.
				zhiweiid = NoSearch(zhiwei,data.getStringExtra("ids"));
				edit.putString("zhiwei", zhiwei.trim());
				edit.putString("zhiweiid", zhiweiid);
				edit.commit();
				break;
			case XINZI:
				xinzi = data.getStringExtra("data");
				shake_xinzi.setText(xinzi);
				xinziid = data.getStringExtra("ids");
				edit.putString("xinzi", xinzi.trim());
				edit.putString("xinziid", xinziid);
				edit.commit();
				break;
			case FANWEI:
				fanwei = data.getStringExtra("data");
				shake_fanwei.setText(fanwei);
				// Stored exactly as returned, because ShakeResultActivity compares the full label
				// to choose the distance.
				edit.putString("fanwei", fanwei);
				edit.commit();
				break;

			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);

		}

	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			// 保存
			finish();
			break;
		case R.id.delete_note_btn:
			// 清空
			shake_zhiwei.setText("");
			shake_xinzi.setText("");
			shake_fanwei.setText("");
			edit.putString("zhiwei", "");
			edit.putString("zhiweiid", "");
			edit.putString("xinzi", "");
			edit.putString("xinziid", "");
			edit.putString("fanwei", "");
			edit.commit();
			break;

		case R.id.relative_shake_zhiwei:
			// 摇一摇职位
			intent = new Intent(this, SelectJobIntensionActivity.class);
			startActivityForResult(intent, ZHIWEI);
			break;

		case R.id.relative_shake_xinzi:
			// 摇一摇薪资
			intent = new Intent(this, ShakeSalaryActivity.class);
			startActivityForResult(intent, XINZI);
			break;
		case R.id.relative_shake_fanwei:
			// 摇一摇范围
			intent = new Intent(this, ShakeRangeActivity.class);
			startActivityForResult(intent, FANWEI);
			break;

		default:
			break;
		}

	}
	
	/**
	 * Returns "" when the label is "不限" and the given id otherwise; for example, ("不限", "12")
	 * gives "" and ("会计", "12") gives "12".
	 */
	public String NoSearch(String str,String ids){
		
		if (str.equals("不限")) {
			ids="";
		}
		return ids;
	}
}
