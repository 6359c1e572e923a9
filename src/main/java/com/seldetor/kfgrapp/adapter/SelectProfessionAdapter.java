/*
 * Grouped profession list with exactly the base adapter's behavior: no selection is remembered,
 * and boxes show unchecked when rows are re-bound.
 */
package com.seldetor.kfgrapp.adapter;

import java.util.List;
import java.util.Map;

import android.content.Context;
import android.view.LayoutInflater;

import com.seldetor.kfgrapp.bean.IndustryBean;

/**
 * 专业的分组列表
 */
public class SelectProfessionAdapter extends SelectJobIntensionAdapter {
	public SelectProfessionAdapter(LayoutInflater inflater, Context context,
			List<String> mGroupData, List<Map<Integer, IndustryBean>> mChildData) {
		super(inflater, context, mGroupData, mChildData);
	}
}
