package com.seldetor.kfgrapp.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.JobsBean;

/**
 * 参会单位：单位名称
 */
public class ParticipatingCompaniesAdapter extends BaseAdapter {
	private Context context;
	private List<JobsBean> list;

	public ParticipatingCompaniesAdapter(Context context, List<JobsBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<JobsBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.pc_item, null);
		}
		((TextView) convertView.findViewById(R.id.pc_text)).setText(list.get(position).getAAB004());
		return convertView;
	}
}
