package com.seldetor.kfgrapp.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldetor.kfgrapp.activity.R;
import com.seldetor.kfgrapp.bean.NewsBean;

/**
 * 资讯列表：标题与时间
 */
public class InformationOneAdapter extends BaseAdapter {
	private Context context;
	private List<NewsBean> list;

	public InformationOneAdapter(Context context, List<NewsBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<NewsBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.news_item, null);
		}
		NewsBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.news_title_name)).setText(bean.getCAND03());
		((TextView) convertView.findViewById(R.id.news_describe_name)).setText(bean.CAND11);
		return convertView;
	}
}
