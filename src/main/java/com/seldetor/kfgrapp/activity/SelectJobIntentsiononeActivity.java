/*
 * Second step of the job picker: lists the job rows that DatabaseUtils.getThreeeJobList loads for
 * "craft_as", using the "ids" extra from the launching intent. Tapping a row finishes with
 * RESULT_OK, giving the row's name as "data" and its code as "ids".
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

public class SelectJobIntentsiononeActivity extends Activity implements View.OnClickListener{
	private SelectSalaryAdapter adapter;
	private ListView listview;
	private Button back_btn;
	private TextView top_text;
	private List<DateBean> list;
	private DatabaseUtils databaseutils;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_activity);
		listview=(ListView)findViewById(R.id.listview_salary);
		top_text=(TextView)findViewById(R.id.top_text) ;
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		top_text.setText("选择职位");
		
		intent=getIntent();
		// The parent's "ids" extra goes in as the fourth argument, so the rows listed here depend
		// on the group child chosen on the previous screen.
		databaseutils=new DatabaseUtils<>(this, "craft_as", null, intent.getStringExtra("ids"));
		
		
		list=databaseutils.getThreeeJobList();
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// Position indexes the same list the adapter shows, so the tapped row and the
				// returned bean match.
				DateBean datebean=list.get(position);
				Intent intent=new Intent();
				intent.putExtra("data",datebean.getNAME());
				intent.putExtra("ids",datebean.getCODE());
				setResult(RESULT_OK,intent);
				finish();
				
			}
		});
		
		
		adapter=new SelectSalaryAdapter(this,list);
		listview.setAdapter(adapter);

	}

	@Override
	public void onClick(View view) {
			switch(view.getId()){
			case R.id.back_btn:
				// Finishing without setResult gives the caller RESULT_CANCELED and no data.
				finish();
				break;
			}
	}

}
