/*
 * Single-choice picker for ethnic group: shows the rows DatabaseUtils.getType loads for
 * "tab_nation" and, on a tap, finishes with RESULT_OK, giving the row's name as "data" and its
 * code as "ids".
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

/*
 * 选择民族
 */
public class SelectNationActvity extends Activity implements View.OnClickListener{
	private SelectSalaryAdapter adapter;
	private ListView listview;
	private Button back_btn;
	private TextView top_text;
	private List<DateBean> list;
	private DatabaseUtils databaseutils;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_activity);
		listview=(ListView)findViewById(R.id.listview_salary);
		top_text=(TextView)findViewById(R.id.top_text) ;
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		top_text.setText("选择民族");
		
		databaseutils=new DatabaseUtils<>(this, "tab_nation", null, null);
		 // The same list object is given to the adapter and read by the click handler, so
		 // positions in both refer to the same rows.
		 list=databaseutils.getType();
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				DateBean datebean=list.get(position);
				Intent intent=new Intent();
				intent.putExtra("data",datebean.getNAME());
				// Uses the same "data" and "ids" extras as the other pickers, so a caller can read
				// every picker's result the same way.
				intent.putExtra("ids",datebean.getCODE());
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		
		adapter=new SelectSalaryAdapter(SelectNationActvity.this,list);
		listview.setAdapter(adapter);

	}

	@Override
	public void onClick(View view) {
			switch(view.getId()){
			case R.id.back_btn:
				// Leaving by the back button sets no result, so the caller receives
				// RESULT_CANCELED with no data.
				finish();
				break;
			}
	}

}
