package com.seldetor.kfgrapp.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.RecordBean;

/**
 * 搜索记录，最新的在最前
 */
public class SearchRecordAdapter extends BaseAdapter {
	private List<RecordBean> list;
	private Context context;

	public SearchRecordAdapter(List<RecordBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void setList(List<RecordBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(list.size() - (position + 1));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_record_item, null);
		}
		((TextView) convertView.findViewById(R.id.record_keywords))
				.setText(((RecordBean) getItem(position)).getKEY_WORDS());
		return convertView;
	}
}
