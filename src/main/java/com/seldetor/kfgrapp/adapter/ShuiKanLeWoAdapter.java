/*
 * Shows ShuiKanLeWoBean records as two-line rows in reverse list order, so the last element of the
 * list appears at the top. Rows are recycled through a ViewHolder kept in the view tag. Each row
 * shows the record's ccpd02 value and its ccmc01 value followed by a fixed phrase.
 */
package com.seldetor.kfgrapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.ShuiKanLeWoBean;

import java.util.List;

public class ShuiKanLeWoAdapter extends BaseAdapter {

	private Context context;

	private List<ShuiKanLeWoBean> list;

	public ShuiKanLeWoAdapter(Context context, List<ShuiKanLeWoBean> list) {
		this.context = context;
		this.list = list;
	}

	public List<ShuiKanLeWoBean> getList() {
		return list;
	}

	/**
	 * Only swaps the reference; notifyDataSetChanged must follow for the view to refresh.
	 */
	public void setList(List<ShuiKanLeWoBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shuikanlewo_item, null);
			holder.news_title_name = (TextView) convertView
					.findViewById(R.id.news_title_name);
			holder.news_describe_name = (TextView) convertView
					.findViewById(R.id.news_describe_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 倒序显示
		int num = list.size() - (position + 1);
		ShuiKanLeWoBean record = list.get(num);
		holder.news_title_name.setText(record.getCcpd02());
		holder.news_describe_name.setText(record.getCcmc01() + "查看了您的简历 ");

		return convertView;
	}

	private class ViewHolder {

		TextView news_title_name;
		TextView news_describe_name;
	}
}
