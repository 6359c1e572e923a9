/*
 * Lists the salary options read from the tab_salary table and returns the tapped one to the
 * caller. Its name goes back as the "data" extra and its code as "ids", with RESULT_OK, and the
 * screen then closes. The back button closes it without setting a result, so the caller gets the
 * default canceled result.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.seldetor.kfgrapp.adapter.SelectSalaryAdapter;
import com.seldetor.kfgrapp.bean.DateBean;
import com.seldetor.kfgrapp.database.DatabaseUtils;

import java.util.List;

public class SelectSalaryActivity extends Activity implements OnClickListener{
	private ListView listview;
	private Button back_btn;
	private TextView top_text;
	private List<DateBean> list;
	private SelectSalaryAdapter adapter;
	private DatabaseUtils databaseutils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_activity);
		listview=(ListView) findViewById(R.id.listview_salary);
		top_text=(TextView) findViewById(R.id.top_text);
		back_btn=(Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		top_text.setText("选择薪资");
		databaseutils=new DatabaseUtils(this,"tab_salary",null, null);
		// The same list backs both the adapter and the click handler, so a tapped row position
		// maps directly to its DateBean.
		list = databaseutils.getType();
		listview.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				DateBean databean=list.get(arg2);
				Intent intent = new Intent();
				intent.putExtra("data", databean.getNAME());
				intent.putExtra("ids", databean.getCODE());
				// The caller reads these extras in onActivityResult; finishing right after
				// setResult is what delivers them.
				SelectSalaryActivity.this.setResult(RESULT_OK, intent);
				SelectSalaryActivity.this.finish();
			}
			
		});
		adapter=new SelectSalaryAdapter(this,list);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}	
	}
}
