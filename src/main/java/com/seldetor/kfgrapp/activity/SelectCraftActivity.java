/*
 * Multi-select picker of positions grouped by category. The data comes from
 * DatabaseUtils.getJobList for "craft_as" with field "0" and is shown with SelcetIndustryAdapter.
 * A child tap only toggles checkbox state and the local mCheckedObj bookkeeping. The selection is
 * collected when the right button is pressed: it reads the adapter's static isSelected maps and
 * maps each true entry back through mChildData. Names are joined with "|" and IDs with "," and
 * returned as "data" and "ids". The "flag" extra sets the rule: 0 accepts any non-empty selection,
 * and 1 requires exactly one.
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

import com.seldetor.kfgrapp.adapter.SelcetIndustryAdapter;
import com.seldetor.kfgrapp.bean.IndustryBean;
import com.seldetor.kfgrapp.database.DatabaseHelper;
import com.seldetor.kfgrapp.database.DatabaseUtils;
import com.seldetor.kfgrapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 从工作工种里面选择职位，flag为1时只能选择一个
 */
public class SelectCraftActivity<T> extends Activity implements View.OnClickListener {
	private static final String TAG = "ExpandableListViewCheckboxActivity";
	private SelcetIndustryAdapter mListViewAdapter = null;
	private ExpandableListView mListView;
	private List<String> mGroupData = new ArrayList<String>();
	private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer, IndustryBean>>();
	private Boolean mAllSelected = false;
	private List<HashMap<Integer, Boolean>> mCheckedObj = new ArrayList<HashMap<Integer, Boolean>>();
	private int mAllSelectedSize = 0;
	private DatabaseHelper databaseheiper;
	private SQLiteDatabase db;
	private List<IndustryBean> induslist;
	private IndustryBean iBean;
	private Map<String, T> map;
	private DatabaseUtils<T> database;
	private String fields = "0";
	private TextView top_text;
	private Button back_btn, right_btn;

	/**
	 * A value of 0 allows many selections and 1 allows exactly one. Any other value makes the
	 * right button return nothing.
	 */
	private int flag=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.industry_activity);
		mListView = (ExpandableListView) findViewById(R.id.expandableListView);
		back_btn = (Button) findViewById(R.id.back_btn);
		right_btn = (Button) findViewById(R.id.right_btn);
		// If the caller omits "flag", it defaults to 0, which allows multiple selections.
		flag=getIntent().getIntExtra("flag", 0);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("选择职位");
		right_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		
		// 去掉默认带的箭头
		mListView.setGroupIndicator(null);
		// 初始化数据
		InitData();
		/**
		 * 监听ExpandableListView的每一项点击事件
		 */
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				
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
					// The key is the child position inside this group, so equal positions in
					// different groups do not collide.
					mCheckedObj.get(groupPosition).put(childPosition, true);// 添加对象，childPosition为key值true为选中
				}
				// 来判断是否选择了全部职位
				if (getCheckedObjSize() == 0) {
					mAllSelected = false;
				} else if (getCheckedObjSize() == mAllSelectedSize) {
					mAllSelected = true;
				}
				return false;
			}
		});
		mListViewAdapter = new SelcetIndustryAdapter(getLayoutInflater(),
				this, mGroupData, mChildData);
		mListView.setAdapter(mListViewAdapter);// 适配器
	}

	/**
	 * 初始化ExpandableListView的显示数据
	 * 
	 */
	private void InitData() {
		
		database = new DatabaseUtils(SelectCraftActivity.this, "craft_as",
				null, fields);
		map = database.getJobList();
		// getJobList must store the lists under these exact keys, or the casts yield null.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			String name = "";
			String ids = "";
			List<String> lname = new ArrayList<String>();
			List<String> id = new ArrayList<String>();
			// The selection is read from the adapter's static isSelected, not from mCheckedObj.
			// Its outer index must follow the same group order as mChildData.
			for (int i = 0; i < SelcetIndustryAdapter.isSelected.size(); i++) {
				Iterator<Map.Entry<Integer, Boolean>> iter = SelcetIndustryAdapter.isSelected.get(i)
						.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<Integer, Boolean> entry = iter.next();
					Integer in = entry.getKey();
					boolean b = entry.getValue();
					if (b) {
						// The map key is the child position, so it indexes this group's child map
						// directly.
						IndustryBean industrybean = mChildData.get(i).get(in);
						lname.add(industrybean.getNAME());
						id.add(industrybean.getID());
					}
				}
			}

			// Two picks named "A" and "B" with IDs 11 and 12 produce "A|B|" and "11,12,", with the
			// trailing separators kept.
			for (int t = 0; t < lname.size(); t++) {
				name = name + lname.get(t) + "|";
				ids = ids + id.get(t) + ",";
				System.out.println(lname.get(t));
			}
			// An empty name means no entry in isSelected was true.
			if (name.equals("")) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请选择职位");
				return;
			} else {
				// With flag 1 and two or more picks, only the toast is shown and the screen stays
				// open for the user to adjust.
				if(flag==1&&lname.size()>1){
					
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"只能选择1个职位");
				
				}
				// The result is returned only when the flag's count rule is met.
				if(flag==0||(flag==1&&lname.size()==1)){
					Intent intent = new Intent();
					intent.putExtra("data", name);
					intent.putExtra("ids", ids);
					System.out.println("ids2+++++" + ids);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		default:
			break;

		}

	}
}
