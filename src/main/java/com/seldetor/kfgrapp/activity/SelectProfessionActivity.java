/*
 * Lets the user pick one major from groups and children shown in an ExpandableListView, both taken
 * from the map that DatabaseUtils.getProsession returns for "tab_profession". Tapping a child
 * updates the checked-position bookkeeping, then immediately finishes with RESULT_OK, giving the
 * child's name as "data" and its ID as "ids". The screen therefore returns one choice per visit;
 * the back button finishes without a result.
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

import com.seldetor.kfgrapp.adapter.SelectProfessionAdapter;
import com.seldetor.kfgrapp.bean.IndustryBean;
import com.seldetor.kfgrapp.database.DatabaseHelper;
import com.seldetor.kfgrapp.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择专业
 */
public class SelectProfessionActivity<T> extends Activity implements View.OnClickListener{
	private Button back_btn, right_btn;
	private TextView top_text;//标题
	private static final String TAG = "ExpandableListViewCheckboxActivity";
	private ExpandableListView mListView;
	private SelectProfessionAdapter mListViewAdapter = null;//listview数据适配器
	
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
	/**
	 * Passed through as the fourth DatabaseUtils argument in InitData.
	 */
	private String fields="1";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.industry_activity);
		mListView = (ExpandableListView)findViewById(R.id.expandableListView);
		back_btn=(Button)findViewById(R.id.back_btn);
		right_btn=(Button)findViewById(R.id.right_btn);
		top_text=(TextView)findViewById(R.id.top_text);
		top_text.setText("选择专业");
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
				
				// With groups of 4 and 1 children mAllSelectedSize is 5, so the flag turns true
				// only when all 5 positions are present.
				if(getCheckedObjSize() == 0){
					mAllSelected = false;
				} else if(getCheckedObjSize() == mAllSelectedSize){
					mAllSelected = true;
				}
				// Child maps are keyed by position, so childPosition must match a key in that
				// group's map.
				IndustryBean datebean = mChildData.get(groupPosition).get(childPosition);
				Intent intent=new Intent();
				
				intent.putExtra("data",datebean.getNAME());
				// Here "ids" carries the bean's ID, while the list pickers send a code under the
				// same key.
				intent.putExtra("ids",datebean.getID());
				System.out.println("map++++++++++++"+datebean.getID());
				setResult(RESULT_OK,intent);
				finish();
				return false;
			}
				
		});
		
		mListViewAdapter = new SelectProfessionAdapter(getLayoutInflater(),this,mGroupData,mChildData);
		mListView.setAdapter(mListViewAdapter); 
	}
	private void InitData() {	 
		database=new DatabaseUtils<T>(this,"tab_profession",null,fields);
		map=database.getProsession();
		mChildData=(List<Map<Integer, IndustryBean>>) map.get("mChildData");
		mGroupData=(List<String>) map.get("mGroupData");

		for(int i = 0; i < mGroupData.size(); i++){
			HashMap<Integer,Boolean> temp = new HashMap<Integer,Boolean>();
			// Adds one per child, so each group contributes its child count.
			for(int p = 0; p < mChildData.get(i).size(); p++) {				
				mAllSelectedSize += 1;
			}	
			// Adding one empty map per group keeps mCheckedObj index-aligned with mGroupData,
			// which getCheckedObjSize and the click handler rely on.
			mCheckedObj.add(temp);
		}
	}
	
	private int getCheckedObjSize(){
		int size = 0;
		// Sums the checked positions of every group; mCheckedObj must hold at least
		// mGroupData.size() maps.
		for(int i = 0; i < mGroupData.size(); i++){
			size += mCheckedObj.get(i).size();
		}
		return size;
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_btn:
			finish();
			break;
		}
	}
}
