/*
 * Lets the user pick one food and lodging requirement from the rows DatabaseUtils.getType reads
 * for "tab_srequirement". The rows are shown with the salary screen's layout and adapter. A tap
 * returns the row's name as "data" and its code as "ids" with RESULT_OK and closes the screen.
 * Back closes it without a result.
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

public class SelectAccommodationActivity extends Activity implements View.OnClickListener
{
	private SelectSalaryAdapter adapter;
	private Button back_btn;
	private List<DateBean> list;
	private DatabaseUtils databaseutils;
	private TextView top_text;
	private ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_activity);
		listview = (ListView) findViewById(R.id.listview_salary);
		top_text = (TextView) findViewById(R.id.top_text);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		top_text.setText("选择食宿要求");
		databaseutils = new DatabaseUtils(this, "tab_srequirement", null, null);
		list = databaseutils.getType();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// The list position maps straight to the same index in list.
				DateBean datebean = list.get(arg2);
				Intent intent = new Intent();
				intent.putExtra("data", datebean.getNAME());
				intent.putExtra("ids", datebean.getCODE());
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		adapter = new SelectSalaryAdapter(this, list);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}
}
