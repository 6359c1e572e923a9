/*
 * List adapter that shows list in order, one inflated layout per row, and leaves the filling of
 * each row to the subclass's bind. A null list yields zero rows.
 */
package com.seldetor.kfgrapp.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 一行一个条目的列表：按顺序显示list，每行用同一个布局，null当作空列表
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;
	private int layout;

	public BaseListAdapter(Context context, List<T> list, int layout) {
		this.context = context;
		this.list = list;
		this.layout = layout;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list, whether from the constructor or from setList, counts as empty.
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
			// A row is inflated only when no recycled view is given. bind must set every field,
			// because a recycled row still holds the previous item's values.
			convertView = LayoutInflater.from(context).inflate(layout, null);
		}
		bind(convertView, position);
		return convertView;
	}

	// 把第position项显示到row上
	protected abstract void bind(View row, int position);
}
