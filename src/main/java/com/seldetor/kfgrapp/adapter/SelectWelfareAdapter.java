package com.seldetor.kfgrapp.adapter;

import java.util.HashMap;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.DateBean;

/**
 * 多选列表：每行的CheckBox写进传入的isSelected
 */
public class SelectWelfareAdapter extends BaseAdapter {
	private Context context;
	private List<DateBean> list;
	private HashMap<Integer, Boolean> isSelected;

	public SelectWelfareAdapter(Context context, List<DateBean> list, HashMap<Integer, Boolean> isSelected) {
		this.context = context;
		this.list = list;
		this.isSelected = isSelected;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.welfare_items, null);
		}
		((TextView) convertView.findViewById(R.id.myapply_job_name)).setText(list.get(position).getNAME());
		CheckBox box = (CheckBox) convertView.findViewById(R.id.select_chk);
		box.setOnCheckedChangeListener(null);
		box.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				isSelected.put(position, checked);
			}
		});
		return convertView;
	}
}
