/*
 * Shows a one-level pick list of education levels from DatabaseUtils.getType for "tab_education".
 * A tap returns the item's NAME as "data" and its CODE as "ids" with RESULT_OK and closes the
 * screen. The back button closes it with no result, which the caller receives as RESULT_CANCELED.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.seldetor.kfgrapp.adapter.SelectSalaryAdapter;
import com.seldetor.kfgrapp.bean.DateBean;
import com.seldetor.kfgrapp.database.DatabaseUtils;

import java.util.List;

/**
 * 文化程度
 *
 */
public class SelectEducationActivity extends Activity implements View.OnClickListener {

	private ListView listview;
	private TextView top_text;
	private Button back_btn;
	private DatabaseUtils databaseutils;
	private SelectSalaryAdapter adapter;
	/**
	 * Filled once in onCreate and shared by the adapter and the click handler.
	 */
	private List<DateBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_activity);
		listview = (ListView) findViewById(R.id.listview_salary);
		top_text = (TextView) findViewById(R.id.top_text);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		top_text.setText("选择文化程度");
		databaseutils = new DatabaseUtils(this, "tab_education", null, null);
		list = databaseutils.getType();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes this list directly because the adapter was built from
				// it.
				DateBean datebean = list.get(position);
				Intent intent = new Intent();
				intent.putExtra("data", datebean.getNAME());
				intent.putExtra("ids", datebean.getCODE());
				// The result has to be set before finish() to reach the caller.
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		adapter = new SelectSalaryAdapter(this, list);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}

	}
}
