/*
 * First step of a two-step job picker: shows job groups and their children in an
 * ExpandableListView, both taken from the map that DatabaseUtils.getJobList returns for
 * "craft_as". Tapping a child records its checked position, then opens
 * SelectJobIntentsiononeActivity with the child's ID as "ids" under request code 1. When that
 * screen returns data, its "data" and "ids" extras are passed straight back to this activity's
 * caller with RESULT_OK. The DatabaseHelper opened in onCreate is closed in onDestroy.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.seldetor.kfgrapp.adapter.SelectJobIntensionAdapter;
import com.seldetor.kfgrapp.bean.IndustryBean;
import com.seldetor.kfgrapp.database.DatabaseHelper;
import com.seldetor.kfgrapp.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 招聘意向
 */
public class SelectJobIntensionActivity<T> extends Activity implements View.OnClickListener{
	private Button back_btn, right_btn;
	private TextView top_text;//标题
	private static final String TAG = "ExpandableListViewCheckboxActivity";
	private ExpandableListView mListView;
	private SelectJobIntensionAdapter mListViewAdapter = null;//listview数据适配器
	
	private List<String> mGroupData = new ArrayList<String>();
	private List<Map<Integer,IndustryBean>> mChildData = new ArrayList<Map<Integer,IndustryBean>>();	
	private Boolean mAllSelected = false;
	/**
	 * One map per group, in the same order as mGroupData; a child position is checked exactly when
	 * it is present as a key.
	 */
	private List<HashMap<Integer,Boolean>> mCheckedObj = new ArrayList<HashMap<Integer,Boolean>>();
	
	/**
	 * Total number of children across all groups, summed once in InitData.
	 */
	private int mAllSelectedSize = 0;
	private DatabaseUtils<T> database;
	private SQLiteDatabase db;
	private DatabaseHelper databaseheiper;
	private List<IndustryBean> induslist;
	private IndustryBean iBean;
	
	private Map<String, T> map;
	private String fields="0";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.industry_activity);
		mListView = (ExpandableListView)findViewById(R.id.expandableListView);
		back_btn=(Button)findViewById(R.id.back_btn);
		right_btn=(Button)findViewById(R.id.right_btn);
		top_text=(TextView)findViewById(R.id.top_text);
		top_text.setText("选择职位 ");
		right_btn.setVisibility(View.GONE);
		back_btn.setOnClickListener(this);
		
		mListView.setGroupIndicator(null);//隐藏默认的分组指示图标
		
		databaseheiper=new DatabaseHelper(this);
		db=databaseheiper.getWritableDatabase();
		// Must run before the adapter is built, because InitData replaces mGroupData and
		// mChildData with the loaded lists; an adapter made earlier would keep the empty initial
		// lists.
		InitData();
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
		    @Override
		    public boolean onGroupClick(ExpandableListView arg0, View arg1,
		    	int arg2, long arg3) {
		    	// Returning false leaves the default expand and collapse behaviour in place.
		    	return false;
		    }
		});
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				mListViewAdapter.setItemCheckBoxStatus(v, groupPosition, childPosition);
				
				// Toggle: the first tap on a child adds its position, a second tap on the same
				// child removes it.
				if(mCheckedObj.get(groupPosition).containsKey(childPosition)) {
					mCheckedObj.get(groupPosition).remove(childPosition);
				} else{
					mCheckedObj.get(groupPosition).put(childPosition, true);
				}			
				
				// With groups of 3 and 2 children mAllSelectedSize is 5, so the flag becomes true
				// only when all 5 positions are present and false when none are.
				if(getCheckedObjSize() == 0){
					mAllSelected = false;
				} else if(getCheckedObjSize() == mAllSelectedSize){
					mAllSelected = true;
				}
				
				// Child maps are keyed by position, so childPosition must match a key in that
				// group's map.
				IndustryBean datebean = mChildData.get(groupPosition).get(childPosition);
				Intent intent=new Intent(SelectJobIntensionActivity.this,SelectJobIntentsiononeActivity.class);
				intent.putExtra("ids", datebean.getID());
				// Request code 1 is the only case handled in onActivityResult.
				startActivityForResult(intent, 1);
				return false;
			}
		});
		
		mListViewAdapter = new SelectJobIntensionAdapter(getLayoutInflater(),this,mGroupData,mChildData);
		mListView.setAdapter(mListViewAdapter); 
		
	}
	private void InitData() {	 
		// fields ("0") is passed through as the fourth constructor argument.
		database=new DatabaseUtils<T>(this,"craft_as",null,fields);
		map=database.getJobList();
		mChildData=(List<Map<Integer, IndustryBean>>) map.get("mChildData");
		mGroupData=(List<String>) map.get("mGroupData");

		for(int i = 0; i < mGroupData.size(); i++){
			HashMap<Integer,Boolean> temp = new HashMap<Integer,Boolean>();
			for(int p = 0; p < mChildData.get(i).size(); p++) {				
				// Adds one per child, so each group contributes its child count.
				mAllSelectedSize += 1;
			}	
			mCheckedObj.add(temp);
		}
	}
	
	private int getCheckedObjSize(){
		int size = 0;
		for(int i = 0; i < mGroupData.size(); i++){
			size += mCheckedObj.get(i).size();
		}
		return size;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result carrying data is forwarded whatever its resultCode; a screen left with back
		// sends no data, so this activity stays open on its list.
		if(data!=null){
			switch (requestCode) {
			case 1:
				Intent intent=new Intent();
				intent.putExtra("data",data.getStringExtra("data"));
				intent.putExtra("ids",data.getStringExtra("ids"));
				setResult(RESULT_OK,intent);
				finish();
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);

		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the helper whose writable database was opened in onCreate.
		databaseheiper.close();
		super.onDestroy();
	}
}
