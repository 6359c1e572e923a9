package com.seldetor.kfgrapp.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.DateBean;

/**
 * 单选列表：按顺序显示每项的名称
 */
public class SelectSalaryAdapter extends BaseAdapter {
	private Context context;
	private List<DateBean> list;

	public SelectSalaryAdapter(Context context, List<DateBean> list) {
		this.context = context;
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.salary_item, null);
		}
		((TextView) convertView.findViewById(R.id.nema_text)).setText(list.get(position).getNAME());
		return convertView;
	}
}
