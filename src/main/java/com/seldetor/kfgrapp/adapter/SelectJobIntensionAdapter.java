/*
 * Expandable list of groups (names from mGroupData) and children (IndustryBean names from
 * mChildData). getChildView sets each child's CheckBox from isChecked, which is always false here.
 * setItemCheckBoxStatus toggles the box of a clicked row. Subclasses remember selections by
 * overriding both methods together.
 */
package com.seldetor.kfgrapp.adapter;

import java.util.List;
import java.util.Map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.IndustryBean;

/**
 * 分组的选择列表：组名与每组子项的名称，点击子项时切换它的CheckBox
 */
public class SelectJobIntensionAdapter extends BaseExpandableListAdapter {
	protected LayoutInflater inflater;
	protected Context context;
	protected List<String> mGroupData;
	protected List<Map<Integer, IndustryBean>> mChildData;

	public SelectJobIntensionAdapter(LayoutInflater inflater, Context context,
			List<String> mGroupData, List<Map<Integer, IndustryBean>> mChildData) {
		this.inflater = inflater;
		this.context = context;
		this.mGroupData = mGroupData;
		this.mChildData = mChildData;
	}

	// 切换点击的子项的CheckBox
	public void setItemCheckBoxStatus(View v, int groupPosition, int childPosition) {
		// v must be a child row inflated from industry_listview_item, which holds listcb.
		CheckBox box = (CheckBox) v.findViewById(R.id.listcb);
		box.toggle();
	}

	// 子项CheckBox的初始状态
	protected boolean isChecked(int groupPosition, int childPosition) {
		// Nothing is remembered here, so a re-bound row shows unchecked even after a toggle.
		return false;
	}

	@Override
	public int getGroupCount() {
		return mGroupData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Children are looked up by Integer key equal to the position, so each group's keys must
		// run from 0 to size-1.
		return mChildData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are just positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_group_item, null);
		}
		((TextView) convertView.findViewById(R.id.group_name)).setText(mGroupData.get(groupPosition));
		// The icon's selected state follows whether the group is expanded.
		convertView.findViewById(R.id.icon).setSelected(isExpanded);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.industry_listview_item, null);
		}
		((TextView) convertView.findViewById(R.id.list_text))
				.setText(mChildData.get(groupPosition).get(childPosition).getNAME());
		((CheckBox) convertView.findViewById(R.id.listcb)).setChecked(isChecked(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable for child clicks, and so setItemCheckBoxStatus, to be
		// reached.
		return true;
	}
}
