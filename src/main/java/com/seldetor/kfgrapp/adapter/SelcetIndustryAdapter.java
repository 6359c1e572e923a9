/*
 * Adds remembered multi-selection to the grouped list. Checked states live in isSelected, one map
 * per group from child position to checked state.
 */
package com.seldetor.kfgrapp.adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.seldetor.kfgrapp.bean.IndustryBean;

/**
 * 多选的分组列表，每组中选中的子项记在isSelected里
 */
public class SelcetIndustryAdapter extends SelectJobIntensionAdapter {
	/**
	 * Static, so every instance shares it, and each new adapter replaces it with one empty map per
	 * group.
	 */
	public static List<HashMap<Integer, Boolean>> isSelected;

	public SelcetIndustryAdapter(LayoutInflater inflater, Context context,
			List<String> mGroupData, List<Map<Integer, IndustryBean>> mChildData) {
		super(inflater, context, mGroupData, mChildData);
		isSelected = new ArrayList<HashMap<Integer, Boolean>>();
		for (int i = 0; i < mGroupData.size(); i++) {
			isSelected.add(new HashMap<Integer, Boolean>());
		}
	}

	@Override
	public void setItemCheckBoxStatus(View v, int groupPosition, int childPosition) {
		super.setItemCheckBoxStatus(v, groupPosition, childPosition);
		// Toggles the box and then stores the opposite of the stored state; a missing entry counts
		// as unchecked, so the first click stores true.
		isSelected.get(groupPosition).put(childPosition, !isChecked(groupPosition, childPosition));
	}

	@Override
	protected boolean isChecked(int groupPosition, int childPosition) {
		// A missing entry counts as unchecked.
		Boolean checked = isSelected.get(groupPosition).get(childPosition);
		return checked != null && checked;
	}
}
