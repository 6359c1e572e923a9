/*
 * Lets the user pick one industry from a plain list and returns it to the caller. onCreate loads
 * the names and codes through DatabaseUtils.getIndustryName for "industry_as". A tap returns the
 * chosen item's name as "data" and its code as "ids" with RESULT_OK. The right_btn branch of
 * onClick builds a multi-selection result instead: it reads the adapter's static isSelected maps
 * and looks the checked entries up in mChildData, which InitData fills.
 */
package com.seldetor.kfgrapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldetor.kfgrapp.adapter.SelcetIndustryAdapter;
import com.seldetor.kfgrapp.adapter.SelectSalaryAdapter;
import com.seldetor.kfgrapp.bean.DateBean;
import com.seldetor.kfgrapp.bean.IndustryBean;
import com.seldetor.kfgrapp.database.DatabaseHelper;
import com.seldetor.kfgrapp.database.DatabaseUtils;
import com.seldetor.kfgrapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelcetIndustryActivity<T> extends Activity implements View.OnClickListener
{
	private SelectSalaryAdapter adapter;
	private Button right_btn;
	private Button back_btn;
	private IndustryBean iBean;
	private List<DateBean> list;
	private List<IndustryBean> induslist;
	private DatabaseUtils databaseutils;
	private TextView top_text;
	private ListView listview;
	private ExpandableListView mListView = null;
	private DatabaseUtils<T> database;
	private Map<String, T> map;
	private SelcetIndustryAdapter mListViewAdapter = null;
	private SQLiteDatabase db;
	private DatabaseHelper databaseheiper;

	private static final String TAG = "ExpandableListViewCheckboxActivity";

	private List<String> mGroupData = new ArrayList<String>();
	private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer, IndustryBean>>();

	private Boolean mAllSelected = false;
	private List<HashMap<Integer, Boolean>> mCheckedObj = new ArrayList<HashMap<Integer, Boolean>>();
	private int mAllSelectedSize = 0;
	/**
	 * Passed as the last DatabaseUtils argument in both places this activity creates one.
	 */
	private String fields = "1";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_activity);
		listview = (ListView) findViewById(R.id.listview_salary);
		back_btn = (Button) findViewById(R.id.back_btn);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("选择行业");
		back_btn.setOnClickListener(this);
		databaseutils = new DatabaseUtils<T>(SelcetIndustryActivity.this, "industry_as", null, fields);
		list = databaseutils.getIndustryName();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// The tapped position indexes list directly, the same list shown by the adapter.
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

	/**
	 * Loads grouped industries from getJobList, adds one empty selection map per group and counts
	 * the children; for groups of 3 and 2 children, mAllSelectedSize becomes 5 and mCheckedObj
	 * gains two empty maps. A second call adds to both again.
	 */
	private void InitData()
	{

		database = new DatabaseUtils<T>(SelcetIndustryActivity.this, "industry_as", null, fields);
		map = database.getJobList();
		mChildData = (List<Map<Integer, IndustryBean>>) map.get("mChildData");
		mGroupData = (List<String>) map.get("mGroupData");

		for (int groupId = 0; groupId < mGroupData.size(); groupId++)
		{

			HashMap<Integer, Boolean> temp = new HashMap<Integer, Boolean>();
			for (int childId = 0; childId < mChildData.get(groupId).size(); childId++)
			{
				mAllSelectedSize++;

			}
			mCheckedObj.add(temp);

		}
	}

	// 获取选中的子项个数
	private int getCheckedObjSize()
	{
		int size = 0;
		for (int groupId = 0; groupId < mGroupData.size(); groupId++)
		{
			size += mCheckedObj.get(groupId).size();
		}
		return size;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			String name = "";
			String ids = "";
			List<String> lname = new ArrayList<String>();
			List<String> id = new ArrayList<String>();
			// Each isSelected entry maps a child index to its checked flag; group index i must
			// match the same group in mChildData for the lookup below to find the right bean.
			for (int i = 0; i < SelcetIndustryAdapter.isSelected.size(); i++)
			{
				Iterator<Map.Entry<Integer, Boolean>> iter = SelcetIndustryAdapter.isSelected.get(i).entrySet().iterator();
				while (iter.hasNext())
				{
					Map.Entry<Integer, Boolean> entry = iter.next();
					Integer in = entry.getKey();
					boolean b = entry.getValue();
					if (b)
					{
						IndustryBean industrybean = mChildData.get(i).get(in);
						lname.add(industrybean.getNAME());
						id.add(industrybean.getPID());

					}
				}
			}

			// Each item is followed by its separator; for names A and B with ids 1 and 2 the
			// results are "A|B|" and "1,2,".
			for (int t = 0; t < lname.size(); t++)
			{
				name = name + lname.get(t) + "|";
				ids = ids + id.get(t) + ",";
				System.out.println(lname.get(t));
			}

			// An empty name string means nothing was checked, so the screen stays open and asks
			// the user to choose.
			if (name.equals(""))
			{
				ToastUtils.getInstance(getApplicationContext()).makeText("请选择职位");
			}
			else
			{
				Intent intent = new Intent();
				intent.putExtra("data", name);
				intent.putExtra("ids", ids);
				setResult(RESULT_OK, intent);
				finish();
			}

			break;
		default:
			break;
		}
	}
}
