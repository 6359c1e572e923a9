/*
 * Lists saved scan records: onCreate reads every row of tab_sweeprecord through
 * DatabaseUtils.getSweepRecord once and binds the list to the ListView through
 * CaptrueRecordAdapter. The back button closes the screen.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.seldetor.kfgrapp.adapter.CaptrueRecordAdapter;
import com.seldetor.kfgrapp.bean.DateBean;
import com.seldetor.kfgrapp.database.DatabaseUtils;

import java.util.List;

public class CaptrueRecordActivity extends Activity implements View.OnClickListener {
	private Button back_btn;
	private ListView read_list;
	private CaptrueRecordAdapter adapter;
	private DatabaseUtils databaseutils;
	private List<DateBean> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_record);
		read_list = (ListView) findViewById(R.id.read_list);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		databaseutils = new DatabaseUtils(this, "tab_sweeprecord", null, null);
		// Loaded only in onCreate, so rows saved later appear only when this screen is created
		// again.
		list = databaseutils.getSweepRecord();
		adapter = new CaptrueRecordAdapter(this, list);
		read_list.setAdapter(adapter);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}

}
