/*
 * Shows a list of DateBean items, one row per item built from the welfare_items layout, each row
 * holding the item's NAME and a check box. Each check box's state is read from and written to a
 * position-keyed map that the caller owns, so the caller learns the choices by reading its own
 * map.
 */
package com.seldetor.kfgrapp.adapter;

import java.util.HashMap;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.DateBean;

/**
 * 多选列表：每行的CheckBox写进传入的isSelected
 */
public class SelectWelfareAdapter extends BaseListAdapter<DateBean> {
	/**
	 * Position to checked-state map passed in by the caller and shared with it; a position the
	 * user never toggled has no entry.
	 */
	private HashMap<Integer, Boolean> isSelected;

	public SelectWelfareAdapter(Context context, List<DateBean> list, HashMap<Integer, Boolean> isSelected) {
		super(context, list, R.layout.welfare_items);
		this.isSelected = isSelected;
	}

	@Override
	protected void bind(View row, final int position) {
		((TextView) row.findViewById(R.id.myapply_job_name)).setText(list.get(position).getNAME());
		CheckBox box = (CheckBox) row.findViewById(R.id.select_chk);
		// The listener is removed first because a reused row still carries the listener for its
		// old position, and setChecked below would fire it and write this row's state under that
		// old position.
		box.setOnCheckedChangeListener(null);
		// A missing or null entry counts as unchecked; Boolean.TRUE.equals avoids unboxing a null.
		box.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// position is captured per bind, so each box writes only to its own key.
				isSelected.put(position, checked);
			}
		});
	}
}
