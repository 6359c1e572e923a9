/*
 * First level of a two-step city picker. Groups and children come from DatabaseUtils.getJobList
 * for "tab_city" with parent field "0" and are shown in an expandable list. Tapping a group stores
 * its name. Tapping a child toggles its checkbox state and opens SelectCityOneActivity with
 * request code 3, passing the child's ID and a "place" prefix made from the group and child names.
 * When that screen returns data, its "data" and "ids" extras are forwarded as this screen's
 * RESULT_OK result and this screen finishes, so the caller gets the full path from the second
 * level.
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
 * 城市
 *
 */
public class SelectCityActivity<T> extends Activity implements View.OnClickListener {
    private static final String TAG = "ExpandableListViewCheckboxActivity";
    private SelectJobIntensionAdapter mListViewAdapter = null;
    private ExpandableListView mListView;
    private List<String> mGroupData = new ArrayList<String>();
    /**
     * Holds one map per group, keyed by child position, in the same order as mGroupData.
     */
    private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer, IndustryBean>>();
    private Boolean mAllSelected = false;
    /**
     * Holds one map per group, and a child position is checked exactly when its key is present.
     * Every group gets a map in InitData, so get(groupPosition) always finds one.
     */
    private List<HashMap<Integer, Boolean>> mCheckedObj = new ArrayList<HashMap<Integer, Boolean>>();
    /**
     * Total number of children across all groups: groups with 3 and 5 children give 8.
     */
    private int mAllSelectedSize = 0;
    private DatabaseHelper databaseheiper;
    private SQLiteDatabase db;
    private List<IndustryBean> induslist;
    private IndustryBean iBean;
    private Map<String, T> map;
    private DatabaseUtils<T> database;
    /**
     * Passed as the last DatabaseUtils argument for the top level. SelectCityOneActivity puts the
     * chosen child's ID in that slot instead.
     */
    private String fields = "0";
    /**
     * Holds the name of the most recently clicked group and is used as the first part of "place".
     */
    private String groupName;
    private TextView top_text;
    private Button back_btn, right_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.industry_activity);
        mListView = (ExpandableListView) findViewById(R.id.expandableListView);
        back_btn = (Button) findViewById(R.id.back_btn);
        right_btn = (Button) findViewById(R.id.right_btn);
        top_text = (TextView) findViewById(R.id.top_text);
        top_text.setText("选择城市 ");
        right_btn.setVisibility(View.GONE);
        back_btn.setOnClickListener(this);
        
		// 去掉默认带的箭头
		mListView.setGroupIndicator(null);
		// 初始化
		databaseheiper = new DatabaseHelper(this);
		// The database opened here stays open for the activity's lifetime and is released through
		// databaseheiper.close() in onDestroy.
		db = databaseheiper.getWritableDatabase();
		// 初始化数据
		InitData();
		/**
		 * 监听ExpandableListView的每一项点击事件
		 */
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				groupName = mGroupData.get(groupPosition);
				// Returning false leaves the default group handling in place, so the group still
				// expands and collapses.
				return false;
			}
		});
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			/**
			 * 点击ExpandableListView中Child的某一项时触发的方法
			 */
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// 改变CheckBox的状态
				mListViewAdapter.setItemCheckBoxStatus(v, groupPosition,
						childPosition);
				// 如果没有被选中就保存进去
				if (mCheckedObj.get(groupPosition).containsKey(childPosition)) {
					mCheckedObj.get(groupPosition).remove(childPosition);
				} else {
					mCheckedObj.get(groupPosition).put(childPosition, true);// 添加对象，childPosition为key值true为选中
				}
				// 来判断是否选择了全部城市
				if (getCheckedObjSize() == 0) {
					mAllSelected = false;
				} else if (getCheckedObjSize() == mAllSelectedSize) {
					mAllSelected = true;
				}
				IndustryBean datebean = mChildData.get(groupPosition).get(
						childPosition);
				Intent intent = new Intent(SelectCityActivity.this,
						SelectCityOneActivity.class);
				intent.putExtra("ids", datebean.getID());
				// Builds the place prefix with a trailing space. With group "A" and child "B" it
				// is "A B ", and the second level appends its own name, for example "A B C".
				intent.putExtra("place", groupName + " " + datebean.getNAME()
						+ " ");
				// Request code 3 is the only case onActivityResult forwards.
				startActivityForResult(intent, 3);
				return false;
			}
		});

		mListViewAdapter = new SelectJobIntensionAdapter(getLayoutInflater(),
				this, mGroupData, mChildData);
		mListView.setAdapter(mListViewAdapter);
	}

	/**
	 * 初始化ExpandableListView的显示数据
	 * 
	 */
	private void InitData() {
		database = new DatabaseUtils(SelectCityActivity.this, "tab_city", null,
				fields);
		map = database.getJobList();
		// These casts depend on getJobList storing its lists under exactly these keys.
		mChildData = (List<Map<Integer, IndustryBean>>) map.get("mChildData");
		mGroupData = (List<String>) map.get("mGroupData");
		// 遍历所有的Group
		for (int groupId = 0; groupId < mGroupData.size(); groupId++) {
			HashMap<Integer, Boolean> temp = new HashMap<Integer, Boolean>();
			// 遍历每一个Group的所有Child
			for (int childId = 0; childId < mChildData.get(groupId).size(); childId++) {
				mAllSelectedSize += 1;
			}
			mCheckedObj.add(temp);
		}
	}

	/**
	 * 获取当前已选择的项的个数
	 */
	private int getCheckedObjSize() {
		int size = 0;
		for (int groupId = 0; groupId < mGroupData.size(); groupId++) {
			size += mCheckedObj.get(groupId).size();
		}
		return size;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If the second level closes without a result, data is null and this screen stays open so
		// another child can be chosen.
		if (data != null) {
			Intent intent = null;
			switch (requestCode) {
			case 3:
				intent = new Intent();
				intent.putExtra("data", data.getStringExtra("data"));
				System.out.println("intent+++++++++++++"
						+ data.getStringExtra("data"));
				intent.putExtra("ids", data.getStringExtra("ids"));
				setResult(RESULT_OK, intent);
				finish();
				break;

			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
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

    @Override
    protected void onDestroy() {
        databaseheiper.close();
        super.onDestroy();
    }
}
