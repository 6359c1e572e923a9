/*
 * Shows a list of DateBean items, one row per item built from the salary_item layout, with each
 * row's text set to that item's NAME.
 */
package com.seldetor.kfgrapp.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.DateBean;

/**
 * 单选列表：按顺序显示每项的名称
 */
public class SelectSalaryAdapter extends BaseListAdapter<DateBean> {
	public SelectSalaryAdapter(Context context, List<DateBean> list) {
		super(context, list, R.layout.salary_item);
	}

	/**
	 * Finds the text view in the given row and fills it from the entry at position in the list
	 * field inherited from BaseListAdapter.
	 */
	@Override
	protected void bind(View row, int position) {
		((TextView) row.findViewById(R.id.nema_text)).setText(list.get(position).getNAME());
	}
}
