/*
 * Shows welfare options from the tab_welfare table as a checkable list and returns every checked
 * option at once when the right button is pressed. Check state lives in the static isSelected map,
 * keyed by row position and handed to the adapter, which is what changes it; onCreate resets it to
 * all false. On confirm, the checked rows are joined into comma-separated name and code strings,
 * returned as the "data" and "ids" extras. With nothing checked, a toast asks for at least one
 * choice and the screen stays open.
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

import com.seldetor.kfgrapp.adapter.SelectWelfareAdapter;
import com.seldetor.kfgrapp.bean.DateBean;
import com.seldetor.kfgrapp.database.DatabaseUtils;
import com.seldetor.kfgrapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class SelectWelfareActivity extends Activity implements OnClickListener{//福利要求界面
	private ListView listview;
	private Button back_btn,right_btn;
	private TextView top_text;
	private List<DateBean> list;
	private SelectWelfareAdapter adapter;
	/**
	 * Static, so one map is shared by every instance of this screen and by the adapter; keys are
	 * list positions from 0 to size-1.
	 */
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private String names="";
	private String ids="";
	
	private DatabaseUtils databaseutils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welfare_activity);
		listview=(ListView) findViewById(R.id.listview_salary);
		top_text=(TextView) findViewById(R.id.top_text);
		back_btn=(Button) findViewById(R.id.back_btn);
		right_btn=(Button) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		top_text.setText("选择福利要求");
		databaseutils=new DatabaseUtils(this,"tab_welfare",null, null);
		list = databaseutils.getType();
		isSelected.clear();
		// After clear() size() is 0, so this puts false for every position from 0 to
		// list.size()-1.
		for (int i = isSelected.size(); i <list.size(); i++) {
			isSelected.put(i, false); }
		listview.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			}
			
		});
		adapter=new SelectWelfareAdapter(this,list,isSelected);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			List<String> lin=new ArrayList<String>();
			List<String> lid=new ArrayList<String>();
			Iterator<Entry<Integer, Boolean>> it = isSelected.entrySet().iterator();
			while(it.hasNext()){
				Map.Entry<Integer,Boolean> entry = it.next();
				Integer i=entry.getKey();
				boolean b = entry.getValue();
				if(b){
					DateBean dateBean=list.get(i);
					lin.add(dateBean.getNAME());
					lid.add(dateBean.getCODE());
				}
			}
			// Every name and code gets a trailing comma. For checked rows named A and C this
			// builds "A,C,", which the substring below trims to "A,C".
			for(int x=0;x<lin.size();x++){
				names+=lin.get(x)+",";
				ids+=lid.get(x)+",";
			}
			if(names.length()==0){
				ToastUtils.getInstance(getApplicationContext()).makeText("请至少选择一项");
			}else{
				names=names.substring(0, names.length()-1);
				ids=ids.substring(0, ids.length()-1);
				System.out.println(""+names);
				Intent intent = new Intent();
				intent.putExtra("data", names);
				intent.putExtra("ids", ids);
				SelectWelfareActivity.this.setResult(RESULT_OK, intent);
				SelectWelfareActivity.this.finish();
			}
			break;

		default:
			break;
		}	
	}
}
