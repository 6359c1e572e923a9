/*
 * Lets the user tick any number of rows loaded through DatabaseUtils for "tab_infopubpat" and
 * returns them as comma-separated text. onCreate sets every row index to false in the shared
 * isSelected1 map and hands that same map to SelectWelfareAdapter, so the list and the confirm
 * handler read one selection state. The right button collects the rows marked true and finishes
 * with RESULT_OK, "data" holding their names and "ids" their codes; with nothing marked it only
 * shows a toast and stays open.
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

import com.seldetor.kfgrapp.adapter.SelectWelfareAdapter;
import com.seldetor.kfgrapp.bean.DateBean;
import com.seldetor.kfgrapp.database.DatabaseUtils;
import com.seldetor.kfgrapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 信息发布招聘意向
 */
public class SelectInfoPublishActivity extends Activity implements View.OnClickListener {
	private Button back_btn, right_btn;
	private TextView top_text;// 标题
	private ListView listview;
	private SelectWelfareAdapter adapter;
	private DatabaseUtils databaseutils;
	private List<DateBean> list;
	/**
	 * Row position to checked flag; being static and public it outlives the activity, which is why
	 * onCreate clears it before refilling.
	 */
	public static HashMap<Integer, Boolean> isSelected1 = new HashMap<Integer, Boolean>();
	private String names="";
	private String ids="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welfare_activity);
		listview = (ListView) findViewById(R.id.listview_salary);
		top_text = (TextView) findViewById(R.id.top_text);
		back_btn = (Button) findViewById(R.id.back_btn);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		top_text.setText("选择信息发布范围要求");
		
		databaseutils = new DatabaseUtils(this, "tab_infopubpat", null, null);
		list = databaseutils.getType();
		isSelected1.clear();
		// After clear() the start index is 0, so every position from 0 to list.size()-1 gets an
		// explicit false; an empty list leaves the map empty.
		for (int i = isSelected1.size(); i < list.size(); i++) {
			isSelected1.put(i, false);
		}
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
		adapter = new SelectWelfareAdapter(this, list, isSelected1);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			//分析数据
			List<String> lin=new ArrayList<String>();
			List<String> lid=new ArrayList<String>();
			// Each key is used as an index into list, so keys must stay within list's range.
			Iterator<Map.Entry<Integer, Boolean>> iter=isSelected1.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, Boolean> entry = iter.next();
				Integer i=entry.getKey();
				boolean b=entry.getValue();
				if(b){
					DateBean dateBean = list.get(i);
					lin.add(dateBean.getNAME());
					lid.add(dateBean.getCODE());
				}
			}
			// lin and lid are filled in step, so index j pairs a name with its code; names A and B
			// give "A," then "A,B,".
			for(int j=0;j<lin.size();j++){
				names +=lin.get(j)+",";
				ids +=lid.get(j)+",";
			}
			if(names.length()==0){
				ToastUtils.getInstance(getApplicationContext()).makeText("请至少选择一项");
				break;
			}
			// Drops the trailing comma, so "A,B," becomes "A,B"; this only runs once something was
			// appended, since the empty case broke out above.
			names=names.substring(0, names.length()-1);
			ids=ids.substring(0, ids.length()-1);
			System.out.println(""+names);
			Intent intent=new Intent();
			intent.putExtra("data",names);
			intent.putExtra("ids",ids);
			setResult(RESULT_OK,intent);
			finish();
			break;

		}

	}

}
