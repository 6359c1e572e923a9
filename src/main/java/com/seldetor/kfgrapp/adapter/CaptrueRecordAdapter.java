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
 * 扫描记录：扫描到的文字与保存日期
 */
public class CaptrueRecordAdapter extends BaseAdapter {
	private Context context;
	private List<DateBean> list;

	public CaptrueRecordAdapter(Context context, List<DateBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.capture_record_item, null);
		}
		((TextView) convertView.findViewById(R.id.capture_result_text)).setText(list.get(position).getNAME());
		((TextView) convertView.findViewById(R.id.capture_time)).setText(list.get(position).getCODE());
		return convertView;
	}
}
