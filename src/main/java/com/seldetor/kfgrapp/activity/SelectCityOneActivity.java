/*
 * Second level of the city picker, opened by SelectCityActivity with "ids" (the chosen first-level
 * child's ID) and "place" (its path prefix). It builds a flat list with
 * DatabaseUtils.getThreeeJobList for "tab_city", keyed by that ID. A tap returns place plus the
 * item's name as "data" and the item's CODE as "ids". SelectCityActivity then forwards both extras
 * to its own caller.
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
 * 城市第二级
 * 
 *
 */
public class SelectCityOneActivity extends Activity implements View.OnClickListener {
	
	private ListView listview;
	private TextView top_text;
	private Button back_btn;
	private DatabaseUtils databaseutils;
	private SelectSalaryAdapter adapter;
	private List<DateBean> list;
	/**
	 * The launching intent is kept in a field because the click handler reads "place" from it
	 * after onCreate has returned.
	 */
	private Intent intents,intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_activity);
		listview = (ListView) findViewById(R.id.listview_salary);
		top_text = (TextView) findViewById(R.id.top_text);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		top_text.setText("选择城市");
		intents = getIntent();
		databaseutils = new DatabaseUtils(this, "tab_city", null,
				intents.getStringExtra("ids"));
		list = databaseutils.getThreeeJobList();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DateBean datebean = list.get(position);
				Intent intent = new Intent();
				// A prefix of "A B " plus item "C" gives "A B C". If "place" were absent, the text
				// would start with "null".
				intent.putExtra("data", intents.getStringExtra("place")+datebean.getNAME());
				System.out.println("data+++++++++++++" + datebean.getNAME());
				intent.putExtra("ids", datebean.getCODE());
				setResult(RESULT_OK, intent);
				// Finishing returns control to SelectCityActivity's onActivityResult under request
				// code 3.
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
