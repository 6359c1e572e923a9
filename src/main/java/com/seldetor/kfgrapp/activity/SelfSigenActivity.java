/*
 * Shows the "date" extra as the screen title, and the back button closes the screen.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 在地图上显示传入的地址(date)
 */
public class SelfSigenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_industry_addrsss_map);
		((TextView) findViewById(R.id.title_name)).setText(getIntent().getStringExtra("date"));
		findViewById(R.id.btn_about_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
